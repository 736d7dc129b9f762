/*
 * Returns the boxed flag's Boolean.hashCode, 1231 for true or 1237 for false; a failed gate's null
 * throws on unboxing.
 */
package app.device;

public final class BooleanCode {
    public static int toHashCode(boolean value) {
        return (int) dispatch(179863, value);
    }

    public static Object dispatch(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1) return null;
        return ((Boolean) args[0]).hashCode();
    }
}
