package app.advertising;

/**
 * The base plug-in module: it takes the platform, battery, carrier and sensors of the device.
 */
class DefaultModule extends ProfilingModule {
    DefaultModule(Object moduleContext, String nativeLibName) {
        super(moduleContext, nativeLibName);
    }
}
