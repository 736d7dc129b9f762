package app.device;

import android.os.Build;

/**
 * Security patch accessor.
 */
public final class SecurityPatchProvider {
    /**
     * Return security patch via bytecode indirection.
     *
     * @return security patch
     */
    public static String getSecurityPatch() {
        // No arguments needed; null when the gate rejects the seed.
        return (String) dispatchSecurityPatch(121843);
    }

    public static Object dispatchSecurityPatch(int seed, Object... args) {
        // Only a remainder of 1 reads the build field.
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        return Build.VERSION.SECURITY_PATCH;
    }

}
