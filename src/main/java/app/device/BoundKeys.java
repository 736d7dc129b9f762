/*
 * Key holder BitFieldMath reads. It is decoder machinery: this build derives no key and decodes
 * nothing, so getKey() returns 0.
 */
package app.device;

public final class BoundKeys {
    public static int getKey() {
        return 0;
    }
}
