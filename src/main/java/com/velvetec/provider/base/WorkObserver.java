/*
 * Observer that hands finished WorkInfo results to a BoundaryCalculationWorker callback.
 */
package com.velvetec.provider.base;

import com.velvetec.workmanager.datatypes.WorkInfo;

import java.util.Observable;
import java.util.Observer;

final class WorkObserver implements Observer {

    private BuildConfig config;
    private BoundaryCalculationWorker worker;

    WorkObserver(final BuildConfig config, final BoundaryCalculationWorker worker) {
        this.config = config;
        this.worker = worker;
    }

    @Override
    public final void update(final Observable observable, final Object observer) {
        // Payloads of any other type are ignored.
        if (observer instanceof WorkInfo) {
            final WorkInfo result = (WorkInfo) observer;
            // Updates in unfinished states are dropped, so the worker only sees results whose
            // state reports finished.
            if (result.getState().isFinished()) {
                worker.BoundaryCalculationWorker(result);
            }
        }
    }
}
