// The start (README): runs the app under Robolectric as Android would, then plays a JSON file of JS calls against
// the modules of the app's own package list (through its ReactHost), with the local stand-in servers up.
// usage: AppStart <calls.json> [<png file>] [<extras k=v,k=v>] [<device location lat,lon>]
package jsdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import com.facebook.react.ReactApplication;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public final class AppStart {
  private AppStart() {}

  public static void main(String[] args) {
    System.setProperty("jsdriver.calls", args.length > 0 ? args[0] : "");
    System.setProperty("jsdriver.png", args.length > 1 ? args[1] : "");
    System.setProperty("jsdriver.extras", args.length > 2 ? args[2] : "");
    System.setProperty("jsdriver.location", args.length > 3 ? args[3] : "");
    Result result = JUnitCore.runClasses(Run.class);
    for (Failure failure : result.getFailures()) {
      System.out.println("! " + failure.getTrace());
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** Creates the manifest's content providers, as Android does when the application starts. */
  public static void startProviders(Application app) throws Exception {
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
    for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
      Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class),
          provider.authority);
    }
  }

  /** Launches the app's launcher activity, with extras given as k=v,k=v. */
  public static Activity launch(Application app, String extras) throws ClassNotFoundException {
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    for (String pair : extras.split(",")) {
      int eq = pair.indexOf('=');
      if (eq > 0) {
        intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
      }
    }
    Class<? extends Activity> type =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** Saves the current window of an activity as a PNG. */
  public static void savePng(Activity activity, String file) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (OutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /** The run itself, in Robolectric's sandbox. */
  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public static class Run {
    @Test
    public void start() throws Exception {
      Application app = RuntimeEnvironment.getApplication();
      System.out.println("< application " + app.getClass().getName() + " created");
      // Android's package manager gives every app a native library directory; Robolectric's leaves it unset
      app.getApplicationInfo().nativeLibraryDir = app.getApplicationInfo().dataDir + "/lib";
      startProviders(app);
      String[] latLon = System.getProperty("jsdriver.location", "").split(",");
      if (latLon.length == 2) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(Double.parseDouble(latLon[0]));
        location.setLongitude(Double.parseDouble(latLon[1]));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
      }
      // Android's key store, which Robolectric has not (the risk SDK keeps its keys there)
      standin.AndroidKeyStoreProvider.install();
      Map<String, String> servers = standin.StandIns.startAll();
      Activity activity = launch(app, System.getProperty("jsdriver.extras", ""));
      System.out.println("< activity " + activity.getClass().getName() + " resumed");
      // the ReactActivity has asked the app for its ReactHost, made from the app's own ReactNativeHost
      JsDriver driver = ((JvmReactHost) ((ReactApplication) app).getReactHost()).driver();
      System.out.println("< modules " + driver.modules().keySet());
      for (Map.Entry<String, String> server : servers.entrySet()) {
        driver.setting(server.getKey(), server.getValue());
        System.out.println("< stand-in " + server.getKey() + " at " + server.getValue());
      }
      String calls = System.getProperty("jsdriver.calls", "");
      if (!calls.isEmpty()) {
        driver.run(new JSONArray(new String(Files.readAllBytes(Paths.get(calls)), StandardCharsets.UTF_8)));
      }
      String png = System.getProperty("jsdriver.png", "");
      if (!png.isEmpty()) {
        driver.idle();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        savePng(driver.activity(), png);
        System.out.println("< saved " + png + " of " + driver.activity().getClass().getName());
      }
    }
  }
}
