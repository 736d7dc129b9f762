/*
 * Running the task calls crash with id 125348, which builds a stack-free exception for the handler
 * only when that id leaves remainder 1572 against the DispatchKeys divisor.
 */
package app.device;

class ScheduledTaskH implements Runnable {
    @Override
    public void run() {
        crash(125348);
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
