/*
 * On run, crash gets id 51856 and proceeds only if its remainder against the DispatchKeys divisor
 * is 1572; invoke lets a caller pass any id through the same check.
 */
package app.device;

class ScheduledTaskE implements Runnable {
    @Override
    public void run() {
        crash(51856);
    }

    // Hands an empty exception to the current thread's uncaught exception handler.
    private Object crash(int id, Object... args) {
        if (id % (DispatchKeys.getKey() ^ 0x316c1988) != 1572) return null;
        Thread t = Thread.currentThread();
        Throwable e = new Exception();
        e.setStackTrace(new StackTraceElement[0]);
        t.getUncaughtExceptionHandler().uncaughtException(t, e);
        return null;
    }

    public Object invoke(int id, Object... args) {
        return crash(id, args);
    }
}
