// Part of the stand-in for React Native's runtime (see JsDriver and DefaultReactHost): the ReactHost that a
// ReactActivity talks to. It creates the modules of the ReactNativeHost's packages once, as the real host does
// for its instance, and passes the activity's lifecycle, results and intents on to their context. No JS runs:
// the surface is an empty root view, and JS calls come from the driver.
package jsdriver;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import com.facebook.react.ReactRootView;

import com.facebook.react.MemoryPressureRouter;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.ReleaseDevSupportManager;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.interfaces.TaskInterface;
import com.facebook.react.interfaces.fabric.ReactSurface;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.runtime.internal.bolts.Task;

import java.lang.reflect.Method;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class JvmReactHost implements ReactHost {
  private final JsDriver driver;
  private final DevSupportManager devSupportManager = new ReleaseDevSupportManager();
  private LifecycleState state = LifecycleState.BEFORE_CREATE;

  public JvmReactHost(Context context, ReactNativeHost reactNativeHost) {
    driver = new JsDriver((Application) context.getApplicationContext(), packages(reactNativeHost));
  }

  @SuppressWarnings("unchecked")
  private static List<ReactPackage> packages(ReactNativeHost host) {
    try {
      Method getPackages = ReactNativeHost.class.getDeclaredMethod("getPackages");
      getPackages.setAccessible(true);
      return (List<ReactPackage>) getPackages.invoke(host);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /** The JS-side driver of this host's modules. */
  public JsDriver driver() {
    return driver;
  }

  @Override
  public LifecycleState getLifecycleState() {
    return state;
  }

  @Override
  public ReactContext getCurrentReactContext() {
    return driver.context();
  }

  @Override
  public DevSupportManager getDevSupportManager() {
    return devSupportManager;
  }

  @Override
  public ReactQueueConfiguration getReactQueueConfiguration() {
    return null;
  }

  @Override
  public MemoryPressureRouter getMemoryPressureRouter() {
    return null;
  }

  @Override
  public boolean onBackPressed() {
    return false;
  }

  @Override
  public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
    onHostResume(activity);
  }

  @Override
  public void onHostResume(Activity activity) {
    state = LifecycleState.RESUMED;
    driver.attach(activity);
  }

  @Override
  public void onHostLeaveHint(Activity activity) {
    driver.context().onUserLeaveHint(activity);
  }

  @Override
  public void onHostPause(Activity activity) {
    onHostPause();
  }

  @Override
  public void onHostPause() {
    state = LifecycleState.BEFORE_RESUME;
    driver.context().onHostPause();
  }

  @Override
  public void onHostDestroy() {
    state = LifecycleState.BEFORE_CREATE;
    driver.context().onHostDestroy();
  }

  @Override
  public void onHostDestroy(Activity activity) {
    onHostDestroy();
  }

  @Override
  public ReactSurface createSurface(Context context, String moduleName, Bundle initialProps) {
    ReactRootView view = new ReactRootView(context);
    return new ReactSurface() {
      private boolean running;

      @Override
      public int getSurfaceID() {
        return 1;
      }

      @Override
      public String getModuleName() {
        return moduleName;
      }

      @Override
      public boolean isRunning() {
        return running;
      }

      @Override
      public ViewGroup getView() {
        return view;
      }

      @Override
      public Context getContext() {
        return context;
      }

      @Override
      public TaskInterface<Void> prerender() {
        return Task.forResult(null);
      }

      @Override
      public TaskInterface<Void> start() {
        running = true;
        return Task.forResult(null);
      }

      @Override
      public TaskInterface<Void> stop() {
        running = false;
        return Task.forResult(null);
      }

      @Override
      public void clear() {}

      @Override
      public void detach() {}
    };
  }

  @Override
  public TaskInterface<Void> start() {
    return Task.forResult(null);
  }

  @Override
  public TaskInterface<Void> reload(String reason) {
    return Task.forResult(null);
  }

  @Override
  public TaskInterface<Void> destroy(String reason, Exception ex) {
    return Task.forResult(null);
  }

  @Override
  public TaskInterface<Void> destroy(String reason, Exception ex, Function1<? super Boolean, Unit> onDestroyFinished) {
    onDestroyFinished.invoke(true);
    return Task.forResult(null);
  }

  @Override
  public void invalidate() {}

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    driver.context().onActivityResult(activity, requestCode, resultCode, data);
  }

  @Override
  public void onWindowFocusChange(boolean hasFocus) {
    driver.context().onWindowFocusChange(hasFocus);
  }

  @Override
  public void onNewIntent(Intent intent) {
    driver.context().onNewIntent(driver.context().getCurrentActivity(), intent);
  }

  @Override
  public void onConfigurationChanged(Context updatedContext) {}

  @Override
  public void addBeforeDestroyListener(Function0<Unit> onBeforeDestroy) {}

  @Override
  public void removeBeforeDestroyListener(Function0<Unit> onBeforeDestroy) {}

  @Override
  public void addReactInstanceEventListener(ReactInstanceEventListener listener) {}

  @Override
  public void removeReactInstanceEventListener(ReactInstanceEventListener listener) {}
}
