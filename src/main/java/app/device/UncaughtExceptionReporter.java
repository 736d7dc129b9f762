/*
 * run feeds a fixed seed into the dispatch, which acts only when the seed check yields 1572;
 * invokeReport lets callers supply another seed.
 */
package app.device;

/**
 * Hands an exception without stack trace to the current thread's uncaught exception handler.
 */
class UncaughtExceptionReporter implements Runnable {
    @Override
    public void run() {
        dispatchUncaughtReport(175632);
    }

    private Object dispatchUncaughtReport(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 1572) {
            return null;
        }
        final Thread self = Thread.currentThread();
        final Throwable fake2 = new Exception();
        fake2.setStackTrace(new StackTraceElement[0]);
        // The handler is called directly rather than thrown to, so control returns here unless the
        // handler stops the thread.
        self.getUncaughtExceptionHandler().uncaughtException(self, fake2);
        return null;
    }

    public Object invokeReport(int seed, Object... args) {
        return dispatchUncaughtReport(seed, args);
    }

}
