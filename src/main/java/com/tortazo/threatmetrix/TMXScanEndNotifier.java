package com.tortazo.threatmetrix;

/**
 * Told when a scan that ProfilingHub ran on its own thread has ended.
 */
public interface TMXScanEndNotifier {
    void complete();
}
