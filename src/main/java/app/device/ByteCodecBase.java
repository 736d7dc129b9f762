/*
 * The base BitFieldMath extends: the four operations of a code-point mapper. Nothing in the tree
 * uses a mapper; this build decodes nothing.
 */
package app.device;

public abstract class ByteCodecBase {
    public abstract int count();

    public abstract int lookup(int val);

    public abstract int mapIndex(int val);

    public abstract boolean isSupported(int val);
}
