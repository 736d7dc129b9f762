/*
 * Builds a device fingerprint string from decoded constants, the OS level, the default locale and
 * an id kept in preferences. At class load, the static block calls initConstants, which assigns
 * every label field through the YBvUkc decode calls. The static block then fills keyedValues, a
 * sorted map from OS level keys to one of four of those labels. buildFingerprint chooses a prefix
 * from that map for the current OS level, falling back to the highest key. It then joins the
 * prefix with the locale tag, a level-dependent device type and suffix, and the id from
 * readStoredId, all separated by further labels. flowStateA and flowStateB are shared public
 * counters that only the guarded branch blocks read and rewrite; no string built here depends on
 * them.
 */
package app.advertising;

import android.content.Context;

import com.tortazo.threatmetrix.YBvUkc;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Nonnull;

public class DeviceFingerprint {

    /**
     * Starts at 6313 (0x18a9). The guards in this class compare against 6313 or test <= 6312, so
     * every guarded block is skipped while the counter still holds its initial value.
     */
    public static int flowStateA = 6313;

    /**
     * Starts at 8558 (0x216e). The guards test (flowStateB ^ 0x216e) != 0 or <= 8557, so they are
     * false until the counter moves.
     */
    public static int flowStateB = 8558;

    /**
     * This field and each label below are assigned by initConstants, which the static block runs
     * before any member can be used. All of them are non-null once the class is loaded.
     */
    static String infoSeparator;

    static String localeSuffix;

    static String fallbackIdPrefKey;

    static String deviceTypeLabel;

    static String storedIdPrefKey;

    static String userAgentPrefix;

    static String sdkVersionLabel;

    static String spaceLabel;

    static String trailerText;

    static String countryLabel;

    static String osLabel;

    static String storedIdPrefix;

    static String emptyLabel;

    static String appLabel;

    static String pairSeparator;

    static String altDeviceTypeLabel;

    /**
     * Copies taken right after decoding. A later initConstants call that reassigns the source
     * fields does not change these four.
     */
    private static String cachedUserAgentPrefix;

    private static String cachedCountryLabel;

    private static String cachedAppLabel;

    private static String cachedSdkLabel;

    /**
     * A TreeMap keeps its keys in ascending order, so lastEntry() in buildFingerprint returns the
     * entry with the highest OS level key. The map is filled once in the static block and is not
     * changed afterwards by this class.
     */
    @Nonnull
    private static final TreeMap<Integer, String> keyedValues;

    static {
        // Must come before everything else in this block: each .intern() below dereferences a
        // field that initConstants assigns, and would throw NullPointerException if that field
        // were still null.
        initConstants(false);

        cachedUserAgentPrefix = userAgentPrefix;
        cachedCountryLabel = countryLabel;
        cachedAppLabel = appLabel;
        cachedSdkLabel = sdkVersionLabel;

        // Maps 25 keys: KEY_01 to KEY_04 to userAgentPrefix, KEY_05 to sdkVersionLabel, KEY_06 to
        // KEY_10 to appLabel, and KEY_11 to KEY_25 to countryLabel. If two KEY constants share a
        // value, the later put replaces the earlier one.
        keyedValues = new TreeMap<>();
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_01, userAgentPrefix.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_02, userAgentPrefix.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_03, userAgentPrefix.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_04, userAgentPrefix.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_05, sdkVersionLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_06, appLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_07, appLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_08, appLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_09, appLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_10, appLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_11, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_12, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_13, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_14, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_15, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_16, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_17, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_18, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_19, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_20, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_21, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_22, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_23, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_24, countryLabel.intern());
        keyedValues.put(Clock.OsInfo.ValueCodes.KEY_25, countryLabel.intern());
    }

    /**
     * Private so that no instances exist; all state and behaviour are static.
     */
    private DeviceFingerprint() {
    }

    // Decodes the string constants; the loops in between only mix the flow-state counters.
    static void initConstants(boolean flag_) {
        // Each decode call takes an empty string and an int selector. Some selectors are literals;
        // others come from a DeviceInfo.ConstantValues field by keeping 16 bits and XORing a mask.
        spaceLabel = YBvUkc.TRcVXj("", 17);
        // & 0xffff keeps the low 16 bits before the XOR. A value of 0x12345678 gives 0x5678, and
        // 0x5678 ^ 0x2ecc gives 0x78b4.
        osLabel = YBvUkc.NXZzvb("", DeviceInfo.ConstantValues.osCode & 0xffff ^ 0x2ecc);
        // >>> 16 shifts without sign extension, so the top half arrives as an unsigned 16-bit
        // value. 0xABCD1234 gives 0xABCD before the mask is XORed in.
        storedIdPrefix = YBvUkc.uwTqVV("", DeviceInfo.ConstantValues.storedIdPrefixCode >>> 16 & 0xffff ^ 0xca53);
        // Read into a local ahead of the counter block and only consumed when infoSeparator is
        // decoded after it.
        int separatorBits_ = DeviceInfo.ConstantValues.infoSeparatorCode >>> 16 & 0xffff;
        // Runs only when flowStateA no longer equals 6313. With the counter unchanged, control
        // goes straight on to the next decodes.
        if ((flowStateA ^ 0x18a9) != 0) {
            while (true) {
                int tmpFlowState = flowStateA;
                int branch_ = tmpFlowState + 39;
                if (branch_ != 26) {
                    int next_;
                    if (branch_ != 111) {
                        if (branch_ != 291) {
                            if (branch_ != 403) {
                                continue;
                            }
                            flowStateA = tmpFlowState * 92 ^ 0xe06;
                        }
                        next_ = flowStateA + tmpFlowState ^ 0x544;
                    } else {
                        next_ = (tmpFlowState + tmpFlowState) * 5200;
                    }
                    flowStateA = next_;
                }
                while (true) {
                    flowStateA = flowStateA % 93 % 91 % 81;
                    flowStateA = flowStateA + tmpFlowState ^ 0x544;
                }
            }
        }
        infoSeparator = YBvUkc.xXYjpf("", separatorBits_ ^ 0x8a01);
        localeSuffix = YBvUkc.TRcVXj("", 55);
        userAgentPrefix = YBvUkc.NXZzvb("", 383);
        sdkVersionLabel = YBvUkc.uwTqVV("", 510);
        appLabel = YBvUkc.xXYjpf("", DeviceInfo.ConstantValues.appLabelCode & 0xffff ^ 0x3273);
        // No mask here, but an unsigned shift by 16 already leaves only 16 bits, so the & 0xffff
        // applied where it is used keeps the same value.
        int countryBits_ = DeviceInfo.ConstantValues.countryCode >>> 16;
        // Entered only if flowStateA has fallen to 6312 or below. The guards at the next two
        // counter blocks follow the same two patterns.
        if (flowStateA <= 6312) {
            while (true) {
                int tmpFlowState = flowStateA;
                int branch_ = tmpFlowState + 13;
                if (branch_ != 40) {
                    if (branch_ != 215) {
                        if (branch_ != 364) {
                            continue;
                        }
                    } else {
                        flowStateA = (flowStateA >> 43) * 16;
                    }
                } else {
                    flowStateA = (tmpFlowState * 101 ^ 0x1321) >> 97;
                    flowStateA = (flowStateA >> 43) * 16;
                }
                flowStateA = (flowStateA >> 56) * 68;
            }
        }
        countryLabel = YBvUkc.TRcVXj("", countryBits_ & 0xffff ^ 0xe055);
        trailerText = YBvUkc.NXZzvb("", DeviceInfo.ConstantValues.trailerCode & 0xffff ^ 0x81f7);
        pairSeparator = YBvUkc.uwTqVV("", 516);
        emptyLabel = YBvUkc.xXYjpf("", DeviceInfo.ConstantValues.emptyCode & 0xffff ^ 0xc912);
        // Same high-half extraction as for countryBits_. It is XORed with 0xb5d when
        // altDeviceTypeLabel is decoded.
        int altTypeBits_ = DeviceInfo.ConstantValues.altTypeCode >>> 16;
        if (flowStateA <= 6312) {
            int tmpFlowState;
            do {
                tmpFlowState = flowStateA;
            } while (tmpFlowState + 26 != 12);
            flowStateA = (tmpFlowState + tmpFlowState) % 78;
        }
        altDeviceTypeLabel = YBvUkc.TRcVXj("", altTypeBits_ & 0xffff ^ 0xb5d);
        deviceTypeLabel = YBvUkc.NXZzvb("", 398);
        int fallbackBits_ = DeviceInfo.ConstantValues.fallbackCode & 0xffff;
        if ((flowStateA ^ 0x18a9) != 0) {
            int tmpFlowState;
            do {
                tmpFlowState = flowStateA;
            } while (tmpFlowState + 65 != 94);
            while (true) {
                flowStateA = (flowStateA + tmpFlowState ^ 0x106e) * 90;
            }
        }
        // fallbackIdPrefKey and storedIdPrefKey are the two preference names that readStoredId
        // tries, in the order stored key first, fallback second.
        fallbackIdPrefKey = YBvUkc.uwTqVV("", fallbackBits_ ^ 0x3c1e);
        storedIdPrefKey = YBvUkc.xXYjpf("", DeviceInfo.ConstantValues.storedIdKeyCode >>> 16 & 0xffff ^ 0x3f4d);
    }

    /**
     * The result is assembled in a fixed order. It joins the device type and the shared separators
     * with the lower-cased locale tag, osLabel, the suffix, the prefix, spaceLabel, the stored id,
     * infoSeparator, the prefix again, a single space and trailerText. Each call reads the OS
     * level, the default locale and the preferences afresh.
     */
    @Nonnull
    public static String buildFingerprint(ClientContext clientContext_) {
        String prefix_;
        // An exact match on the OS level uses its mapped label directly.
        if (keyedValues.containsKey(Clock.OsInfo.OsBuild.sdkLevel)) {
            prefix_ = keyedValues.get(Clock.OsInfo.OsBuild.sdkLevel);
        } else {
            // Unknown level: fall back to the entry of the highest known level.
            Map.Entry<Integer, String> lastEntry_ = keyedValues.lastEntry();
            // lastEntry() returns null only for an empty map. In that case the prefix is the empty
            // literal.
            if (lastEntry_ != null) {
                // Reached only after the counters move below their initial values. With 6313 and
                // 8558 unchanged, control passes straight to the concat below.
                if (flowStateA <= 6312) {
                    while (true) {
                        int tmpFlowState = flowStateA;
                        int branch_ = tmpFlowState + 52;
                        if (branch_ != 37) {
                            if (branch_ == 72) {
                                flowStateA = (tmpFlowState % 81 >> 113) + tmpFlowState;
                                break;
                            }
                            if (branch_ != 181) {
                                if (branch_ != 294) {
                                    continue;
                                }
                                while (true) {
                                    flowStateA = flowStateA % 15 >> 81;
                                }
                            }
                        } else {
                            flowStateA = flowStateA * 96 % 126;
                        }
                        while (true) {
                            flowStateA = (flowStateA + tmpFlowState) % 25 % 60;
                            flowStateA = flowStateA * 96 % 126;
                        }
                    }
                }
                if (flowStateB <= 8557) {
                    if (flowStateA <= 6312) {
                        while (true) {
                            int tmpFlowState = flowStateA;
                            int branch_ = tmpFlowState + 221;
                            if (branch_ != 24) {
                                if (branch_ != 132) {
                                    if (branch_ != 320) {
                                        continue;
                                    }
                                } else {
                                    flowStateA = tmpFlowState * 28 + tmpFlowState;
                                }
                            } else {
                                flowStateA = tmpFlowState * 84 ^ 0xd22;
                            }
                            flowStateA = (flowStateA ^ 0x116d) % 34 >> 5;
                        }
                    }
                    while (true) {
                        int tmpFlowState = flowStateB;
                        int branch_ = tmpFlowState + 143;
                        if (branch_ != 71) {
                            if (branch_ != 135) {
                                continue;
                            }
                            while (true) {
                                flowStateB = ((flowStateB ^ 0xad5) >> 79) + tmpFlowState;
                                if ((flowStateA ^ 0x18a9) != 0) {
                                    while (true) {
                                        int innerState_ = flowStateA;
                                        int innerBranch_ = innerState_ + 247;
                                        if (innerBranch_ != 33) {
                                            if (innerBranch_ != 209) {
                                                if (innerBranch_ != 213) {
                                                    continue;
                                                }
                                                break;
                                            }
                                            flowStateA = (innerState_ >> 37) + innerState_;
                                        }
                                        flowStateA = flowStateA >> 7 ^ 0x11a6;
                                        break;
                                    }
                                    flowStateA = (flowStateA ^ 0x1102) % 65;
                                }
                            }
                        }
                        while (true) {
                            flowStateB = (flowStateB ^ 0x153f) * 16;
                        }
                    }
                }
                // Concatenating the empty literal leaves the label's content as it is. With a
                // level above every key, the label of the largest key becomes the prefix.
                prefix_ = lastEntry_.getValue().concat("".intern());
            } else {
                prefix_ = "".intern();
            }
        }
        // The default locale is read on every call, so a changed default locale shows in the next
        // fingerprint.
        String primaryLang_ = Locale.getDefault().getLanguage();
        String country_ = Locale.getDefault().getCountry();
        String localeTag_;
        // With language "en" and country "US", the tag is "en" + "US" + pairSeparator, and it is
        // lower-cased to "enus" + pairSeparator at the return. With an empty country, only the
        // language and pairSeparator are used.
        if (!country_.isEmpty()) {
            localeTag_ = primaryLang_ + "".intern() + country_ + pairSeparator.intern();
            // Counter-only block. The locale tag is already final here, and the branches below
            // never read or change it.
            if ((flowStateB ^ 0x216e) != 0) {
                if ((flowStateA ^ 0x18a9) != 0) {
                    while (true) {
                        int tmpFlowState = flowStateA;
                        int branch_ = tmpFlowState + 91;
                        int next_;
                        if (branch_ != 27) {
                            if (branch_ != 96) {
                                continue;
                            }
                            next_ = tmpFlowState >> 8;
                        } else {
                            next_ = tmpFlowState % 45 + tmpFlowState;
                        }
                        flowStateA = next_;
                        break;
                    }
                }
                while (true) {
                    int tmpFlowState = flowStateB;
                    int branch_ = tmpFlowState + 78;
                    if (branch_ != 85) {
                        if (branch_ != 234) {
                            if (branch_ != 297) {
                                if (branch_ != 489) {
                                    continue;
                                }
                            } else {
                                flowStateB = flowStateB + tmpFlowState ^ 0x1333;
                            }
                        } else {
                            flowStateB = (tmpFlowState + tmpFlowState) * 105 ^ 0xa0d;
                            if (flowStateA <= 6312) {
                                while (true) {
                                    int innerBranch_ = flowStateA + 195;
                                    if (innerBranch_ != 53) {
                                        if (innerBranch_ != 141) {
                                            continue;
                                        }
                                        while (true) {
                                            flowStateA = (flowStateA * 27 ^ 0xf35) % 88;
                                        }
                                    }
                                    while (true) {
                                        flowStateA >>= 14;
                                    }
                                }
                            }
                            flowStateB = flowStateB + tmpFlowState ^ 0x1333;
                        }
                        while (true) {
                            flowStateB = (flowStateB ^ 0x9c6) * 89;
                        }
                    }
                    flowStateB = (tmpFlowState % 45 + tmpFlowState) * 117;
                    break;
                }
            }
        } else {
            localeTag_ = primaryLang_ + pairSeparator.intern();
        }
        String deviceType_ = deviceTypeLabel.intern();
        String suffix_ = localeSuffix.intern();
        // At or above the KEY_13 level, three parts change together: the alternate device type
        // replaces the default one, the locale tag is cleared, and the suffix becomes emptyLabel.
        // Below KEY_13, deviceTypeLabel, the locale tag and localeSuffix are kept.
        if (Clock.OsInfo.OsBuild.sdkLevel >= Clock.OsInfo.ValueCodes.KEY_13) {
            deviceType_ = altDeviceTypeLabel.intern();
            localeTag_ = "".intern();
            suffix_ = emptyLabel.intern();
        }
        String secondary_;
        // A null ClientContext or a null context inside it skips the preference read and leaves
        // the stored-id part empty.
        if (clientContext_ != null && clientContext_.context != null) {
            secondary_ = readStoredId(clientContext_.context);
        } else {
            secondary_ = "".intern();
        }

        // Lower-casing with Locale.US keeps the tag's case rules independent of the device's
        // default locale. Under a Turkish default, for example, "I" would otherwise become a
        // dotless i. The same prefix is inserted twice.
        return deviceType_ + Clock.OsInfo.OsBuild.partSeparatorA + pairSeparator.intern()
                + localeTag_.toLowerCase(Locale.US) + Clock.OsInfo.partSeparatorB
                + osLabel.intern() + Clock.OsInfo.partSeparatorC + suffix_
                + prefix_ + spaceLabel.intern() + secondary_
                + infoSeparator.intern()
                + prefix_ + " ".intern() + trailerText.intern();
    }

    /**
     * Returns storedIdPrefix followed by the first value that DigestUtils.hasValue accepts. The
     * stored key is tried first and the fallback key second; if neither passes, the result is the
     * empty literal.
     */
    private static String readStoredId(Context ctx_) {
        // The same 128 is passed to both readers.
        int size_ = 128;
        Clock.PrefReader primaryReader_ = new Clock.PrefReader(ctx_, storedIdPrefKey.intern(), size_);
        String storedValue_ = primaryReader_.readValue();
        if (DigestUtils.hasValue(storedValue_)) {
            return storedIdPrefix.intern().concat(storedValue_);
        }
        // Only reached when the stored key gave no acceptable value, so a present stored id always
        // wins over the fallback.
        Clock.PrefReader fallbackReader_ = new Clock.PrefReader(ctx_, fallbackIdPrefKey.intern(), size_);
        String fallbackValue_ = fallbackReader_.readValue();
        if (DigestUtils.hasValue(fallbackValue_)) {
            return storedIdPrefix.intern().concat(fallbackValue_);
        }
        return "".intern();
    }
}
