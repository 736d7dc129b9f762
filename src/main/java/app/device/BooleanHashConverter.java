package app.device;

/**
 * Boolean hash helper.
 */
public final class BooleanHashConverter {
    public static Object dispatchBooleanHash(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1) {
            return null;
        }
        // Same constants as Boolean.hashCode: true gives 1231, false gives 1237.
        return ((Boolean) args[0]) ? 1231 : 1237;
    }

    /**
     * Return hash code for boolean via bytecode indirection.
     *
     * @param value boolean value
     * @return hash
     */
    public static int booleanHashCode(boolean value) {
        // Unboxing throws if the gate returns null.
        return (Integer) dispatchBooleanHash(108305, new Object[]{value});
    }

}
