package app.advertising;

import java.util.Locale;

/**
 * The keys of the values that collectors and modules add to a request.
 */
public enum ReportKey {
    APP_HASHES,
    CRASH_LOG_STRING,
    REGISTERED_EXCEPTION,
    DEVICE_ENCRYPTION_STATUS,
    DEVICE_DEV_ENABLED_STATUS;

    public String value() {
        return name().toLowerCase(Locale.US);
    }
}
