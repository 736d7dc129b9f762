package com.velvetec.workmanager;

import android.content.Context;

import com.velvetec.workmanager.datatypes.DataCloneable;
import com.velvetec.workmanager.datatypes.WorkerParameters;

/**
 * A unit of work that runs once on its parameters' input data and returns a Result.
 */
public abstract class Worker {

    private final Context context;
    private final WorkerParameters workerParameters;

    public Worker(Context context, WorkerParameters workerParameters) {
        this.context = context;
        this.workerParameters = workerParameters;
    }

    public abstract Result doWork();

    public final DataCloneable getInputData() {
        return workerParameters.getInputData();
    }

    public static final class Result {

        private final DataCloneable outputData;

        private Result(DataCloneable outputData) {
            this.outputData = outputData;
        }

        public static Result success(DataCloneable outputData) {
            return new Result(outputData);
        }
    }
}
