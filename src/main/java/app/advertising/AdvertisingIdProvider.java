/*
 * Reads the device advertising ID through reflection, so this code runs whether or not the Google
 * Play services classes are present. Loading the class first fills the lookup-name strings. It
 * then makes one attempt to build a GoogleServicesReflector that resolves the required classes and
 * methods. If that fails, the reflector stays null and every later query answers false or null.
 * getAdvertisingId asks isAdvertisingIdSupported, which calls the resolved availability method and
 * accepts only a result equal to Integer 0. It then invokes two more reflected methods and caches
 * the non-null result as a string for later calls.
 */
package app.advertising;

import android.content.Context;
import android.os.Handler;

import com.tortazo.threatmetrix.YBvUkc;

import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Static-only holder; the private constructor keeps it from being instantiated, and all state
 * lives in static fields set during class initialization.
 */
class AdvertisingIdProvider {
    private static String logTag;
    @Nullable
    static final GoogleServicesReflector reflector;
    static String initErrorMessage;
    static String unavailableLogMessage;
    private static String googleUtilsClassCopy;
    private static String apiBuilderClassCopy;
    private static String availabilityClassCopy;
    static String classNameAvailability;
    @Nullable
    private static String cachedAdvertisingId = null;
    static String classNameConnectionCallbacks;
    private static String apiClientClassCopyTwo;
    static String fieldNameAdvertisingId;
    private static String connectionCallbacksCopy;
    public static int flowState = 5929;
    private static String fieldNameCopy;
    private static String pendingResultClassCopy;
    static String googleUtilsClassName;
    private static String advertisingInfoMethodCopy;
    static String methodNameIsLimited;
    private static String statusCodeClassCopy;
    static String classNamePendingResult;
    private static String isLimitedMethodCopy;
    private static String getInfoMethodCopy;
    static String methodNameGetId;
    public static int flowCounter = 2399;
    static String classNameResultCallback;
    private static String resultCallbackClassCopy;
    static String classNameStatusCode;
    private static String getIdMethodCopy;
    static String classNameApiClient;
    static String methodNameGetInfo;
    static String apiBuilderClassName;
    static String methodNameAdvertisingInfo;

    static {
        // Must run before the copies below, because each copy captures the field's value at the
        // moment of assignment.
        initStrings(false);
        googleUtilsClassCopy = googleUtilsClassName;
        getIdMethodCopy = methodNameGetId;
        apiBuilderClassCopy = apiBuilderClassName;
        isLimitedMethodCopy = methodNameIsLimited;
        resultCallbackClassCopy = classNameResultCallback;
        connectionCallbacksCopy = classNameConnectionCallbacks;
        availabilityClassCopy = classNameAvailability;
        pendingResultClassCopy = classNamePendingResult;
        advertisingInfoMethodCopy = methodNameAdvertisingInfo;
        statusCodeClassCopy = classNameStatusCode;
        apiClientClassCopyTwo = classNameApiClient;
        getInfoMethodCopy = methodNameGetInfo;
        fieldNameCopy = fieldNameAdvertisingId;
        // The tag is set before the reflector is built so the catch branch can log under it.
        logTag = AppLogger.tagFor(AdvertisingIdProvider.class);

        GoogleServicesReflector reflectorInstance = null;
        try {
            // Creating the nested class here also triggers its own static block, so
            // initLookupNames runs before the constructor reads those names.
            reflectorInstance = new GoogleServicesReflector();
        } catch (GoogleServicesReflector.ReflectionException exception) {
            AppLogger.Extended.log(logTag, initErrorMessage.intern());
            ErrorReporter.getInstance().report(exception);
        }
        // Assigned after the try so that the final field gets a single value: the built reflector
        // on success, or null after a ReflectionException.
        reflector = reflectorInstance;
    }

    /**
     * Fills the lookup strings from YBvUkc calls. Some arguments are fixed numbers, and others
     * come from a ConstantValues key: its upper 16 bits are XORed with a constant. Java ranks >>>
     * above & above ^, so the unparenthesized forms group the same way as the parenthesized ones.
     * For example, a key of 0x00030000 gives 3 after the shift and mask, and 3 ^ 2643 = 2640.
     */
    static void initStrings(boolean shouldInitialize) {
        initErrorMessage = YBvUkc.NXZzvb("", 444);
        unavailableLogMessage = YBvUkc.uwTqVV("", 246);
        classNameStatusCode = YBvUkc.xXYjpf("", ConstantValues.statusClassKey >>> 16 & 65535 ^ 2643);
        classNameResultCallback = YBvUkc.TRcVXj("", 488);
        fieldNameAdvertisingId = YBvUkc.NXZzvb("", 0);
        classNameConnectionCallbacks = YBvUkc.uwTqVV("", 258);
        classNameApiClient = YBvUkc.xXYjpf("", (ConstantValues.apiClientClassKey >>> 16 & 65535) ^ 39334);
        apiBuilderClassName = YBvUkc.TRcVXj("", 512);
        methodNameGetId = YBvUkc.NXZzvb("", 33);
        methodNameAdvertisingInfo = YBvUkc.uwTqVV("", 263);
        methodNameIsLimited = YBvUkc.xXYjpf("", (ConstantValues.methodNameKeys >>> 16 & 65535) ^ 43074);
        classNamePendingResult = YBvUkc.TRcVXj("", (ConstantValues.pendingResultClassKey >>> 16 & 65535) ^ 21535);
        googleUtilsClassName = YBvUkc.NXZzvb("", 60);
        classNameAvailability = YBvUkc.uwTqVV("", (ConstantValues.availabilityKeys >>> 16 & 65535) ^ 56810);
        methodNameGetInfo = YBvUkc.xXYjpf("", 384);
    }

    private AdvertisingIdProvider() {
    }

    /**
     * Answers false for a null context or a missing reflector. Otherwise it reports whether a
     * reflected availability call returned a value equal to Integer 0.
     */
    static boolean isAdvertisingIdSupported(Context context) {
        GoogleServicesReflector reflectorInstance = reflector;
        // equals is type-sensitive, so a result of Integer 0 matches but a Long or String zero
        // would not.
        Integer requiredVersion = 0;
        if (context == null) {
            AppLogger.log(logTag, unavailableLogMessage.intern());
            return false;
        }

        if (reflectorInstance == null) return false;

        // Try fallback test method first
        Object fallbackResult = ReflectionUtils.invoke(null, reflectorInstance.fallbackApiAvailableMethod);
        if (fallbackResult != null) {
            fallbackResult = ReflectionUtils.invoke(fallbackResult, reflectorInstance.apiAvailableMethod, context);
            // A match on this path returns at once; any other outcome falls through to the static
            // call below.
            if (fallbackResult != null && fallbackResult.equals(requiredVersion)) return true;
        }

        // Check main availability method
        Object availableResult = ReflectionUtils.invoke(null, reflectorInstance.apiAvailableMethod, context);
        if (availableResult == null || !availableResult.equals(requiredVersion)) return false;

        return true;
    }

    @Nullable
    static String getAdvertisingId(Context context) {
        // The cache is checked first, so once an ID is stored, neither the support check nor any
        // reflection runs again.
        if (cachedAdvertisingId == null && isAdvertisingIdSupported(context)) {
            // The advertising ID is fetched on first request and cached afterwards.
            // Classes.
            final Class<?> googleAdvertisingIdClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_ADVERTISING_ID);
            final Class<?> googleAdvertisingInfoClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_ADVERTISING_INFO);
            // Method.
            final Method getInfoMethod = ReflectionUtils.findMethod(googleAdvertisingInfoClass, methodNameAdvertisingInfo.intern());
            // This method is the one invoked statically with the context below, and its return
            // value becomes the receiver for getInfoMethod.
            final Method getIdMethod = ReflectionUtils.findMethod(googleAdvertisingIdClass, methodNameGetId.intern(), Context.class);
            // If one of those above failed we do not attempt to fetch the ID from
            // Google Play Services.
            if (googleAdvertisingIdClass == null || googleAdvertisingInfoClass == null || getInfoMethod == null || getIdMethod == null) {
                return null;
            }

            // Now fetch ID from Google Play services and store it in the cache.
            final Object advertisingInfo = ReflectionUtils.invoke(null, getIdMethod, context);
            if (advertisingInfo != null) {
                final Object advertisingId = ReflectionUtils.invoke(advertisingInfo, getInfoMethod);
                if (advertisingId != null) {
                    // String.valueOf turns whatever object the reflected call returns into its
                    // string form before caching.
                    AdvertisingIdProvider.cachedAdvertisingId = String.valueOf(advertisingId);
                }
            }
        }
        // Returns null when support is missing, a lookup fails, or either reflected call returns
        // null, unless an earlier call already filled the cache.
        return cachedAdvertisingId;
    }

    /**
     * True only if the static block managed to build the reflector; it does not check availability
     * for any particular context.
     */
    static boolean isReflectorReady() {
        return (AdvertisingIdProvider.reflector != null);
    }

    /**
     * Resolves, in its constructor, the classes and methods that the outer class invokes
     * reflectively. If a required class or method is missing, it throws ReflectionException, so a
     * built instance holds non-null values for every field marked Nonnull.
     */
    static class GoogleServicesReflector {
        public static int flowState = 6446;
        public static int flowLimit = 5512;
        static String getApiBuilderMethodName;
        static String addCallbackMethodName;
        static String fallbackApiAvailableMethodName;
        static String handlerMethodName;
        static String resultCallbackMethodName;
        @Nullable
        final Class<?> playUtilsClass;
        @Nullable
        final Class<?> availabilityClass;
        @Nonnull
        final Class<?> apiBuilderClass;
        @Nonnull
        final Class<?> connectionCallbacksClass;
        @Nonnull
        final Class<?> failedCallbackClass;
        @Nonnull
        final Class<?> apiClass;
        @Nonnull
        final Class<?> apiClientClass;
        @Nonnull
        final Class<?> pendingResultClass;
        @Nonnull
        final Class<?> statusClass;
        @Nonnull
        final Class<?> resultCallbackClass;
        @Nonnull
        final Method getApiBuilderMethod;
        @Nonnull
        final Method getClientMethod;
        @Nonnull
        final Method statusMethod;
        @Nonnull
        final Method connectMethod;
        @Nonnull
        final Method addApiMethod;
        @Nonnull
        final Method handlerMethod;
        @Nonnull
        final Method addCallbackMethod;
        @Nonnull
        final Method failedCallbackMethod;
        @Nonnull
        final Method resultCallbackMethod;
        /**
         * May stay null when the no-argument fallback exists on availabilityClass, because the
         * replacement lookup on the play-utils class only runs when that fallback is missing.
         */
        @Nullable
        final Method apiAvailableMethod;
        @Nullable
        final Method fallbackApiAvailableMethod;
        static String apiAvailableMethodName;
        static String connectMethodName;
        static String statusMethodName;
        static String disconnectMethodName;
        static String connectedMethodName;
        static String addApiMethodName;

        static {
            // Fills the method-name strings when the class is first used, ahead of the constructor
            // that reads them.
            initLookupNames(false);
        }

        GoogleServicesReflector() throws ReflectionException {
            // Classes.
            final Class<?> playUtilsClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_PLAY_UTILS);
            final Class<?> availabilityClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_AVAILABILITY);

            final Class<?> apiBuilderClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_API_BUILDER);
            final Class<?> connectionCallbacksClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_CONNECTION_CALL_BACK);
            final Class<?> failedCallbackClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_FAILED_CALL_BACK);
            final Class<?> apiClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_API);
            final Class<?> apiClientClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_API_CLIENT);
            final Class<?> pendingResultClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_PENDING_RESULT);
            final Class<?> statusClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_STATUS);
            final Class<?> resultCallbackClass = ReflectionUtils.findClass(ReflectionUtils.KnownClass.GOOGLE_RESULT_CALL_BACK);

            // Only one of the two availability-related classes is required. For example, a null
            // playUtilsClass with a present availabilityClass passes this check, but both missing
            // throws.
            if ((playUtilsClass == null && availabilityClass == null)
                    || apiBuilderClass == null
                    || connectionCallbacksClass == null
                    || failedCallbackClass == null
                    || apiClass == null
                    || apiClientClass == null
                    || pendingResultClass == null
                    || statusClass == null
                    || resultCallbackClass == null) {
                throw new ReflectionException();
            }
            this.playUtilsClass = playUtilsClass;
            this.availabilityClass = availabilityClass;
            this.apiBuilderClass = apiBuilderClass;
            this.connectionCallbacksClass = connectionCallbacksClass;
            this.failedCallbackClass = failedCallbackClass;
            this.apiClass = apiClass;
            this.apiClientClass = apiClientClass;
            this.pendingResultClass = pendingResultClass;
            this.statusClass = statusClass;
            this.resultCallbackClass = resultCallbackClass;

            // Methods.
            final Method getApiBuilderMethod = ReflectionUtils.findMethod(apiBuilderClass, getApiBuilderMethodName.intern());
            // Each builder method is matched by name and parameter type, so a method with the same
            // name but a different signature counts as missing.
            final Method addApiMethod = ReflectionUtils.findMethod(apiBuilderClass, addApiMethodName.intern(), apiClass);
            final Method addCallbackMethod = ReflectionUtils.findMethod(apiBuilderClass, addCallbackMethodName.intern(), connectionCallbacksClass);
            final Method connectMethod = ReflectionUtils.findMethod(apiBuilderClass, connectMethodName.intern(), failedCallbackClass);
            final Method handlerMethod = ReflectionUtils.findMethod(apiBuilderClass, handlerMethodName.intern(), Handler.class);
            final Method getClientMethod = ReflectionUtils.findMethod(apiClientClass, connectedMethodName.intern());
            // This is the method named by disconnectMethodName on the client class, and it is
            // stored in the connectMethod field below.
            final Method connectApiMethod = ReflectionUtils.findMethod(apiClientClass, disconnectMethodName.intern());
            final Method statusMethod = ReflectionUtils.findMethod(statusClass, statusMethodName.intern());
            final Method resultCallbackMethod = ReflectionUtils.findMethod(pendingResultClass, resultCallbackMethodName.intern(), resultCallbackClass);
            if (getApiBuilderMethod == null
                    || getClientMethod == null
                    || statusMethod == null
                    || connectApiMethod == null
                    || addApiMethod == null
                    || addCallbackMethod == null
                    || connectMethod == null
                    || resultCallbackMethod == null
                    || handlerMethod == null) {
                throw new ReflectionException();
            }
            this.getApiBuilderMethod = getApiBuilderMethod;
            this.getClientMethod = getClientMethod;
            this.statusMethod = statusMethod;
            // The two names cross over here: connectMethod holds the client-class method, and
            // failedCallbackMethod holds the builder method that takes failedCallbackClass.
            this.connectMethod = connectApiMethod;
            this.addApiMethod = addApiMethod;
            this.handlerMethod = handlerMethod;
            this.addCallbackMethod = addCallbackMethod;
            this.failedCallbackMethod = connectMethod;
            this.resultCallbackMethod = resultCallbackMethod;

            // Look up the availability methods reflectively. If the no-argument one is missing,
            // the context-based method must come from the play utilities class instead.
            Method apiAvailableMethod = ReflectionUtils.findMethod(availabilityClass, apiAvailableMethodName.intern(), Context.class);
            Method fallbackApiAvailableMethod = ReflectionUtils.findMethod(availabilityClass, fallbackApiAvailableMethodName.intern());
            // When the no-argument method is absent, the context-taking method is looked up again
            // on the play-utils class, replacing any value found on availabilityClass. It is the
            // only lookup in this block whose failure aborts construction.
            if (fallbackApiAvailableMethod == null) {
                // Fall back to the play utilities class.
                apiAvailableMethod = ReflectionUtils.findMethod(playUtilsClass, apiAvailableMethodName.intern(), Context.class);
                if (apiAvailableMethod == null) {
                    throw new ReflectionException();
                }
            }
            this.apiAvailableMethod = apiAvailableMethod;
            this.fallbackApiAvailableMethod = fallbackApiAvailableMethod;
        }

        /**
         * Follows the same scheme as initStrings. Lines that mask with & 65535 without a shift use
         * the lower 16 bits. For example, a key whose lower half is 5 gives 5 ^ 44481 = 44484.
         */
        static void initLookupNames(boolean shouldInitialize) {
            addApiMethodName = YBvUkc.TRcVXj("", ConstantValues.addApiKey & 65535 ^ 44481);
            addCallbackMethodName = YBvUkc.NXZzvb("", ConstantValues.addCallbackKey & 65535 ^ 64698);
            connectMethodName = YBvUkc.uwTqVV("", 284);
            getApiBuilderMethodName = YBvUkc.xXYjpf("", ConstantValues.availabilityKeys >>> 16 & 65535 ^ 56804);
            connectedMethodName = YBvUkc.TRcVXj("", ConstantValues.connectedKey >>> 16 & 65535 ^ 37036);
            disconnectMethodName = YBvUkc.NXZzvb("", ConstantValues.disconnectKey & 65535 ^ 49426);
            fallbackApiAvailableMethodName = YBvUkc.uwTqVV("", ConstantValues.fallbackAvailabilityKey >>> 16 & 65535 ^ 10266);
            apiAvailableMethodName = YBvUkc.xXYjpf("", (ConstantValues.availabilityMethodKey >>> 16 & 65535) ^ 9872);
            statusMethodName = YBvUkc.TRcVXj("", ConstantValues.methodNameKeys & 65535 ^ 32715);
            handlerMethodName = YBvUkc.NXZzvb("", (ConstantValues.handlerKey & 65535) ^ 16067);
            resultCallbackMethodName = YBvUkc.uwTqVV("", ConstantValues.methodNameKeys & 65535 ^ 32758);
        }

        /**
         * Non-static inner class, so the constructor's throw statements create it with the
         * reflector under construction as its enclosing instance.
         */
        class ReflectionException extends Exception {
        }
    }
}
