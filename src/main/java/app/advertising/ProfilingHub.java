/*
 * Coordinates a set of pluggable profiling modules that are found through ServiceLoader and then
 * driven by the rest of the SDK. initializeModules loads TMXModuleInitializerInterface providers
 * and checks each reported key with isKnownModuleKey. It turns each known key into one of four
 * module classes through createModule, keeps them in a per-instance TreeMap, and initialises each
 * with a parameter map from buildModuleParams. Along the way it ORs bits into flagsAccumulated and
 * writes status strings into the static moduleStatuses map. Most forwarding methods afterwards get
 * their module through getModuleByKey, which returns only an initialised module of the class
 * expected for the key, and either forward the call or write a debug message. getStatusMap turns
 * the shared statuses into a report whose keys come from mapStatusKey, and every string key is
 * decoded by initConstants, which the static initializer runs before any map is filled.
 */
package app.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.tortazo.threatmetrix.TMXConfig;
import com.tortazo.threatmetrix.TMXModuleClassLoader;
import com.tortazo.threatmetrix.TMXModuleInitializerInterface;
import com.tortazo.threatmetrix.TMXModuleMetadataProviderInterface;
import com.tortazo.threatmetrix.TMXProfilingConnectionsInterface;
import com.tortazo.threatmetrix.TMXScanEndNotifier;
import com.tortazo.threatmetrix.YBvUkc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Module objects and flagsAccumulated belong to each instance, while moduleStatuses, moduleFlags
 * and providerModuleKeys are static and shared by every instance. Statuses written by one
 * instance, or by the static helpers loadServices, filterCompatibleServices and
 * storeProfilerStatus, therefore show up in getStatusMap of every instance, even though only
 * modules held by the calling instance can turn an active status into on or off.
 */
public class ProfilingHub {
    /**
     * Decoded constants start here: each non-private static String field declared without an
     * initializer gets its value in initConstants, so none of them may be read before the static
     * block has run it. Fields ending in Key are used as map keys, those ending in Class are
     * compared with provider runtime class names, and those ending in Label become keys of the
     * getStatusMap report.
     */
    static String fraudModuleClass;
    static String fraudStatusLabel;
    static String bdvModuleKey;
    static String variantKey;
    static String configKeyB;
    static String tagKey;
    /**
     * Bit for the base module key in moduleFlags. initializeModules ORs the bit of each module
     * whose init succeeds into flagsAccumulated, and the four bits 1, 2, 4 and 8 are distinct, so
     * for example base plus bdv gives 9 and all four give 15.
     */
    private static final long flagBit1 = 1L;
    static String disabledMessage;
    static String scanRejectedMessage;
    static String noteKey;
    static String accountKey;
    static String baseStatusLabel;
    static String channelKey;
    static String scanUnavailableMessage;
    static String timestampKey;
    static String resumeUnavailableMessage;
    static String extraKey;
    /**
     * Bit 2 belongs to the fraud module key in moduleFlags.
     */
    private static final long flagBit2 = 2L;
    static String instanceLogPrefix;
    static String secondaryStatusLabel;
    /**
     * Bit 4 belongs to the secondary module key, which createModule turns into a ScanModule.
     */
    static final long flagBit3 = 4L;
    // 控制流守卫状态，初始值使下方各守卫分支不被执行
    public static int controlState = 7712;
    static String scopeKey;
    static String osVersionKey;
    static String primaryProviderClass;
    static String labelKey;
    static String secondaryModuleKey;
    static String categoryKey;
    static String bdvStatusLabel;
    static String detailKey;
    static String secondaryProviderClass;
    static String tenantKey;
    static String batteryKey;
    static String statusLabel;
    static String initFailedMessage;
    static String offValue;
    static String orgIdKey;
    static String targetKey;
    static String apiKeyKey;
    static String originKey;
    static String osBuildKey;
    static String ActivityNotReadyMessage;
    /**
     * Required version string, passed as the first argument of isVersionPrefixMatch for every
     * provider that reports module metadata. Only its part before the separator character is
     * compared with the provider's version.
     */
    static String minSupportedVersion;
    static String hintKey;
    static String moduleOkStatusLabel;
    static String versionMismatchMessage;
    static String loaderErrorMessage;
    static String moduleOkKey;
    static String tertiaryProviderClass;
    static String bdvProviderClass;
    static String serviceLoadErrorMessage;
    static String statusKey;
    static String sendUnavailableMessage;
    static String platformKey;
    static String fraudModuleKey;
    static String noLoaderMessage;
    static String contextInfoKey;
    static String sensorKey;
    static String eventUnavailableMessage;
    static String onValue;
    static String referenceKey;
    static String unavailableFlowMessage;
    static String activityEventUnavailableMessage;
    /**
     * Bit 8 belongs to the bdv module key in moduleFlags.
     */
    static final long flagBit4 = 8L;
    static String carrierKey;
    static String regionKey;
    static String baseProviderClass;
    static String scanNotApplicableMessage;
    static String errorValue;
    static String markerKey;
    static String activeValue;
    static String modeKey;
    static String sourceKey;
    static String baseModuleKey;
    // 第二个控制流守卫状态，作用同 controlState
    public static int branchState = 6131;
    /**
     * Private copies of some decoded constants, taken in the static block right after
     * initConstants. Each assignment copies a reference, so each copy holds the value the public
     * field had at that moment.
     */
    private static String cachedOnValue;
    private static String cachedPrimaryClass;
    private static String cachedBdvClass;
    private static String cachedVersionKey;
    private static String cachedFraudModuleClass;
    private static String cachedOffValue;
    private static String cachedSecondaryClass;
    private static String cachedErrorValue;
    private static String cachedActiveValue;
    private static String cachedTertiaryClass;
    private static String cachedEmptyValue;
    private static String cachedBaseClass;
    /**
     * Log tag computed once from this class and passed to every AppLogger call in the file.
     */
    private static String logTag;
    /**
     * Module key to bit mask, filled in the static block with one distinct bit per module key.
     * initializeModules reads it only after a module's init succeeds, and only keys present here
     * get setInitialized(true), setEnabled(true) and the active status.
     */
    private static final Map<String, Long> moduleFlags;
    /**
     * Shared status per key. initializeModules writes the active or error value,
     * filterCompatibleServices writes a rejected provider's version, storeProfilerStatus writes on
     * or off under moduleOkKey, and loadServices writes its failure status under an interface
     * class name. getStatusMap reads it without changing it.
     */
    private static final Map<String, String> moduleStatuses;
    /**
     * Provider class name to the key under which filterCompatibleServices records the version of a
     * provider whose version prefix did not match. Providers whose class name is not listed are
     * still logged but leave no status entry.
     */
    static final Map<String, String> providerModuleKeys;
    /**
     * Bitwise OR of the moduleFlags bits of the modules whose init succeeded in the most recent
     * initializeModules call. That call resets it to zero before its init loop, and getFlags
     * returns it.
     */
    private long flagsAccumulated;
    /**
     * Modules by key in a TreeMap, so initializeModules, hasActiveModule, collectFlaggedKeys and
     * finishAllModules all visit keys in natural string order. Entries are added only by
     * initializeModules, one per key with the first one kept, and nothing in this class removes
     * them.
     */
    private final Map<String, ProfilingModule> modules = new TreeMap<>();

    static {
        // Decoding has to come first, because every later statement in this block reads fields
        // that initConstants assigns. A key still null at that point would make intern() throw
        // during class loading.
        initConstants(false);
        // Snapshots of decoded values into the private fields; they reflect exactly what
        // initConstants has just produced.
        cachedOnValue = onValue;
        cachedPrimaryClass = primaryProviderClass;
        cachedBdvClass = bdvProviderClass;
        cachedVersionKey = minSupportedVersion;
        cachedFraudModuleClass = fraudModuleClass;
        cachedOffValue = offValue;
        cachedSecondaryClass = secondaryProviderClass;
        cachedErrorValue = errorValue;
        cachedActiveValue = activeValue;
        cachedTertiaryClass = tertiaryProviderClass;
        cachedEmptyValue = "";
        cachedBaseClass = baseProviderClass;
        // The tag is derived from the class object, so it stays in step with the class it belongs
        // to.
        logTag = AppLogger.tagFor(ProfilingHub.class);
        // The three maps are created only after the decoding above. They are plain HashMaps
        // without synchronisation, shared by all instances.
        moduleFlags = new HashMap<>();
        moduleStatuses = new HashMap<>();
        providerModuleKeys = new HashMap<>();
        // Each module key gets its own single bit, so the OR in initializeModules can express any
        // combination of the four modules in one long.
        moduleFlags.put(baseModuleKey.intern(), flagBit1);
        moduleFlags.put(fraudModuleKey.intern(), flagBit2);
        moduleFlags.put(secondaryModuleKey.intern(), flagBit3);
        moduleFlags.put(bdvModuleKey.intern(), flagBit4);
        // Six provider class names map to status keys: four to the module keys and two to
        // statusKey and moduleOkKey. A provider whose version prefix does not match therefore
        // leaves its version in the same status slot that mapStatusKey later labels for the
        // report.
        providerModuleKeys.put(tertiaryProviderClass, statusKey.intern());
        providerModuleKeys.put(primaryProviderClass, moduleOkKey.intern());
        providerModuleKeys.put(baseProviderClass, baseModuleKey.intern());
        providerModuleKeys.put(fraudModuleClass, fraudModuleKey.intern());
        providerModuleKeys.put(secondaryProviderClass, secondaryModuleKey.intern());
        providerModuleKeys.put(bdvProviderClass, bdvModuleKey.intern());
    }

    /**
     * ProfilingHub类的构造方法
     */
    ProfilingHub() {
    }

    /**
     * 判断版本部分字是否匹配
     *
     * @param entered 要求的版本号
     * @param desired 模块提供的版本号
     * @return boolean
     */
    static boolean isVersionPrefixMatch(String entered, String desired) {
        // Both inputs must be non-empty as DigestUtils.isEmpty decides; if either one is empty the
        // method falls through to the final false.
        if (!DigestUtils.isEmpty(entered)) {
            // At the initial controlState of 7712 this test is false, so the block is skipped and
            // only the string checks below decide the result.
            if (controlState <= 7711) {
                while (controlState + 26 != 54) {
                }
                while (true) {
                    controlState = (controlState >> 4 ^ 0x65d) * 4;
                }
            }
            if (!DigestUtils.isEmpty(desired)) {
                // The separator character is derived from a ConstantValues key. indexOf gives its
                // first position in the required version, or -1 when the separator does not occur.
                int leftSize = entered.indexOf(ConstantValues.keyAmber >>> 8 & 0xff ^ 0x9b);//分隔符第一次出现的位置
                // A missing separator, which gives -1, or a separator at position 0 leaves no
                // prefix to compare, so the versions count as incompatible instead of matching
                // everything.
                if (leftSize <= 0) {
                    return false;
                }
                // Compares the first leftSize characters of both strings. For example, with the
                // separator at index 2 in the required version, the provider's version must begin
                // with the same two characters. A provider version shorter than two characters
                // cannot match, because regionMatches returns false when the region runs past the
                // end of either string.
                return entered.regionMatches(0, desired, 0, leftSize);//扫描字符串的子区域相等匹配
            }
        }
        // Reached when either version string is empty.
        return false;
    }

    /**
     * 根据key值创建不同的插件
     *
     * @param name          模块名称
     * @param context       模块初始化返回的对象
     * @param nativeLibName native库名称
     * @return
     */
    static ProfilingModule createModule(String name, Object context, String nativeLibName) {
        // Index chosen by the switch below: 0 for the base key, 1 for fraud, 2 for secondary, 3
        // for bdv and -1 for anything else. The hashCode switch only narrows the candidates, and
        // each case still confirms the name with equals.
        int index;
        // Each case label has to equal the hashCode of the decoded key that case tests. If a
        // decoded key changed, its case would stop matching, the name would fall to default, and
        // createModule would return null. A null name throws NullPointerException here.
        switch (name.hashCode()) {
            case -1951042291:
                {
                    // The equals result is taken before the guard block. At controlState 7712 that
                    // block is skipped, so this stored result alone sets index 1 or -1.
                    boolean equals = name.equals(fraudModuleKey.intern());
                    // 7712 xor 0x1e20 is zero, so this test is false at the initial value and the
                    // loop below is not entered.
                    if ((controlState ^ 0x1e20) != 0) {
                        while (true) {
                            int state = controlState;
                            int probe = state + 208;
                            if (probe != 50) {
                                if (probe != 216) {
                                    if (probe == 260) {
                                        while (true) {
                                            controlState = controlState * 55 + state >> 55;
                                        }
                                    }
                                    if (probe != 394) {
                                        continue;
                                    }
                                } else {
                                    controlState = (state >> 69) * 18;
                                }
                                controlState = controlState * 32 + state ^ 0xdd6;
                                continue;
                            }
                            controlState = (state ^ 0x799) + state;
                        }
                    }
                    if (equals) {
                        index = 1;
                        break;
                    }
                    index = -1;
                    break;
                }
            case -1393351993:
                // The bdv key resolves to index 3 with no guard on the way.
                if (name.equals(bdvModuleKey.intern())) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            case -96285750:
                {
                    // The base key is read once into a local before the guard and compared after
                    // it.
                    String baseKey = ProfilingHub.baseModuleKey;
                    // Skipped at controlState 7712; the name check that follows then sets index 0
                    // for the base key.
                    if (controlState <= 7711) {
                        while (true) {
                            int probe = controlState + 195;
                            if (probe != 92) {
                                if (probe != 245) {
                                    if (probe != 442) {
                                        if (probe != 619) {
                                            continue;
                                        }
                                        break;
                                    }
                                } else {
                                    controlState = (controlState ^ 0x972) * 95;
                                }
                            } else {
                                controlState = (controlState >> 61) * 26;
                                controlState = (controlState ^ 0x972) * 95;
                            }
                            controlState = controlState * 60 >> 125;
                            break;
                        }
                        while (true) {
                            controlState = (controlState >> 7) * 1131;
                            controlState = (controlState >> 61) * 26;
                            controlState = (controlState ^ 0x972) * 95;
                            controlState = controlState * 60 >> 125;
                        }
                    }
                    if (name.equals(baseKey.intern())) {
                        // branchState starts at 6131, so this block is skipped and the base key
                        // gets index 0.
                        if (branchState <= 6130) {
                            while (true) {
                                int branch = branchState;
                                int probe = branch + 13;
                                if (probe != 19) {
                                    if (probe != 48) {
                                        continue;
                                    }
                                    branchState = (branch >> 86) % 39;
                                    break;
                                }
                                while (true) {
                                    branchState = (branchState >> 45) % 15;
                                }
                            }
                        }
                        index = 0;
                        break;
                    }
                    index = -1;
                    break;
                }
            case 1026190327:
                {
                    // Same shape as the fraud case: the stored equals result picks index 2 or -1
                    // once the guard is skipped.
                    boolean equals = name.equals(secondaryModuleKey.intern());
                    // False at controlState 7712, so the guarded loop is not entered.
                    if ((controlState ^ 0x1e20) != 0) {
                        while (true) {
                            int state = controlState;
                            int probe = state + 91;
                            if (probe != 38) {
                                if (probe == 94) {
                                    while (true) {
                                        controlState = (controlState + state + state) * 81;
                                    }
                                }
                                if (probe != 106) {
                                    continue;
                                }
                                controlState = state % 125 + state;
                            }
                            controlState = (controlState >> 47) % 116 ^ 0x630;
                        }
                    }
                    if (equals) {
                        index = 2;
                        break;
                    }
                    index = -1;
                    break;
                }
            // Any name whose hash matches none of the four keys gets -1 and therefore a null
            // module.
            default:
                index = -1;
                break;
        }
        // Index to class: 0 gives DefaultModule, 1 TrackingModule, 2 ScanModule and 3 BdvModule,
        // each built from the same context object and native library name. Any other index returns
        // null, which initializeModules records as an error status. isModuleOfType has to use the
        // same key-to-class pairing, otherwise getModuleByKey would reject the module created
        // here.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        return null;
                    }
                    return new BdvModule(context, nativeLibName);
                }
                return new ScanModule(context, nativeLibName);
            }
            return new TrackingModule(context, nativeLibName);
        }
        return new DefaultModule(context, nativeLibName);
    }

    /**
     * 获取类类型的实例
     *
     * @param classType 类类型
     * @return
     */
    private static <T> ArrayList<T> loadServices(final Class classType) {
        // Runs the service lookup in a Callable on a new single-thread executor and waits for its
        // result, so callers still get a synchronous answer. Every failure, whether inside the
        // task or while waiting, ends in null.
        try {
            // The anonymous Callable holds its own decoded messages and guard counters, set up
            // once when its class is loaded.
            Callable<ArrayList<T>> callable = new Callable<ArrayList<T>>() {
                static String failStatus;
                // 3246 is 0xcae, so the (innerGuard ^ 0xcae) != 0 and innerGuard <= 3245 tests in
                // initStrings are false. Together with outerGuard starting above 6394, this means
                // initStrings skips all of its guarded loops.
                public static int innerGuard = 3246;
                static String classNotFoundSuffix;
                public static int outerGuard = 6395;
                static String classNotFoundPrefix;
                static String loadFailedMessage;

                static {
                    // Decodes the messages and failure status that call() uses, once per class
                    // load.
                    initStrings(false);
                }

                static void initStrings(boolean flag) {
                    // The class-not-found suffix is decoded with an index derived from a
                    // ConstantValues key.
                    classNotFoundSuffix = YBvUkc.NXZzvb("",
                            ConstantValues.keyBirch >>> 16 & 0xffff ^ 0x2977);
                    int cedarBits = ConstantValues.keyCedar >>> 16 & 0xffff;
                    // outerGuard starts at 6395, so this whole block is skipped and decoding
                    // continues with loadFailedMessage.
                    if (outerGuard <= 6394) {
                        while (true) {
                            int outer = outerGuard;
                            int inner = innerGuard;
                            if ((inner ^ 0xcae) != 0) {
                                int spin;
                                do {
                                    spin = innerGuard;
                                } while (spin + 117 != 20);
                                while (true) {
                                    innerGuard = innerGuard + spin >> 43;
                                }
                            }
                            int probe = outer + 13;
                            if (probe != 92) {
                                if (probe != 231) {
                                    if (probe != 304) {
                                        continue;
                                    }
                                    outerGuard = (outer ^ 0xdee) * 32;
                                    if ((inner ^ 0xcae) != 0) {
                                        while (true) {
                                            int state = innerGuard;
                                            int step = state + 65;
                                            if (step != 48) {
                                                if (step == 211) {
                                                    while (true) {
                                                        innerGuard = (innerGuard + state >> 19) * 47;
                                                    }
                                                }
                                                if (step != 304) {
                                                    continue;
                                                }
                                                innerGuard = state % 27 ^ 0xcc9;
                                            }
                                            while (true) {
                                                innerGuard = innerGuard * 124 >> 57;
                                            }
                                        }
                                    }
                                }
                                outerGuard = outerGuard + outer ^ 0xed2;
                                if ((inner ^ 0xcae) != 0) {
                                    while (true) {
                                        int state = innerGuard;
                                        int step = state + 13;
                                        if (step != 95) {
                                            if (step != 241) {
                                                if (step != 272) {
                                                    continue;
                                                }
                                            } else {
                                                innerGuard = state + state >> 70 ^ 0xd88;
                                            }
                                            innerGuard = innerGuard % 21 >> 11;
                                            break;
                                        }
                                        while (true) {
                                            innerGuard = innerGuard * 119 >> 41;
                                        }
                                    }
                                }
                                break;
                            }
                            if ((inner ^ 0xcae) != 0) {
                                while (true) {
                                    int state = innerGuard;
                                    int step = state + 91;
                                    if (step != 85) {
                                        if (step != 282) {
                                            continue;
                                        }
                                        innerGuard = (state % 55 >> 56) * 69;
                                    }
                                    innerGuard = innerGuard * 65 ^ 0x85c;
                                    break;
                                }
                            }
                            outerGuard = outer + outer + outer >> 66;
                            if (innerGuard <= 3245) {
                                while (innerGuard + 26 != 93) {
                                }
                                while (true) {
                                    innerGuard = innerGuard % 13 >> 43;
                                }
                            }
                        }
                    }
                    // Log format used by call() when the lookup throws; it receives the
                    // interface's simple name and the exception text.
                    loadFailedMessage = YBvUkc.uwTqVV("",
                            cedarBits ^ 0x6b63);
                    int duneValue = ConstantValues.keyDune;
                    // innerGuard still equals 0xcae here, so this block and the innerGuard <= 3245
                    // block after it are both skipped.
                    if ((innerGuard ^ 0xcae) != 0) {
                        while (true) {
                            int state = innerGuard;
                            int step = state + 104;
                            if (step != 95) {
                                if (step != 240) {
                                    continue;
                                }
                                innerGuard = (state % 118 >> 92) + state;
                                break;
                            }
                            innerGuard = state % 4 % 3;
                            break;
                        }
                    }
                    int duneBits = duneValue >>> 16 & 0xffff;
                    if (innerGuard <= 3245) {
                        while (true) {
                            int state = innerGuard;
                            int step = state + 39;
                            if (step != 10) {
                                if (step == 57) {
                                    innerGuard = (state >> 113) % 110 >> 90;
                                    break;
                                }
                                if (step != 224) {
                                    continue;
                                }
                            } else {
                                innerGuard = ((state ^ 0x1285) + state) % 7;
                            }
                            while (true) {
                                innerGuard = innerGuard % 32 >> 125;
                            }
                        }
                    }
                    // Prefix of the class-not-found message, decoded from another
                    // ConstantValues-derived index.
                    classNotFoundPrefix = YBvUkc.xXYjpf("", duneBits ^ 0x9094);
                    // Status written to moduleStatuses when the lookup fails.
                    failStatus = YBvUkc.TRcVXj("", 516);
                }

                //获取类型的实例
                @Override
                public ArrayList<T> call() {
                    try {
                        // getClassLoader returns null for a class loaded by the bootstrap loader.
                        // That case is turned into a ClassNotFoundException, so it takes the same
                        // status, log and report path as the other lookup failures.
                        ClassLoader classLoader = classType.getClassLoader();
                        if (classLoader == null) {
                            // The message wraps the interface's simple name between the decoded
                            // prefix and suffix.
                            throw new ClassNotFoundException(classNotFoundPrefix.intern() + classType.getSimpleName() + classNotFoundSuffix.intern());
                        }
                        // ServiceLoader resolves implementations through a TMXModuleClassLoader
                        // built around the interface's own loader. The returned iterator is lazy,
                        // so provider classes are instantiated only while filterCompatibleServices
                        // walks it, still inside this task.
                        Iterator<T> iterator = ServiceLoader.load(classType, new TMXModuleClassLoader(classLoader)).iterator();
                        return ProfilingHub.filterCompatibleServices(iterator, classType);//筛选兼容的实例
                    } catch (ServiceConfigurationError | SecurityException | ClassNotFoundException e) {
                        // The failure status is stored under the interface's fully qualified name
                        // rather than under a module key, and mapStatusKey has no mapping for such
                        // a name, so it returns null for that entry.
                        moduleStatuses.put(classType.getName(), failStatus.intern());
                        AppLogger.warn(ProfilingHub.logTag, loadFailedMessage.intern(), classType.getSimpleName(), e.toString());
                        // Each caught failure is also handed to the shared ErrorReporter after the
                        // warning is logged.
                        ErrorReporter.getInstance().report(e);
                    }
                    // Reached only after a caught failure; a successful lookup returns from inside
                    // the try.
                    return null;
                }
            };
            // A fresh executor is created for every lookup and shut down once its single result
            // has been read.
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            // get blocks until the Callable finishes and passes a null result through unchanged.
            // Exceptions that call() does not catch itself arrive here wrapped in
            // ExecutionException.
            ArrayList<T> result = singleThreadExecutor.submit(callable).get();
            singleThreadExecutor.shutdown();
            return result;
        } catch (InterruptedException | ExecutionException | CancellationException | RejectedExecutionException | NullPointerException e2) {
            AppLogger.debug(ProfilingHub.logTag, ProfilingHub.loaderErrorMessage, classType.getSimpleName(), e2.toString());
            return null;
        }
    }

    /**
     * Records under moduleOkKey whether the given connections object is the primary provider. It
     * stores onValue when the object's runtime class name equals primaryProviderClass, and
     * offValue otherwise, including for null. getStatusMap later copies this entry into the
     * report.
     */
    static void storeProfilerStatus(TMXProfilingConnectionsInterface profilerInterface) {
        String status;
        // The null check comes first, so a missing provider counts as not primary instead of
        // throwing.
        boolean isPrimary = profilerInterface != null && profilerInterface.getClass().getName().equals(primaryProviderClass);
        Map<String, String> map = moduleStatuses;
        String key = moduleOkKey.intern();
        if (isPrimary) {
            status = onValue;
            int branchSnapshot = branchState;
            // Both guard blocks in this branch are skipped at the initial values of 7712 and 6131,
            // so status stays onValue.
            if ((controlState ^ 0x1e20) != 0) {
                int next;
                while (true) {
                    int state = controlState;
                    int probe = state + 52;
                    if (probe != 68) {
                        if (probe == 79) {
                            next = state % 122 % 15;
                            break;
                        }
                        if (probe != 125) {
                            if (probe != 277) {
                                continue;
                            }
                            while (true) {
                                controlState = (controlState ^ 0xb38) % 73;
                            }
                        }
                        controlState = state + state >> 114 ^ 0xc6b;
                    }
                    next = controlState + state ^ 0x90e;
                    break;
                }
                controlState = next;
            }
            if (branchSnapshot <= 6130) {
                while (true) {
                    int branch = branchState;
                    int probe = branch + 52;
                    mixing: {
                        if (probe != 19) {
                            if (probe != 103) {
                                if (probe != 165) {
                                    if (probe != 247) {
                                        continue;
                                    }
                                    branchState = (branch >> 41) * 114;
                                    continue;
                                }
                                break mixing;
                            }
                            branchState = branch + branch >> 70;
                            if ((controlState ^ 0x1e20) != 0) {
                                while (true) {
                                    int state = controlState;
                                    int step = state + 78;
                                    if (step != 69) {
                                        if (step != 209) {
                                            if (step != 365) {
                                                continue;
                                            }
                                            while (true) {
                                                controlState = controlState >> 77 >> 116 ^ 0xa71;
                                            }
                                        }
                                        while (true) {
                                            controlState = (controlState ^ 0x434) * 107;
                                        }
                                    }
                                    controlState = state + state + state >> 80;
                                    break;
                                }
                            }
                        }
                        branchState ^= 0x61d;
                        if ((controlState ^ 0x1e20) != 0) {
                            break;
                        }
                    }
                    do {
                        branchState = (branchState >> 75) + branch;
                    } while ((controlState ^ 0x1e20) == 0);
                    break;
                }
                while (true) {
                    int state = controlState;
                    int probe = state + 104;
                    if (probe != 93) {
                        if (probe != 179) {
                            if (probe != 374) {
                                if (probe != 556) {
                                    continue;
                                }
                            } else {
                                controlState = state + state >> 61 ^ 0x553;
                            }
                            controlState = controlState % 122 * 30;
                        }
                        controlState = controlState * 38 + state;
                        continue;
                    }
                    controlState = (state >> 54 ^ 0x87e) * 96;
                }
            }
        } else {
            // Any other provider class, or no provider at all, is reported as off.
            status = offValue;
        }
        // Each call overwrites the previous value, so the most recent provider passed in decides
        // the reported state.
        map.put(key, status);
    }

    /**
     * 创建modules配置参数的map集合
     *
     * @param name    模块名称
     * @param context 参数类型
     * @param config  模块的配置信息
     * @return
     */
    private Map<String, Object> buildModuleParams(String name, Context context, TMXConfig config) {
        // Builds the init parameters for one module key. The index numbering differs from
        // createModule: here 0 is the fraud key, 1 the base key and 2 the secondary key. Every
        // other key, the bdv key included, gets an empty map.
        Map<String, Object> map = new HashMap<>();
        int hashCode = name.hashCode();
        int index;
        // The hash code is compared first and equals confirms the match, so a name that shares a
        // key's hash but differs in content still gets index -1.
        if (hashCode != -1951042291) {
            if (hashCode != -96285750) {
                if (hashCode == 1026190327 && name.equals(secondaryModuleKey.intern())) {
                    index = 2;
                } else {
                    index = -1;
                }
            } else if (name.equals(baseModuleKey.intern())) {
                index = 1;
            } else {
                index = -1;
            }
        } else if (name.equals(fraudModuleKey.intern())) {
            // Skipped at branchState 6131, so the fraud key simply gets index 0.
            if (branchState <= 6130) {
                while (branchState + 13 != 69) {
                }
                do {
                    branchState *= 569240;
                } while ((controlState ^ 0x1e20) == 0);
                while (controlState + 143 != 55) {
                }
                while (true) {
                    controlState = (controlState ^ 0x1531) * 12;
                }
            }
            index = 0;
        } else {
            index = -1;
        }
        // The labelled blocks below steer only the guarded paths. At the initial state values
        // every branch returns the map before it can reach the loops that follow these blocks.
        tailShift: {
            int seed;
            tailMix: {
                tailMod: {
                    if (index != 0) {
                        if (index == 1) {
                            // Base module parameters: the platform name, plus battery level,
                            // carrier and sensor data read from Clock.PowerInfo when this method
                            // runs, so they reflect the moment initializeModules calls it.
                            map.put(platformKey, Clock.OsInfo.OsBuild.platform);
                            map.put(batteryKey, Clock.PowerInfo.getBatteryLevel());
                            map.put(carrierKey, Clock.PowerInfo.getCarrier());
                            map.put(sensorKey, Clock.PowerInfo.getSensors());
                            // controlState starts at 7712, so this is skipped and the map is
                            // returned by the return that follows the block.
                            if (controlState <= 7711) {
                                int state;
                                while (true) {
                                    state = controlState;
                                    int probe = state + 78;
                                    if (probe == 49) {
                                        break;
                                    }
                                    if (probe != 94) {
                                        if (probe != 251) {
                                            continue;
                                        }
                                        controlState = (state + state) * 122;
                                    }
                                    while (true) {
                                        controlState = controlState * 3828 ^ 0x92b;
                                    }
                                }
                                controlState = state % 10 * 126 + state;
                                return map;
                            }
                            return map;
                        }
                        // Index -1, meaning an unknown key or the bdv key, returns the map still
                        // empty.
                        if (index != 2) {
                            return map;
                        }
                        // Secondary module parameters: OS version and build from AppLogger, the
                        // platform name, and a description built from the context passed in.
                        map.put(osVersionKey, AppLogger.getOsVersion());
                        map.put(osBuildKey, AppLogger.getOsBuild());
                        map.put(platformKey, Clock.OsInfo.OsBuild.platform);
                        map.put(contextInfoKey, new Clock.ContextInfo(context).describe());
                        // At branchState 6131 this returns at once with the four entries above.
                        if ((branchState ^ 0x17f3) == 0) {
                            return map;
                        }
                        if (controlState <= 7711) {
                            while (true) {
                                seed = controlState;
                                int probe = seed + 130;
                                if (probe == 54) {
                                    break tailShift;
                                }
                                if (probe == 88) {
                                    break tailMix;
                                }
                                if (probe != 122) {
                                    if (probe != 160) {
                                        continue;
                                    }
                                    break tailMod;
                                }
                                controlState = (seed + seed) % 53;
                                break;
                            }
                        }
                    } else {
                        // Fraud module parameters come from six TMXConfig getters. Four keys are
                        // interned and two are used as decoded, which makes no difference to the
                        // HashMap because lookups use equals.
                        map.put(orgIdKey.intern(), config.nVZCJj());
                        map.put(regionKey.intern(), config.kXWBvc());
                        map.put(accountKey.intern(), config.kZgreq());
                        map.put(tenantKey.intern(), config.tFekLr());
                        map.put(apiKeyKey, config.bveHaS());
                        map.put(configKeyB, config.bRzjdJ());
                        // Returns here at the initial branchState, so the fraud key does not reach
                        // the loop after the if/else either.
                        if ((branchState ^ 0x17f3) == 0) {
                            return map;
                        }
                    }
                    branchLoop: while (true) {
                        int branch = branchState;
                        int probe = branch + 65;
                        if (probe != 74) {
                            if (probe != 176) {
                                if (probe != 194) {
                                    continue;
                                }
                                while (true) {
                                    branchState >>= 23;
                                }
                            }
                            branchState = branch ^ 0x1f8d;
                            continue;
                        }
                        branchState = branch * 10304;
                        if (controlState <= 7711) {
                            while (true) {
                                seed = controlState;
                                int step = seed + 130;
                                if (step == 54) {
                                    break tailShift;
                                }
                                if (step == 88) {
                                    break tailMix;
                                }
                                if (step != 122) {
                                    if (step != 160) {
                                        continue;
                                    }
                                    break branchLoop;
                                }
                                controlState = (seed + seed) % 53;
                                break;
                            }
                        }
                    }
                }
                while (true) {
                    controlState = (controlState >> 7) % 43;
                }
            }
            while (true) {
                controlState = controlState * 6 + seed;
            }
        }
        while (true) {
            controlState = controlState % 75 >> 14;
        }
    }

    /**
     * Checks that a module object has the class createModule builds for the given key:
     * DefaultModule for the base key, TrackingModule for fraud, ScanModule for secondary and
     * BdvModule for bdv. Unknown keys and null modules give false, so callers can pass the
     * possibly null result of getModuleByKey straight in.
     */
    static boolean isModuleOfType(String moduleKey, ProfilingModule profilingModule) {
        // A null module is rejected before the key is examined, so a null key paired with a null
        // module returns false instead of throwing.
        if (profilingModule == null) {
            return false;
        }
        // Skipped at controlState 7712.
        if ((controlState ^ 0x1e20) != 0) {
            while (true) {
                int state = controlState;
                int probe = state + 260;
                if (probe != 15) {
                    if (probe != 110) {
                        if (probe != 154) {
                            continue;
                        }
                        controlState = state + state >> 120;
                        break;
                    }
                    while (true) {
                        controlState = (controlState >> 19) + state ^ 0x13f9;
                    }
                }
                while (true) {
                    controlState = (controlState + state) % 42 + state;
                }
            }
        }
        int index;
        resolved: {
            unmatched: {
                scramble: {
                    // The bdv and fraud cases depend only on equals. The base and secondary cases
                    // reach break resolved only while branchState still equals 6131; at other
                    // values they route through the loops below.
                    switch (moduleKey.hashCode()) {
                        case -1951042291:
                            {
                                boolean equals = moduleKey.equals(fraudModuleKey.intern());
                                // controlState 7712 fails this test, so the fraud key resolves
                                // through the stored equals result.
                                if (controlState <= 7711) {
                                    while (true) {
                                        int state = controlState;
                                        int probe = state + 273;
                                        if (probe != 95) {
                                            if (probe != 167) {
                                                continue;
                                            }
                                            while (true) {
                                                controlState = controlState >> 118 >> 46;
                                            }
                                        }
                                        while (true) {
                                            controlState = controlState % 52 % 69 + state;
                                        }
                                    }
                                }
                                if (equals) {
                                    index = 1;
                                    break resolved;
                                }
                                break unmatched;
                            }
                        case -1393351993:
                            if (moduleKey.equals(bdvModuleKey.intern())) {
                                // Skipped at controlState 7712; the bdv key resolves to index 3.
                                if (controlState <= 7711) {
                                    while (true) {
                                        int probe = controlState + 117;
                                        if (probe != 42) {
                                            if (probe != 57) {
                                                continue;
                                            }
                                        } else {
                                            controlState = controlState % 106 >> 110;
                                        }
                                        while (true) {
                                            controlState ^= 0x17d7;
                                            controlState = controlState % 106 >> 110;
                                        }
                                    }
                                }
                                index = 3;
                                break resolved;
                            }
                            break unmatched;
                        case -96285750:
                            {
                                String baseKey = ProfilingHub.baseModuleKey;
                                // False at the initial controlState, so the spin loop is not
                                // entered before the base key comparison.
                                if ((controlState ^ 0x1e20) != 0) {
                                    while (controlState + 91 != 97) {
                                    }
                                    while (true) {
                                        controlState = controlState * 37 % 6 ^ 0xc5a;
                                    }
                                }
                                if (moduleKey.equals(baseKey.intern())) {
                                    if (controlState <= 7711) {
                                        while (true) {
                                            int state = controlState;
                                            int probe = state + 299;
                                            if (probe != 91) {
                                                if (probe != 279) {
                                                    continue;
                                                }
                                                controlState = state * 7 + state;
                                            }
                                            controlState = controlState * 117 >> 52;
                                            break;
                                        }
                                    }
                                    // At branchState 6131 this test is false, and index 0 is
                                    // chosen through break resolved.
                                    if ((branchState ^ 0x17f3) != 0) {
                                        if ((controlState ^ 0x1e20) != 0) {
                                            break;
                                        }
                                        index = 0;
                                        break scramble;
                                    }
                                    index = 0;
                                    break resolved;
                                }
                                break unmatched;
                            }
                        case 1026190327:
                            if (moduleKey.equals(secondaryModuleKey.intern())) {
                                if ((controlState ^ 0x1e20) != 0) {
                                    while (true) {
                                        int state = controlState;
                                        int probe = state + 104;
                                        if (probe != 73) {
                                            if (probe == 144) {
                                                controlState = (state >> 90) * 79 % 81;
                                                break;
                                            }
                                            int mixed;
                                            if (probe != 233) {
                                                if (probe != 304) {
                                                    continue;
                                                }
                                                mixed = (controlState >> 103) + state + state;
                                            } else {
                                                mixed = state ^ 0x4b7;
                                            }
                                            controlState = mixed;
                                        }
                                        while (true) {
                                            controlState = (controlState >> 124) * 56 + state;
                                            controlState = (controlState >> 103) + state + state;
                                        }
                                    }
                                }
                                // The secondary key follows the same rule as the base key: at
                                // branchState 6131 it resolves directly to index 2.
                                if ((branchState ^ 0x17f3) != 0) {
                                    if ((controlState ^ 0x1e20) != 0) {
                                        break;
                                    }
                                    index = 2;
                                    break scramble;
                                }
                                index = 2;
                                break resolved;
                            }
                            break unmatched;
                        default:
                            break unmatched;
                    }
                    while (true) {
                        int state = controlState;
                        int probe = state + 130;
                        if (probe != 4) {
                            if (probe != 18) {
                                if (probe != 114) {
                                    continue;
                                }
                                controlState = (state ^ 0x771) * 98 + state;
                            } else {
                                controlState = state * 478720;
                            }
                        }
                        while (true) {
                            controlState = controlState % 20 % 30 >> 35;
                        }
                    }
                }
                while (true) {
                    int branch = branchState;
                    int probe = branch + 26;
                    if (probe == 93) {
                        do {
                            branchState = branchState * 87 % 16 % 76;
                        } while ((controlState ^ 0x1e20) == 0);
                        while (controlState + 143 != 44) {
                        }
                        while (true) {
                            controlState = (controlState ^ 0x59f) * 50;
                        }
                    }
                    if (probe != 220) {
                        if (probe != 331) {
                            if (probe != 400) {
                                continue;
                            }
                            branchState = branch % 123 + branch;
                            break;
                        }
                        branchState = branch * 91 ^ 0x14d4;
                        if ((controlState ^ 0x1e20) != 0) {
                            int state;
                            do {
                                state = controlState;
                            } while (state + 26 != 74);
                            controlState = state % 9 + state ^ 0xdc0;
                        }
                        break;
                    }
                    branchState = branch * 15 ^ 0x9df;
                }
                break resolved;
            }
            index = -1;
        }
        // Maps the resolved index to the expected class with instanceof, so subclasses of these
        // module classes pass as well.
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        return false;
                    }
                    return profilingModule instanceof BdvModule;
                }
                return profilingModule instanceof ScanModule;
            }
            return profilingModule instanceof TrackingModule;
        }
        return profilingModule instanceof DefaultModule;
    }

    /**
     * 筛选兼容的服务
     *
     * @param serviceIterator 服务迭代器
     * @param iterableClass   迭代类
     * @return
     */
    static <T> ArrayList<T> filterCompatibleServices(Iterator<T> serviceIterator, Class iterableClass) {
        // Holds the return value. It stays null unless at least one provider is accepted, so
        // callers see null rather than an empty list.
        ArrayList<T> result = null;
        // A null iterator is treated like a failed lookup.
        if (serviceIterator == null) {
            return null;
        }
        ArrayList<T> arrayList = new ArrayList<>();
        // hasNext sits outside the try, so a ServiceConfigurationError raised while locating the
        // next provider leaves this method. The Callable in loadServices catches that type.
        while (serviceIterator.hasNext()) {
            try {
                // next instantiates the provider. A configuration or security failure here is
                // caught below, and the loop moves on to the following provider.
                T next = serviceIterator.next();
                // Only providers that also implement TMXModuleMetadataProviderInterface are kept.
                // Any other object the loader returns is dropped without a log entry.
                if (next instanceof TMXModuleMetadataProviderInterface) {
                    String providerVersion = ((TMXModuleMetadataProviderInterface) next).getModuleVersion();
                    // The required version is the first argument, so its separator position
                    // decides how many leading characters the provider's version must share.
                    if (!isVersionPrefixMatch(minSupportedVersion, providerVersion)) {
                        // The rejected provider's runtime class name selects the status slot
                        // through providerModuleKeys.
                        String moduleStatusKey = providerModuleKeys.get(next.getClass().getName());
                        if (moduleStatusKey != null) {
                            // String concatenation turns a null version into the text null, so the
                            // stored status is never a null value. A later rejected provider for
                            // the same slot overwrites it.
                            moduleStatuses.put(moduleStatusKey, "" + providerVersion);
                        }
                        // The warning names the provider class, the required version and the
                        // version it reported.
                        AppLogger.warn(ProfilingHub.logTag, ProfilingHub.versionMismatchMessage, next.getClass().getSimpleName(), minSupportedVersion, providerVersion);
                        // Rejected providers are not added to the result.
                        continue;
                    }
                    arrayList.add(next);
                }
            } catch (ServiceConfigurationError | SecurityException e) {
                // The failing provider is skipped; the error is logged with the interface name and
                // reported, and the guard after it is skipped at controlState 7712.
                AppLogger.debug(ProfilingHub.logTag, ProfilingHub.serviceLoadErrorMessage, iterableClass.getSimpleName(), e.toString());
                ErrorReporter.getInstance().report(e);
                if ((controlState ^ 0x1e20) != 0) {
                    while (true) {
                        int state = controlState;
                        int probe = state + 78;
                        if (probe != 26) {
                            if (probe != 138) {
                                continue;
                            }
                        } else {
                            controlState = (state >> 39) + state;
                        }
                        while (true) {
                            controlState = ((controlState >> 54) + state) * 28;
                        }
                    }
                }
            }
        }
        // An empty list ends as null. The guard inside is skipped at the initial state, so result
        // keeps its null value.
        if (arrayList.isEmpty()) {
            if ((controlState ^ 0x1e20) != 0) {
                while (true) {
                    int state = controlState;
                    int probe = state + 104;
                    if (probe != 73) {
                        if (probe == 115) {
                            controlState = (state + state) * 123;
                            continue;
                        }
                        if (probe != 173) {
                            continue;
                        }
                    } else {
                        controlState = state % 72 ^ 0xb20;
                    }
                    controlState = controlState % 6 % 96 + state;
                }
            }
        } else {
            // At least one provider passed, so the list itself is returned, in ServiceLoader
            // iteration order.
            result = arrayList;
        }
        return result;
    }

    /**
     * 判断当前模块是否为已知的模块
     *
     * @param name 模块名称
     * @return
     */
    private boolean isKnownModuleKey(String name) {
        // Accepts exactly the four module keys, and index values 0 to 3 all mean known, so only -1
        // gives false. initializeModules calls this before createModule, which is why a key
        // outside this set becomes an error status instead of a module.
        int index;
        resolved: {
            unmatched: {
                switch (name.hashCode()) {
                    case -1951042291:
                        if (name.equals(fraudModuleKey.intern())) {
                            index = 0;
                            break resolved;
                        }
                        break unmatched;
                    case -1393351993:
                        if (name.equals(bdvModuleKey.intern())) {
                            // Skipped at controlState 7712; the bdv key gets index 3.
                            if (controlState <= 7711) {
                                while (true) {
                                    int state = controlState;
                                    int probe = state + 91;
                                    if (probe != 45) {
                                        if (probe != 101) {
                                            continue;
                                        }
                                        controlState = (state ^ 0xe4c) * 85;
                                        break;
                                    }
                                    controlState = (state * 3 >> 21) + state;
                                    break;
                                }
                            }
                            index = 3;
                            break resolved;
                        }
                        break unmatched;
                    case -96285750:
                        {
                            boolean equals = name.equals(baseModuleKey.intern());
                            // branchState starts at 6131, so this test is false and the whole
                            // guarded block is skipped.
                            if ((branchState ^ 0x17f3) != 0) {
                                if ((controlState ^ 0x1e20) != 0) {
                                    while (true) {
                                        int probe = controlState + 104;
                                        if (probe != 92) {
                                            if (probe != 270) {
                                                if (probe != 463) {
                                                    continue;
                                                }
                                                while (true) {
                                                    controlState = (controlState >> 11) % 77 % 77;
                                                }
                                            }
                                            while (true) {
                                                controlState = (controlState ^ 0xdbc) % 35;
                                            }
                                        }
                                        while (true) {
                                            controlState *= 7930;
                                        }
                                    }
                                }
                                while (true) {
                                    int branch = branchState;
                                    int probe = branch + 104;
                                    if (probe != 84) {
                                        if (probe != 105) {
                                            continue;
                                        }
                                        branchState = branch % 6 + branch;
                                        if ((controlState ^ 0x1e20) == 0) {
                                            break;
                                        }
                                    } else {
                                        branchState = (branch + branch) % 109;
                                        if ((controlState ^ 0x1e20) == 0) {
                                            break;
                                        }
                                    }
                                    int state;
                                    do {
                                        state = controlState;
                                    } while (state + 143 != 97);
                                    controlState = state % 106 * 113;
                                    break;
                                }
                            }
                            // The base key is accepted only while controlState is above 7711,
                            // which holds at the initial 7712. At lower values control leaves the
                            // switch for the loop after it instead.
                            if (equals) {
                                if (controlState <= 7711) {
                                    break;
                                }
                                index = 1;
                                break resolved;
                            }
                            break unmatched;
                        }
                    case 1026190327:
                        {
                            boolean equals = name.equals(secondaryModuleKey.intern());
                            // The snapshot taken here decides both the guard below and the
                            // acceptance test at the end of this case.
                            int snapshot = controlState;
                            if (snapshot <= 7711) {
                                int state;
                                while (true) {
                                    state = controlState;
                                    int probe = state + 182;
                                    if (probe != 87) {
                                        if (probe == 240) {
                                            while (true) {
                                                controlState = (controlState * 25 ^ 0xefc) >> 20;
                                            }
                                        }
                                        if (probe != 338) {
                                            if (probe != 452) {
                                                continue;
                                            }
                                            break;
                                        }
                                    } else {
                                        controlState = state * 2296;
                                    }
                                    controlState = controlState * 43 >> 29 ^ 0xc38;
                                    break;
                                }
                                while (true) {
                                    controlState = controlState + state ^ 0x1c82;
                                }
                            }
                            // With the snapshot at 7712 the xor is zero, this test is false, and
                            // the secondary key resolves to index 2.
                            if (equals) {
                                if ((snapshot ^ 0x1e20) != 0) {
                                    break;
                                }
                                index = 2;
                                break resolved;
                            }
                            break unmatched;
                        }
                    default:
                        break unmatched;
                }
                int state;
                do {
                    state = controlState;
                } while (state + 13 != 17);
                while (true) {
                    controlState = ((controlState >> 90) + state) * 26;
                }
            }
            index = -1;
        }
        // True for any of the four resolved indexes.
        return index == 0 || index == 1 || index == 2 || index == 3;
    }

    /**
     * 解码本类使用的字符串常量
     */
    static void initConstants(boolean flag) {
        // Assigns every decoded constant of this class by calling YBvUkc decoders with an empty
        // string and an index. Some indexes are literals and others are computed from
        // ConstantValues keys by shifting, masking and xoring. The static initializer calls this
        // before filling the maps. Reassigning the fields later would not change the keys already
        // stored in moduleFlags and providerModuleKeys.
        minSupportedVersion = YBvUkc.NXZzvb("", 99);
        eventUnavailableMessage = YBvUkc.uwTqVV("",
                479);
        resumeUnavailableMessage = YBvUkc.xXYjpf("",
                ConstantValues.keyEmber & 0xffff ^ 0x18bb);
        initFailedMessage = YBvUkc.TRcVXj("",
                520);
        serviceLoadErrorMessage = YBvUkc.NXZzvb("",
                112);
        loaderErrorMessage = YBvUkc.uwTqVV("",
                572);
        disabledMessage = YBvUkc.xXYjpf("",
                ConstantValues.keyFern & 0xffff ^ 0xc069);
        unavailableFlowMessage = YBvUkc.TRcVXj("",
                ConstantValues.keyCedar & 0xffff ^ 0x188c);
        sendUnavailableMessage = YBvUkc.NXZzvb("",
                143);
        ActivityNotReadyMessage = YBvUkc.uwTqVV("",
                ConstantValues.keyGlade & 0xffff ^ 0xc9f7);
        activityEventUnavailableMessage = YBvUkc.xXYjpf("",
                ConstantValues.keyHarbor & 0xffff ^ 0xfdec);
        scanUnavailableMessage = YBvUkc.TRcVXj("",
                ConstantValues.keyIvory & 0xffff ^ 0xe3e4);
        // These four module keys are the names that moduleFlags, isKnownModuleKey, createModule,
        // buildModuleParams, isModuleOfType and mapStatusKey compare against.
        baseModuleKey = YBvUkc.NXZzvb("",
                ConstantValues.keyJasper >>> 16 & 0xffff ^ 0xdc25);
        fraudModuleKey = YBvUkc.uwTqVV("",
                ConstantValues.keyKelp >>> 16 & 0xffff ^ 0xd728);
        secondaryModuleKey = YBvUkc.xXYjpf("",
                ConstantValues.keyJasper & 0xffff ^ 0xa34d);
        // statusKey and moduleOkKey are the two non-module status keys; mapStatusKey gives each
        // its own label.
        statusKey = YBvUkc.TRcVXj("",
                ConstantValues.keyHarbor & 0xffff ^ 0xfe98);
        moduleOkKey = YBvUkc.NXZzvb("",
                247);
        bdvModuleKey = YBvUkc.uwTqVV("",
                ConstantValues.keyLark >>> 16 & 0xffff ^ 0xc91e);
        scanRejectedMessage = YBvUkc.xXYjpf("",
                ConstantValues.keyEmber & 0xffff ^ 0x1bb2);
        scanNotApplicableMessage = YBvUkc.TRcVXj("",
                ConstantValues.keyMaple & 0xffff ^ 0x2d1b);
        platformKey = YBvUkc.NXZzvb("", ConstantValues.keyBirch & 0xffff ^ 0x31df);
        baseStatusLabel = YBvUkc.uwTqVV("", ConstantValues.keyEmber & 0xffff ^ 0x1b04);
        originKey = YBvUkc.xXYjpf("",
                ConstantValues.keyDune & 0xffff ^ 0x592);
        targetKey = YBvUkc.TRcVXj("",
                704);
        channelKey = YBvUkc.NXZzvb("",
                ConstantValues.keyNectar & 0xffff ^ 0x7265);
        sourceKey = YBvUkc.uwTqVV("",
                ConstantValues.keyOnyx >>> 16 & 0xffff ^ 0x9a1b);
        fraudStatusLabel = YBvUkc.xXYjpf("", ConstantValues.keyEmber >>> 16 & 0xffff ^ 0x2501);
        contextInfoKey = YBvUkc.TRcVXj("",
                0);
        // Provider class names compared with getClass().getName() in filterCompatibleServices and
        // storeProfilerStatus. They take effect only when they equal a fully qualified runtime
        // class name.
        baseProviderClass = YBvUkc.NXZzvb("",
                ConstantValues.keyCedar >>> 16 & 0xffff ^ 0x6b88);
        fraudModuleClass = YBvUkc.uwTqVV("",
                ConstantValues.keyPine & 0xffff ^ 0xbccf);
        secondaryProviderClass = YBvUkc.xXYjpf("",
                0);
        tertiaryProviderClass = YBvUkc.TRcVXj("",
                38);
        bdvProviderClass = YBvUkc.NXZzvb("",
                ConstantValues.keyIvory >>> 16 & 0xffff ^ 0x1ac8);
        primaryProviderClass = YBvUkc.uwTqVV("",
                0);
        // activeValue is the status initializeModules stores after a successful init; getStatusMap
        // replaces it with onValue or offValue from the module's enabled state.
        activeValue = YBvUkc.xXYjpf("", 61);
        regionKey = YBvUkc.TRcVXj("",
                ConstantValues.keyKelp & 0xffff ^ 0xc726);
        orgIdKey = YBvUkc.NXZzvb("",
                ConstantValues.keyQuartz >>> 16 & 0xffff ^ 0x7b4c);
        osVersionKey = YBvUkc.uwTqVV("",
                ConstantValues.keyBirch & 0xffff ^ 0x3090);
        instanceLogPrefix = YBvUkc.xXYjpf("", 71);
        // errorValue marks unknown keys, failed module creation and failed init in moduleStatuses.
        errorValue = YBvUkc.TRcVXj("", 108);
        referenceKey = YBvUkc.NXZzvb("", 451);
        carrierKey = YBvUkc.uwTqVV("",
                ConstantValues.keyRiver >>> 16 & 0xffff ^ 0xb60);
        sensorKey = YBvUkc.xXYjpf("",
                ConstantValues.keyCedar & 0xffff ^ 0x1af0);
        batteryKey = YBvUkc.TRcVXj("",
                115);
        accountKey = YBvUkc.NXZzvb("", ConstantValues.keySage & 0xffff ^ 0x7a38);
        secondaryStatusLabel = YBvUkc.uwTqVV("", 142);
        noLoaderMessage = YBvUkc.xXYjpf("",
                ConstantValues.keyNectar >>> 16 & 0xffff ^ 0xe06d);
        versionMismatchMessage = YBvUkc.TRcVXj("",
                ConstantValues.keyIvory >>> 16 & 0xffff ^ 0x1b27);
        osBuildKey = YBvUkc.NXZzvb("",
                0);
        moduleOkStatusLabel = YBvUkc.uwTqVV("", ConstantValues.keyTide >>> 16 & 0xffff ^ 0x4158);
        // offValue and onValue are the two values storeProfilerStatus and getStatusMap write for
        // disabled and enabled states.
        offValue = YBvUkc.xXYjpf("", 144);
        timestampKey = YBvUkc.TRcVXj("", 204);
        statusLabel = YBvUkc.NXZzvb("", 30);
        onValue = YBvUkc.uwTqVV("", ConstantValues.keyTide >>> 16 & 0xffff ^ 0x415a);
        bdvStatusLabel = YBvUkc.xXYjpf("", ConstantValues.keyHarbor >>> 16 & 0xffff ^ 0x7212);
        extraKey = YBvUkc.TRcVXj("",
                ConstantValues.keyOnyx >>> 16 & 0xffff ^ 0x9816);
        hintKey = YBvUkc.NXZzvb("", 35);
        variantKey = YBvUkc.uwTqVV("",
                ConstantValues.keyLark >>> 16 & 0xffff ^ 0xcb3b);
        markerKey = YBvUkc.xXYjpf("",
                ConstantValues.keyKelp & 0xffff ^ 0xc7e1);
        modeKey = YBvUkc.TRcVXj("",
                ConstantValues.keyNectar >>> 16 & 0xffff ^ 0xe0f1);
        tenantKey = YBvUkc.NXZzvb("",
                57);
        categoryKey = YBvUkc.uwTqVV("",
                ConstantValues.keyIvory & 0xffff ^ 0xe123);
        scopeKey = YBvUkc.xXYjpf("",
                ConstantValues.keyTide >>> 16 & 0xffff ^ 0x4176);
        labelKey = YBvUkc.TRcVXj("", 259);
        tagKey = YBvUkc.NXZzvb("",
                ConstantValues.keyUmber & 0xffff ^ 0x188b);
        noteKey = YBvUkc.uwTqVV("",
                ConstantValues.keyVale >>> 16 & 0xffff ^ 0x638d);
        detailKey = YBvUkc.xXYjpf("",
                ConstantValues.keyWillow & 0xffff ^ 0x3ec5);
        configKeyB = YBvUkc.TRcVXj("",
                ConstantValues.keyWillow & 0xffff ^ 0x3f03);
        apiKeyKey = YBvUkc.NXZzvb("",
                99);
    }

    /**
     * 根据kye获取当前状态
     *
     * @param name 插件key
     * @return
     */
    static String mapStatusKey(String name) {
        // Translates a status key into its report label: statusKey to statusLabel, moduleOkKey to
        // moduleOkStatusLabel, the base, fraud, secondary and bdv keys to their own labels, and
        // anything else to null. getStatusMap uses the result as the key of its report map.
        int index;
        resolved: {
            unmatched: {
                scramble: {
                    switch (name.hashCode()) {
                        case -1951042291:
                            {
                                boolean equals = name.equals(fraudModuleKey.intern());
                                int snapshot = controlState;
                                // With controlState at 7712 the snapshot fails this test, so the
                                // block is skipped.
                                if ((snapshot ^ 0x1e20) != 0) {
                                    int state;
                                    while (true) {
                                        state = controlState;
                                        int probe = state + 130;
                                        if (probe != 69) {
                                            if (probe != 184) {
                                                if (probe != 331) {
                                                    if (probe != 455) {
                                                        continue;
                                                    }
                                                    break;
                                                }
                                                controlState = state ^ 0x1dbf;
                                            }
                                            while (true) {
                                                controlState = (controlState >> 116) + state;
                                            }
                                        }
                                        controlState = controlState % 91 % 46 + state;
                                        break;
                                    }
                                    while (true) {
                                        controlState = controlState % 30 % 53;
                                        controlState = controlState % 91 % 46 + state;
                                    }
                                }
                                int branchSnapshot = branchState;
                                // At branchState 6131 this test is false, so the fraud case goes
                                // straight to its equals result.
                                if ((branchSnapshot ^ 0x17f3) != 0) {
                                    int state;
                                    spinWithState: {
                                        spinPlain: {
                                            if ((snapshot ^ 0x1e20) != 0) {
                                                while (true) {
                                                    state = controlState;
                                                    int probe = state + 312;
                                                    if (probe == 27) {
                                                        break spinWithState;
                                                    }
                                                    if (probe != 35) {
                                                        if (probe != 193) {
                                                            continue;
                                                        }
                                                        break spinPlain;
                                                    }
                                                    controlState = (state ^ 0x14e0) * 62 % 109;
                                                    break;
                                                }
                                            }
                                            mixing: while (true) {
                                                int branch = branchState;
                                                int guard = controlState;
                                                if (guard <= 7711) {
                                                    while (true) {
                                                        int current = controlState;
                                                        int step = current + 559;
                                                        if (step != 35) {
                                                            if (step != 155) {
                                                                continue;
                                                            }
                                                        } else {
                                                            controlState >>= 22;
                                                        }
                                                        while (true) {
                                                            controlState = (controlState + current ^ 0x12b4) * 2;
                                                            controlState >>= 22;
                                                        }
                                                    }
                                                }
                                                int probe = branch + 195;
                                                if (probe != 77) {
                                                    if (probe != 180) {
                                                        if (probe != 204) {
                                                            if (probe != 325) {
                                                                continue;
                                                            }
                                                            do {
                                                                branchState = branchState * 58 ^ 0x1536;
                                                            } while (controlState > 7711);
                                                            while (true) {
                                                                int current = controlState;
                                                                int step = current + 364;
                                                                if (step != 25) {
                                                                    if (step != 196) {
                                                                        if (step != 382) {
                                                                            continue;
                                                                        }
                                                                        while (true) {
                                                                            controlState = (controlState ^ 0xfbe) * 98;
                                                                        }
                                                                    }
                                                                    controlState = (current ^ 0x1347) * 57;
                                                                }
                                                                controlState = (controlState + current) % 109 ^ 0x1194;
                                                            }
                                                        }
                                                        while (true) {
                                                            branchState = branchState * 20 ^ 0x1394;
                                                        }
                                                    }
                                                } else {
                                                    if (guard <= 7711) {
                                                        while (true) {
                                                            int current = controlState;
                                                            if (current + 377 != 90) {
                                                                continue;
                                                            }
                                                            controlState = ((current ^ 0x153d) >> 6) * 107;
                                                        }
                                                    }
                                                    branchState = ((branch >> 115) + branch) * 65;
                                                }
                                                int scaled = branchState * 71;
                                                if ((guard ^ 0x1e20) != 0) {
                                                    while (true) {
                                                        int current = controlState;
                                                        int step = current + 390;
                                                        if (step != 24) {
                                                            if (step != 175) {
                                                                continue;
                                                            }
                                                            controlState = current + current + current;
                                                        }
                                                        while (true) {
                                                            controlState = (controlState ^ 0x1527) % 123 >> 22;
                                                        }
                                                    }
                                                }
                                                branchState = scaled ^ 0x15f0;
                                                if ((guard ^ 0x1e20) != 0) {
                                                    while (true) {
                                                        state = controlState;
                                                        int offset = state + 312;
                                                        if (offset == 27) {
                                                            break spinWithState;
                                                        }
                                                        if (offset != 35) {
                                                            if (offset != 193) {
                                                                continue;
                                                            }
                                                            break mixing;
                                                        }
                                                        controlState = (state ^ 0x14e0) * 62 % 109;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        while (true) {
                                            controlState = controlState % 35 ^ 0xb35;
                                        }
                                    }
                                    while (true) {
                                        controlState = (controlState ^ 0xb01) + state + state;
                                    }
                                }
                                if (equals) {
                                    // Skipped because the snapshot still equals 0x1e20.
                                    if ((snapshot ^ 0x1e20) != 0) {
                                        while (true) {
                                            int state = controlState;
                                            int probe = state + 247;
                                            if (probe != 55) {
                                                if (probe != 121) {
                                                    continue;
                                                }
                                                while (true) {
                                                    controlState ^= 0x159c;
                                                }
                                            }
                                            controlState = (state >> 104) % 44;
                                        }
                                    }
                                    // The fraud key reaches index 3 only while branchSnapshot is
                                    // still 6131.
                                    if ((branchSnapshot ^ 0x17f3) != 0) {
                                        break;
                                    }
                                    index = 3;
                                    break resolved;
                                }
                                break unmatched;
                            }
                        case -1393351993:
                            if (name.equals(bdvModuleKey.intern())) {
                                // The bdv key maps to index 5 directly.
                                index = 5;
                                break resolved;
                            }
                            break unmatched;
                        case -457744524:
                            // The general status key maps to index 0.
                            if (name.equals(statusKey.intern())) {
                                index = 0;
                                break resolved;
                            }
                            break unmatched;
                        case -96285750:
                            if (name.equals(baseModuleKey.intern())) {
                                // Skipped at controlState 7712.
                                if (controlState <= 7711) {
                                    while (true) {
                                        int state = controlState;
                                        int probe = state + 520;
                                        if (probe != 11) {
                                            if (probe != 68) {
                                                if (probe != 126) {
                                                    continue;
                                                }
                                                while (true) {
                                                    controlState = controlState * 265 % 76;
                                                }
                                            }
                                        } else {
                                            controlState = state + state + state;
                                        }
                                        controlState *= 308880;
                                        break;
                                    }
                                }
                                // The base key needs branchState above 6130 to reach index 2,
                                // which the initial 6131 satisfies.
                                if (branchState <= 6130) {
                                    if (controlState <= 7711) {
                                        break scramble;
                                    }
                                    break;
                                }
                                index = 2;
                                break resolved;
                            }
                            break unmatched;
                        case -16047894:
                            if (name.equals(moduleOkKey.intern())) {
                                // The module-ok key needs branchState to equal 6131 to reach index
                                // 1.
                                if ((branchState ^ 0x17f3) != 0) {
                                    if ((controlState ^ 0x1e20) != 0) {
                                        break scramble;
                                    }
                                    break;
                                }
                                index = 1;
                                break resolved;
                            }
                            break unmatched;
                        case 1026190327:
                            {
                                boolean equals = name.equals(secondaryModuleKey.intern());
                                int snapshot = controlState;
                                // Every guard in the secondary case is tested against the initial
                                // values and skipped.
                                if (snapshot <= 7711) {
                                    while (true) {
                                        int current = controlState;
                                        int step = current + 533;
                                        if (step != 97) {
                                            if (step != 118) {
                                                continue;
                                            }
                                            while (true) {
                                                controlState = controlState + current >> 45 ^ 0x11c7;
                                            }
                                        }
                                        controlState = current ^ 0x7a;
                                    }
                                }
                                int branchSnapshot = branchState;
                                if (snapshot <= 7711) {
                                    int current;
                                    do {
                                        current = controlState;
                                    } while (current + 143 != 71);
                                    controlState = (current ^ 0x8cb) >> 112 >> 89;
                                }
                                int guard = controlState;
                                if (guard <= 7711) {
                                    while (controlState + 572 != 12) {
                                    }
                                    while (true) {
                                        controlState = controlState >> 96 ^ 0x96e;
                                    }
                                }
                                if (branchSnapshot <= 6130) {
                                    if (guard <= 7711) {
                                        int current;
                                        do {
                                            current = controlState;
                                        } while (current + 403 != 72);
                                        controlState = current * 104 % 77;
                                    }
                                    int state;
                                    settle: while (true) {
                                        int branch = branchState;
                                        int probe = branch + 208;
                                        shortcut: {
                                            detour: {
                                                if (probe != 8) {
                                                    if (probe == 45) {
                                                        break shortcut;
                                                    }
                                                    if (probe != 193) {
                                                        if (probe != 275) {
                                                            continue;
                                                        }
                                                        branchState = (branchState >> 74) % 107;
                                                        if ((controlState ^ 0x1e20) != 0) {
                                                            break detour;
                                                        }
                                                        break shortcut;
                                                    }
                                                } else {
                                                    if ((controlState ^ 0x1e20) != 0) {
                                                        while (true) {
                                                            int current = controlState;
                                                            int step = current + 468;
                                                            if (step != 94) {
                                                                if (step != 210) {
                                                                    continue;
                                                                }
                                                                controlState = (current ^ 0x1faa) >> 83;
                                                                break;
                                                            }
                                                            while (true) {
                                                                controlState = (controlState % 4 ^ 0xd1a) * 99;
                                                            }
                                                        }
                                                    }
                                                    branchState = (branch ^ 0x8b3) * 43 % 11;
                                                    if ((controlState ^ 0x1e20) != 0) {
                                                        while (true) {
                                                            int current = controlState;
                                                            int step = current + 442;
                                                            if (step != 68) {
                                                                if (step != 257) {
                                                                    continue;
                                                                }
                                                                while (true) {
                                                                    controlState = (controlState ^ 0xb2a) % 102 % 94;
                                                                }
                                                            }
                                                            controlState = (current ^ 0xbc7) * 4182;
                                                        }
                                                    }
                                                }
                                                branchState = branchState % 84 ^ 0x1407;
                                                if ((controlState ^ 0x1e20) == 0) {
                                                    break shortcut;
                                                }
                                            }
                                            while (true) {
                                                state = controlState;
                                                int offset = state + 429;
                                                if (offset != 72) {
                                                    if (offset == 125) {
                                                        break settle;
                                                    }
                                                    if (offset != 271) {
                                                        continue;
                                                    }
                                                } else {
                                                    controlState = state ^ 0xfcd;
                                                }
                                                controlState = controlState % 117 % 44 ^ 0x927;
                                                break;
                                            }
                                        }
                                        refine: while (true) {
                                            int scaled = branchState * 18;
                                            if ((controlState ^ 0x1e20) != 0) {
                                                while (true) {
                                                    int current = controlState;
                                                    int step = current + 481;
                                                    if (step != 95) {
                                                        if (step != 241) {
                                                            if (step != 324) {
                                                                continue;
                                                            }
                                                            while (true) {
                                                                controlState = (controlState + current) % 44;
                                                            }
                                                        }
                                                    } else {
                                                        controlState = current * 10780 + current;
                                                    }
                                                    controlState = controlState % 29 + current ^ 0x13d4;
                                                    break;
                                                }
                                            }
                                            branchState = (scaled + branch) % 89;
                                            branchState = (branchState >> 74) % 107;
                                            if ((controlState ^ 0x1e20) != 0) {
                                                while (true) {
                                                    state = controlState;
                                                    int offset = state + 429;
                                                    if (offset != 72) {
                                                        if (offset == 125) {
                                                            break refine;
                                                        }
                                                        if (offset != 271) {
                                                            continue;
                                                        }
                                                    } else {
                                                        controlState = state ^ 0xfcd;
                                                    }
                                                    controlState = controlState % 117 % 44 ^ 0x927;
                                                    break;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    while (true) {
                                        controlState = ((controlState >> 22) + state) % 34;
                                    }
                                }
                                if (equals) {
                                    int branchNow = branchState;
                                    if ((guard ^ 0x1e20) != 0) {
                                        while (true) {
                                            int current = controlState;
                                            int step = current + 260;
                                            if (step != 70) {
                                                if (step == 258) {
                                                    controlState = current % 22 % 17 + current;
                                                    break;
                                                }
                                                if (step != 337) {
                                                    if (step != 536) {
                                                        continue;
                                                    }
                                                    controlState = controlState * 125 ^ 0xd54;
                                                }
                                            } else {
                                                controlState = current * 90 % 57 ^ 0x1514;
                                                controlState = controlState * 125 ^ 0xd54;
                                            }
                                            controlState = (controlState >> 14 >> 85) % 65;
                                        }
                                    }
                                    // The secondary key gets index 4 only while branchNow is still
                                    // 6131.
                                    if ((branchNow ^ 0x17f3) != 0) {
                                        break;
                                    }
                                    index = 4;
                                    break resolved;
                                }
                                break unmatched;
                            }
                        default:
                            break unmatched;
                    }
                    while (true) {
                        int branch = branchState;
                        int probe = branch + 13;
                        if (probe != 20) {
                            if (probe != 193) {
                                continue;
                            }
                            int mixed = branch ^ 0xd4c;
                            int guard = controlState;
                            if ((guard ^ 0x1e20) != 0) {
                                while (true) {
                                    int current = controlState;
                                    int step = current + 299;
                                    if (step != 62) {
                                        if (step == 247) {
                                            while (true) {
                                                controlState *= 134460;
                                            }
                                        }
                                        if (step != 353) {
                                            if (step != 472) {
                                                continue;
                                            }
                                            break;
                                        }
                                    } else {
                                        controlState = current >> 16;
                                    }
                                    controlState = (controlState ^ 0x4cb) % 14;
                                    break;
                                }
                                while (true) {
                                    controlState = controlState % 32 % 4 * 14;
                                    controlState = (controlState ^ 0x4cb) % 14;
                                }
                            }
                            branchState = mixed + branch + branch;
                            if ((guard ^ 0x1e20) != 0) {
                                break;
                            }
                        } else {
                            branchState = (branch + branch) * 49;
                            if ((controlState ^ 0x1e20) != 0) {
                                break;
                            }
                        }
                    }
                }
                while (true) {
                    int state = controlState;
                    int probe = state + 117;
                    int mixed;
                    if (probe != 5) {
                        if (probe == 143) {
                            mixed = (controlState >> 124 ^ 0x6f8) >> 34;
                        } else if (probe == 172) {
                            mixed = (state * 119 >> 19) * 34;
                        } else {
                            if (probe != 366) {
                                continue;
                            }
                            controlState = controlState * 19 + state;
                            mixed = (controlState >> 124 ^ 0x6f8) >> 34;
                        }
                    } else {
                        controlState = state * 3750 % 76;
                        controlState = controlState * 19 + state;
                        mixed = (controlState >> 124 ^ 0x6f8) >> 34;
                    }
                    controlState = mixed;
                }
            }
            index = -1;
        }
        // Index to label, for example index 2 from the base key gives baseStatusLabel. Interning
        // returns the canonical instance for equal text.
        String label;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        if (index != 4) {
                            if (index != 5) {
                                return null;
                            }
                            label = bdvStatusLabel;
                        } else {
                            label = secondaryStatusLabel;
                        }
                    } else {
                        label = fraudStatusLabel;
                    }
                } else {
                    label = baseStatusLabel;
                }
            } else {
                label = moduleOkStatusLabel;
            }
        } else {
            label = statusLabel;
        }
        return label.intern();
    }

    /**
     * 查找Profiler的连接
     *
     * @return
     */
    static TMXProfilingConnectionsInterface findProfilerConnections() {
        // Looks up TMXProfilingConnectionsInterface providers that pass the version filter and
        // returns the first one in ServiceLoader order. When the lookup fails or no provider
        // qualifies, loadServices gives null and this method returns null.
        ArrayList<TMXProfilingConnectionsInterface> loadServices = loadServices(TMXProfilingConnectionsInterface.class);
        if (loadServices != null && !loadServices.isEmpty()) {
            // Further qualifying providers are ignored.
            return loadServices.get(0);
        }
        return null;
    }

    /**
     * 尝试完成模块
     *
     * @param name 模块名称
     */
    void tryFinishModule(String name) {
        // getModuleByKey already returns only an initialised module of the right class. The checks
        // below add the isLoaded test and repeat the other two before finish is called.
        ProfilingModule byKey = getModuleByKey(name);
        if (byKey != null && byKey.isLoaded()) {
            // Skipped at controlState 7712.
            if (controlState <= 7711) {
                while (true) {
                    int state = controlState;
                    int probe = state + 26;
                    if (probe != 61) {
                        if (probe != 95) {
                            continue;
                        }
                        while (true) {
                            controlState = (controlState ^ 0xf9d) % 63 + state;
                        }
                    }
                    while (true) {
                        controlState = controlState + state ^ 0xdf8;
                    }
                }
            }
            if (byKey.isInitialized()) {
                // False at the initial controlState, so the guarded loop is not entered.
                if ((controlState ^ 0x1e20) != 0) {
                    while (true) {
                        int state = controlState;
                        int probe = state + 39;
                        if (probe != 26) {
                            if (probe != 29) {
                                continue;
                            }
                            controlState = state * 77 + state + state;
                            continue;
                        }
                        controlState = state * 73 >> 2;
                    }
                }
                // finish runs only when every check passes; otherwise the call does nothing and
                // reports nothing.
                if (isModuleOfType(name, byKey)) {
                    byKey.finish();
                }
            }
        }
    }

    /**
     * 获取指定插件的结果
     *
     * @param name 插件key
     * @return
     */
    public String getModuleResult(String name) {
        // Returns the module's result text, or null when no initialised module of the expected
        // class is held under the key.
        ProfilingModule byKey = getModuleByKey(name);
        int snapshot = controlState;
        // The snapshot equals 0x1e20 at the initial state, so the block is skipped.
        if ((snapshot ^ 0x1e20) != 0) {
            while (true) {
                int state = controlState;
                if (state + 65 != 73) {
                    continue;
                }
                controlState = (state >> 9) % 68 >> 99;
            }
        }
        // At branchState 6131 the block is skipped.
        if ((branchState ^ 0x17f3) != 0) {
            if (snapshot <= 7711) {
                while (true) {
                    int state = controlState;
                    int probe = state + 26;
                    if (probe != 53) {
                        if (probe != 159) {
                            continue;
                        }
                        controlState = (state ^ 0x783) * 1056;
                        break;
                    }
                    controlState = (state + state) % 110 % 17;
                }
            }
            while (branchState + 26 != 13) {
            }
            while (true) {
                branchState >>= 18;
            }
        }
        // isModuleOfType returns false for a null byKey, so this also covers a missing module.
        if (isModuleOfType(name, byKey)) {
            return byKey.getResult();
        }
        return null;
    }

    /**
     * 清除模块的数据
     */
    void clearModuleData() {
        // Passes an empty map to the bdv module's collect and discards what it returns. What that
        // call does with the module's data is decided by BdvModule.collect.
        ProfilingModule byKey = getModuleByKey(bdvModuleKey.intern());
        if (isModuleOfType(bdvModuleKey.intern(), byKey)) {
            byKey.collect(new HashMap<>());
        }
    }

    /**
     * 获取已有状态的本地缓存
     *
     * @return
     */
    public Map<String, String> getStatusMap() {
        // Builds a fresh report on every call; moduleStatuses itself is not changed.
        HashMap<String, String> hashMap = new HashMap<>();
        // The general status label is always present and always set to onValue.
        hashMap.put(mapStatusKey(statusKey.intern()), ProfilingHub.onValue);
        // The module-ok entry is copied first. The loop below visits every entry again, including
        // this one, and writes it again under the same label unless its value equals activeValue.
        String str = moduleStatuses.get(moduleOkKey.intern());
        if (str != null) {
            hashMap.put(mapStatusKey(moduleOkKey.intern()), str);
        }
        // Iterates the shared HashMap, so the entry order is unspecified. A key that mapStatusKey
        // does not know maps to a null report key.
        for (Map.Entry<String, String> entry : moduleStatuses.entrySet()) {
            String mapStatusKey = mapStatusKey(entry.getKey());
            String value = entry.getValue();
            // An active status is not reported literally. An initialised module held by this
            // instance is reported as onValue or offValue from isEnabled, and an active key with
            // no such module in this instance leaves no entry at all.
            if (value.equals(ProfilingHub.activeValue.intern())) {
                ProfilingModule module = this.modules.get(entry.getKey());
                if (module != null && module.isInitialized()) {
                    hashMap.put(mapStatusKey, module.isEnabled() ? ProfilingHub.onValue : ProfilingHub.offValue);
                }
                // Skipped at controlState 7712.
                if ((controlState ^ 0x1e20) != 0) {
                    while (true) {
                        int probe = controlState + 91;
                        if (probe != 26) {
                            if (probe != 67) {
                                continue;
                            }
                        } else {
                            controlState ^= 0xdb;
                        }
                        while (true) {
                            controlState = controlState % 117 * 65 ^ 0x14ee;
                            controlState ^= 0xdb;
                        }
                    }
                }
            } else {
                // Error, version and on or off statuses are copied as they are.
                hashMap.put(mapStatusKey, value);
            }
            if ((controlState ^ 0x1e20) != 0) {
                while (true) {
                    int state = controlState;
                    int probe = state + 104;
                    if (probe != 5) {
                        int mixed;
                        if (probe != 171) {
                            if (probe != 303) {
                                continue;
                            }
                            mixed = state ^ 0xa3a;
                        } else {
                            mixed = state >> 116;
                        }
                        controlState = mixed + state;
                        break;
                    }
                    while (true) {
                        controlState = (controlState >> 99 ^ 0xe27) * 97;
                    }
                }
            }
        }
        return hashMap;
    }

    /**
     * 获取基础模块
     *
     * @return
     */
    DefaultModule getBaseModule() {
        // Returns the base module as a DefaultModule, or null when it is missing or not
        // initialised.
        ProfilingModule byKey = getModuleByKey(baseModuleKey.intern());
        if ((controlState ^ 0x1e20) != 0) {
            while (true) {
                int state = controlState;
                int probe = state + 13;
                if (probe != 26) {
                    if (probe != 190) {
                        if (probe != 346) {
                            continue;
                        }
                        controlState = state ^ 0xfa;
                        break;
                    }
                } else {
                    controlState ^= 0x1f8d;
                }
                while (true) {
                    controlState = controlState * 33 % 90 + state;
                    controlState ^= 0x1f8d;
                }
            }
        }
        // getModuleByKey has already required the base-key module to be a DefaultModule, so the
        // cast matches the checked type.
        if (byKey != null && byKey.isInitialized()) {
            return (DefaultModule) byKey;
        }
        return null;
    }

    /**
     * 启动跟踪模块的流程
     *
     * @param activity  activity
     * @param sessionID 会话标识
     */
    void startLaunchFlow(@Nonnull Activity activity, @Nonnull String sessionID) {
        // Each fraud-module forwarding method follows one shape: fetch the module, ask
        // TrackingModule.isUsable, then either cast and forward, or write a debug message.
        ProfilingModule byKey = getModuleByKey(fraudModuleKey.intern());
        // Skipped at controlState 7712.
        if (controlState <= 7711) {
            while (controlState + 65 != 76) {
            }
            while (true) {
                controlState = controlState >> 63 >> 120;
            }
        }
        // isUsable receives the lookup result, which may be null; the cast below is done only when
        // it reports true.
        boolean isUse = TrackingModule.isUsable(byKey);
        // Skipped at branchState 6131.
        if ((branchState ^ 0x17f3) != 0) {
            if (controlState <= 7711) {
                int state;
                do {
                    state = controlState;
                } while (state + 26 != 94);
                controlState = (state + state ^ 0xc29) * 13;
            }
            int branch;
            do {
                branch = branchState;
            } while (branch + 26 != 40);
            while (true) {
                branchState = (branchState ^ 0x1292) + branch;
                if (controlState <= 7711) {
                    int state;
                    do {
                        state = controlState;
                    } while (state + 52 != 14);
                    controlState = (state + state) % 72 >> 51;
                }
            }
        }
        if (isUse) {
            ((TrackingModule) byKey).startLaunchFlow(activity, sessionID);
            return;
        }
        // No usable module: only a debug log, no exception, so the caller cannot tell from a
        // return value that the flow did not start.
        AppLogger.debug(ProfilingHub.logTag, ActivityNotReadyMessage);
    }

    /**
     * 启用/禁用此模块
     *
     * @param moduleKey Key标识
     * @param state     状态数据
     */
    void setModuleEnabled(String moduleKey, boolean state) {
        // Changes the enabled state of a module of any of the four types. getStatusMap later
        // reports an active module as onValue or offValue from this state.
        ProfilingModule byKey = getModuleByKey(moduleKey);
        if (byKey != null && byKey.isLoaded()) {
            // Skipped at controlState 7712.
            if (controlState <= 7711) {
                while (true) {
                    int current = controlState;
                    int probe = current + 26;
                    int mixed;
                    if (probe != 87) {
                        if (probe != 207) {
                            continue;
                        }
                        mixed = (current ^ 0x13ff) * 121 ^ 0x565;
                    } else {
                        mixed = (current ^ 0x11d6) * 41 % 37;
                    }
                    controlState = mixed;
                    break;
                }
            }
            // Needs a loaded, initialised module of the key's class; otherwise the call is
            // ignored.
            if (byKey.isInitialized() && isModuleOfType(moduleKey, byKey)) {
                byKey.setEnabled(state);
            }
        }
    }

    /**
     * 发送事件
     *
     * @param moduleKey Key标识
     * @param moduleVal 数据
     * @param activity  activity
     */
    void sendEvent(@Nonnull String moduleKey, String moduleVal, @Nonnull Activity activity) {
        // Events always go to the fraud module whatever moduleKey is; moduleKey, moduleVal and the
        // activity are passed on unchanged.
        ProfilingModule byKey = getModuleByKey(fraudModuleKey.intern());
        if (TrackingModule.isUsable(byKey)) {
            TrackingModule trackingModule = (TrackingModule) byKey;
            // Skipped at controlState 7712.
            if ((controlState ^ 0x1e20) != 0) {
                while (true) {
                    int state = controlState;
                    int probe = state + 39;
                    if (probe != 61) {
                        if (probe != 141) {
                            if (probe != 227) {
                                continue;
                            }
                            break;
                        }
                    } else {
                        controlState = state % 13 ^ 0xd02;
                    }
                    controlState = (controlState >> 98) % 57;
                    break;
                }
                while (true) {
                    controlState = (controlState >> 62 ^ 0x1375) * 30;
                    controlState = (controlState >> 98) % 57;
                }
            }
            trackingModule.sendEvent(moduleKey, moduleVal, activity);
            return;
        }
        // Logged at debug level when no usable fraud module exists.
        AppLogger.debug(ProfilingHub.logTag, sendUnavailableMessage);
    }

    /**
     * 转发应用程序生命周期中的事件
     *
     * @param moduleKey Key标识
     * @param moduleVal 数据
     * @param activity  activity
     */
    void notifyActivityEvent(@Nonnull String moduleKey, String moduleVal, @Nonnull Activity activity) {
        // Forwards an activity event to the fraud module. The guard blocks before the forward are
        // all skipped at controlState 7712 and branchState 6131.
        ProfilingModule byKey = getModuleByKey(fraudModuleKey.intern());
        if (controlState <= 7711) {
            while (true) {
                int state = controlState;
                int probe = state + 104;
                if (probe != 12) {
                    if (probe != 162) {
                        if (probe != 220) {
                            continue;
                        }
                        controlState = state % 88 + state + state;
                    }
                    while (true) {
                        controlState ^= 0xa89;
                    }
                }
                controlState = state % 81 ^ 0x124d;
            }
        }
        boolean isUse = TrackingModule.isUsable(byKey);
        if ((branchState ^ 0x17f3) != 0) {
            if (controlState <= 7711) {
                int state;
                do {
                    state = controlState;
                } while (state + 26 != 95);
                controlState = state + state + state;
            }
            while (true) {
                int branch = branchState;
                int guard = controlState;
                if (guard <= 7711) {
                    while (true) {
                        int state = controlState;
                        int step = state + 117;
                        if (step == 93) {
                            break;
                        }
                        if (step != 204) {
                            continue;
                        }
                        controlState = (state ^ 0xd97) % 57 ^ 0x11d6;
                    }
                    while (true) {
                        controlState = controlState % 13 ^ 0x10fa;
                    }
                }
                int probe = branch + 26;
                if (probe == 3) {
                    break;
                }
                if (probe != 115) {
                    if (probe != 191) {
                        continue;
                    }
                    branchState = (branch + branch) % 113;
                    if (guard <= 7711) {
                        int state;
                        do {
                            state = controlState;
                        } while (state + 65 != 71);
                        while (true) {
                            controlState = (controlState >> 112) * 15 + state;
                        }
                    }
                }
                branchState *= 6960;
            }
            while (true) {
                branchState = branchState >> 27 ^ 0x544;
                if (controlState <= 7711) {
                    while (true) {
                        int state = controlState;
                        int probe = state + 52;
                        if (probe != 32) {
                            if (probe != 203) {
                                if (probe != 253) {
                                    continue;
                                }
                                controlState = (state ^ 0x13bc) * 97;
                                continue;
                            }
                            controlState = (state + state) % 61;
                            break;
                        }
                        while (true) {
                            controlState *= 1634;
                        }
                    }
                }
            }
        }
        if (isUse) {
            ((TrackingModule) byKey).notifyActivityEvent(moduleKey, moduleVal, activity);
            return;
        }
        // Debug message when the fraud module is missing or not usable.
        AppLogger.debug(ProfilingHub.logTag, activityEventUnavailableMessage);
    }

    /**
     * 初始化插件
     *
     * @param config 配置信息
     * @return
     */
    public List<String> initializeModules(@Nonnull TMXConfig config) {
        // The Android context is read from the config through its RtHDag() accessor. This one
        // context goes to every module's init and parameter builder.
        Context appContext = config.RtHDag().GIRFXE;
        // Initializer providers come through the same version-filtered ServiceLoader path as the
        // connections interface.
        ArrayList<TMXModuleInitializerInterface> loadServices = loadServices(TMXModuleInitializerInterface.class);
        // Both guard blocks below are skipped at the initial state values.
        if ((controlState ^ 0x1e20) != 0) {
            int state;
            while (true) {
                state = controlState;
                int probe = state + 13;
                if (probe == 47) {
                    break;
                }
                if (probe != 235) {
                    if (probe != 243) {
                        continue;
                    }
                    while (true) {
                        controlState ^= 0x87a;
                    }
                }
                controlState = (state >> 25) * 85;
            }
            controlState = (state + state) * 39;
        }
        if ((branchState ^ 0x17f3) != 0) {
            while (true) {
                int branch = branchState;
                int probe = branch + 156;
                if (probe != 44) {
                    if (probe == 70) {
                        while (true) {
                            branchState = branchState % 58 >> 89 >> 60;
                            if (controlState <= 7711) {
                                while (true) {
                                    int state = controlState;
                                    int step = state + 299;
                                    if (step != 51) {
                                        if (step != 191) {
                                            if (step == 279) {
                                                controlState = state + state ^ 0xd51;
                                                break;
                                            }
                                            if (step != 457) {
                                                continue;
                                            }
                                        } else {
                                            controlState = (controlState >> 92) + state + state;
                                        }
                                        while (true) {
                                            controlState = (controlState >> 52) + state + state;
                                            controlState = (controlState >> 92) + state + state;
                                        }
                                    }
                                    controlState = (state >> 14) + state;
                                }
                            }
                        }
                    }
                    if (probe != 160) {
                        continue;
                    }
                    branchState = branch >> 3;
                    if (controlState <= 7711) {
                        while (true) {
                            int state = controlState;
                            int step = state + 286;
                            if (step != 37) {
                                if (step != 168) {
                                    if (step == 356) {
                                        while (true) {
                                            controlState = (controlState * 114 ^ 0xc24) >> 81;
                                        }
                                    }
                                    if (step != 483) {
                                        continue;
                                    }
                                    controlState = (controlState + state) * 98;
                                }
                            } else {
                                controlState = state * 86 >> 48;
                                controlState = (controlState + state) * 98;
                            }
                            controlState = controlState % 4 >> 86;
                        }
                    }
                }
                branchState = branchState * 104 ^ 0x13c2;
                break;
            }
        }
        // When no initializer passes lookup and filter, null is returned instead of an empty list,
        // and modules and flagsAccumulated are left as they were.
        if (loadServices == null) {
            AppLogger.Raw.debug(logTag, noLoaderMessage.intern());
            return null;
        }
        Iterator<TMXModuleInitializerInterface> it = loadServices.iterator();
        while (it.hasNext()) {
            TMXModuleInitializerInterface next = it.next();
            // Each provider instance is logged as it is visited.
            AppLogger.Raw.debug(logTag, instanceLogPrefix.intern() + next);
            // Each initializer reports a pair of module key and an object that becomes the context
            // argument of the module's constructor. A null pair is skipped without any status.
            Pair<String, Object> initialize = next.initialize();
            if (initialize != null) {
                // An unknown key is recorded as errorValue in the shared status map, and no module
                // is created for it.
                if (!isKnownModuleKey((String) initialize.first)) {
                    ((Map) moduleStatuses).put(initialize.first, errorValue.intern());
                } else {
                    // The native library name comes from the same initializer that supplied the
                    // key.
                    ProfilingModule createModule = createModule((String) initialize.first, initialize.second, next.getNativeLibName());
                    // A null or unloaded module is recorded as an error. For a key already held,
                    // the first stored module is kept and later ones are dropped without a status
                    // update.
                    if (createModule == null || !createModule.isLoaded()) {
                        ((Map) moduleStatuses).put(initialize.first, errorValue.intern());
                    } else if (!this.modules.containsKey(initialize.first)) {
                        ((Map) this.modules).put(initialize.first, createModule);
                    }
                }
            }
            // Skipped at branchState 6131.
            if (branchState <= 6130) {
                while (true) {
                    int branch = branchState;
                    int probe = branch + 65;
                    reset: {
                        if (probe != 46) {
                            if (probe != 242) {
                                if (probe != 272) {
                                    continue;
                                }
                                branchState = (branch * 53 >> 104) * 27;
                                if ((controlState ^ 0x1e20) != 0) {
                                    int state;
                                    do {
                                        state = controlState;
                                    } while (state + 65 != 99);
                                    while (true) {
                                        controlState = (controlState + state) * 95 >> 98;
                                    }
                                }
                                break;
                            }
                        } else {
                            branchState = branch % 93 ^ 0x483;
                            if ((controlState ^ 0x1e20) != 0) {
                                break reset;
                            }
                        }
                        do {
                            branchState = (branchState ^ 0x1508) * 33 + branch;
                        } while (controlState > 7711);
                    }
                    while (true) {
                        int step = controlState + 208;
                        if (step != 95) {
                            if (step != 209) {
                                continue;
                            }
                            while (true) {
                                controlState = (controlState ^ 0x1aa) >> 67;
                            }
                        }
                        while (true) {
                            controlState = controlState % 47 >> 54;
                        }
                    }
                }
            }
        }
        // Names of modules whose init succeeded, in TreeMap key order.
        List<String> arrayList = new ArrayList<>();
        // Reset before the loop so the flags reflect only this call. Modules from earlier calls
        // are still in the map and are initialised again below.
        this.flagsAccumulated = 0L;
        for (Map.Entry<String, ProfilingModule> entry : this.modules.entrySet()) {
            ProfilingModule value = entry.getValue();
            // An entry without a module is recorded as an error and skipped.
            if (value == null) {
                ((Map) moduleStatuses).put(entry.getKey(), errorValue.intern());
                if ((branchState ^ 0x17f3) != 0) {
                    if ((controlState ^ 0x1e20) != 0) {
                        while (true) {
                            int state = controlState;
                            int probe = state + 130;
                            if (probe != 71) {
                                if (probe != 266) {
                                    if (probe != 349) {
                                        continue;
                                    }
                                    controlState = (state + state) % 124 + state;
                                }
                                while (true) {
                                    controlState = (controlState ^ 0x11e0) >> 36 ^ 0xf42;
                                }
                            }
                            controlState = state * 3776 % 92;
                            break;
                        }
                    }
                    while (true) {
                        int branch = branchState;
                        int probe = branch + 104;
                        if (probe != 9) {
                            if (probe != 156) {
                                if (probe != 291) {
                                    continue;
                                }
                                branchState = branch * 35 % 14;
                                if (controlState <= 7711) {
                                    break;
                                }
                            }
                        } else {
                            branchState = (branch + branch) % 63;
                            if ((controlState ^ 0x1e20) != 0) {
                                break;
                            }
                        }
                        do {
                            branchState = branchState % 55 ^ 0xc11;
                        } while (controlState > 7711);
                        break;
                    }
                    while (true) {
                        int state = controlState;
                        if (state + 247 != 80) {
                            continue;
                        }
                        controlState = (state ^ 0x8fc) + state >> 64;
                        do {
                            branchState = branchState % 55 ^ 0xc11;
                        } while (controlState > 7711);
                    }
                }
                continue;
            }
            // init receives the application context and the per-key parameters from
            // buildModuleParams. Its boolean decides whether the module counts as initialised.
            if (value.init(appContext, buildModuleParams(entry.getKey(), appContext, config))) {
                arrayList.add(value.getName());
                // With the guards at their initial values, every key isKnownModuleKey accepts has
                // a bit in moduleFlags, so each module reaching this point adds its bit; for
                // example base (1) and secondary (4) give flagsAccumulated 5.
                if (moduleFlags.containsKey(entry.getKey())) {
                    Long l = moduleFlags.get(entry.getKey());
                    if (l != null) {
                        this.flagsAccumulated |= l;
                    }
                    // Initialised and enabled flags are set only after init returns true, so
                    // getModuleByKey keeps returning null for the module until here.
                    entry.getValue().setInitialized(true);
                    entry.getValue().setEnabled(true);
                    // getStatusMap later turns this active status into on or off.
                    moduleStatuses.put(entry.getKey(), ProfilingHub.activeValue.intern());
                    if ((controlState ^ 0x1e20) != 0) {
                        while (true) {
                            int state = controlState;
                            int probe = state + 156;
                            if (probe != 55) {
                                int mixed;
                                if (probe != 105) {
                                    if (probe != 152) {
                                        continue;
                                    }
                                    mixed = state * 100;
                                } else {
                                    mixed = controlState ^ 0xdb5;
                                }
                                while (true) {
                                    controlState = mixed + state;
                                    mixed = controlState ^ 0xdb5;
                                }
                            }
                            controlState = (state ^ 0x83b) + state;
                            break;
                        }
                    }
                }
            } else {
                // A failed init marks the module uninitialised, so getModuleByKey stops returning
                // it even if an earlier call had initialised it. The error status and a warning
                // naming the module follow.
                value.setInitialized(false);
                moduleStatuses.put(entry.getKey(), ProfilingHub.errorValue.intern());
                AppLogger.warn(logTag, initFailedMessage.intern(), value.getName());
            }
            if ((controlState ^ 0x1e20) != 0) {
                while (true) {
                    int state = controlState;
                    if (state + 117 != 82) {
                        continue;
                    }
                    controlState = state >> 75 ^ 0x3a;
                }
            }
        }
        // May be empty when every init fails; the method returns null only when no initializer
        // provider was found.
        return arrayList;
    }

    /**
     * 运行扫描
     *
     * @param context       上下文
     * @param scanCallback  事件回调
     * @param scanType      扫描类型
     * @param scanFlags     模块配置
     * @param processScanId 异步回调的ID
     * @param notifier      服务结束通知
     */
    boolean runScan(ClientContext context, EventCallback scanCallback, @Nonnull ConfigStore.ScanType scanType, long scanFlags, int processScanId, @Nullable TMXScanEndNotifier notifier) {
        // Starts a scan on the secondary module in a new thread. It returns true only when that
        // thread was started. A missing module, a background scan without the needed flags, or a
        // refused tryStart each log an info message and return false.
        ProfilingModule byKey = getModuleByKey(secondaryModuleKey.intern());
        // Skipped at controlState 7712.
        if ((controlState ^ 0x1e20) != 0) {
            int state;
            do {
                state = controlState;
            } while (state + 13 != 22);
            controlState = state * 910 >> 74;
        }
        String tag;
        String message;
        // instanceof also rejects null, which covers getModuleByKey finding nothing.
        if (!(byKey instanceof ScanModule)) {
            tag = ProfilingHub.logTag;
            message = scanUnavailableMessage;
        } else {
            boolean isForeground;
            // INIT and PROFILE scans run as foreground; every other scan type runs as background.
            if (scanType != ConfigStore.ScanType.INIT) {
                // Skipped at the initial controlState, as is the branchState block after it.
                if (controlState <= 7711) {
                    int state;
                    do {
                        state = controlState;
                    } while (state + 39 != 37);
                    while (true) {
                        controlState = controlState + state + state;
                    }
                }
                if (branchState <= 6130) {
                    settle: while (true) {
                        int branch = branchState;
                        int probe = branch + 91;
                        drift: {
                            if (probe != 80) {
                                if (probe == 145) {
                                    while (true) {
                                        branchState = branchState * 33 >> 99;
                                    }
                                }
                                if (probe != 280) {
                                    if (probe != 323) {
                                        continue;
                                    }
                                    branchState = branchState + branch + branch;
                                    if (controlState <= 7711) {
                                        break drift;
                                    }
                                }
                                branchState = (branchState >> 117) + branch;
                                if ((controlState ^ 0x1e20) != 0) {
                                    break;
                                }
                            }
                            while (true) {
                                branchState = (branchState >> 17) * 34 >> 10;
                                if ((controlState ^ 0x1e20) != 0) {
                                    while (true) {
                                        int state = controlState;
                                        int step = state + 182;
                                        if (step != 74) {
                                            if (step == 103) {
                                                while (true) {
                                                    controlState = (controlState + state) * 6300;
                                                }
                                            }
                                            if (step != 242) {
                                                continue;
                                            }
                                        } else {
                                            controlState = (state + state) % 118 >> 71;
                                        }
                                        controlState = controlState * 77 + state ^ 0xb11;
                                        break;
                                    }
                                }
                                branchState = branchState + branch + branch;
                                if (controlState <= 7711) {
                                    break;
                                }
                                branchState = (branchState >> 117) + branch;
                                if ((controlState ^ 0x1e20) != 0) {
                                    break settle;
                                }
                            }
                        }
                        while (true) {
                            int state = controlState;
                            int step = state + 169;
                            int mixed;
                            if (step != 5) {
                                if (step != 163) {
                                    if (step != 282) {
                                        continue;
                                    }
                                    while (true) {
                                        controlState = controlState % 32 ^ 0xce0;
                                    }
                                }
                                mixed = state + state >> 18;
                            } else {
                                mixed = (state >> 86) % 94 % 115;
                            }
                            controlState = mixed;
                        }
                    }
                    while (true) {
                        int state = controlState;
                        int probe = state + 143;
                        if (probe != 4) {
                            if (probe == 196) {
                                while (true) {
                                    controlState = controlState + state + state;
                                }
                            }
                            if (probe != 249) {
                                continue;
                            }
                        } else {
                            controlState = (state >> 74) % 2;
                        }
                        while (true) {
                            controlState = controlState % 39 % 110 % 95;
                        }
                    }
                }
                if (scanType != ConfigStore.ScanType.PROFILE) {
                    isForeground = false;
                } else {
                    isForeground = true;
                }
            } else {
                isForeground = true;
            }
            // Background scans must pass the flag check below; foreground scans skip it.
            if (!isForeground) {
                if (controlState <= 7711) {
                    while (true) {
                        int state = controlState;
                        int probe = state + 260;
                        if (probe != 47) {
                            if (probe == 118) {
                                controlState = state % 39 % 39;
                                continue;
                            }
                            if (probe != 210) {
                                continue;
                            }
                        } else {
                            controlState = state % 104 % 36;
                        }
                        controlState = controlState % 5 * 52 + state;
                    }
                }
                // Background scans need bit 12 or bit 13 set in scanFlags. For example 0x1000 or
                // 0x2000 proceeds, while 0x0FFF masks to zero and returns false.
                if ((scanFlags & 0x3000L) == 0L) {
                    tag = ProfilingHub.logTag;
                    message = scanNotApplicableMessage;
                    AppLogger.Raw.info(tag, message);
                    return false;
                }
            }
            // tryStart takes the foreground flag and may refuse the scan; when it does, no thread
            // is started and false is returned.
            if (scanCallback.tryStart(isForeground)) {
                // Copied into an effectively final local so the anonymous Runnable can capture it.
                boolean finalIsForeground = isForeground;
                // The Runnable decodes its own messages once when its class loads. Its two guard
                // counters start at 1263 and 8801, and at those values every normal path returns
                // before reaching its guard loops.
                new Thread(new Runnable() {
                    static String completeMessageSuffix;
                    static String notifyErrorPrefix;
                    static String completeMessagePrefix;
                    static String errorPrefix;
                    public static int entryGuard = 1263;
                    static String startMessage;
                    public static int exitGuard = 8801;

                    static {
                        initStrings(false);
                    }

                    {
                        // entryGuard starts at 1263, which is 0x4ef, so this instance initializer
                        // does nothing.
                        if ((entryGuard ^ 0x4ef) != 0) {
                            int settled;
                            while (true) {
                                int current = entryGuard;
                                int probe = current + 13;
                                if (probe != 19) {
                                    int mixed;
                                    if (probe != 173) {
                                        if (probe == 227) {
                                            settled = current % 7 % 70;
                                            break;
                                        }
                                        if (probe != 358) {
                                            continue;
                                        }
                                        mixed = (current ^ 0x1536) * 16 % 49;
                                    } else {
                                        mixed = (current + current >> 83) * 32;
                                    }
                                    entryGuard = mixed;
                                }
                                settled = (entryGuard % 74 ^ 0x9f9) % 39;
                                break;
                            }
                            entryGuard = settled;
                        }
                    }

                    static void initStrings(boolean flag) {
                        completeMessageSuffix = YBvUkc.uwTqVV("", 96);
                        errorPrefix = YBvUkc.xXYjpf("",
                                507);
                        notifyErrorPrefix = YBvUkc.TRcVXj("",
                                244);
                        completeMessagePrefix = YBvUkc.NXZzvb("",
                                ConstantValues.keyCedar & 0xffff ^ 0x1b88);
                        startMessage = YBvUkc.uwTqVV("",
                                116);
                    }

                    @Override
                    public void run() {
                        guardExit: {
                            guardCheck: {
                                // The scan runs on this worker thread with the client's context,
                                // the foreground flag, the flags and the id.
                                try {
                                    AppLogger.debug(ProfilingHub.logTag, startMessage.intern(), scanType.toString());
                                    ((ScanModule) byKey).runScan(context.context, finalIsForeground, scanFlags, processScanId);
                                } catch (Throwable th) {
                                    // A scan failure is logged and reported but not rethrown, and
                                    // the completion steps that follow still run.
                                    try {
                                        AppLogger.Raw.warn(ProfilingHub.logTag, errorPrefix.intern() + th.toString());
                                        ErrorReporter.getInstance().report(th);
                                    } catch (Throwable th2) {
                                        // If logging the failure itself throws, the completion
                                        // steps run here before that second exception is rethrown,
                                        // so onFinished and the notifier are still called.
                                        AppLogger.Raw.info(ProfilingHub.logTag,
                                                completeMessagePrefix.intern() + String.valueOf(scanType) + completeMessageSuffix.intern());
                                        scanCallback.onFinished();
                                        TMXScanEndNotifier endNotifier = notifier;
                                        if (endNotifier != null) {
                                            try {
                                                endNotifier.complete();
                                            } catch (Throwable th3) {
                                                AppLogger.warn(ProfilingHub.logTag, notifyErrorPrefix.intern() + th3.toString());
                                                ErrorReporter.getInstance().report(th3);
                                            }
                                        }
                                        // The second exception leaves run() on the worker thread
                                        // after completion has been signalled.
                                        throw th2;
                                    }
                                    // Completion after a failed scan: log, then onFinished, then
                                    // notifier.complete when a notifier was given.
                                    AppLogger.Raw.info(ProfilingHub.logTag,
                                            completeMessagePrefix.intern() + String.valueOf(scanType) + completeMessageSuffix.intern());
                                    scanCallback.onFinished();
                                    TMXScanEndNotifier endNotifier = notifier;
                                    if (endNotifier != null) {
                                        try {
                                            endNotifier.complete();
                                            return;
                                        } catch (Throwable th4) {
                                            AppLogger.warn(ProfilingHub.logTag, notifyErrorPrefix.intern() + th4.toString());
                                            ErrorReporter.getInstance().report(th4);
                                            // exitGuard is still 8801, so this returns instead of
                                            // breaking out.
                                            if (exitGuard <= 8800) {
                                                break guardCheck;
                                            }
                                            return;
                                        }
                                    }
                                    return;
                                }
                                // Completion after a successful scan. onFinished is always called
                                // before the optional notifier, and a notifier failure is only
                                // logged and reported.
                                AppLogger.Raw.info(ProfilingHub.logTag,
                                        completeMessagePrefix.intern() + String.valueOf(scanType) + completeMessageSuffix.intern());
                                scanCallback.onFinished();
                                TMXScanEndNotifier endNotifier = notifier;
                                if (endNotifier == null) {
                                    return;
                                }
                                try {
                                    endNotifier.complete();
                                    return;
                                } catch (Throwable th5) {
                                    AppLogger.warn(ProfilingHub.logTag, notifyErrorPrefix.intern() + th5.toString());
                                    ErrorReporter.getInstance().report(th5);
                                    // At the initial exitGuard of 8801 this returns and ends the
                                    // thread.
                                    if (exitGuard > 8800) {
                                        return;
                                    }
                                    if (entryGuard <= 1262) {
                                        break guardExit;
                                    }
                                }
                            }
                            while (true) {
                                int current = exitGuard;
                                int probe = current + 13;
                                if (probe == 24) {
                                    do {
                                        exitGuard = exitGuard + current + current ^ 0x954;
                                    } while (entryGuard > 1262);
                                    while (true) {
                                        int entry = entryGuard;
                                        int step = entry + 52;
                                        if (step != 80) {
                                            if (step != 255) {
                                                continue;
                                            }
                                            while (true) {
                                                entryGuard = entryGuard % 92 + entry;
                                            }
                                        }
                                        while (true) {
                                            entryGuard = entryGuard % 51 ^ 0xbe5;
                                        }
                                    }
                                }
                                if (probe == 120) {
                                    exitGuard = (current + current) * 33 ^ 0x47e;
                                    return;
                                }
                                if (probe != 180) {
                                    continue;
                                }
                                exitGuard = (current >> 75) * 24;
                                if ((entryGuard ^ 0x4ef) != 0) {
                                    break;
                                }
                            }
                        }
                        while (true) {
                            int entry = entryGuard;
                            if (entry + 26 != 33) {
                                continue;
                            }
                            entryGuard = entry % 125 + entry;
                        }
                    }
                }).start();
                // Returns as soon as the thread has started. Scan success or failure reaches the
                // caller only through scanCallback.onFinished and the notifier.
                return true;
            }
            // Skipped at branchState 6131.
            if ((branchState ^ 0x17f3) != 0) {
                while (branchState + 104 != 44) {
                }
                while (true) {
                    branchState = branchState >> 29 >> 88;
                }
            }
            // tryStart refused the scan.
            tag = ProfilingHub.logTag;
            message = scanRejectedMessage;
        }
        AppLogger.Raw.info(tag, message);
        return false;
    }

    /**
     * Bits of the modules initialised by the last initializeModules call; 0 before the first call
     * or when every init failed.
     */
    long getFlags() {
        return this.flagsAccumulated;
    }

    /**
     * Forwards a resume to the fraud module when TrackingModule.isUsable allows it, otherwise
     * writes a debug message.
     */
    void onActivityResume(@Nonnull Activity activity) {
        ProfilingModule byKey = getModuleByKey(fraudModuleKey.intern());
        if (TrackingModule.isUsable(byKey)) {
            ((TrackingModule) byKey).onActivityResume(activity);
            return;
        }
        AppLogger.debug(ProfilingHub.logTag, resumeUnavailableMessage);
    }

    /**
     * 发送详细事件
     *
     * @param moduleKey 插件KEY
     * @param moduleVal 插件value
     * @param extra     额外数据
     * @param activity  activity
     */
    void sendDetailedEvent(@Nonnull String moduleKey, String moduleVal, String extra, @Nonnull Activity activity) {
        // Works like sendEvent with an extra string passed through; the guard is skipped at
        // controlState 7712.
        ProfilingModule byKey = getModuleByKey(fraudModuleKey.intern());
        if (TrackingModule.isUsable(byKey)) {
            if (controlState <= 7711) {
                int state;
                do {
                    state = controlState;
                } while (state + 26 != 88);
                while (true) {
                    controlState = (controlState ^ 0x85f) % 48 + state;
                }
            }
            ((TrackingModule) byKey).sendDetailedEvent(moduleKey, moduleVal, extra, activity);
            return;
        }
        AppLogger.debug(ProfilingHub.logTag, eventUnavailableMessage);
    }

    /**
     * 设置应用程序权限状态
     *
     * @param key      KEY值
     * @param value    Value值
     * @param activity 当前activity
     */
    void setPermissionState(@Nonnull String key, boolean value, @Nonnull Activity activity) {
        // Permission state always goes to the fraud module; both guard blocks before the forward
        // are skipped at controlState 7712.
        ProfilingModule byKey = getModuleByKey(fraudModuleKey.intern());
        if ((controlState ^ 0x1e20) != 0) {
            while (true) {
                int state = controlState;
                if (state + 13 != 42) {
                    continue;
                }
                controlState = state % 83 % 2;
            }
        }
        boolean isUse = TrackingModule.isUsable(byKey);
        // The snapshot is reused for the guard inside the usable branch, so both guards test the
        // same value.
        int snapshot = controlState;
        if (snapshot <= 7711) {
            int state;
            while (true) {
                state = controlState;
                int probe = state + 52;
                if (probe == 41) {
                    break;
                }
                if (probe != 181) {
                    continue;
                }
                controlState = (state ^ 0x516) % 34 + state;
            }
            while (true) {
                controlState = controlState % 110 + state;
            }
        }
        if (isUse) {
            TrackingModule trackingModule = (TrackingModule) byKey;
            if (snapshot <= 7711) {
                while (true) {
                    int state = controlState;
                    int probe = state + 39;
                    if (probe != 26) {
                        if (probe == 46) {
                            controlState = (state ^ 0x7f7) % 14 % 23;
                            continue;
                        }
                        if (probe == 170) {
                            while (true) {
                                controlState = (controlState ^ 0x1498) * 54;
                            }
                        }
                        if (probe != 295) {
                            continue;
                        }
                        controlState = state * 627;
                    }
                    while (true) {
                        controlState = (controlState >> 30) + state;
                    }
                }
            }
            trackingModule.setPermissionState(key, value, activity);
            return;
        }
        // Debug message when the fraud module is missing or not usable.
        AppLogger.debug(ProfilingHub.logTag, disabledMessage);
    }

    /**
     * 更新信息
     *
     * @param currentTime 当前时间
     * @return
     */
    public Map<String, String> updateTimestamp(long currentTime) {
        // Passes a one-entry map holding the given time under timestampKey to the secondary
        // module's collect and returns its map. Returns null when that module is missing or not
        // initialised.
        ProfilingModule byKey = getModuleByKey(secondaryModuleKey.intern());
        if (isModuleOfType(secondaryModuleKey.intern(), byKey)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put(timestampKey, currentTime);
            return byKey.collect(hashMap);
        }
        return null;
    }

    /**
     * 停止插件
     */
    void stopModule() {
        // Forwards a stop request to the fraud module, or writes a debug message when it is not
        // usable.
        ProfilingModule byKey = getModuleByKey(fraudModuleKey.intern());
        if (TrackingModule.isUsable(byKey)) {
            ((TrackingModule) byKey).stopModule();
            return;
        }
        AppLogger.debug(ProfilingHub.logTag, unavailableFlowMessage);
    }

    /**
     * 查看是否还有可用的插件
     *
     * @return
     */
    boolean hasActiveModule() {
        // Returns true at the first module whose isActive reports true, visiting keys in TreeMap
        // order; an empty map gives false.
        Iterator<Map.Entry<String, ProfilingModule>> iterator = this.modules.entrySet().iterator();
        while (iterator.hasNext()) {
            // Skipped at controlState 7712.
            if (controlState <= 7711) {
                while (true) {
                    int state = controlState;
                    int probe = state + 26;
                    if (probe != 60) {
                        if (probe != 63) {
                            if (probe != 92) {
                                continue;
                            }
                        } else {
                            controlState = (state >> 101) * 124;
                        }
                        controlState = controlState >> 27 >> 53;
                    }
                    controlState = controlState % 86 * 15 >> 26;
                }
            }
            ProfilingModule value = iterator.next().getValue();
            // At branchState 6131 an entry without a module is skipped by the continue.
            if (value == null) {
                if ((branchState ^ 0x17f3) == 0) {
                    continue;
                }
                if ((controlState ^ 0x1e20) != 0) {
                    while (true) {
                        int state = controlState;
                        int probe = state + 78;
                        if (probe != 53) {
                            if (probe != 71) {
                                continue;
                            }
                            controlState = state * 29 >> 42;
                            break;
                        }
                        while (true) {
                            controlState = (controlState >> 98) * 84 + state;
                        }
                    }
                }
                int probe;
                do {
                    int branch = branchState;
                    probe = branch + 39;
                    if (probe == 18) {
                        if (controlState <= 7711) {
                            int state;
                            do {
                                state = controlState;
                            } while (state + 117 != 92);
                            controlState = (state ^ 0x1426) * 75;
                        }
                        branchState = branch % 4 % 104 % 113;
                        if (controlState <= 7711) {
                            while (true) {
                                int state = controlState;
                                int step = state + 104;
                                int mixed;
                                if (step != 89) {
                                    if (step == 169) {
                                        mixed = state % 86 % 67;
                                    } else {
                                        if (step != 301) {
                                            if (step != 373) {
                                                continue;
                                            }
                                            while (true) {
                                                controlState = controlState >> 24 >> 42;
                                            }
                                        }
                                        controlState = (state >> 126) + state >> 121;
                                        mixed = controlState * 2565;
                                    }
                                } else {
                                    mixed = controlState * 2565;
                                }
                                controlState = mixed;
                            }
                        }
                        break;
                    }
                } while (probe != 159);
                branchState = branchState * 56 ^ 0x774;
                if ((controlState ^ 0x1e20) == 0) {
                    continue;
                }
            } else {
                if (value.isActive()) {
                    return true;
                }
                // At controlState 7712 an inactive module is skipped and the search moves on.
                if (controlState > 7711) {
                    continue;
                }
            }
            while (true) {
                int state = controlState;
                int probe = state + 52;
                if (probe != 22) {
                    if (probe != 170) {
                        continue;
                    }
                    while (true) {
                        controlState = (controlState ^ 0x59f) * 100;
                    }
                }
                controlState = ((state >> 88) + state) % 88;
            }
        }
        return false;
    }

    /**
     * 根据不同的key获取当前已加载的插件
     *
     * @param name
     * @return
     */
    ProfilingModule getModuleByKey(String name) {
        // Central lookup. A module is returned only when the key is present, isModuleOfType
        // confirms the class expected for the key, and isInitialized is true. Unknown keys, failed
        // inits and modules not yet initialised all give null, which every forwarding method
        // treats as no module available.
        if (this.modules.containsKey(name)) {
            Map<String, ProfilingModule> map = this.modules;
            // Skipped at controlState 7712.
            if (controlState <= 7711) {
                int state;
                do {
                    state = controlState;
                } while (state + 26 != 44);
                controlState = state + state ^ 0x71a;
            }
            ProfilingModule profilingModule = map.get(name);
            // Skipped at branchState 6131; the lookup result above is used unchanged.
            if (branchState <= 6130) {
                int branch;
                while (true) {
                    branch = branchState;
                    int probe = branch + 26;
                    fold: {
                        if (probe != 81) {
                            if (probe == 232) {
                                break fold;
                            }
                            if (probe != 288) {
                                if (probe != 461) {
                                    continue;
                                }
                                break;
                            }
                            branchState = branch * 29 % 93 % 87;
                            if ((controlState ^ 0x1e20) != 0) {
                                while (true) {
                                    int state = controlState;
                                    int step = state + 52;
                                    if (step != 28) {
                                        if (step == 76) {
                                            while (true) {
                                                controlState = controlState >> 11 >> 90;
                                            }
                                        }
                                        if (step != 224) {
                                            continue;
                                        }
                                    } else {
                                        controlState = state % 106 + state + state;
                                    }
                                    controlState = (controlState >> 2) % 15 + state;
                                    break;
                                }
                            }
                        }
                        branchState = branchState + branch ^ 0xdb4;
                        if (controlState <= 7711) {
                            while (true) {
                                int state = controlState;
                                int step = state + 65;
                                if (step != 56) {
                                    if (step != 91) {
                                        if (step != 162) {
                                            continue;
                                        }
                                    } else {
                                        controlState = state % 77 % 71 + state;
                                    }
                                    controlState = controlState >> 12 ^ 0x858;
                                    break;
                                }
                                controlState = (state >> 15) + state;
                                break;
                            }
                        }
                    }
                    int sum = branchState + branch;
                    if (controlState <= 7711) {
                        while (true) {
                            int state = controlState;
                            int step = state + 104;
                            if (step != 61) {
                                if (step == 102) {
                                    while (true) {
                                        controlState = (controlState >> 78) + state + state;
                                    }
                                }
                                if (step != 143) {
                                    continue;
                                }
                                controlState = state + state >> 118;
                            }
                            while (true) {
                                controlState = (controlState + state) * 70 + state;
                            }
                        }
                    }
                    branchState = sum % 106 % 31;
                    break;
                }
                while (true) {
                    branchState = (branchState + branch) * 112 % 48;
                    if ((controlState ^ 0x1e20) != 0) {
                        while (true) {
                            int state = controlState;
                            int step = state + 91;
                            if (step != 1) {
                                if (step != 144) {
                                    continue;
                                }
                                controlState = (state ^ 0x14be) + state >> 52;
                                break;
                            }
                            while (true) {
                                controlState = controlState % 98 % 62;
                            }
                        }
                    }
                }
            }
            // The module is fetched again from the map rather than reusing the local; both reads
            // come from the same map entry.
            if (isModuleOfType(name, profilingModule) && profilingModule.isInitialized()) {
                return this.modules.get(name);
            }
        }
        return null;
    }

    /**
     * 获取指定插件的数值
     *
     * @param name 类型名字
     * @param flag
     */
    Long getModuleLong(String name, int flag) {
        // Returns the module's long value for the given flag, or 0L when no usable module of the
        // expected class exists, so callers get zero rather than null in that case.
        ProfilingModule byKey = getModuleByKey(name);
        // Skipped at controlState 7712.
        if ((controlState ^ 0x1e20) != 0) {
            int state;
            do {
                state = controlState;
            } while (state + 13 != 34);
            while (true) {
                controlState = controlState * 78 + state;
            }
        }
        if (isModuleOfType(name, byKey)) {
            return byKey.getLongValue(flag);
        }
        return 0L;
    }

    /**
     * 获取BDV的数据
     */
    Map<String, String> getBdvDataMap() {
        // Returns the bdv module's data map, or null when that module is missing or not
        // initialised.
        ProfilingModule byKey = getModuleByKey(bdvModuleKey.intern());
        if (isModuleOfType(bdvModuleKey.intern(), byKey)) {
            return ((BdvModule) byKey).getData();
        }
        return null;
    }

    /**
     * Builds the input for the fraud module's collect: the timestamp plus 22 fields copied from
     * eventRequest under decoded keys, then the caller's map on top. When the fraud module is not
     * usable it returns null without building anything.
     */
    @Nullable
    Map<String, String> collectFraudData(EventRequest eventRequest, long timestamp, Map<String, Object> map) {
        ProfilingModule byKey = getModuleByKey(fraudModuleKey.intern());
        if (!TrackingModule.isUsable(byKey)) {
            return null;
        }
        // The initial capacity is derived from a ConstantValues key. It only sizes the HashMap and
        // does not limit how many entries it holds.
        HashMap hashMap = new HashMap(ConstantValues.keyUmber >>> 8 & 0xff ^ 0xc);
        hashMap.put(timestampKey, timestamp);
        hashMap.put(labelKey, eventRequest.label);
        hashMap.put(tagKey, eventRequest.tag);
        hashMap.put(noteKey, eventRequest.note);
        hashMap.put(detailKey, eventRequest.detail);
        hashMap.put(extraKey, eventRequest.extra);
        hashMap.put(hintKey, eventRequest.hint);
        hashMap.put(markerKey, eventRequest.marker);
        hashMap.put(modeKey, eventRequest.mode);
        hashMap.put(scopeKey, eventRequest.scope);
        hashMap.put(originKey, eventRequest.origin);
        hashMap.put(ProfilingHub.targetKey, eventRequest.target);
        hashMap.put(channelKey, eventRequest.channel);
        hashMap.put(ProfilingHub.sourceKey, eventRequest.source);
        hashMap.put(variantKey, eventRequest.variant);
        hashMap.put(ProfilingHub.orgIdKey.intern(), eventRequest.orgId);
        hashMap.put(ProfilingHub.regionKey.intern(), eventRequest.region);
        hashMap.put(ProfilingHub.accountKey.intern(), eventRequest.account);
        hashMap.put(ProfilingHub.referenceKey, eventRequest.reference);
        hashMap.put(ProfilingHub.categoryKey, eventRequest.category);
        hashMap.put(ProfilingHub.tenantKey.intern(), eventRequest.tenant);
        hashMap.put(ProfilingHub.apiKeyKey, eventRequest.apiKey);
        hashMap.put(ProfilingHub.configKeyB, eventRequest.configB);
        // putAll runs last, so a caller entry whose key matches an event field replaces that
        // field's value.
        if (map != null) {
            hashMap.putAll(map);
        }
        // The raw HashMap is passed straight to collect, and collect's return value is the result
        // of this method.
        return byKey.collect(hashMap);
    }

    /**
     * 收集所有标记
     *
     * @return
     */
    public Set<String> collectFlaggedKeys() {
        // Union of getKeys from every initialised module; the HashSet drops keys reported by more
        // than one module.
        Set<String> hashSet = new HashSet<>();
        for (Map.Entry<String, ProfilingModule> entry : this.modules.entrySet()) {
            ProfilingModule value = entry.getValue();
            if (value == null) {
                // At controlState 7712 both branches continue, so the loops after them are not
                // reached.
                if ((controlState ^ 0x1e20) == 0) {
                    continue;
                }
            } else {
                if (value.isInitialized()) {
                    hashSet.addAll(value.getKeys());
                }
                if ((controlState ^ 0x1e20) == 0) {
                    continue;
                }
            }
            while (true) {
                int state = controlState;
                int probe = state + 39;
                if (probe != 7) {
                    if (probe != 44) {
                        if (probe != 134) {
                            continue;
                        }
                        break;
                    }
                } else {
                    controlState = state % 98 * 78;
                }
                controlState = (controlState >> 126) % 37;
                break;
            }
            while (true) {
                controlState = controlState % 31 * 24;
            }
        }
        return hashSet;
    }

    /**
     * 结束所有的插件
     */
    void finishAllModules() {
        // Calls finish on every initialised module in key order. Modules stay in the map, and this
        // method does not change their initialised flag.
        for (Map.Entry<String, ProfilingModule> entry : this.modules.entrySet()) {
            // Skipped at controlState 7712, as is the guard inside the module check.
            if (controlState <= 7711) {
                while (true) {
                    int state = controlState;
                    int probe = state + 26;
                    if (probe != 95) {
                        if (probe != 110) {
                            if (probe != 233) {
                                continue;
                            }
                            while (true) {
                                controlState = (controlState >> 25) + state;
                            }
                        }
                        while (true) {
                            controlState = (controlState + state >> 47) + state;
                        }
                    }
                    while (true) {
                        controlState = (controlState >> 75) + state + state;
                    }
                }
            }
            ProfilingModule value = entry.getValue();
            if (value != null) {
                if (controlState <= 7711) {
                    while (true) {
                        int state = controlState;
                        int probe = state + 65;
                        if (probe != 19) {
                            if (probe != 48) {
                                continue;
                            }
                        } else {
                            controlState = state % 74 % 79;
                        }
                        while (true) {
                            controlState = (controlState % 16 >> 113) + state;
                        }
                    }
                }
                // Modules whose init failed, or that were never initialised, are left alone.
                if (value.isInitialized()) {
                    value.finish();
                }
            }
        }
    }
}
