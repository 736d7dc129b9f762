/*
 * Produces a lazily computed int seed from a table of 32 words and a cursor. When the class lookup
 * in getSeed throws, getSeed calls nextLong ten times, and each nextLong runs mix twice. Those
 * twenty mix steps rewrite the table, and the low 32 bits of the last result become the seed. Only
 * mix changes the slots and the cursor, and getSeed calls it only while holding seedLock.
 */
package app.device;

public class HashState {
    /**
     * Volatile so that a thread seeing it set also sees the seedValue written before it, which the
     * unlocked check in getSeed relies on.
     */
    private static volatile boolean seeded;
    private static final Object seedLock = new Object();
    private static long seedValue = 32L;

    private static long slot0 = 4917612258430731898L;
    private static long slot1 = 4762353112392337457L;
    private static long slot2 = 5839749737045227523L;
    private static long slot3 = 621063355108684791L;
    private static long slot4 = 4974944009701834673L;
    private static long slot5 = 4014988257659751125L;
    private static long slot6 = 1752469015790926553L;
    private static long slot7 = 227849332251374563L;
    private static long slot8 = 3784233840850664055L;
    private static long slot9 = 5484232372099561206L;
    private static long slot10 = 1274900970431541930L;
    private static long slot11 = 7550634821781106012L;
    private static long slot12 = 7431478152491968944L;
    private static long slot13 = 6711381922045362086L;
    private static long slot14 = 4028695952155162948L;
    private static long slot15 = 2057315267739841793L;
    private static long slot16 = 6880003964305296607L;
    private static long slot17 = 6499459081842911509L;
    private static long slot18 = 4546776603063736463L;
    private static long slot19 = 43105837192271680L;
    private static long slot20 = 4590543739020787236L;
    private static long slot21 = 8377897142497881736L;
    private static long slot22 = 5443708644207006911L;
    private static long slot23 = 8102348890253732212L;
    private static long slot24 = 8352158790072826831L;
    private static long slot25 = 615641262928861328L;
    private static long slot26 = 7363422014658983615L;
    private static long slot27 = 4388633210610548583L;
    private static long slot28 = 4836594918346505516L;
    private static long slot29 = 1883090699688446181L;
    private static long slot30 = 1125584051097333015L;
    private static long slot31 = 2076327545561140413L;

    /**
     * Cursor into the slot table; it starts at 0 and steps back one slot modulo 32 on each mix: 0,
     * 31, 30 and onward.
     */
    private static int loopCount;

    // Combines two mixed words into one long: the first as the high half, the second as the low half.
    private static long nextLong() {
        // The left mix() runs first, so it forms the high half; the right one is cut to its low 32
        // bits, so its sign extension cannot touch the high half.
        return -1L - (-1L - ((long) mix() << 32) & -1L - (-1L - (-1L - mix() | 0xffffffff00000000L)));
    }

    // Advances the slot table by one step and returns the slot at the new position.
    private static int mix() {
        // Adds 31 to the cursor by xor-and-carry; -1 - (-1 - x | 0xffffffe0) below is x & 31, so
        // previous is the slot before the cursor.
        int sum = loopCount;
        int carry = 31;
        while (carry != 0) {
            int partial = sum ^ carry;
            carry = (sum & carry) << 1;
            sum = partial;
        }
        int previous = getSlot(-1 - (-1 - sum | 0xffffffe0));
        int current = getSlot(loopCount);
        int shifted = shiftXor(8, getSlot(loopCount + 3 & 0x1f));
        // mixedA is current ^ s ^ (s >>> 8), where s is the slot three ahead; the and/or form is
        // plain xor.
        int mixedA = (~current | ~shifted) & (current | shifted);
        int base = loopCount;
        // (base & 0x18) + (base | 0x18) equals base + 24, so this reads slot (cursor + 24) & 31 as
        // v ^ (v << 19).
        int leftA = shiftLeftXor(-19, getSlot(-1 - (-1 - ((base & 0x18) + (base | 0x18)) | 0xffffffe0)));
        int offset = loopCount;
        int offsetCarry = 10;
        while (offsetCarry != 0) {
            int partial = offset ^ offsetCarry;
            offsetCarry = (offset & offsetCarry) << 1;
            offset = partial;
        }
        // offset + 31 - (offset | 0x1f) equals offset & 31, so this reads slot (cursor + 10) & 31
        // as v ^ (v << 14).
        int leftB = shiftLeftXor(-14, getSlot(offset + 31 - (offset | 0x1f)));
        int mixedB = ~leftA & leftB | ~leftB & leftA;
        setSlot(loopCount, ~mixedB & mixedA | ~mixedA & mixedB);
        int target = loopCount;
        int targetCarry = 31;
        while (targetCarry != 0) {
            int partial = target ^ targetCarry;
            targetCarry = (target & targetCarry) << 1;
            target = partial;
        }
        int leftC = shiftLeftXor(-11, previous);
        int combined = shiftLeftXor(-7, mixedA) ^ leftC;
        int leftD = shiftLeftXor(-13, mixedB);
        // Writes the slot before the cursor with previous ^ (previous << 11) ^ mixedA ^ (mixedA <<
        // 7) ^ mixedB ^ (mixedB << 13); the cursor slot already got mixedA ^ mixedB.
        setSlot(target + 31 - (target | 0x1f), ~combined & leftD | ~leftD & combined);
        int old = loopCount;
        // old + 62 - (31 | old + 31) equals (old + 31) & 31. Example from cursor 0: the step reads
        // slots 31, 0, 3, 24 and 10, writes slots 0 and 31, and moves the cursor to 31.
        loopCount = old + 62 - (0x1f | old + 31);
        if (HashState.class.isMemberClass()) {
            setSlot(loopCount, -1 - (-1 - previous & -1 - mixedB));
        }
        return getSlot(loopCount);
    }

    private static int shiftLeftXor(int shift, int value) {
        // The shift arrives negated, so -19 shifts left by 19; the and/or form below is xor,
        // giving value ^ (value << 19).
        int shifted = value << -shift;
        return (~shifted | ~value) & (shifted | value);
    }

    private static int shiftXor(int shift, int value) {
        // >>> binds tighter than ^, so this is (value >>> shift) ^ value, with zeros shifted in at
        // the top.
        return value >>> shift ^ value;
    }

    /**
     * Any index outside 0 to 31 reads as 0, but mix masks every index it passes into that range.
     */
    private static int getSlot(int i) {
        switch (i) {
            case 0: return (int)slot0;
            case 1: return (int)slot1;
            case 2: return (int)slot2;
            case 3: return (int)slot3;
            case 4: return (int)slot4;
            case 5: return (int)slot5;
            case 6: return (int)slot6;
            case 7: return (int)slot7;
            case 8: return (int)slot8;
            case 9: return (int)slot9;
            case 10: return (int)slot10;
            case 11: return (int)slot11;
            case 12: return (int)slot12;
            case 13: return (int)slot13;
            case 14: return (int)slot14;
            case 15: return (int)slot15;
            case 16: return (int)slot16;
            case 17: return (int)slot17;
            case 18: return (int)slot18;
            case 19: return (int)slot19;
            case 20: return (int)slot20;
            case 21: return (int)slot21;
            case 22: return (int)slot22;
            case 23: return (int)slot23;
            case 24: return (int)slot24;
            case 25: return (int)slot25;
            case 26: return (int)slot26;
            case 27: return (int)slot27;
            case 28: return (int)slot28;
            case 29: return (int)slot29;
            case 30: return (int)slot30;
            case 31: return (int)slot31;
            default: return 0;
        }
    }

    private static void setSlot(int i, int val) {
        switch (i) {
            case 0: slot0 = val; break;
            case 1: slot1 = val; break;
            case 2: slot2 = val; break;
            case 3: slot3 = val; break;
            case 4: slot4 = val; break;
            case 5: slot5 = val; break;
            case 6: slot6 = val; break;
            case 7: slot7 = val; break;
            case 8: slot8 = val; break;
            case 9: slot9 = val; break;
            case 10: slot10 = val; break;
            case 11: slot11 = val; break;
            case 12: slot12 = val; break;
            case 13: slot13 = val; break;
            case 14: slot14 = val; break;
            case 15: slot15 = val; break;
            case 16: slot16 = val; break;
            case 17: slot17 = val; break;
            case 18: slot18 = val; break;
            case 19: slot19 = val; break;
            case 20: slot20 = val; break;
            case 21: slot21 = val; break;
            case 22: slot22 = val; break;
            case 23: slot23 = val; break;
            case 24: slot24 = val; break;
            case 25: slot25 = val; break;
            case 26: slot26 = val; break;
            case 27: slot27 = val; break;
            case 28: slot28 = val; break;
            case 29: slot29 = val; break;
            case 30: slot30 = val; break;
            case 31: slot31 = val; break;
            default: break;
        }
    }

    /**
     * The unlocked read of seeded skips locking once seeding is done; the second read under
     * seedLock keeps two threads from seeding at once.
     */
    public static int getSeed() {
        if (!seeded) {
            synchronized (seedLock) {
                if (!seeded) {
                    try {
                        // A successful lookup stores the class hash plus one but leaves seeded
                        // false, so later calls repeat the lookup under the lock.
                        seedValue = Class.forName("%%=").hashCode() + 1;
                    } catch (Exception e) {
                        // The class lookup fails, so the seed is taken from the mixed slot table.
                        for (long i = 456L; i < 466L; i += 1L) {
                            // i runs from 456 to 465, giving ten calls; only the last nextLong is
                            // kept, yet every call advances the table.
                            seedValue = nextLong();
                        }
                        seeded = true;
                    }
                }
            }
        }
        return (int)seedValue;
    }
}
