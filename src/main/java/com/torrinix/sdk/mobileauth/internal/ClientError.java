/*
 * Builds a compact client error report from a failed auth process and its executor context. The
 * requested URLs with their status codes, the cid, the step and error codes, an OS marker, the
 * version code and the flow id go into one JSON object. That object is prefixed and then
 * Base64-encoded.
 */
package com.torrinix.sdk.mobileauth.internal;

import android.util.Base64;

import com.torrinix.sdk.mobileauth.AuthProcessException;
import com.torrinix.sdk.mobileauth.Version;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClientError {
    public static final String PREFIX = "client-error:";

    public static final String ANDROID_OS = "and";

    private static final int MAX_URL_LENGTH = 32;
    private static final int MAX_CID_LENGTH = 32;

    private ClientError() {
    }

    public static String formatVfp(AuthProcessException ex, AuthExecutorContext ctx) {
        JSONObject data = new JSONObject();

        try {
            JSONArray array = new JSONArray();

            // Each request entry keeps its URL, cut to 32 characters by Utils.cutEllipsis, and its
            // status code.
            for (AuthenticationContext.RequestStatus request : ctx.getRequests()) {
                String url = request.getUrl();

                array.put(
                    new JSONObject()
                        .put("u", Utils.cutEllipsis(url, MAX_URL_LENGTH))
                        .put("s", request.getCode())
                );
            }

            String cid = ctx.getCid();
            if (cid != null) {
                data.put("cid", Utils.cutEllipsis(cid, MAX_CID_LENGTH));
            }

            if (ex.getStepCode() != null) {
                data.put("st", ex.getStepCode().getCode());
            }

            if (ex.getErrorCode() != null) {
                data.put("er", ex.getErrorCode().getCode());
            }

            data
                .put("os", ANDROID_OS)
                .put("v", Version.CODE)
                .put("fl", ctx.getFlowId())
                .put("rq", array);
        }
        catch (JSONException e) {
            // do nothing
        }

        // URL_SAFE with NO_WRAP yields a single line that uses '-' and '_' in place of '+' and
        // '/'.
        return Base64.encodeToString((PREFIX + data).getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
