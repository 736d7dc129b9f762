/*
 * Keeps three private long seeds, a lock object and a volatile initialized flag as static state.
 */
package app.device;

/**
 * Seed constants.
 */
public class SeedConstants {
    private static final Object lock = new Object();
    private static long seedA = 4052257639617269710L;
    private static long seedB = 2L;
    private static long seedC = 2451016201711515974L;
    private static volatile boolean initialized;

}
