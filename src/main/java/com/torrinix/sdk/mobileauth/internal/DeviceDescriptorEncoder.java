/*
 * Describes the device as JSON and stores it, Base64-encoded, in a copy of a descriptor through
 * withDesc. formatData adds the SDK version code, the OS, the API level and the model name. It
 * adds the mobile country and network codes read from the telephony service, and the descriptor's
 * IP and mno when they are set. When the descriptor carries an error, it also adds a shortened
 * error message with its step and error codes.
 */
package com.torrinix.sdk.mobileauth.internal;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.torrinix.sdk.mobileauth.AuthProcessException;
import com.torrinix.sdk.mobileauth.Version;
import com.torrinix.sdk.mobileauth.process.DeviceDescriptor;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDescriptorEncoder {
    private static final int MAX_ERR_MSG_LENGTH = 32;

    private final Context context;

    public DeviceDescriptorEncoder(Context context) {
        this.context = context;
    }

    public DeviceDescriptor encode(DeviceDescriptor descriptor) throws Exception {
        return descriptor.withDesc(
            Base64.encodeToString(
                formatData(descriptor)
                    .toString()
                    .getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP
            )
        );
    }

    private JSONObject formatData(DeviceDescriptor descriptor) throws JSONException {
        JSONObject data = new JSONObject();

        data.put("sdk", Version.CODE);
        data.put("accept", "json");

        JSONObject device = new JSONObject();

        data.put("device", device);

        device.put("os", "and");
        // Concatenating with an empty string stores the API level as a JSON string, not a number.
        device.put("ver", "" + Build.VERSION.SDK_INT);
        device.put("model", getDeviceName());

        String[] mno = getMNO();
        // getMNO returns an empty array when the operator is unavailable, so mcc and mnc are then
        // left out.
        if (mno.length == 2) {
            device.put("mcc", mno[0]);
            device.put("mnc", mno[1]);
        }

        if (descriptor.getIp() != null) {
            device.put("ip", descriptor.getIp());
        }

        if (descriptor.getMno() != null) {
            device.put("mno", descriptor.getMno());
        }

        if (descriptor.getError() != null) {
            JSONObject error = new JSONObject();

            error.put("msg", Utils.cutEllipsis(descriptor.getError().getMessage(), MAX_ERR_MSG_LENGTH));

            // Only AuthProcessException carries step and error codes, so any other throwable adds
            // just its message.
            if (descriptor.getError() instanceof AuthProcessException) {
                AuthProcessException ex = (AuthProcessException)descriptor.getError();

                if (ex.getStepCode() != null) {
                    error.put("st", ex.getStepCode().getCode());
                }

                if (ex.getErrorCode() != null) {
                    error.put("er", ex.getErrorCode().getCode());
                }
            }

            data.put("error", error);
        }

        return data;
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // The prefix check is case-sensitive: manufacturer "Acme" with model "Acme X1" gives "Acme
        // X1", while model "acme X1" gives "Acme acme X1".
        if (model.startsWith(manufacturer)) {
            return model;
        }

        return manufacturer + " " + model;
    }

    private String[] getMNO() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String networkOperator = tm.getNetworkOperator();
            if (!TextUtils.isEmpty(networkOperator)) {
                // The operator string splits after three characters, so "12345" gives mcc "123"
                // and mnc "45".
                return new String[]{
                    networkOperator.substring(0, 3),
                    networkOperator.substring(3)
                };
            }
        } catch (Exception e) {
            // ignore
        }

        return new String[]{};
    }
}
