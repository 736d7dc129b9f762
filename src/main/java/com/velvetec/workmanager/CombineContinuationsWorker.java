/*
 * Defines a background worker whose doWork returns a success result carrying the worker's input
 * data unchanged as its output. A static initializer sets a key, passes a string through the
 * private decode routine and keeps the interned result in the public field decodedString. The
 * static int counters are only ever reassigned as sums reduced modulo 128, keeping them between 0
 * and 127.
 */
package com.velvetec.workmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.velvetec.internal.access74600;
import com.velvetec.workmanager.datatypes.WorkerParameters;

public class CombineContinuationsWorker extends Worker {
    private static int decodeSeed;
    private static int decodeState = 1;
    private static long cipherKey;
    private static int workState;
    public static String decodedString;
    private static int initState;

    static {
        initState = 1;
        // initKey has to run before decode, because decode reads cipherKey.
        initKey();
        int i = 1 - Drawable.resolveOpacity(0, 0);
        Object[] result = new Object[1];
        decode("", i, result);
        decodedString = ((String) result[0]).intern();
        int i1 = workState + 121;
        initState = i1 % 128;
        int i2 = i1 % 2;
    }

    public CombineContinuationsWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
    }

    @Override
    public Worker.Result doWork() {
        int i = 2 % 2;
        int i1 = initState + 79;
        workState = i1 % 128;
        int i2 = i1 % 2;
        // The output data is the input data object, so downstream work sees the same keys and
        // values.
        Worker.Result success = Worker.Result.success(getInputData());
        int i3 = workState + 29;
        initState = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return success;
    }

    // Decodes an obfuscated string using the key set in initKey()
    private static void decode(String s, int i, Object[] result) {
        int i1 = 2 % 2;
        int i2 = decodeSeed + 107;
        decodeState = i2 % 128;
        int i3 = i2 % 2;
        char[] chars = s != null ? s.toCharArray() : null;
        access74600 access = new access74600();
        // The helper's output is altered from index 4 on: each char is XORed with one of the first
        // four chars (index mod 4) and with (index minus 4) times the masked key. The first four
        // chars are then dropped from the result.
        char[] decoded = access74600.BoundaryCalculationWorker(cipherKey ^ 0x3646c9e50008340bL, chars, i);
        access.valueOf = 4;
        while (access.valueOf < decoded.length) {
            int i4 = decodeSeed + 95;
            decodeState = i4 % 128;
            int i5 = i4 % 2;
            access.BuildConfig = access.valueOf - 4;
            decoded[access.valueOf] = (char) (decoded[access.valueOf] ^ decoded[access.valueOf % 4]
                    ^ access.BuildConfig * (cipherKey ^ 0x3646c9e50008340bL));
            access.valueOf++;
        }
        result[0] = new String(decoded, 4, decoded.length - 4);
    }

    static void initKey() {
        cipherKey = 6517661362107649814L;
    }
}
