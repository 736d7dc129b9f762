package com.sytaro.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.client.casino";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "casinoProd";

  public static final String VERSION_NAME = "1.66.1";

  public static final String GIT_TAG = "1.66.1";

  public static final String BUILD_NUMBER = "1021";

  public static final int VERSION_CODE = 1021;

  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;

  public static final boolean IS_HERMES_ENABLED = true;

  public static final boolean IS_EDGE_TO_EDGE_ENABLED = true;

  public static final boolean PROXY_ENABLED = false;

  public static final String MAINTENANCE_PWD = "YOUR_MAINTENANCE_PASSWORD";

  public static final String RADAR_PUBLISHABLE_KEY = "";

  public static final String VELVETEC_PRECHECK_URL = "https://precheck-es.velvetec.com";

  public static final String VELVETEC_PRECHECK_KEY = "YOUR_PRECHECK_KEY";

  public static final String VELVETEC_PRECHECK_SECRET = "";

  public static final String TMX_ORG_ID = "";

  public static final String TMX_FINGERPRINT_SERVER = "h.online-metrix.net";

  public static final String MIRACL_PROJECT_ID = "";

  public static final String ACCERTIFY_URL = "https://risk-api.inauth.com/v2/mobile/message";

  public static final String ACCERTIFY_APP_ID = "";

  public static final String ACCERTIFY_ACCOUNT_GUID = "";

  public static final String ACCERTIFY_SIGNATURE = "";

  public static final String ACCERTIFY_SIGNING_PUB_KEY = "";

  public static final String ACCERTIFY_ENCRYPTION_PUB_KEY = "";

  public static final String LD_PROD = "";

  public static final String BRAZE_API_KEY_IOS = "";

  public static final String BRAZE_API_KEY_ANDROID = "";

  public static final String SEGMENT_API_KEY_IOS = "";

  public static final String SEGMENT_API_KEY_ANDROID = "";

  public static final String SEGMENT_STAGING_API_KEY_IOS = "";

  public static final String SEGMENT_STAGING_API_KEY_ANDROID = "";

  public static final String SENTRY_DSN = "";

  public static final String SENTRY_ENV = "production";

  public static final String BETRADAR_TRACKER_KEY = "";

  public static final String APPSFLYER_DEV_KEY = "";

  public static final String APPSFLYER_API_KEY = "";

  public static final String GOOGLE_CLOUD_API_KEY = "";
}
