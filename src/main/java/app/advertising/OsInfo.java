package app.advertising;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * What the collectors read of the platform: its build, the SDK levels that decide which APIs they may use, and the
 * power, carrier and sensors of the device.
 */
class OsInfo {
    /** The application context of the profiler, set when its ClientContext is made. */
    static Context appContext;
    static final String partSeparatorB = "; ";
    static final String partSeparatorC = " ";

    static class OsBuild {
        static final int sdkLevel = Build.VERSION.SDK_INT;
        static final int sdkVersion = sdkLevel;
        static final String platform = "Android";
        static final String partSeparatorA = "; ";

        static final class Version {
            static final int sdkInt = sdkLevel;
        }

        static final class ValueCodes extends OsInfo.ValueCodes {
        }
    }

    /** SDK levels: KEY_nn is level nn. */
    static class ValueCodes {
        static final int KEY_01 = 1, KEY_02 = 2, KEY_03 = 3, KEY_04 = 4, KEY_05 = 5, KEY_06 = 6, KEY_07 = 7,
                KEY_08 = 8, KEY_09 = 9, KEY_10 = 10, KEY_11 = 11, KEY_12 = 12, KEY_13 = 13, KEY_14 = 14, KEY_15 = 15,
                KEY_16 = 16, KEY_17 = 17, KEY_18 = 18, KEY_19 = 19, KEY_20 = 20, KEY_21 = 21, KEY_22 = 22,
                KEY_23 = 23, KEY_24 = 24, KEY_25 = 25;
        /** ConnectivityManager.TYPE_VPN is reported from this level on. */
        static final int vpnTypeVersion = Build.VERSION_CODES.LOLLIPOP;
        /** KeyPairGeneratorSpec gives way to KeyGenParameterSpec at this level. */
        static final int keyPairSpecLimit = Build.VERSION_CODES.M;
    }

    static class PowerInfo {
        static boolean supportsKeyStore() {
            return OsBuild.sdkLevel >= Build.VERSION_CODES.JELLY_BEAN_MR2;
        }

        static boolean prefersKeyOps() {
            return OsBuild.sdkLevel >= ValueCodes.keyPairSpecLimit;
        }

        static boolean supportsKeyPairSpec() {
            return supportsKeyStore();
        }

        static boolean canSign() {
            return supportsKeyStore();
        }

        /** The battery level in percent, or null without a context or battery. */
        static Integer getBatteryLevel() {
            Intent battery = appContext == null ? null
                    : appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (battery == null) {
                return null;
            }
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            return level < 0 || scale <= 0 ? null : level * 100 / scale;
        }

        static String getCarrier() {
            Object telephony = appContext == null ? null : appContext.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony instanceof TelephonyManager ? ((TelephonyManager) telephony).getNetworkOperatorName() : null;
        }

        /** The names of the device's sensors, comma-separated. */
        static String getSensors() {
            Object sensors = appContext == null ? null : appContext.getSystemService(Context.SENSOR_SERVICE);
            if (!(sensors instanceof SensorManager)) {
                return null;
            }
            StringBuilder names = new StringBuilder();
            for (Sensor sensor : ((SensorManager) sensors).getSensorList(Sensor.TYPE_ALL)) {
                names.append(names.length() > 0 ? "," : "").append(sensor.getName());
            }
            return names.toString();
        }
    }
}
