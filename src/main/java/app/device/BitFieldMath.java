/*
 * Shifts values by BIT_11 using xor-and-carry addition. lookup reduces a value modulo a keyed
 * divisor and adds 2048, mapIndex subtracts 2048, and isSupported checks a keyed lower bound and a
 * seed-derived upper bound.
 */
package app.device;

public final class BitFieldMath extends ByteCodecBase {
    private static final int BIT_16 = 65536;
    private static final int BIT_11 = 2048;
    private static final int HIGH_MASK = 63488;

    @Override
    public int count() {
        return 63488;
    }

    @Override
    public int lookup(int val) {
        int result = floorMod(val, ModulusKeys.getKey() ^ 0x5f6fc232);
        int a = result;
        int b = BIT_11;
        // Adds BIT_11 through repeated xor and carry.
        do {
            int partialSum = a ^ b;
            int carry = b & a;
            carry = carry << 1;
            a = partialSum;
            b = carry;
        } while (b != 0);
        return a;
    }

    @Override
    public int mapIndex(int val) {
        int a = val;
        // mapIndex undoes only the addition, not the modulo, so 2055 maps back to 7.
        int b = -BIT_11;
        // Subtracts BIT_11 through repeated xor and carry.
        do {
            int partialSum = a ^ b;
            int carry = b & a;
            carry = carry << 1;
            a = partialSum;
            b = carry;
        } while (b != 0);
        return a;
    }

    @Override
    public boolean isSupported(int val) {
        if (val >= (BoundKeys.getKey() ^ 0xd6d12dc)) {
            int seed = HashState.getSeed();
            // The two masks are bitwise complements, so this bound is seed ^ 0xd145e263, and the
            // range excludes it.
            if (val < (~seed & 0xd145e263 | 0x2eba1d9c & seed)) {
                return true;
            }
        }
        return false;
    }

    private static int floorMod(int x, int y) {
        // Java's % keeps the dividend's sign: x = -3, y = 10 gives r = -3, which is corrected to
        // 7.
        int r = x % y;
        if (r < 0) {
            r += y;
        }
        return r;
    }
}
