// Part of the stand-in for React Native's JS side (see JsDriver): the context the driver creates modules with.
// Without a JS runtime there is no CatalystInstance; events that modules emit to JS through RCTDeviceEventEmitter
// are printed instead.
package jsdriver;

import android.content.Context;

import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaScriptModule;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DriverReactContext extends BridgeReactContext {
  /** Every event emitted so far, as {name, data}. */
  public final List<Object[]> events = new CopyOnWriteArrayList<>();
  private final JsDriver.Output out;

  public DriverReactContext(Context base, JsDriver.Output out) {
    super(base);
    this.out = out;
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
    return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[] {jsInterface},
        (proxy, method, args) -> {
          if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
          }
          Object[] event = args == null ? new Object[0] : args;
          events.add(event);
          out.line("< " + jsInterface.getSimpleName() + "." + method.getName() + " " + JsDriver.toJson(Arrays.asList(event)));
          return null;
        });
  }

  @Override
  public boolean hasActiveReactInstance() {
    return true;
  }

  @Override
  public boolean hasActiveCatalystInstance() {
    return true;
  }
}
