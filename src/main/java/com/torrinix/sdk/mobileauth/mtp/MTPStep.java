/*
 * Runs one auth step through a remote task service. It posts an HTTP task for the auth URL, along
 * with carrier, phone number and test-mode criteria, to the configured endpoint using a bearer
 * token. It then reads the vfp value from the response. execute chains task, assertError and
 * getVFP, doing the network call on the calling thread, and wraps any exception from them in
 * completedExceptionally instead of throwing.
 */
package com.torrinix.sdk.mobileauth.mtp;

import com.torrinix.sdk.core.AsyncResult;
import com.torrinix.sdk.mobileauth.AuthConfig;
import com.torrinix.sdk.mobileauth.internal.http.HttpUtils;
import com.torrinix.sdk.mobileauth.process.AuthenticationContext;
import com.torrinix.sdk.mobileauth.process.Step;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class MTPStep implements Step<MTPStep.Input, String> {
    public interface Input {
        AuthConfig getAuthConfig();

        String getAuthUrl();
    }

    private JSONObject task(Input input) throws Exception {
        String endpoint = String.format("%s/v1/client/task", input.getAuthConfig().getMTPEndPoint());

        URL url = new URL(endpoint);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();

        conn.setConnectTimeout(60 * 1000);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Authorization", String.format("Bearer %s", input.getAuthConfig().getMTPToken()));

        // org.json escapes '/' as '\/', and this replacement sends the URLs with plain slashes.
        byte[] bytes = makeRequestBody(input).toString().replace("\\/", "/").getBytes(StandardCharsets.UTF_8);

        try {
            try (OutputStream out = conn.getOutputStream()) {
                out.write(bytes);
            }

            int status = conn.getResponseCode();
            // A 401 gets its own message and any other non-200 status fails generically; the
            // finally block disconnects in every case.
            if (status == HttpURLConnection.HTTP_OK) {
                String body = HttpUtils.convertStreamToString(conn.getInputStream());

                return new JSONObject(body);
            } else if (status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new Exception("MTP Token is invalid or expired");
            } else {
                throw new Exception("MTP client task request failed");
            }
        } finally {
            conn.disconnect();
        }
    }

    private JSONObject makeRequestBody(Input input) throws JSONException {
        JSONObject body = new JSONObject();

        JSONObject data = new JSONObject();

        // The suffix is joined with '&', so the auth URL is expected to already carry a query
        // string.
        data.put("url", input.getAuthUrl() + "&r=f");

        JSONObject task = new JSONObject();

        task.put("type", "http");
        // The task carries its own timeout of 30, separate from the 60-second connect timeout set
        // above.
        task.put("timeout", 30);
        task.put("data", data);

        JSONObject criteria = new JSONObject();

        criteria.put("testMode", input.getAuthConfig().isTestMode());
        criteria.put("mno", input.getAuthConfig().getMTPCarrier().getVal());
        criteria.put("phoneNumber", input.getAuthConfig().getMTPPhoneNumber());

        body.put("task", task);
        body.put("criteria", criteria);

        return body;
    }

    private void assertError(JSONObject body) throws Exception {
        // getString throws if the error key is missing, so a response without it fails the step;
        // an empty error string means success.
        String error = body.getString("error");
        if (!error.isEmpty()) {
            throw new Exception(error);
        }
    }

    private String getVFP(JSONObject body) throws JSONException {
        JSONObject data = body.getJSONObject("result");

        // result.body is itself a JSON string, and it must be parsed again to reach vfp.
        JSONObject res = new JSONObject(data.getString("body"));
        return res.getString("vfp");
    }

    @Override
    public AsyncResult<String> execute(Input input, AuthenticationContext context) {
        try {
            JSONObject body = task(input);

            assertError(body);

            return AsyncResult.completed(getVFP(body));
        } catch (Exception e) {
            return AsyncResult.completedExceptionally(e);
        }
    }
}
