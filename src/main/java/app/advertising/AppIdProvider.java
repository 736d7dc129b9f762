package app.advertising;

/**
 * The app's token in the profile (a hash of its package name), and the short id derived from it.
 */
public final class AppIdProvider {
    private AppIdProvider() {
    }

    public static String getAppToken(ClientContext clientContext) {
        return DigestUtils.hash(clientContext.context.getPackageName());
    }

    public static String deriveId(String appToken) {
        return appToken == null ? null : DigestUtils.hash(appToken).substring(0, 16);
    }
}
