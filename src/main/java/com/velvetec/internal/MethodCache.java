package com.velvetec.internal;

/**
 * Looks up the hidden error-report method that SyncRecord invokes. Its name is encoded and blank in
 * this tree, so nothing is decoded or resolved: lookup finds nothing cached and resolve returns
 * null.
 */
public final class MethodCache {

    public static Object lookup(int id) {
        return null;
    }

    public static Object resolve(char seed, int offset, int length, int id, boolean reverse, String name,
            Class[] parameterTypes) {
        return null;
    }
}
