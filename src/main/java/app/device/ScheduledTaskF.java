/*
 * run hands crash the id 131150. Only when that id's remainder is 1572 does crash report an
 * exception with an empty stack trace to the handler, passing it directly instead of throwing it.
 */
package app.device;

class ScheduledTaskF implements Runnable {
    @Override
    public void run() {
        crash(131150);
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
