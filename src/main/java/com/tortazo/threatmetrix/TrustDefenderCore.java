/*
 * Builds the parameter set that one event request sends and signs, and queues the event tasks
 * behind it. The static initializer runs initKeys to fill the key and prefix strings. The
 * constructor then fixes the per-instance org ids, app token and device digest. submitRequest
 * queues a task, reads session values from SessionManager and calls buildFingerprint, which uses
 * appendarylibNames for native library paths, then encodes the parameters and adds a keyed hash of
 * them. profile queues a task without a request and stores its submission time in profileDuration,
 * which later fingerprints embed, so calling it before submitRequest changes the fingerprint.
 */
package com.tortazo.threatmetrix;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import app.advertising.AdditionalInfoBuilder;
import app.advertising.AppIdProvider;
import app.advertising.AppLogger;
import app.advertising.AttributeCollector;
import app.advertising.Clock;
import app.advertising.ClientConfig;
import app.advertising.ClientContext;
import app.advertising.ConfigStore;
import app.advertising.ConnectionInfo;
import app.advertising.DeviceFingerprint;
import app.advertising.DeviceInfo;
import app.advertising.DigestUtils;
import app.advertising.ErrorReporter;
import app.advertising.EventCallback;
import app.advertising.EventRequest;
import app.advertising.EventTask;
import app.advertising.FileHasher;
import app.advertising.MetricsRecorder;
import app.advertising.ProfilingHub;
import app.advertising.ReportKey;
import app.advertising.RequestParams;
import app.advertising.SessionManager;

/**
 * Builds the request and report parameters of a profiling session and submits its profiling tasks.
 */
public class TrustDefenderCore {
    /**
     * Key and prefix strings read by the request, report and fingerprint builders; each is
     * assigned in initKeys, which the static initializer runs, so they are null until class
     * initialization reaches that call.
     */
    static String attributesPrefix;
    static String compositeOrgIdKey;
    static String customKeyPrefix;
    static String additionalInfoKey;
    static String crashLogPrefix;
    static String librarySuffix;
    static String requestCountKey;
    static String libraryHashPrefix;
    static String profileDurationPrefix;
    static String libraryPrefix;
    static String configPrefix;
    static final boolean DEBUG = false;
    static String retryStatusPrefix;
    static String compositeSuffix;
    static String fingerprintKey;
    static String retryTimePrefix;
    // opaque control-flow state, only read by the guard branches
    public static int flowState = 2902;
    static String prefixedOrgIdKey;
    static String sequenceNumberPrefix;
    static String altLibraryNameKey;
    static String sdkVersion;
    static String eventTypeKey;
    static String sessionIdKey;
    static String defaultOrgId;
    static String libraryNameKey;
    static String requestIdKey;
    static String attemptCountPrefix;
    static String flagsPrefix;
    static String encodeTimingKey;
    static String collectTimingKey;
    static String requestLogPrefix;
    static String retryErrorPrefix;
    // opaque control-flow guard, only read by the guard branches
    public static int flowGuard = 7720;
    static String appTokenKey;
    static String deviceIdPrefix;
    static String elapsedKey;
    static String fingerprintDigestKey;
    static String sessionValueKey;
    static String signatureKey;
    static String orgIdPrefix;
    static String libraryName;
    static String systemInfoPrefix;
    static String eventHashKey;
    static String sessionValuePrefix;
    static String buildInfoPrefix;
    static String instanceIdPrefix;
    static String requestCountPrefix;
    static String signTimingKey;
    static String profilingKeyPrefix;
    /**
     * Public copy of sdkVersion, taken in the static initializer right after initKeys has set it.
     */
    public static String version;
    private static String tag;
    /**
     * Written into every fingerprint after instanceIdPrefix, so two instances with otherwise equal
     * state still produce different fingerprints.
     */
    public final long instanceId;
    /**
     * Flag word handed in by the creator and kept as the same AtomicLong, read with get on each
     * use rather than cached, so bit changes made through that object show up on the next request.
     * Bit 30 (mask 0x40000000) turns on the device id, build info and library hash in the
     * fingerprint, bit 53 (mask 0x20000000000000) allows the additional-info entry, and the whole
     * value is passed to SessionManager and the hub.
     */
    private final AtomicLong flags;
    final ClientContext clientContext;
    @Nullable
    String appToken;
    @Nullable
    public String tokenId;
    @Nonnull
    public String prefixedOrgId;
    @Nonnull
    String compositeOrgId;
    @Nullable
    public String fingerprintDigest;
    /**
     * Appended after sequenceNumberPrefix in each fingerprint only when greater than zero.
     */
    private final long sequenceNumber;
    /**
     * Time the latest profile call spent creating and queueing its task, in Clock.preciseNow
     * units; zero until profile runs, and embedded after profileDurationPrefix in every
     * fingerprint.
     */
    long profileDuration;

    static {
        // initKeys has to run first: sdkVersion, read on the next line, and every prefix the
        // constructor concatenates are null until it has.
        initKeys(false);
        version = sdkVersion;
        tag = AppLogger.tagFor(TrustDefenderCore.class);
    }

    /**
     * The flags object and sequence number are stored as given; config is not kept on the instance
     * but handed to the SessionManager singleton as the last step.
     */
    public TrustDefenderCore(ClientContext clientContext, long instanceId, AtomicLong flags, long sequenceNumber, ClientConfig config) {
        this.instanceId = instanceId;
        this.flags = flags;
        this.clientContext = clientContext;
        // The token is stored in appToken first and the same value is then passed to deriveId, so
        // both fields come from one getAppToken call.
        this.tokenId = AppIdProvider.deriveId(this.appToken = AppIdProvider.getAppToken(clientContext));

        String orgId = clientContext.getOrgId();

        if (DigestUtils.isEmpty(orgId)) {
            orgId = defaultOrgId.intern();
        }

        // Example: for an org id "abc", prefixedOrgId is orgIdPrefix + "abc" and compositeOrgId on
        // the next line is orgIdPrefix + "abc" + compositeSuffix.
        this.prefixedOrgId = orgIdPrefix.intern() + orgId;
        this.compositeOrgId = orgIdPrefix.intern() + orgId + compositeSuffix.intern();
        this.fingerprintDigest = DigestUtils.digest(DeviceFingerprint.buildFingerprint(clientContext));
        this.sequenceNumber = sequenceNumber;
        this.profileDuration = 0L;
        SessionManager.getInstance().applyConfig(config);
    }

    /**
     * Fills every key and prefix field with a StringDecoder result. Each call passes a literal and
     * an int, where the int is either a constant or a 16-bit half of a DeviceInfo.ConstantValues
     * field xored with a constant. Java precedence groups maskAlpha & 0xffff ^ 0x3c82 as
     * (maskAlpha & 0xffff) ^ 0x3c82, taking the low half, and maskAlpha >>> 16 & 0xffff ^ 0xe551
     * as ((maskAlpha >>> 16) & 0xffff) ^ 0xe551, taking the high half.
     */
    static void initKeys(boolean unused) {
        retryTimePrefix = StringDecoder.decode("", 9);
        retryErrorPrefix = StringDecoder.decrypt("",
                DeviceInfo.ConstantValues.maskAlpha & 0xffff ^ 0x3c82);
        systemInfoPrefix = StringDecoder.unscramble("", DeviceInfo.ConstantValues.maskAlpha >>> 16 & 0xffff ^ 0xe551);
        requestCountPrefix = StringDecoder.unmask("", DeviceInfo.ConstantValues.maskBeta >>> 16 & 0xffff ^ 0xabde);
        crashLogPrefix = StringDecoder.decode("",
                DeviceInfo.ConstantValues.maskGamma >>> 16 & 0xffff ^ 0xa14);
        deviceIdPrefix = StringDecoder.decrypt("", DeviceInfo.ConstantValues.maskDelta & 0xffff ^ 0x1804);
        libraryHashPrefix = StringDecoder.unscramble("", 92);
        attributesPrefix = StringDecoder.unmask("", 0);
        flagsPrefix = StringDecoder.decode("", 36);
        buildInfoPrefix = StringDecoder.decrypt("", DeviceInfo.ConstantValues.maskEpsilon >>> 16 & 0xffff ^ 0xc911);
        retryStatusPrefix = StringDecoder.unscramble("", DeviceInfo.ConstantValues.maskDelta & 0xffff ^ 0x1ace);
        sequenceNumberPrefix = StringDecoder.unmask("", 17);
        configPrefix = StringDecoder.decode("", 49);
        sessionValuePrefix = StringDecoder.decrypt("", DeviceInfo.ConstantValues.maskZeta >>> 16 & 0xffff ^ 0x197e);
        profileDurationPrefix = StringDecoder.unscramble("", 125);
        attemptCountPrefix = StringDecoder.unmask("", 28);
        librarySuffix = StringDecoder.decode("", 65);
        libraryPrefix = StringDecoder.decrypt("", DeviceInfo.ConstantValues.maskEta & 0xffff ^ 0xc309);
        compositeSuffix = StringDecoder.unscramble("", DeviceInfo.ConstantValues.maskEta & 0xffff ^ 0xc152);
        sdkVersion = StringDecoder.unmask("", DeviceInfo.ConstantValues.maskTheta >>> 16 & 0xffff ^ 0x72a1);
        libraryNameKey = StringDecoder.decode("",
                72);
        altLibraryNameKey = StringDecoder.decrypt("",
                DeviceInfo.ConstantValues.maskEta >>> 16 & 0xffff ^ 0x8a45);
        if ((flowState ^ 0xb56) != 0) {
            while (flowState + 13 != 13) {}
            while (true) {
                int state = flowState;
                if (flowGuard <= 7719) {
                    while (true) {
                        int guard = flowGuard;
                        int branch = guard + 52;
                        if (branch != 93) {
                            if (branch != 122) {
                                continue;
                            }
                            while (true) {
                                flowGuard = (flowGuard * 65 >> 124) + guard;
                            }
                        }
                        flowGuard = guard * 38 ^ 0xbeb;
                        break;
                    }
                }
                flowState = ((state ^ 0xa6a) >> 40) % 20;
                if (flowGuard <= 7719) {
                    while (true) {
                        int guard = flowGuard;
                        int branch = guard + 39;
                        if (branch != 55) {
                            if (branch != 145) {
                                continue;
                            }
                        } else {
                            flowGuard = guard >> 92 >> 30;
                        }
                        flowGuard = (flowGuard ^ 0x8aa) * 108;
                        break;
                    }
                }
            }
        }
        libraryName = StringDecoder.unscramble("",
                DeviceInfo.ConstantValues.maskEta & 0xffff ^ 0xc149);
        defaultOrgId = StringDecoder.unmask("", 49);
        profilingKeyPrefix = StringDecoder.decode("", 102);
        sessionValueKey = StringDecoder.decrypt("",
                DeviceInfo.ConstantValues.maskIota & 0xffff ^ 0x9463);
        appTokenKey = StringDecoder.unscramble("", DeviceInfo.ConstantValues.maskEta & 0xffff ^ 0xc172);
        requestCountKey = StringDecoder.unmask("", DeviceInfo.ConstantValues.maskKappa & 0xffff ^ 0x7301);
        fingerprintKey = StringDecoder.decode("", 111);
        prefixedOrgIdKey = StringDecoder.decrypt("", DeviceInfo.ConstantValues.maskLambda >>> 16 & 0xffff ^ 0x6052);
        requestLogPrefix = StringDecoder.unscramble("",
                DeviceInfo.ConstantValues.maskMu >>> 16 & 0xffff ^ 0xd503);
        eventHashKey = StringDecoder.unmask("", 78);
        orgIdPrefix = StringDecoder.decode("", 123);
        signatureKey = StringDecoder.decrypt("", 792);
        compositeOrgIdKey = StringDecoder.unscramble("", 196);
        fingerprintDigestKey = StringDecoder.unmask("", 88);
        elapsedKey = StringDecoder.decode("", DeviceInfo.ConstantValues.maskNu & 0xffff ^ 0x6aa3);
        eventTypeKey = StringDecoder.decrypt("", 798);
        requestIdKey = StringDecoder.unscramble("", 200);
        collectTimingKey = StringDecoder.unmask("", 95);
        signTimingKey = StringDecoder.decode("", DeviceInfo.ConstantValues.maskXi & 0xffff ^ 0xcb3a);
        additionalInfoKey = StringDecoder.decrypt("", DeviceInfo.ConstantValues.maskEpsilon & 0xffff ^ 0x234b);
        sessionIdKey = StringDecoder.unscramble("", DeviceInfo.ConstantValues.maskIota >>> 16 & 0xffff ^ 0x56c0);
        customKeyPrefix = StringDecoder.unmask("", 99);
        encodeTimingKey = StringDecoder.decode("", DeviceInfo.ConstantValues.maskOmicron & 0xffff ^ 0x7b79);
        instanceIdPrefix = StringDecoder.decrypt("", DeviceInfo.ConstantValues.maskKappa >>> 16 & 0xffff ^ 0xe337);
    }//initKeys()

    /**
     * Lists the native library files for buildFingerprint to hash. Each path is nativeLibraryDir +
     * libraryPrefix + a name + librarySuffix. The built-in libraryName always comes first,
     * followed by up to two names the hub reports under libraryNameKey and altLibraryNameKey, each
     * added only when non-empty, so the list holds one to three paths in that order. Duplicates
     * are not removed, so a hub name equal to libraryName yields the same path twice.
     */
    private List<String> appendarylibNames(@Nonnull ProfilingHub hub) {

        String nativeLibraryDir = clientContext.context.getApplicationInfo().nativeLibraryDir;

        // Example: with libraryName "core", this path is nativeLibraryDir + libraryPrefix + "core"
        // + librarySuffix.
        String defaultPath = nativeLibraryDir.concat(libraryPrefix.concat(libraryName).concat(librarySuffix));

        List<String> paths = new ArrayList<>();
        paths.add(defaultPath);

        // An empty module result adds no path; only a non-empty name produces a second entry.
        String moduleName = hub.getModuleResult(libraryNameKey);
        if (DigestUtils.isNotEmpty(moduleName)) {
            String modulePath = nativeLibraryDir.concat(libraryPrefix.concat(moduleName).concat(librarySuffix));
            if (DigestUtils.isNotEmpty(modulePath)) {
                paths.add(modulePath);
            }
        }

        String altModuleName = hub.getModuleResult(altLibraryNameKey);
        if (DigestUtils.isNotEmpty(altModuleName)) {
            String altModulePath = nativeLibraryDir.concat(libraryPrefix.concat(altModuleName).concat(librarySuffix));
            if (DigestUtils.isNotEmpty(altModulePath)) {
                paths.add(altModulePath);
            }
        }

        return paths;
    }//appendarylibNames()

    /**
     * Returns the object that collects every request entry and, at the end, the signature. The org
     * ids, event hash, device digest, app token, custom values, request count and fingerprint go
     * in first, followed by the ids and event type, the forwarded session values, the hub app
     * hashes and any pending exception report. Because report and params are one object, the keyed
     * hash covers everything added before getUrlEncodedParamString, that is every entry except the
     * signature itself.
     */
    @Nonnull
    public RequestParams submitRequest(@Nonnull EventRequest request, @Nonnull String requestId, @Nonnull String sessionId,
            @Nullable GenericLocation location,
            @Nullable Map<String, String> customValues, @Nonnull ProfilingHub hub, boolean includeAdditionalInfo) throws InterruptedException {

        //--------
        // Create event task
        //--------
        EventTask task = new EventTask(clientContext, this.appToken, "".intern(), ConfigStore.INSTANCE, request, location, customValues, null);

        // The task is queued with the current flag word before any parameter is built; true is
        // passed as the last argument here, where profile passes false.
        SessionManager.getInstance().submitTask(flags.get(), task, true);

        // Collect timing starts after submitTask has returned, so its time is not counted, and
        // ends once the hub app hashes are added.
        long start = Clock.INSTANCE.now();

        // Looked up with the current flag word; the same map feeds both buildFingerprint and the
        // forwarding loop below.
        Map<String, String> sessionValues = SessionManager.getInstance().getSessionValues(flags.get());

        //----------
        // Create Request parameters
        //----------
        RequestParams params = new RequestParams();

        // Set before any value is added, so it applies to all the adds below; some of them pass an
        // extra argument (2 * 1024 = 2048, -1 or true) whose effect is defined by RequestParams.
        params.setPostValueLengthLimit(255);
        params.add("".intern(), request.eventData);

        // Both org id values are fixed per instance, so every request from one instance sends the
        // same pair, each with true as the third argument.
        params.add(compositeOrgIdKey.intern(), this.compositeOrgId, true);
        params.add(prefixedOrgIdKey.intern(), this.prefixedOrgId, true);

        // Build event trigger data from arg values
        String eventKey = requestId + sessionId;
        // The hash covers requestId and sessionId joined with nothing between them: requestId "r1"
        // and sessionId "s9" hash "r1s9", the same string as "r" and "1s9".
        params.add(eventHashKey.intern(), DigestUtils.hash(eventKey));
        params.add(fingerprintDigestKey.intern(), this.fingerprintDigest);
        params.add(appTokenKey.intern(), this.appToken);

        // The whole custom map is copied in; a null or empty map adds nothing.
        if (null != customValues && !customValues.isEmpty()) {
            params.addAll(customValues);
        }

        params.add(requestCountKey.intern(), String.valueOf(ConnectionInfo.getInstance().getRequestCount()));
        // The fingerprint combines the hub's flagged keys, the path list from appendarylibNames
        // and the session values read above.
        params.add(fingerprintKey.intern(), buildFingerprint(hub.collectFlaggedKeys(), appendarylibNames(hub), sessionValues), 2 * 1024);

        // Elapsed time since the last request is sent only once the request has been called before
        // (callCount above zero) and only when the formatter returns a non-null string.
        if (request.callCount > 0) {
            String elapsed = MetricsRecorder.formatElapsed(ConnectionInfo.getInstance().getLastRequestTime());

            if (null != elapsed) {
                params.add(elapsedKey.intern(), elapsed);
            }
        }

        // Needs both the caller's includeAdditionalInfo and bit 53 of the flag word; with either
        // missing the builder is never created. Example: flags 0x20000000000000 with
        // includeAdditionalInfo false adds nothing.
        if (includeAdditionalInfo && (flags.get() & 0x20000000000000L) != 0L) {
            String additionalInfo = new AdditionalInfoBuilder().build(clientContext.context, requestId, request.extraInfo);
            params.add(additionalInfoKey.intern(), additionalInfo, -1);
        }

        //----------------------------
        // report parameters
        //----------------------------
        RequestParams report = params;
        // report names the same RequestParams as params, not a copy, so these ids and the event
        // type are sent and signed along with the request data.
        report.add(requestIdKey.intern(), requestId);
        report.add(sessionIdKey.intern(), sessionId);

        report.add(eventTypeKey, request.eventType);

        report.add("", "");

        report.add("", "");

        // Each session value takes one route. A key starting with profilingKeyPrefix is dropped,
        // and that test comes first, so it wins over customKeyPrefix. A key starting with
        // customKeyPrefix is added through report. Any other key is added through params with -1
        // as the third argument. Since both names refer to one object, the routes differ only in
        // that argument.
        for (Map.Entry<String, String> entry : sessionValues.entrySet()) {
            if (entry.getKey().startsWith(profilingKeyPrefix)) {// profiling key, not forwarded
                if (flowState > 2901) {
                    continue;
                }
                if (flowGuard <= 7719) {
                    while (true) {
                        int guard = flowGuard;
                        int branch = guard + 91;
                        if (branch != 13) {
                            if (branch != 185) {
                                continue;
                            }
                            flowGuard = guard >> 55 ^ 0xd66;
                        }
                        flowGuard ^= 0x1951;
                    }
                }
            } else {
                if (entry.getKey().startsWith(customKeyPrefix)) { // custom key, goes to the report
                    report.add(entry.getKey(), entry.getValue());
                    if (flowGuard <= 7719) {
                        while (true) {
                            int guard = flowGuard;
                            int branch = guard + 117;
                            if (branch != 5) {
                                if (branch == 50) {
                                    break;
                                }
                                if (branch != 201) {
                                    continue;
                                }
                            } else {
                                flowGuard = (guard ^ 0x109f) >> 13;
                            }
                            flowGuard = flowGuard * 4000 % 81;
                            break;
                        }
                        while (true) {
                            flowGuard = flowGuard * 109 % 89 % 43;
                        }
                    }
                } else { // any other key goes to the POST data
                    params.add(entry.getKey(), entry.getValue(), -1);
                }
                if (flowState > 2901) {
                    continue;
                }
            }
            int state;
            while (true) {
                state = flowState;
                int branch = state + 78;
                if (branch == 22) {
                    flowState = state + state ^ 0x12cf;
                    if (flowGuard <= 7719) {
                        while (true) {
                            int guard = flowGuard;
                            int step = guard + 195;
                            if (step != 62) {
                                if (step != 212) {
                                    if (step != 278) {
                                        continue;
                                    }
                                    flowGuard = ((guard >> 21) + guard) * 28;
                                    continue;
                                }
                                while (true) {
                                    flowGuard = flowGuard % 117 ^ 0x57b;
                                }
                            }
                            while (true) {
                                flowGuard = (flowGuard + guard >> 55) * 85;
                            }
                        }
                    }
                    break;
                }
                if (branch != 117) {
                    if (branch != 132) {
                        if (branch != 261) {
                            continue;
                        }
                        break;
                    }
                    flowState = (flowState + state) % 35;
                }
                flowState = (flowState ^ 0xc5a) % 48;
                break;
            }
            while (true) {
                flowState = (flowState + state) * 2226;
                if ((flowGuard ^ 0x1e28) != 0) {
                    while (true) {
                        int guard = flowGuard;
                        int branch = guard + 182;
                        if (branch != 46) {
                            if (branch != 196) {
                                if (branch != 249) {
                                    continue;
                                }
                            } else {
                                flowGuard = flowGuard >> 94 ^ 0xfff;
                            }
                            while (true) {
                                flowGuard = flowGuard % 116 * 29;
                                flowGuard = flowGuard >> 94 ^ 0xfff;
                            }
                        }
                        flowGuard = (guard + guard ^ 0x11f7) >> 48;
                        break;
                    }
                }
                flowState = (flowState + state) % 35;
                flowState = (flowState ^ 0xc5a) % 48;
            }
        }

        Map<String, String> hubValues;
        // Hub values come from updateTimestamp for the current flags; a null map, or one lacking
        // the APP_HASHES key, adds nothing.
        if (null != (hubValues = hub.updateTimestamp(flags.get())) && hubValues.containsKey(ReportKey.APP_HASHES.value())) {
            report.add(ReportKey.APP_HASHES.value(), hubValues.get(ReportKey.APP_HASHES.value()));
        }

        // Closes the collect timing window opened after task submission.
        MetricsRecorder.getInstance().record(collectTimingKey, Clock.INSTANCE.now() - start);

        //----------------------------
        // Add exceptions info
        //----------------------------
        if (ErrorReporter.getInstance().getExceptionCount() > 0) {
            // Read only when at least one exception is counted; the reporter is cleared right
            // after, so the next request does not send the same exceptions again.
            String exceptions = ErrorReporter.getInstance().getExceptionReport();

            params.add(ReportKey.REGISTERED_EXCEPTION.value(), exceptions);

            ErrorReporter.getInstance().clear();
        }

        start = Clock.INSTANCE.now();
        // Encoding runs after every entry except the signature, so the keyed hash below covers
        // exactly the entries added up to this point.
        String encodedParams = params.getUrlEncodedParamString();
        MetricsRecorder.getInstance().record(encodeTimingKey, Clock.INSTANCE.now() - start);

        start = Clock.INSTANCE.now();
        // The sign timing window opened on the previous line also includes this log call, not just
        // the hash.
        AppLogger.INSTANCE.log(tag, requestLogPrefix + params);

        // keyed hash of the encoded request parameters
        report.add(signatureKey, DigestUtils.keyedHash(encodedParams, sessionId));

        MetricsRecorder.getInstance().record(signTimingKey, Clock.INSTANCE.now() - start);

        return report;
    }//submitRequest()

    /**
     * Builds the fingerprint string from the instance, connection, device, session and configuration values.
     */
    String buildFingerprint(Set<String> flaggedKeys, List<String> libraryPaths, Map<String, String> sessionValues) {
        // System info is fetched first but appended near the end, after the flag-gated device
        // block.
        String systemInfo = DeviceInfo.getSystemInfo(clientContext);
        "".intern();
        "".intern();
        String libraryHash = "".intern();
        ConnectionInfo connectionInfo = ConnectionInfo.getInstance();

        String sessionValue = "".intern();
        // With a null map, or a map lacking sessionValueKey, the session segment is its prefix
        // followed by nothing.
        if (sessionValues != null) {
            sessionValue = sessionValues.get(sessionValueKey);

            if (sessionValue == null) {
                sessionValue = "".intern();
            }
        }

        // Always-present part, each value after its own prefix in this order: instanceId, flags,
        // attempt count, profileDuration, request count, session value. Example: instanceId 7 and
        // flags 5 start it with instanceIdPrefix + "7" + flagsPrefix + "5".
        String fingerprint = instanceIdPrefix + this.instanceId + flagsPrefix + flags.longValue() + attemptCountPrefix
                + connectionInfo.getAttemptCount() + profileDurationPrefix + this.profileDuration + requestCountPrefix
                + connectionInfo.getRequestCount() + sessionValuePrefix + "" + sessionValue + "";

        // Retry status, error and time are added only from the second attempt on; with an attempt
        // count of 0 or 1 they are left out.
        if (connectionInfo.getAttemptCount() > 1) {
            fingerprint = fingerprint + retryStatusPrefix + connectionInfo.getRetryStatus() + retryErrorPrefix
                    + connectionInfo.getRetryError() + retryTimePrefix + connectionInfo.getRetryTime();
        }

        // Device id, build info and library hash are gathered only when bit 30 (mask 0x40000000)
        // of the flag word is set; without it no library file is hashed.
        if ((flags.get() & 0x40000000L) != 0L) {

            String deviceId = DeviceInfo.getDeviceId(clientContext);
            String buildInfo = DeviceInfo.getBuildInfo();

            // The paths come from appendarylibNames, so the built-in library is tried first.
            if (libraryPaths != null) {
                // hash the native libraries until a hash is found
                for (String libraryPath : libraryPaths) {
                    if (!Boolean.parseBoolean(libraryHash)) {
                        libraryHash = FileHasher.getInstance().hashFile(libraryPath);
                    }
                    if ((flowState ^ 0xb56) != 0) {
                        if ((flowGuard ^ 0x1e28) != 0) {
                            while (true) {
                                int guard = flowGuard;
                                int branch = guard + 91;
                                if (branch != 59) {
                                    if (branch != 115) {
                                        continue;
                                    }
                                    while (true) {
                                        flowGuard ^= 0x1b8;
                                    }
                                }
                                flowGuard = (guard >> 31) + guard;
                                break;
                            }
                        }
                        int state;
                        do {
                            state = flowState;
                        } while (state + 78 != 65);
                        do {
                            flowState = (flowState >> 2) + state;
                        } while ((flowGuard ^ 0x1e28) == 0);
                        while (true) {
                            int guard = flowGuard;
                            int branch = guard + 325;
                            if (branch != 55) {
                                if (branch != 92) {
                                    continue;
                                }
                            } else {
                                flowGuard = flowGuard + guard >> 26;
                            }
                            while (true) {
                                flowGuard = flowGuard % 38 ^ 0x1317;
                                flowGuard = flowGuard + guard >> 26;
                            }
                        }
                    }
                }
            }

            // Each optional segment is written only with a non-empty value, so a missing device id
            // leaves no deviceIdPrefix behind either.
            if (DigestUtils.isNotEmpty(deviceId)) {
                fingerprint = fingerprint + deviceIdPrefix + deviceId;
            }

            if (DigestUtils.isNotEmpty(buildInfo)) {
                fingerprint = fingerprint + buildInfoPrefix + buildInfo;
            }

            if (DigestUtils.isNotEmpty(libraryHash)) {
                fingerprint = fingerprint + libraryHashPrefix + libraryHash;
            }
        }

        if (DigestUtils.isNotEmpty(systemInfo)) {
            fingerprint = fingerprint + systemInfoPrefix + systemInfo;
        }

        // The flagged keys are handed to AttributeCollector before its attribute string is read;
        // the attributes segment and its prefix are skipped when that string is empty.
        AttributeCollector.setKeys(flaggedKeys);
        String attributes = AttributeCollector.getAttributeString();
        String withAttributes = DigestUtils.isNotEmpty(attributes) ? fingerprint + attributesPrefix + attributes : fingerprint;

        StringBuilder builder = new StringBuilder().append(withAttributes).append(sequenceNumberPrefix);
        long sequenceNumber = this.sequenceNumber;
        // A sequence number of 0 or below still appends sequenceNumberPrefix, followed by nothing;
        // 42 appends "42".
        String withSequence = builder.append(sequenceNumber > 0L ? Long.toString(sequenceNumber) : "".intern()).append("").toString();

        // Add the crash report
        String crashLog;
        if (sessionValues != null) {
            // The crash log is looked up only when a session map was passed; otherwise it stays
            // empty.
            crashLog = sessionValues.get(ReportKey.CRASH_LOG_STRING.value());
            if ((flowState ^ 0xb56) != 0) {
                while (true) {
                    int state = flowState;
                    int branch = state + 182;
                    if (branch != 63) {
                        if (branch != 198) {
                            if (branch == 390) {
                                flowState = state + state ^ 0x11d3;
                                if ((flowGuard ^ 0x1e28) != 0) {
                                    while (true) {
                                        int guard = flowGuard;
                                        int step = guard + 195;
                                        int next;
                                        if (step != 20) {
                                            if (step != 47) {
                                                if (step != 219) {
                                                    if (step != 226) {
                                                        continue;
                                                    }
                                                    flowGuard = (guard % 25 >> 62) * 119;
                                                    break;
                                                }
                                                flowGuard = (guard + guard) % 61;
                                            }
                                            next = (flowGuard ^ 0x7c0) % 51;
                                        } else {
                                            next = guard * 3456;
                                        }
                                        flowGuard = next;
                                    }
                                }
                                break;
                            }
                            if (branch != 468) {
                                continue;
                            }
                        } else {
                            flowState = (state ^ 0x34a) % 38;
                            flowState = flowState * 56 % 83;
                        }
                    } else {
                        flowState = flowState * 56 % 83;
                    }
                    while (true) {
                        flowState = ((flowState ^ 0x106a) >> 65) * 6;
                        flowState = flowState * 56 % 83;
                    }
                }
            }
        } else {
            crashLog = "".intern();
        }

        String withCrashLog = new StringBuilder().append(withSequence).append(crashLogPrefix)
                .append(DigestUtils.isNotEmpty(crashLog) ? "" : "").append("").toString();

        // Add the caller feature flags
        Map<String, String> statusMap = ConfigStore.INSTANCE.getStatusMap();
        // Config entries are joined in the map's iteration order as key, separator, value, with
        // the top-level separator written before every entry except the first. Example: entries
        // a=1 and b=2 give a, separator, 1, top-level separator, b, separator, 2.
        StringBuilder config = new StringBuilder();
        // Used as a flag: 1 until the first entry is written, then 0.
        int isFirst = 1;
        for (Map.Entry<String, String> entry : statusMap.entrySet()) {
            if (1 == isFirst) {
                if ((flowState ^ 0xb56) != 0) {
                    while (true) {
                        int state = flowState;
                        int branch = state + 247;
                        if (branch != 30) {
                            if (branch != 198) {
                                if (branch != 351) {
                                    continue;
                                }
                                do {
                                    flowState = (flowState >> 18) + state >> 61;
                                } while ((flowGuard ^ 0x1e28) == 0);
                                int guard;
                                do {
                                    guard = flowGuard;
                                } while (guard + 416 != 79);
                                while (true) {
                                    flowGuard = flowGuard + guard ^ 0x40b;
                                }
                            }
                            flowState = (state + state ^ 0xb9b) >> 3;
                        }
                        flowState = flowState * 96 ^ 0x1089;
                        if ((flowGuard ^ 0x1e28) != 0) {
                            while (true) {
                                int step = flowGuard + 286;
                                if (step != 37) {
                                    if (step != 136) {
                                        if (step != 258) {
                                            continue;
                                        }
                                    } else {
                                        flowGuard = (flowGuard ^ 0x1449) % 16;
                                    }
                                    while (true) {
                                        flowGuard = flowGuard >> 29 ^ 0xcea;
                                        flowGuard = (flowGuard ^ 0x1449) % 16;
                                    }
                                }
                                while (true) {
                                    flowGuard = (flowGuard ^ 0xbc8) * 53;
                                }
                            }
                        }
                    }
                }
                isFirst = 0;
            } else {
                config.append("");// top level separator
            }

            config.append(entry.getKey())
                    .append("")
                    .append(entry.getValue());
            if (flowState <= 2901) {
                if ((flowGuard ^ 0x1e28) != 0) {
                    while (true) {
                        int guard = flowGuard;
                        if (guard + 312 != 92) {
                            continue;
                        }
                        flowGuard = (guard ^ 0x421) % 22 ^ 0x63b;
                    }
                }
                while (true) {
                    int state = flowState;
                    int branch = state + 260;
                    if (branch != 59) {
                        if (branch != 112) {
                            if (branch != 170) {
                                continue;
                            }
                            flowState = (state + state) % 52;
                            break;
                        }
                        while (true) {
                            flowState = flowState >> 111 >> 121 >> 62;
                        }
                    }
                    flowState = state % 104 + state ^ 0xe35;
                }
            }
        }

        // The config segment always comes last, after configPrefix, even when the status map is
        // empty.
        String result = withCrashLog + configPrefix + config + "";

        return result + "";
    }//buildFingerprint

    /**
     * Submits a profiling task for the given session and records how long the submission took.
     */
    public void profile(
            String sessionId,
            EventCallback callback)
            throws InterruptedException {

        // The timed span covers creating and queueing the task; the result overwrites
        // profileDuration, so fingerprints built afterwards carry the most recent profile call's
        // time.
        long start = Clock.INSTANCE.preciseNow();

        // Create event task
        EventTask task = new EventTask(
                clientContext, this.appToken, sessionId, ConfigStore.INSTANCE, null, null, null,
                callback);
        // Unlike submitRequest, no request, location or custom values are attached, and false is
        // passed as the last argument.
        SessionManager.getInstance().submitTask(flags.get(), task, false);

        this.profileDuration = Clock.INSTANCE.preciseNow() - start;
    }// profile()

    /**
     * Immutable location snapshot that submitRequest passes on to its EventTask; accuracy and
     * speed are boxed Float and may be null, while latitude, longitude and altitude are primitive
     * doubles that always hold a value.
     */
    public static class GenericLocation {
        public static int flowState = 4427;
        public final double latitude;
        public final double longitude;
        public final Float accuracy;
        public final double altitude;
        public final Float speed;
        public final boolean isMocked;
        public final boolean hasBearing;

        /**
         * altitude is the third parameter, before accuracy and speed, which differs from the field
         * order, so positional callers must follow this signature.
         */
        public GenericLocation(double latitude, double longitude, double altitude, Float accuracy, Float speed, boolean isMocked,
                boolean hasBearing) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.accuracy = accuracy;
            this.altitude = altitude;
            this.speed = speed;
            this.isMocked = isMocked;
            this.hasBearing = hasBearing;
        }
    }

    /**
     * Immutable holder for display metrics; isLandscape is stored as given, not derived from width
     * and height.
     */
    public static class DisplayInfo {
        public static int flowState = 4724;
        public static int flowGuard = 7259;
        public final int width;
        public final int height;
        public final int densityDpi;
        public final int rotation;
        public final boolean isLandscape;

        public DisplayInfo(int width, int height, int densityDpi, int rotation, boolean isLandscape) {
            this.width = width;
            this.height = height;
            this.densityDpi = densityDpi;
            this.rotation = rotation;
            this.isLandscape = isLandscape;
        }
    }
}
