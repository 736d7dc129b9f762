package com.sytaro.client.themeMigration;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Moves the theme choice from the app's default preferences, where it was stored before, into the "NativeSettings"
 * preferences that NativeSettingsModule hands to JS at start. Runs once: the step is recorded when done.
 */
public final class ThemeMigrationHelper {
  private static final String NATIVE_SETTINGS = "NativeSettings";
  private static final String MIGRATION_PREFS = "ThemeMigration";
  private static final String MIGRATED = "themeMigrated";
  private static final String THEME = "theme";

  private ThemeMigrationHelper() {}

  public static void migrateIfNeeded(Context context) {
    SharedPreferences migration = context.getSharedPreferences(MIGRATION_PREFS, Context.MODE_PRIVATE);
    if (migration.getBoolean(MIGRATED, false)) {
      return;
    }
    SharedPreferences legacy =
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    String theme = legacy.getString(THEME, null);
    if (theme != null) {
      context.getSharedPreferences(NATIVE_SETTINGS, Context.MODE_PRIVATE).edit().putString(THEME, theme).apply();
      legacy.edit().remove(THEME).apply();
    }
    migration.edit().putBoolean(MIGRATED, true).apply();
  }
}
