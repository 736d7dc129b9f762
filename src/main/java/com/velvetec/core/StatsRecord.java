/*
 * Holds one measurement record (offset, start and end time, duration, count, name, provider, level
 * and a captured exception) with accessors, a reset, a copy and a readable dump. Reset, copy,
 * setting the count and setting the error all go through dispatch, which picks its branch from the
 * sum of its first two int arguments. The accessors also advance the static stateFlag and
 * sessionCounter pair, which all instances share. The default name and the toString labels come
 * from two static decoders that read key tables filled by initKeys from the static initializer, so
 * those tables exist before any instance is built.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.BlockCipherState;
import com.velvetec.internal.TextCursor;
import com.velvetec.workmanager.datatypes.DataCloneable;

/**
 * clone returns a new instance built field by field through setters and dispatch, not through
 * Object.clone.
 */
public final class StatsRecord implements DataCloneable {

    // Counters used only by the decoding helpers.
    private static int sequenceStep;
    private static int sequenceIndex = 1;

    /**
     * Character table indexed by decryptLabel; it is stored encoded and XOR-decoded into a fresh
     * array on each call, so this field itself never changes after initKeys.
     */
    private static char[] labelTable;

    private static boolean useCharInput;

    /**
     * Checked before useCharInput in decryptLabel, so when both flags are true the byte input path
     * wins.
     */
    private static boolean useByteInput;

    /**
     * Encoded round keys for decryptText; after decoding it needs at least 18 entries, because
     * each block reads indexes 0 through 17.
     */
    private static int[] textKey;

    // Counters updated on every access; they do not affect the stored values.
    private static int stateFlag = 1;

    /**
     * Combined with the low 32 bits of the long constant in decryptLabel to give the value
     * subtracted from each looked-up table char.
     */
    private static int labelXorSeed;

    /**
     * Holds 50 right after class loading, since the static block sets it to (1 + 49) % 128 while
     * stateFlag still has its initial 1.
     */
    private static int sessionCounter;

    private long startTime;

    private long endTime;

    /**
     * Written only through validate, reset and the copy path; there is no direct setter.
     */
    private Exception error;

    private String provider;

    /**
     * Written only through setFillStatus (selector 3), reset and the copy path.
     */
    private long count;

    private long offset;

    private long duration;

    private String name;

    private int level;

    static {
        // Runs first because the constructor and reset both decode text with the tables it fills.
        initKeys();
        ViewConfiguration.getEdgeSlop();
        ViewConfiguration.getScrollBarSize();
        int i = stateFlag + 49;
        sessionCounter = i % 128;
        if (i % 2 != 0) {
            int i1 = 75 / 0;
        }
    }

    // The operation is selected from a mix of the three int arguments.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        int i3 = ~i1;
        int i4 = ~i2;
        int i5 = ~(i3 | i);
        // The mixed bitwise and arithmetic terms reduce to i + i1 with int wraparound, for any i2;
        // checking all eight bit combinations of i, i1 and i2 gives that result. Example:
        // setFillStatus passes 1466121593 and -1466121590, so i6 is 3 and the count branch runs.
        int i6 = i * 465 + i1 * -463 + (~(i4 | i) | (~(i3 | i4) | i5)) * 464 + (i3 | (~i | i2)) * -464
                + (~(i | i2) | i5) * 464;
        // 1 resets, 2 copies, 3 stores the count, and any other value, such as the 0 that validate
        // produces, stores the exception.
        if (i6 != 1) {
            if (i6 != 2) {
                if (i6 != 3) {
                    // Default branch: args[0] must be a StatsRecord and args[1] an Exception or
                    // null.
                    StatsRecord record = (StatsRecord) args[0];
                    Exception e = (Exception) args[1];
                    int i7 = 2 % 2;
                    int i8 = sessionCounter;
                    int i9 = i8 + 99;
                    stateFlag = i9 % 128;
                    int i10 = i9 % 2;
                    record.error = e;
                    int i11 = i8 + 49;
                    stateFlag = i11 % 128;
                    int i12 = i11 % 2;
                    return null;
                }
                StatsRecord record = (StatsRecord) args[0];
                // args[1] may be any Number; longValue narrows it, so a Double loses its fraction.
                long longValue = ((Number) args[1]).longValue();
                int i7 = 2 % 2;
                int flag = stateFlag;
                int i8 = flag + 81;
                sessionCounter = i8 % 128;
                int i9 = i8 % 2;
                record.count = longValue;
                int i10 = flag + 103;
                sessionCounter = i10 % 128;
                int i11 = i10 % 2;
                return null;
            }
            // Selector 2 passes the whole array to copyState, which reads only args[0].
            return copyState(args);
        }
        // Selector 1 clears every field, then rebuilds the default name the same way the
        // constructor does, so a reset record matches a newly built one.
        StatsRecord record = (StatsRecord) args[0];
        int i7 = 2 % 2;
        int i8 = stateFlag + 81;
        sessionCounter = i8 % 128;
        int i9 = i8 % 2;
        record.provider = null;
        record.offset = 0L;
        record.startTime = 0L;
        record.duration = 0L;
        record.count = 0L;
        record.endTime = 0L;
        record.error = null;
        record.level = 0;
        int[] data = {};
        int length = 6 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
        Object[] result = new Object[1];
        decryptText(data, length, result);
        // Interning makes new and reset records share one String instance for the default name.
        record.name = ((String) result[0]).intern();
        int i10 = stateFlag + 69;
        sessionCounter = i10 % 128;
        int i11 = i10 % 2;
        return null;
    }

    /**
     * Only name and level are assigned here; the long fields start at 0 and provider and error at
     * null by Java defaults.
     */
    public StatsRecord() {
        int[] data = {};
        int length = TextUtils.lastIndexOf("", '0', 0) + 7;
        Object[] result = new Object[1];
        decryptText(data, length, result);
        name = ((String) result[0]).intern();
        level = 0;
    }

    /**
     * The counter arithmetic changes only the static pair; the value returned is the field as last
     * set by setOffset, reset or copyState.
     */
    public final long getOffset() {
        int i = 2 % 2;
        int flag = stateFlag;
        int i1 = flag + 103;
        sessionCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        long offset = this.offset;
        flag += 23;
        sessionCounter = flag % 128;
        int i2 = flag % 2;
        return offset;
    }

    public final void setOffset(long offset) {
        int i = 2 % 2;
        int flag = stateFlag;
        int i1 = flag + 27;
        sessionCounter = i1 % 128;
        if (i1 % 2 != 0) {
            this.offset = offset;
            throw null;
        }
        this.offset = offset;
        flag += 83;
        sessionCounter = flag % 128;
        if (flag % 2 != 0) {
            throw null;
        }
    }

    public final long getStartTime() {
        int i = 2 % 2;
        int i1 = sessionCounter + 13;
        stateFlag = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return startTime;
    }

    /**
     * Writes startTime, the value getStartTime returns.
     */
    public final void setTimestamp(long j) {
        int i = 2 % 2;
        int flag = stateFlag;
        int i1 = flag + 29;
        sessionCounter = i1 % 128;
        int i2 = i1 % 2;
        startTime = j;
        int i3 = flag + 41;
        sessionCounter = i3 % 128;
        int i4 = i3 % 2;
    }

    public final long getDuration() {
        int i = 2 % 2;
        int flag = stateFlag;
        int i1 = flag + 87;
        sessionCounter = i1 % 128;
        int i2 = i1 % 2;
        long duration = this.duration;
        int i3 = flag + 91;
        sessionCounter = i3 % 128;
        int i4 = i3 % 2;
        return duration;
    }

    /**
     * Sets the value getDuration returns; copyState uses this to carry duration into a copy.
     */
    public final void setDuration(long duration) {
        int i = 2 % 2;
        int i1 = sessionCounter + 25;
        stateFlag = i1 % 128;
        if (i1 % 2 == 0) {
            this.duration = duration;
            ((Object) null).hashCode();
            throw null;
        }
        this.duration = duration;
    }

    // Decodes a string from packed int blocks with the text key schedule.
    private static void decryptText(int[] data, int length, Object[] result) {
        int i1 = 2 % 2;
        BlockCipherState state = new BlockCipherState();
        char[] block = new char[4];
        char[] out = new char[data.length * 2];
        // The first pass over textKey only feeds keyCount, which equals textKey.length; the keys
        // actually used come from the second pass.
        int[] keys = textKey;
        if (keys != null) {
            int i2 = sequenceIndex + 113;
            sequenceStep = i2 % 128;
            int i3 = i2 % 2;
            int keyCount = keys.length;
            int[] decoded = new int[keyCount];
            int i4 = 0;
            while (i4 < keyCount) {
                int i5 = sequenceStep + 119;
                sequenceIndex = i5 % 128;
                if (i5 % 2 == 0) {
                    decoded[i4] = (int) (keys[i4] - -1895873136237130646L);
                    continue;
                }
                decoded[i4] = (int) (keys[i4] ^ 0xe5b0816d67614c6aL);
                i4++;
            }
            keys = decoded;
        }
        int keyCount = keys.length;
        int[] roundKeys = new int[keyCount];
        // Each entry is XORed with the long constant and the low 32 bits kept.
        int[] sourceKeys = textKey;
        if (sourceKeys != null) {
            int sourceCount = sourceKeys.length;
            int[] decoded = new int[sourceCount];
            for (int i2 = 0; i2 < sourceCount; i2++) {
                int i3 = sequenceIndex + 5;
                sequenceStep = i3 % 128;
                int i4 = i3 % 2;
                decoded[i2] = (int) (sourceKeys[i2] ^ 0xe5b0816d67614c6aL);
            }
            sourceKeys = decoded;
        }
        // Copies keyCount entries, so roundKeys is an exact decoded copy of textKey.
        System.arraycopy(sourceKeys, 0, roundKeys, 0, keyCount);
        state.position = 0;
        // Reads data two ints at a time, so data.length must be even or position + 1 runs past the
        // end.
        while (state.position < data.length) {
            int i2 = sequenceIndex + 1;
            sequenceStep = i2 % 128;
            int i3 = i2 % 2;
            // Each int splits into a high and low char, then the pairs rejoin into the 32-bit left
            // and right halves.
            block[0] = (char) (data[state.position] >> 16);
            block[1] = (char) data[state.position];
            block[2] = (char) (data[state.position + 1] >> 16);
            block[3] = (char) data[state.position + 1];
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            // Reversing first makes each block use the schedule back to front, as a Feistel
            // inverse does; the second reversal after the rounds restores order for the next
            // block.
            BlockCipherState.reverseKeys(roundKeys);
            // Sixteen Feistel rounds: XOR left with a round key, mix it through
            // BlockCipherState.round into right, then swap the halves.
            for (int i4 = 0; i4 < 16; i4++) {
                int i5 = sequenceStep + 3;
                sequenceIndex = i5 % 128;
                int i6 = i5 % 2;
                state.left ^= roundKeys[i4];
                state.right = BlockCipherState.round(state.left) ^ state.right;
                int left = state.left;
                state.left = state.right;
                state.right = left;
            }
            // Undoes the last round's swap before the two final keys, indexes 16 and 17, are
            // applied.
            int left = state.left;
            state.left = state.right;
            state.right = left;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int left1 = state.left;
            int right = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            BlockCipherState.reverseKeys(roundKeys);
            // Each block fills four chars starting at position * 2, so out holds two chars per
            // input int.
            out[state.position * 2] = block[0];
            out[state.position * 2 + 1] = block[1];
            out[state.position * 2 + 2] = block[2];
            out[state.position * 2 + 3] = block[3];
            state.position += 2;
        }
        // length sets how many decoded chars form the string; it must not exceed data.length * 2,
        // or the String constructor throws.
        result[0] = new String(out, 0, length);
    }

    public final Exception getError() {
        int i = 2 % 2;
        int i1 = stateFlag + 9;
        sessionCounter = i1 % 128;
        if (i1 % 2 != 0) {
            throw null;
        }
        return error;
    }

    public final String getName() {
        int i = 2 % 2;
        int i1 = sessionCounter + 113;
        int i2 = stateFlag = i1 % 128;
        int i3 = i1 % 2;
        String str = name;
        int i4 = i2 + 11;
        sessionCounter = i4 % 128;
        int i5 = i4 % 2;
        return str;
    }

    /**
     * copyState uses this to replace the constructor's default name with the source's name.
     */
    public final void setName(String str) {
        int i = 2 % 2;
        int i1 = stateFlag + 83;
        int i2 = sessionCounter = i1 % 128;
        int i3 = i1 % 2;
        name = str;
        int i4 = i2 + 119;
        stateFlag = i4 % 128;
        if (i4 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
    }

    public final String getProvider() {
        int i = 2 % 2;
        int i1 = sessionCounter + 29;
        int i2 = stateFlag = i1 % 128;
        int i3 = i1 % 2;
        String provider = this.provider;
        int i4 = i2 + 33;
        sessionCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return provider;
    }

    public final void setProvider(String provider) {
        int i = 2 % 2;
        int flag = stateFlag;
        int i1 = flag + 19;
        sessionCounter = i1 % 128;
        int i2 = i1 % 2;
        this.provider = provider;
        int i3 = flag + 19;
        sessionCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 12 / 0;
        }
    }

    public final long getCount() {
        int i = 2 % 2;
        int i1 = sessionCounter;
        int i2 = i1 + 21;
        stateFlag = i2 % 128;
        if (i2 % 2 == 0) {
            ((Object) null).hashCode();
            throw null;
        }
        long count = this.count;
        i1 += 61;
        stateFlag = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        return count;
    }

    public final long getEndTime() {
        int i = 2 % 2;
        int i1 = stateFlag + 47;
        sessionCounter = i1 % 128;
        if (i1 % 2 != 0) {
            long j = endTime;
            int i2 = 96 / 0;
            return j;
        }
        return endTime;
    }

    // Decodes a string through the label table from bytes, chars or ints.
    private static void decryptLabel(int i, int[] codes, String str, String str2, Object[] result) {
        try {
            int i1 = 2 % 2;
            byte[] bytes = str2 != null ? str2.getBytes("") : null;
            char[] chars = str != null ? str.toCharArray() : null;
            TextCursor cursor = new TextCursor();
            // Works on a decoded copy: each table char is XORed with the low 16 bits of the long
            // constant.
            char[] table = labelTable;
            if (table != null) {
                int length = table.length;
                char[] decoded = new char[length];
                for (int i2 = 0; i2 < length; i2++) {
                    decoded[i2] = (char) (int) (table[i2] ^ 0xfa7782ac94f77232L);
                }
                table = decoded;
            }
            int shift = (int) (0xfa7782ac94f77232L ^ labelXorSeed);
            // Input is tried in order: bytes of str2, chars of str, then codes; with both flags as
            // initKeys leaves them, the byte path is the one taken.
            if (useByteInput) {
                int i3 = sequenceIndex + 113;
                sequenceStep = i3 % 128;
                int i4 = i3 % 2;
                cursor.length = bytes.length;
                char[] out = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    // Walks the input from its end, so the output is reversed; each byte plus i
                    // indexes the table and that char minus shift is stored. Bytes are signed, so
                    // a byte of -5 with i of 128 reads index 123.
                    out[cursor.index] = (char) (table[bytes[cursor.length - 1 - cursor.index] + i] - shift);
                    cursor.index++;
                    int i5 = sequenceIndex + 107;
                    sequenceStep = i5 % 128;
                    int i6 = i5 % 2;
                }
                result[0] = new String(out);
                return;
            }
            if (useCharInput) {
                int i3 = sequenceStep + 55;
                sequenceIndex = i3 % 128;
                int i4 = i3 % 2;
                cursor.length = chars.length;
                char[] out = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    // Same reversed walk as the byte path, but i is subtracted from each char
                    // before the lookup.
                    out[cursor.index] = (char) (table[chars[cursor.length - 1 - cursor.index] - i] - shift);
                    cursor.index++;
                }
                String str4 = new String(out);
                int i5 = sequenceStep + 83;
                sequenceIndex = i5 % 128;
                int i6 = i5 % 2;
                result[0] = str4;
                return;
            }
            // Last resort; codes must be non-null here.
            cursor.length = codes.length;
            char[] out = new char[cursor.length];
            cursor.index = 0;
            while (cursor.index < cursor.length) {
                int i3 = sequenceStep + 103;
                sequenceIndex = i3 % 128;
                int next;
                if (i3 % 2 == 0) {
                    out[cursor.index] = (char) (table[codes[cursor.length + 1 >> cursor.index] / i] << shift);
                    next = cursor.index;
                } else {
                    // Mirrors the char path: reversed walk, index code minus i, result minus
                    // shift.
                    out[cursor.index] = (char) (table[codes[cursor.length - 1 - cursor.index] - i] - shift);
                    next = cursor.index + 1;
                }
                cursor.index = next;
            }
            result[0] = new String(out);
        } catch (Throwable th) {
            // Any failure, including UnsupportedEncodingException from getBytes, propagates
            // unchanged through rethrow rather than being wrapped.
            throw rethrow(th);
        }
    }

    /**
     * copyState calls this after the count to carry endTime into the copy.
     */
    public final void setEndTime(long j) {
        int i = 2 % 2;
        int i1 = stateFlag + 87;
        int i2 = sessionCounter = i1 % 128;
        int i3 = i1 % 2;
        endTime = j;
        int i4 = i2 + 39;
        stateFlag = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }

    /**
     * level is 0 after the constructor and after reset.
     */
    public final int getLevel() {
        int i = 2 % 2;
        int flag = stateFlag;
        int i1 = flag + 109;
        sessionCounter = i1 % 128;
        int i2 = i1 % 2;
        int level = this.level;
        int i4 = flag + 87;
        sessionCounter = i4 % 128;
        if (i4 % 2 != 0) {
            throw null;
        }
        return level;
    }

    public final void setLevel(int i) {
        int i1 = 2 % 2;
        int i2 = sessionCounter + 3;
        int i3 = i2 % 128;
        stateFlag = i3;
        if (i2 % 2 == 0) {
            level = i;
            int i4 = 72 / 0;
        } else {
            level = i;
        }
        i3 += 53;
        sessionCounter = i3 % 128;
        if (i3 % 2 != 0) {
            throw null;
        }
    }

    /**
     * Builds a one-line dump: a decoded, interned label before each field, a single quote after
     * name and after provider, and a closing brace at the end.
     */
    @Override
    public final String toString() {
        int i = 2 % 2;
        StringBuilder sb = new StringBuilder();
        int i1 = TextUtils.indexOf("", '0', 0, 0) + 128;
        Object[] objArr = new Object[1];
        decryptLabel(i1, null, null, "", objArr);
        StringBuilder append = sb.append(((String) objArr[0]).intern()).append(offset);
        int[] data = {};
        int i2 = 20 - View.MeasureSpec.makeMeasureSpec(0, 0);
        Object[] objArr1 = new Object[1];
        decryptText(data, i2, objArr1);
        StringBuilder append2 = append.append(((String) objArr1[0]).intern()).append(startTime);
        int i3 = 126 - ImageFormat.getBitsPerPixel(0);
        Object[] objArr2 = new Object[1];
        decryptLabel(i3, null, null, "", objArr2);
        StringBuilder append3 = append2.append(((String) objArr2[0]).intern()).append(duration);
        int i4 = Color.red(0) + 127;
        Object[] objArr3 = new Object[1];
        decryptLabel(i4, null, null, "", objArr3);
        StringBuilder append4 = append3.append(((String) objArr3[0]).intern()).append(name).append('\'');
        int[] data1 = {};
        int i5 = ExpandableListView.getPackedPositionChild(0L) + 9;
        Object[] objArr4 = new Object[1];
        decryptText(data1, i5, objArr4);
        StringBuilder append5 = append4.append(((String) objArr4[0]).intern()).append(provider).append('\'');
        int[] data2 = {};
        // The sign of elapsedRealtime moves the requested length by -1, 0 or +1 from 10; a
        // positive reading gives 9.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int i6 = 10 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
        Object[] objArr5 = new Object[1];
        decryptText(data2, i6, objArr5);
        StringBuilder append6 = append5.append(((String) objArr5[0]).intern()).append(count);
        int[] data3 = {};
        int i7 = View.resolveSize(0, 0) + 15;
        Object[] objArr6 = new Object[1];
        decryptText(data3, i7, objArr6);
        StringBuilder append7 = append6.append(((String) objArr6[0]).intern()).append(endTime);
        int i8 = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127;
        Object[] objArr7 = new Object[1];
        decryptLabel(i8, null, null, "", objArr7);
        StringBuilder append8 = append7.append(((String) objArr7[0]).intern()).append(level);
        float complexToFloat = TypedValue.complexToFloat(0);
        int i9 = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 127;
        Object[] objArr8 = new Object[1];
        decryptLabel(i9, null, null, "", objArr8);
        // error goes through StringBuilder.append(Object), so a null error prints as the text
        // null.
        String str = append8.append(((String) objArr8[0]).intern()).append(error).append('}').toString();
        int i10 = stateFlag + 3;
        sessionCounter = i10 % 128;
        if (i10 % 2 != 0) {
            int i11 = 85 / 0;
        }
        return str;
    }

    /**
     * Reads the source's fields directly and writes them into a new record through setters. Count
     * and error have no public setters, so they go through dispatch with the same pairs
     * setFillStatus and validate use; the identity hash in the third slot has no effect on the
     * selector. Strings and the exception are shared by reference, not duplicated.
     */
    private static Object copyState(Object[] args) {
        Object[] errorArgs = new Object[2];
        Object[] countArgs = new Object[2];
        StatsRecord source = (StatsRecord) args[0];
        int i = 2 % 2;
        // The constructor sets the default name first; setName replaces it below.
        StatsRecord copy = new StatsRecord();
        countArgs[0] = copy;
        copy.setOffset(source.offset);
        copy.setTimestamp(source.startTime);
        copy.setDuration(source.duration);
        copy.setName(source.name);
        copy.setProvider(source.provider);
        countArgs[1] = source.count;
        errorArgs[0] = copy;
        // 1466121593 + -1466121590 = 3, the count branch.
        dispatch(countArgs, 1466121593, -1466121590, System.identityHashCode(copy));
        copy.setEndTime(source.endTime);
        errorArgs[1] = source.error;
        // -843367952 + 843367952 = 0, which falls to the default branch that stores the error.
        dispatch(errorArgs, -843367952, 843367952, System.identityHashCode(copy));
        copy.setLevel(source.level);
        int i1 = stateFlag + 63;
        sessionCounter = i1 % 128;
        if (i1 % 2 != 0) {
            int i2 = 77 / 0;
        }
        return copy;
    }

    /**
     * Fills the static decoding tables, seed and flags; it is package-visible, and calling it
     * again replaces the arrays.
     */
    static void initKeys() {
        textKey = new int[]{};
        labelTable = new char[]{};
        labelXorSeed = -1795722615;
        useCharInput = true;
        useByteInput = true;
    }

    @Override
    public final Object clone() {
        // -2127583435 + 2127583437 = 2, the copy branch; the result is the new record from
        // copyState.
        Object copy = dispatch(new Object[]{this}, -2127583435, 2127583437, System.identityHashCode(this));
        return copy;
    }

    /**
     * Stores j into count through selector 3; no other field changes.
     */
    public final void setFillStatus(long j) {
        dispatch(new Object[]{this, Long.valueOf(j)}, 1466121593, -1466121590, System.identityHashCode(this));
    }

    /**
     * Stores exc as the record's error through the default branch; no checking is done on it.
     */
    public final void validate(Exception exc) {
        dispatch(new Object[]{this, exc}, -843367952, 843367952, System.identityHashCode(this));
    }

    /**
     * 117644339 + -117644338 = 1, the branch that clears all fields.
     */
    public final void reset() {
        dispatch(new Object[]{this}, 117644339, -117644338, System.identityHashCode(this));
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
