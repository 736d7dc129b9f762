/*
 * Keeps one process-wide flag that marks the next hash read. dbAction(true) raises the flag.
 * readWithFlag then takes a hash for a sensor type from the FileHasher singleton. If the flag is
 * raised, it ORs bit 0x800000 into that hash, and it always lowers the flag before returning. Only
 * the first read after a raise carries the bit. Later reads return the plain hash until
 * dbAction(true) is called again.
 */
package app.advertising;

import java.util.concurrent.atomic.AtomicBoolean;

final class CollectorFlags {

    private CollectorFlags() {}
    /**
     * Shared by every caller in the process. Only dbAction sets it to true, and each readWithFlag
     * call sets it back to false.
     */
    private static AtomicBoolean flagSet = new AtomicBoolean(false);

    /**
     * Public counter that is tested and rewritten only inside the guarded block of readWithFlag.
     * 0x22ca equals its initial 8906, so that block is skipped while the counter is unchanged.
     */
    public static int flowState = 8906;

    /**
     * Passing false leaves the flag as it is, so a raised flag can only be lowered by
     * readWithFlag.
     */
    public static void dbAction(boolean flag) {
        if (flag) {
            flagSet.set(true);
        }
    }

    // Marks the value with bit 0x800000 once if the flag was set, then clears the flag.
    static Long readWithFlag(int sensorType_) {
        // The hash is computed first, whether or not the flag is raised.
        long base_ = FileHasher.getInstance().computeHash(sensorType_);
        if (flagSet.get()) {
            if ((flowState ^ 0x22ca) != 0) {
                while (true) {
                    int tmpFlowState = flowState;
                    int branch_ = tmpFlowState + 26;
                    if (branch_ != 15) {
                        if (branch_ == 209) {
                            break;
                        }
                        if (branch_ != 214) {
                            if (branch_ != 272) {
                                continue;
                            }
                            flowState = (tmpFlowState ^ 0x14be) * 118;
                            continue;
                        }
                    } else {
                        flowState = (tmpFlowState ^ 0x1306) % 121;
                    }
                    flowState = (flowState + tmpFlowState ^ 0x811) >> 65;
                    break;
                }
                while (true) {
                    flowState = flowState >> 124 ^ 0x66b;
                }
            }
            // OR with 8388608 (0x800000): a hash of 5 becomes 8388613. A hash that already has
            // this bit is returned unchanged.
            base_ |= 8388608;
        }
        // Runs on both paths, so one raise marks at most one read.
        flagSet.set(false);
        return base_;
    }
}
