/*
 * Reports whether a Location is flagged as mock; the boolean cast throws NullPointerException if
 * the gate returns null.
 */
package app.device;

import android.location.Location;

public final class MockLocation {
    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((Location) args[0]).isMock();
    }

    public static boolean isMockLocation(Location location) {
        return (boolean) dispatch(40615, location);
    }
}
