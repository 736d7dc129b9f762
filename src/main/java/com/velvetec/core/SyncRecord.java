/*
 * Converts a record of name, timestamp and count to and from a JSONObject. The JSON keys come from
 * unscramble, which rebuilds each key from its arguments on every call. toJson goes through
 * dispatch to buildJson; fromJson builds a new record through the setters. On failure, both send
 * the exception to a method fetched through MethodCache, then rethrow it unchecked through
 * sneakyThrow. The static fields rotateA, rotateB, opIndex and counter are shared by all instances
 * and are changed by nearly every method, including the plain getters and setters.
 */
package com.velvetec.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.velvetec.internal.DecodeState;
import com.velvetec.internal.MethodCache;

import java.lang.reflect.Method;

import org.json.JSONObject;

public final class SyncRecord {
    /**
     * rotateA and rotateB are only written and read inside unscramble; starting rotateB at 1
     * affects the first parity values computed there.
     */
    private static int rotateA;
    private static int rotateB = 1;
    private static int opIndex;
    /**
     * Set once by initXorKey from the static block, and then combined with a long constant in
     * unscramble to get the amount subtracted from each char.
     */
    private static int xorKey;
    private static int counter;

    private String name;
    private long timestamp;
    private int count;


    static {
        counter = 1;
        initXorKey();
        ViewConfiguration.getMaximumFlingVelocity();
        ViewConfiguration.getGlobalActionKeyTimeout();
        ViewConfiguration.getTouchSlop();
        Process.getThreadPriority(0);
        ViewConfiguration.getGlobalActionKeyTimeout();
        SystemClock.elapsedRealtime();
        KeyEvent.getDeadChar(0, 0);
        Color.red(0);
        ExpandableListView.getPackedPositionType(0L);
        // With opIndex still 0 at class load, i is 59, which is odd, so the branch below is
        // skipped and counter ends at 59.
        int i = (opIndex + 59) % 128;
        counter = i;
        if (i % 2 == 0) {
            Object obj = null;
            obj.hashCode();
            throw null;
        }
    }

    static void initXorKey() {
        xorKey = 1427769656;
    }

    // Entry point used by toJson(); the extra arguments are ignored.
    public static Object dispatch(Object[] args, int i, int i1, int i2) {
        return buildJson(args);
    }

    /**
     * args[0] must be a SyncRecord; a wrong type raises ClassCastException, which sneakyThrow
     * rethrows unchanged.
     */
    private static Object buildJson(Object[] args) {
        try {
            SyncRecord syncRecord = (SyncRecord) args[0];
            int i = 2 % 2;
            JSONObject json = new JSONObject();
            try {
                // The three ints handed to unscramble are length, offset and rotation. They are
                // built from platform calls that return fixed values for these arguments, so each
                // key comes out the same on every call.
                int i2 = 9 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                int size = View.MeasureSpec.getSize(0) + 115;
                int alpha = 2 - Color.alpha(0);
                Object[] nameKey = new Object[1];
                unscramble("", i2, size, alpha, true, nameKey);
                // put stores the current field values; a null name is accepted by JSONObject.put
                // and simply leaves that key absent.
                json.put(((String) nameKey[0]).intern(), syncRecord.name);
                int packedPositionGroup = 19 + ExpandableListView.getPackedPositionGroup(0L);
                int packedPositionGroup2 = 111 - ExpandableListView.getPackedPositionGroup(0L);
                int scrollBarFadeDuration = 7 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                Object[] timestampKey = new Object[1];
                unscramble("", packedPositionGroup, packedPositionGroup2, scrollBarFadeDuration, false, timestampKey);
                json.put(((String) timestampKey[0]).intern(), syncRecord.timestamp);
                int keyCodeFromString = 30 + KeyEvent.keyCodeFromString("");
                long elapsedCpuTime = Process.getElapsedCpuTime();
                int i8 = 115 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                int maximumFlingVelocity = 29 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                Object[] countKey = new Object[1];
                unscramble("", keyCodeFromString, i8, maximumFlingVelocity, false, countKey);
                json.put(((String) countKey[0]).intern(), syncRecord.count);
            } catch (Exception e) {
                Object[] messageArgs = new Object[1];
                int packedPositionGroup3 = 79 + ExpandableListView.getPackedPositionGroup(0L);
                int min = 101 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                int red = 40 + Color.red(0);
                Object[] tagOut = new Object[1];
                unscramble("", packedPositionGroup3, min, red, true, tagOut);
                String tag = ((String) tagOut[0]).intern();
                messageArgs[0] = e.getMessage();
                // Passes the exception to a reflectively resolved method, then rethrows it.
                try {
                    Object[] invokeArgs = new Object[3];
                    invokeArgs[2] = messageArgs;
                    invokeArgs[1] = tag;
                    invokeArgs[0] = e;
                    // MethodCache.lookup is tried first; only on a null result is the method
                    // resolved with the given parameter types, namely Throwable, String and
                    // Object[], which match invokeArgs.
                    Object cached = MethodCache.lookup(900176295);
                    ((Method) (cached == null
                            ? MethodCache.resolve((char) TextUtils.getOffsetBefore("", 0),
                            12989 - (Process.myTid() >> 22), 50 - TextUtils.lastIndexOf("", '0', 0),
                            1954665413, false, "", new Class[]{Throwable.class, String.class, Object[].class}) : cached))
                            .invoke(null, invokeArgs);
                } catch (Throwable th) {
                    // Reflection wraps a failure of the called method in an exception whose cause
                    // is the real error, so that cause is thrown in its place; otherwise the
                    // reflective failure itself is thrown.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                // When the reflective call returns normally, the original exception is still
                // thrown.
                throw e;
            }
            // After a successful build, counter and opIndex are advanced modulo 128, which feeds
            // the parity checks in later calls.
            int i11 = (opIndex + 17) % 128;
            counter = i11;
            if (i11 % 2 == 0) {
                int i12 = 2 % 4;
            }
            int i13 = i11 + 11;
            opIndex = i13 % 128;
            if (i13 % 2 == 0) {
                return json;
            }
            int i14 = 26 / 0;
            return json;
        } catch (Throwable th) {
            // Any throwable, including checked ones, leaves through sneakyThrow without wrapping.
            throw sneakyThrow(th);
        }
    }

    /**
     * The record itself is the only element of the argument array; buildJson reads it as args[0].
     */
    public final JSONObject toJson() throws Exception {
        return (JSONObject) dispatch(new Object[]{this}, 517227985, -517227985, System.identityHashCode(this));
    }

    /**
     * Fields whose key is absent in the JSON keep their defaults (name null, timestamp 0, count
     * 0). A present key holding the wrong type makes getString, getLong or getInt throw, which
     * goes to the catch below.
     */
    public static SyncRecord fromJson(JSONObject json) throws Exception {
        try {
            int i = 2 % 2;
            SyncRecord syncRecord = new SyncRecord();
            try {
                int indexOf = 10 + TextUtils.indexOf("", '0', 0, 0);
                int axisFromString = 116 + MotionEvent.axisFromString("");
                long uptimeMillis = SystemClock.uptimeMillis();
                int i2 = 3 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                Object[] nameKey = new Object[1];
                unscramble("", indexOf, axisFromString, i2, true, nameKey);
                // The key used for the presence check is built separately from the key used for
                // the read below, and the parity of counter picks which of two branches supplies
                // the read key.
                if (json.has(((String) nameKey[0]).intern())) {
                    int i3 = (opIndex + 93) % 128;
                    counter = i3;
                    if (i3 % 2 == 0) {
                        int packedPositionGroup = 29 << TextUtils.indexOf("", 'p', 1, 0);
                        int blue = 97 + Color.blue(1);
                        int red = 4 / Color.red(0);
                        Object[] altNameKey = new Object[1];
                        unscramble("", packedPositionGroup, blue, red, false, altNameKey);
                        syncRecord.setName(json.getString(((String) altNameKey[0]).intern()));
                    } else {
                        int indexOf2 = 10 + TextUtils.indexOf("", '0', 0, 0);
                        int blue2 = 115 + Color.blue(0);
                        int red2 = 2 - Color.red(0);
                        Object[] readNameKey = new Object[1];
                        unscramble("", indexOf2, blue2, red2, true, readNameKey);
                        syncRecord.setName(json.getString(((String) readNameKey[0]).intern()));
                    }
                    int i4 = opIndex + 75;
                    counter = i4 % 128;
                    int i5 = i4 % 2;
                }
                int blue3 = 19 + Color.blue(0);
                int deadChar = 111 + KeyEvent.getDeadChar(0, 0);
                int defaultSize = 7 + View.getDefaultSize(0, 0);
                Object[] timestampKey = new Object[1];
                unscramble("", blue3, deadChar, defaultSize, false, timestampKey);
                // The timestamp is read with getLong, so a JSON number that does not fit a long,
                // or a non-numeric string, raises JSONException.
                if (json.has(((String) timestampKey[0]).intern())) {
                    int i7 = (counter + 77) % 128;
                    opIndex = i7;
                    int i8 = i7 % 2;
                    int resolveOpacity = 19 + Drawable.resolveOpacity(0, 0);
                    int offsetAfter = 111 + TextUtils.getOffsetAfter("", 0);
                    float minVolume = AudioTrack.getMinVolume();
                    int volumeShift = 7 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                    Object[] readTimestampKey = new Object[1];
                    unscramble("", resolveOpacity, offsetAfter, volumeShift, false, readTimestampKey);
                    syncRecord.setTimestamp(json.getLong(((String) readTimestampKey[0]).intern()));
                }
                int packedPositionGroup2 = 30 + ExpandableListView.getPackedPositionGroup(0L);
                float complexToFloat = TypedValue.complexToFloat(0);
                int complexShift = 114 + (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int i9 = 30 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                Object[] countKey = new Object[1];
                unscramble("", packedPositionGroup2, complexShift, i9, false, countKey);
                // The count is read with getInt, the int counterpart of the timestamp read above.
                if (json.has(((String) countKey[0]).intern())) {
                    int indexOf3 = TextUtils.indexOf("", '0') + 31;
                    int red3 = 114 + Color.red(0);
                    int scrollBarFadeDuration = 29 + (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    Object[] readCountKey = new Object[1];
                    unscramble("", indexOf3, red3, scrollBarFadeDuration, false, readCountKey);
                    syncRecord.setCount(json.getInt(((String) readCountKey[0]).intern()));
                }
                // The record is returned only after all three optional reads have finished without
                // error.
                return syncRecord;
            } catch (Exception e) {
                Object[] messageArgs = new Object[1];
                int absoluteGravity = 79 + Gravity.getAbsoluteGravity(0, 0);
                int resolveOpacity2 = 101 + Drawable.resolveOpacity(0, 0);
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // The comparison is against -1, so a non-negative thread time gives 1 and i6
                // becomes 74.
                int i6 = 75 - (currentThreadTimeMillis < -1 ? -1 : currentThreadTimeMillis == -1 ? 0 : 1);
                Object[] tagOut = new Object[1];
                unscramble("", absoluteGravity, resolveOpacity2, i6, false, tagOut);
                String tag = ((String) tagOut[0]).intern();
                messageArgs[0] = e.getMessage();
                // Passes the exception to a reflectively resolved method, then rethrows it.
                try {
                    Object[] invokeArgs = new Object[3];
                    invokeArgs[2] = messageArgs;
                    invokeArgs[1] = tag;
                    invokeArgs[0] = e;
                    Object cached = MethodCache.lookup(900176295);
                    ((Method) (cached == null
                            ? MethodCache.resolve((char) Drawable.resolveOpacity(0, 0),
                            12989 - TextUtils.indexOf("", "", 0, 0), TextUtils.indexOf("", '0') + 52, 1954665413, false,
                            "", new Class[]{Throwable.class, String.class, Object[].class}) : cached)).invoke(null, invokeArgs);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                throw e;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Decodes an obfuscated string: shifts each char, rotates the result by shift and optionally reverses it.
    private static void unscramble(String source, int length, int offset, int shift, boolean reverse, Object[] out) {
        // A null source leaves chars null, so the cast below yields null and the first read in the
        // loop throws NullPointerException.
        Object chars = source;
        int step = 2 % 2;
        if (source != null) {
            int firstStep = (SyncRecord.rotateA + 95) % 128;
            SyncRecord.rotateB = firstStep;
            if (firstStep % 2 == 0) {
                source.toCharArray();
                throw null;
            }
            chars = source.toCharArray();
        }
        char[] input = (char[]) chars;
        DecodeState state = new DecodeState();
        char[] result = new char[length];
        state.index = 0;
        step = (SyncRecord.rotateB + 63) % 128;
        SyncRecord.rotateA = step;
        int parity = step % 2;
        // Reads the first length chars of source, so source must have at least that many. Each
        // output char is the input char plus offset, minus the low 32 bits of xorKey XOR the long
        // constant, and the char arithmetic wraps modulo 65536.
        while (state.index < length) {
            step = (SyncRecord.rotateA + 91) % 128;
            SyncRecord.rotateB = step;
            int loopParity = step % 2;
            state.current = input[state.index];
            result[state.index] = ((char) (state.current + offset));
            result[state.index] -= (int) (SyncRecord.xorKey ^ 0x86D9880A551A0932L);
            ++state.index;
        }

        // Rotates left by shift: the chars from position shift onward move to the front, and the
        // first shift chars go to the end. Example: "abcde" with shift 2 gives "cdeab". shift must
        // not exceed length, or arraycopy throws.
        if (shift > 0) {
            step = (SyncRecord.rotateB + 91) % 128;
            SyncRecord.rotateA = step;
            int shiftParity = step % 2;
            state.shift = shift;
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            System.arraycopy(copy, 0, result, length - state.shift, state.shift);
            System.arraycopy(copy, state.shift, result, 0, length - state.shift);
        }

        // Reversal runs after the rotation, so "cdeab" becomes "baedc". A shift of 0 or less skips
        // the rotation entirely.
        if (reverse) {
            step = (SyncRecord.rotateB + 73) % 128;
            SyncRecord.rotateA = step;
            int reverseParity = step % 2;
            char[] reversed = new char[length];
            state.index = 0;
            step = (SyncRecord.rotateB + 15) % 128;
            SyncRecord.rotateA = step;
            int indexParity = step % 2;
            while (state.index < length) {
                reversed[state.index] = result[length - state.index - 1];
                ++state.index;
            }

            step = (SyncRecord.rotateB + 23) % 128;
            SyncRecord.rotateA = step;
            if (step % 2 != 0) {
                int remainder = 4 % 2;
            }
            result = reversed;
        }

        // The result goes back through out[0] rather than as a return value; callers cast it to
        // String and intern it.
        out[0] = new String(result);
    }

    /**
     * Besides returning the field, the getter advances counter from opIndex; a getter changes
     * shared static state on every call.
     */
    public final long getTimestamp() {
        int i = 2 % 2;
        int i2 = opIndex;
        int i3 = (i2 + 9) % 128;
        counter = i3;
        int i4 = i3 % 2;
        long timestamp = this.timestamp;
        int i5 = i2 + 31;
        counter = i5 % 128;
        if (i5 % 2 != 0) {
            return timestamp;
        }
        throw null;
    }

    public final void setTimestamp(long timestamp) {
        int i = 2 % 2;
        int i2 = (opIndex + 33) % 128;
        counter = i2;
        int i3 = i2 % 2;
        this.timestamp = timestamp;
        int i4 = i2 + 69;
        opIndex = i4 % 128;
        if (i4 % 2 != 0) {
            int i5 = 99 / 0;
        }
    }

    public final String getName() {
        int i = 2 % 2;
        int i2 = (opIndex + 125) % 128;
        counter = i2;
        if (i2 % 2 == 0) {
            throw null;
        }
        return this.name;
    }

    /**
     * Stores the reference as given, null included, and advances counter and then opIndex modulo
     * 128.
     */
    public final void setName(String name) {
        int i = 2 % 2;
        int i2 = (opIndex + 125) % 128;
        counter = i2;
        int i3 = i2 % 2;
        this.name = name;
        int i4 = i2 + 57;
        opIndex = i4 % 128;
        int i5 = i4 % 2;
    }

    /**
     * This getter reads counter and writes opIndex, the reverse of most other accessors, so the
     * order of accessor calls changes later parity results.
     */
    public final int getCount() {
        int i = 2 % 2;
        int i2 = (counter + 19) % 128;
        opIndex = i2;
        int i3 = i2 % 2;
        int i4 = this.count;
        int i5 = i2 + 7;
        counter = i5 % 128;
        int i6 = i5 % 2;
        return i4;
    }

    /**
     * The field is assigned on both paths, so the stored count is the same whichever parity branch
     * runs.
     */
    public final void setCount(int count) {
        int i2 = 2 % 2;
        int i3 = (opIndex + 73) % 128;
        counter = i3;
        if (i3 % 2 == 0) {
            this.count = count;
            int i4 = 0 / 0;
            return;
        }
        this.count = count;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The unchecked cast to the type parameter T lets a checked exception be thrown without a
        // throws clause. The RuntimeException return type lets callers write "throw
        // sneakyThrow(th)", but the method never returns normally.
        throw (T) th;
    }
}
