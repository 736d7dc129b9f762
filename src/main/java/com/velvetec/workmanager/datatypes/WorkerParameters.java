package com.velvetec.workmanager.datatypes;

/**
 * What a Worker is started with.
 */
public final class WorkerParameters {

    private final DataCloneable inputData;

    public WorkerParameters(DataCloneable inputData) {
        this.inputData = inputData;
    }

    public DataCloneable getInputData() {
        return inputData;
    }
}
