/*
 * Reports two device status values through the BaseCollector hooks. The constructor passes the
 * timestamp and enabled flag to BaseCollector and starts statusCode at 0. parseResponse reads a
 * task body through DeviceInfo: it stores a parsed integer code and a status string, and turns a
 * non-null status string into "true" when it equals "1" and "false" otherwise. putStatusFields
 * then writes the code under DEVICE_ENCRYPTION_STATUS and the status string under
 * DEVICE_DEV_ENABLED_STATUS. Calling it before any parsed response writes "0" and null. flowStateA
 * and flowStateB are public counters that only the guarded blocks use.
 */
package app.advertising;

import java.util.Map;

class EncryptionStatusCollector extends BaseCollector {

    /**
     * Starts at 1409 (0x581). The guards compare against 1409 or test <= 1408, so they are skipped
     * while the counter is unchanged.
     */
    public static int flowStateA = 1409;

    /**
     * Starts at 9384 (0x24a8). The guards test (flowStateB ^ 0x24a8) != 0 or <= 9383, so they are
     * false until the counter moves.
     */
    public static int flowStateB = 9384;

    /**
     * Written into the map as a decimal string. It stays 0 until parseResponse sees a non-null
     * body.
     */
    private int statusCode;

    /**
     * Null until a body with a non-null status string is parsed. After that it is "true" or
     * "false". A body whose status string is null sets it back to null.
     */
    private String encryptionValue;

    EncryptionStatusCollector(long timestamp__, boolean enabled__) {
        super(timestamp__, enabled__);
        // Flow-state mixing on the counters only.
        if ((flowStateA ^ 0x581) != 0) {
            while (true) {
                int stateA_ = flowStateA;
                int branch_ = stateA_ + 13;
                mixed:
                {
                    if (branch_ != 44) {
                        if (branch_ != 49) {
                            if (branch_ == 69) {
                                break mixed;
                            }
                            if (branch_ != 198) {
                                continue;
                            }
                        } else {
                            int tripled_ = stateA_ * 3;
                            if ((flowStateB ^ 0x24a8) != 0) {
                                while (true) {
                                    int stateB_ = flowStateB;
                                    int branchB_ = stateB_ + 104;
                                    if (branchB_ != 67) {
                                        if (branchB_ != 142) {
                                            continue;
                                        }
                                        flowStateB = (stateB_ + stateB_ ^ 0xeaa) + stateB_;
                                        continue;
                                    }
                                    flowStateB = stateB_ >> 56 ^ 0xc5f;
                                }
                            }
                            flowStateA = tripled_ >> 4 ^ 0x893;
                        }
                        while (true) {
                            flowStateA = (flowStateA >> 1) * 66;
                        }
                    }
                    if ((flowStateB ^ 0x24a8) != 0) {
                        while (true) {
                            int stateB_ = flowStateB;
                            int branchB_ = stateB_ + 91;
                            if (branchB_ != 84) {
                                int next_;
                                if (branchB_ != 222) {
                                    if (branchB_ != 376) {
                                        continue;
                                    }
                                    next_ = (stateB_ ^ 0xd98) * 26;
                                } else {
                                    next_ = (flowStateB + stateB_) % 70;
                                }
                                flowStateB = next_;
                            }
                            while (true) {
                                flowStateB = flowStateB % 116 ^ 0xf02;
                                flowStateB = (flowStateB + stateB_) % 70;
                            }
                        }
                    }
                    flowStateA = (stateA_ >> 64) * 33 >> 71;
                }
                flowStateA = flowStateA * 26 ^ 0x7bb;
            }
        }
        // Assigned after the counter block, so each new collector reports 0 until a response is
        // parsed.
        statusCode = 0;
    }

    /**
     * A null map is ignored. Otherwise exactly two entries are written, and the second value may
     * be null. A map that rejects null values, such as ConcurrentHashMap, would then throw
     * NullPointerException.
     */
    @Override
    void putStatusFields(Map<String, String> fields_) {
        if (fields_ == null) {
            return;
        }
        String k_ = ReportKey.DEVICE_ENCRYPTION_STATUS.value();
        // String.valueOf(int) gives "0" for the default and "-1" for a code of -1.
        String v_ = String.valueOf(statusCode);
        if (flowStateB <= 9383) {
            while (flowStateB + 26 != 91) {}
            while (true) {
                flowStateB ^= 0x47a;
            }
        }

        // Written between the counter blocks; neither block reads k_, v_ or fields_.
        fields_.put(k_, v_);
        if ((flowStateA ^ 0x581) != 0) {
            int stateA_;
            while (true) {
                stateA_ = flowStateA;
                int branch_ = stateA_ + 26;
                if (branch_ == 42) {
                    break;
                }
                if (branch_ != 203) {
                    continue;
                }
                while (true) {
                    int mixedA_ = flowStateA ^ 0x68c;
                    if ((flowStateB ^ 0x24a8) != 0) {
                        while (true) {
                            int stateB_ = flowStateB;
                            int branchB_ = stateB_ + 91;
                            if (branchB_ != 97) {
                                if (branchB_ != 188) {
                                    if (branchB_ != 240) {
                                        continue;
                                    }
                                    flowStateB = ((stateB_ ^ 0xdf0) + stateB_) % 110;
                                }
                                flowStateB = (flowStateB ^ 0xc00) >> 85 ^ 0x55e;
                                break;
                            }
                            while (true) {
                                flowStateB = flowStateB + stateB_ + stateB_;
                            }
                        }
                    }
                    flowStateA = (mixedA_ + stateA_) * 56;
                    if ((flowStateB ^ 0x24a8) != 0) {
                        int stateB_;
                        while (true) {
                            stateB_ = flowStateB;
                            int branchB_ = stateB_ + 65;
                            if (branchB_ == 9) {
                                break;
                            }
                            if (branchB_ != 94) {
                                if (branchB_ != 139) {
                                    continue;
                                }
                                while (true) {
                                    flowStateB = flowStateB * 73 >> 115 >> 28;
                                }
                            }
                            flowStateB = stateB_ * 32 % 28;
                        }
                        flowStateB = stateB_ % 121 + stateB_ + stateB_;
                    }
                }
            }
            flowStateA = stateA_ % 43 >> 31;
            if ((flowStateB ^ 0x24a8) != 0) {
                while (true) {
                    int stateB_ = flowStateB;
                    int branchB_ = stateB_ + 78;
                    if (branchB_ != 49) {
                        int next_;
                        if (branchB_ != 60) {
                            if (branchB_ != 206) {
                                if (branchB_ != 288) {
                                    continue;
                                }
                                next_ = stateB_ % 114 * 16;
                            } else {
                                flowStateB = stateB_ % 53 >> 104;
                                next_ = flowStateB ^ 0x16e0;
                            }
                        } else {
                            next_ = flowStateB ^ 0x16e0;
                        }
                        flowStateB = next_;
                    }
                    flowStateB = (flowStateB >> 60) * 96;
                }
            }
        }

        k_ = ReportKey.DEVICE_DEV_ENABLED_STATUS.value();
        // May be null when parseResponse has not run or the status string was null, and is stored
        // as it is.
        v_ = encryptionValue;
        fields_.put(k_, v_);
    }

    @Override
    void parseResponse(EventTask task__, Map<String, String> fields__) throws InterruptedException {
        if (task__.getBody() != null) {
            // Assigned before the status string is read, so the code is kept even if reading the
            // string fails.
            statusCode = DeviceInfo.parseStatusCode(task__.getBody());
            if (flowStateB <= 9383) {
                int tmpFlowState;
                do {
                    tmpFlowState = flowStateB;
                } while (tmpFlowState + 26 != 9);
                flowStateB = (tmpFlowState * 17 ^ 0x13e7) % 5;
            }
            String status_ = DeviceInfo.readStatusString(task__.getBody());
            // The raw string is stored first. A null status therefore clears encryptionValue, and
            // a non-null one is replaced below by its boolean form.
            encryptionValue = status_;
            if (status_ != null) {

                String v1_ = "1".intern();

                if ((flowStateB ^ 0x24a8) != 0) {
                    while (true) {
                        int tmpFlowState = flowStateB;
                        int branch_ = tmpFlowState + 52;
                        if (branch_ != 18) {
                            if (branch_ != 137) {
                                continue;
                            }
                            while (true) {
                                flowStateB = (flowStateB + tmpFlowState) % 42 * 96;
                            }
                        }
                        flowStateB = (tmpFlowState >> 80) % 123 + tmpFlowState;
                        break;
                    }
                }

                boolean b_;
                // compareTo returns 0 only for an exact match. "1" gives true, while " 1" or "01"
                // give false.
                if (status_.compareTo(v1_) == 0) {
                    if (flowStateA <= 1408) {
                        if ((flowStateB ^ 0x24a8) != 0) {
                            int tmpFlowState;
                            do {
                                tmpFlowState = flowStateB;
                            } while (tmpFlowState + 65 != 14);
                            while (true) {
                                flowStateB = (flowStateB >> 7) + tmpFlowState;
                            }
                        }
                        while (true) {
                            int tmpFlowState = flowStateA;
                            int branch_ = tmpFlowState + 52;
                            if (branch_ != 41) {
                                if (branch_ != 46) {
                                    continue;
                                }
                            } else {
                                flowStateA = (tmpFlowState + tmpFlowState >> 75) % 89;
                            }
                            while (true) {
                                flowStateA = flowStateA % 77 * 64;
                            }
                        }
                    }
                    b_ = true;
                } else {
                    b_ = false;
                }

                // String.valueOf(boolean) gives exactly "true" or "false".
                encryptionValue = String.valueOf(b_);
            }
        }
    }

    /**
     * A fixed type tag for this collector that never depends on any state.
     */
    @Override
    BaseCollector.CollectorType getCollectorType() {
        return CollectorType.COLLECTOR_TYPE_DEVICE_ENCRYPT_AND_STATUS;
    }
}
