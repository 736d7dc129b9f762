package com.sytaro.client;

public final class R {
  private R() {}

  public static final class bool {
    private bool() {}

    public static int com_braze_firebase_cloud_messaging_registration_enabled=0x7f050002;
    public static int com_braze_handle_push_deep_links_automatically=0x7f050003;
  }

  public static final class color {
    private color() {}

    public static int mainTheme=0x7f0602f8;
    public static int mainThemeDark=0x7f0602f9;
    public static int smi_color_secondary=0x7f06042d;
    public static int splash_screen_bg_color=0x7f0604c4;
    public static int white=0x7f0604e7;
  }

  public static final class drawable {
    private drawable() {}

    public static int assets_animations_coinburst=0x7f08007a;
    public static int assets_icons_accountfriendsmegaphonebubblecropped=0x7f08007b;
    public static int assets_icons_lightbulbemoji=0x7f08007c;
    public static int assets_images_casino_casinobackgroundpattern=0x7f08007d;
    public static int assets_images_casino_casinotournamentbg=0x7f08007e;
    public static int assets_images_casino_jackpotgradientbg=0x7f08007f;
    public static int assets_images_casino_randomizericonshadow=0x7f080080;
    public static int assets_images_casino_tournamentgameborder=0x7f080081;
    public static int assets_images_emptystates_billieeilishredcoatdark=0x7f080082;
    public static int assets_images_emptystates_billieeilishredcoatlight=0x7f080083;
    public static int assets_images_emptystates_billieeilishredcoatshadow=0x7f080084;
    public static int assets_images_emptystates_elvisgoldpianodark=0x7f080085;
    public static int assets_images_emptystates_elvisgoldpianolight=0x7f080086;
    public static int assets_images_emptystates_princeblueclouddark=0x7f080087;
    public static int assets_images_emptystates_princebluecloudlight=0x7f080088;
    public static int assets_images_hardrockbetfadebackgrounddark=0x7f080089;
    public static int assets_images_hardrockbetfadebackgroundgreen=0x7f08008a;
    public static int assets_images_hardrockbetfadebackgroundlight=0x7f08008b;
    public static int assets_images_hardrockbetfadebackgroundsocialboost=0x7f08008c;
    public static int assets_images_itsgotimedark=0x7f08008d;
    public static int assets_images_itsgotimelight=0x7f08008e;
    public static int assets_images_knobandroid=0x7f08008f;
    public static int assets_images_knobios=0x7f080090;
    public static int assets_images_loyalty_bonuscashitems=0x7f080091;
    public static int assets_images_loyalty_cashitems=0x7f080092;
    public static int assets_images_loyalty_casinoitems=0x7f080093;
    public static int assets_images_loyalty_freebetitems=0x7f080094;
    public static int assets_images_loyalty_freespinsitems=0x7f080095;
    public static int assets_images_loyalty_fullinsuranceitems=0x7f080096;
    public static int assets_images_loyalty_goldenchipsitems=0x7f080097;
    public static int assets_images_loyalty_mysterywheelitems=0x7f080098;
    public static int assets_images_loyalty_oddsboostitems=0x7f080099;
    public static int assets_images_loyalty_parlayinsuranceitems=0x7f08009a;
    public static int assets_images_newkyc_zigzagbg=0x7f08009b;
    public static int assets_images_newkyc_zigzagbgbluegradient=0x7f08009c;
    public static int assets_images_newkyc_zigzagbgdark=0x7f08009d;
    public static int assets_images_personalpromowidgetv2_flashdropbannerbackground=0x7f08009e;
    public static int assets_images_personalpromowidgetv2_mysterywheeltileimage=0x7f08009f;
    public static int assets_images_personalpromowidgetv2_rewarddropbannerbackground=0x7f0800a0;
    public static int assets_images_prebuilts_sponsoredbg=0x7f0800a1;
    public static int assets_images_prebuilts_sponsoredboostbg=0x7f0800a2;
    public static int assets_images_rewarddrops_flashdropstilebackgroundimage=0x7f0800a3;
    public static int assets_images_rewarddrops_rewarddropguitarflashdrop=0x7f0800a4;
    public static int assets_images_rewarddrops_rewarddropguitarlevel1=0x7f0800a5;
    public static int assets_images_rewarddrops_rewarddropguitarlevel2=0x7f0800a6;
    public static int assets_images_rewarddrops_rewarddropguitarlevel3=0x7f0800a7;
    public static int assets_images_rewarddrops_rewarddropguitarlevel4=0x7f0800a8;
    public static int assets_images_rewarddrops_rewarddropguitarlevel5=0x7f0800a9;
    public static int assets_images_rewarddrops_rewarddropguitarlevel6=0x7f0800aa;
    public static int assets_images_rewarddrops_rewarddropguitarlevel7=0x7f0800ab;
    public static int assets_images_rewarddrops_rewarddropguitarlevel8=0x7f0800ac;
    public static int assets_images_rewarddrops_rewarddropsbackground=0x7f0800ad;
    public static int assets_images_rewarddrops_rewarddropsbackgroundsignature=0x7f0800ae;
    public static int assets_images_rewarddrops_rewarddropsloggedoutbanner=0x7f0800af;
    public static int assets_images_rewarddrops_rewarddropssignaturetilebackgroundimage=0x7f0800b0;
    public static int assets_images_rewarddrops_rewarddropstilebackgroundimage=0x7f0800b1;
    public static int assets_images_rewarddrops_rewarddropwidgetbackground=0x7f0800b2;
    public static int assets_images_sports_live=0x7f0800b3;
    public static int assets_images_sports_live2=0x7f0800b4;
    public static int assets_images_sportsbook_sgpbanner_sgpbannerbg=0x7f0800b5;
    public static int assets_images_sportsbook_sgpbanner_zigzag=0x7f0800b6;
    public static int assets_images_streamingbanner_pattern=0x7f0800b7;
    public static int assets_images_trendsplaceholderdark=0x7f0800b8;
    public static int assets_images_trendsplaceholderlight=0x7f0800b9;
    public static int assets_images_unity_defaultunitycard=0x7f0800ba;
    public static int assets_images_zigzagbg=0x7f0800bb;
    public static int autofill_highlight=0x7f0800bc;
    public static int chatwidget=0x7f0800c8;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon=0x7f0801f2;
    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask=0x7f0801f3;
    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon=0x7f0801f4;
    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon=0x7f0801f5;
    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon=0x7f0801f6;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_backicon=0x7f0801f7;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_backiconmask=0x7f0801f8;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_clearicon=0x7f0801f9;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_closeicon=0x7f0801fa;
    public static int node_modules_reactnavigation_nativestack_node_modules_reactnavigation_elements_lib_module_assets_searchicon=0x7f0801fb;
  }

  public static final class font {
    private font() {}

    public static int neusa_new_vt_regular=0x7f090000;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port=0x7f0b004b;
  }

  public static final class layout {
    private layout() {}

    public static int launch_screen=0x7f0d0052;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=0x7f100000;
    public static int ic_launcher_background=0x7f100001;
    public static int ic_launcher_foreground=0x7f100002;
    public static int ic_launcher_round=0x7f100003;
  }

  public static final class raw {
    private raw() {}

    public static int assets_fonts_neusaneuvtsemibold=0x7f120000;
    public static int assets_images_rewarddrops_mysteryrewarddropalert=0x7f120001;
    public static int assets_videos_loading_dark=0x7f120002;
    public static int assets_videos_loading_light=0x7f120003;
    public static int assets_videos_reward_drop_guitar_open=0x7f120004;
    public static int assets_videos_reward_drop_guitar_open_loop=0x7f120005;
    public static int keep=0x7f120008;
  }

  public static final class string {
    private string() {}

    public static int ACCERTIFY_ACCOUNT_GUID=0x7f130000;
    public static int ACCERTIFY_APP_ID=0x7f130001;
    public static int ACCERTIFY_ENCRYPTION_PUB_KEY=0x7f130002;
    public static int ACCERTIFY_SIGNATURE=0x7f130003;
    public static int ACCERTIFY_SIGNING_PUB_KEY=0x7f130004;
    public static int ACCERTIFY_URL=0x7f130005;
    public static int APPSFLYER_API_KEY=0x7f130006;
    public static int APPSFLYER_DEV_KEY=0x7f130007;
    public static int BETRADAR_TRACKER_KEY=0x7f130008;
    public static int BRAZE_API_KEY_ANDROID=0x7f130009;
    public static int BRAZE_API_KEY_IOS=0x7f13000a;
    public static int BUILD_NUMBER=0x7f13000b;
    public static int VELVETEC_PRECHECK_KEY=0x7f13000c;
    public static int VELVETEC_PRECHECK_SECRET=0x7f13000d;
    public static int VELVETEC_PRECHECK_URL=0x7f13000e;
    public static int GIT_TAG=0x7f13000f;
    public static int GOOGLE_CLOUD_API_KEY=0x7f130010;
    public static int LD_PROD=0x7f130011;
    public static int MAINTENANCE_PWD=0x7f130012;
    public static int MIRACL_PROJECT_ID=0x7f130013;
    public static int RADAR_PUBLISHABLE_KEY=0x7f130014;
    public static int SEGMENT_API_KEY_ANDROID=0x7f130015;
    public static int SEGMENT_API_KEY_IOS=0x7f130016;
    public static int SEGMENT_STAGING_API_KEY_ANDROID=0x7f130017;
    public static int SEGMENT_STAGING_API_KEY_IOS=0x7f130018;
    public static int SENTRY_DSN=0x7f130019;
    public static int SENTRY_ENV=0x7f13001a;
    public static int TMX_FINGERPRINT_SERVER=0x7f13001b;
    public static int TMX_ORG_ID=0x7f13001c;
    public static int app_name=0x7f13003c;
    public static int braze_high_importance_notif_channel_id=0x7f130044;
    public static int braze_high_importance_notif_channel_name=0x7f130045;
    public static int build_config_package=0x7f130046;
    public static int com_braze_android_default_notification_channel_id=0x7f130073;
    public static int com_braze_api_key=0x7f130074;
    public static int com_braze_custom_endpoint=0x7f130075;
    public static int com_braze_firebase_cloud_messaging_sender_id=0x7f130078;
    public static int default_web_client_id=0x7f13009a;
    public static int firebase_database_url=0x7f1300fc;
    public static int gcm_defaultSenderId=0x7f1300fd;
    public static int google_api_key=0x7f130101;
    public static int google_app_id=0x7f130102;
    public static int google_crash_reporting_api_key=0x7f130103;
    public static int google_storage_bucket=0x7f130104;
    public static int project_id=0x7f1301c6;
    public static int react_native_dev_server_ip=0x7f1301ca;
    public static int smi_chat_feed_title=0x7f1301ef;
  }

  public static final class style {
    private style() {}

    public static int AlertDialogTheme=0x7f140003;
    public static int AlertDialogTheme_Dark=0x7f140004;
    public static int AppTheme=0x7f140010;
    public static int PositiveButtonStyle=0x7f14021e;
    public static int PositiveButtonStyle_Dark=0x7f14021f;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules=0x7f160002;
    public static int network_security_config=0x7f16000a;
  }
}
