// Stand-in for the JS side of React Native, which cannot run on the JVM: it creates the native modules of a
// package list as React Native does, and calls their @ReactMethod (or TurboModule) methods from a JSON list of
// calls {"module", "method", "args"}, passing a Promise or Callbacks that print what comes back. Maps and arrays
// arrive as React Native's Java-only ReadableMap/ReadableArray. Strings "${name}" in arguments are replaced by
// the settings given to it (such as the URLs of the local stand-in servers).
package jsdriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.BaseReactPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.model.ReactModuleInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class JsDriver {
  /** Where the driver prints. */
  public interface Output {
    void line(String text);
  }

  private final DriverReactContext context;
  private final Map<String, NativeModule> modules = new LinkedHashMap<>();
  private final Map<String, String> settings = new HashMap<>();
  private final Output out;
  private Activity activity;
  private Activity top;

  public JsDriver(Application application, List<ReactPackage> packages, Output out) {
    this.out = out;
    this.context = new DriverReactContext(application, out);
    for (ReactPackage reactPackage : packages) {
      for (NativeModule module : createModules(reactPackage)) {
        modules.put(module.getName(), module);
      }
    }
  }

  public JsDriver(Application application, List<ReactPackage> packages) {
    this(application, packages, System.out::println);
  }

  private List<NativeModule> createModules(ReactPackage reactPackage) {
    if (!(reactPackage instanceof BaseReactPackage)) {
      return reactPackage.createNativeModules(context);
    }
    BaseReactPackage turboPackage = (BaseReactPackage) reactPackage;
    List<NativeModule> created = new ArrayList<>();
    for (ReactModuleInfo info : turboPackage.getReactModuleInfoProvider().getReactModuleInfos().values()) {
      NativeModule module = turboPackage.getModule(info.name(), context);
      if (module != null) {
        created.add(module);
      }
    }
    return created;
  }

  public DriverReactContext context() {
    return context;
  }

  public Map<String, NativeModule> modules() {
    return modules;
  }

  public void setting(String name, String value) {
    settings.put(name, value);
  }

  /** The activity that modules see as current; activities it starts are launched when calls run. */
  public void attach(Activity current) {
    activity = current;
    top = current;
    context.onHostResume(current);
  }

  /** The activity on top: the current one, or the last that a call started. */
  public Activity activity() {
    return top;
  }

  /** Runs each call of a JSON list and waits for what it gives back. */
  public void run(JSONArray calls) throws Exception {
    for (int i = 0; i < calls.length(); i++) {
      JSONObject call = calls.getJSONObject(i);
      JSONArray args = call.optJSONArray("args");
      List<Object> values = new ArrayList<>();
      for (int a = 0; args != null && a < args.length(); a++) {
        values.add(args.isNull(a) ? null : args.get(a));
      }
      call(call.getString("module"), call.getString("method"), values.toArray())
          .await(call.optLong("timeoutMs", 15000));
    }
  }

  /** Calls a module's method with JSON-like arguments (String, Number, Boolean, Map, List, JSONObject, JSONArray). */
  public Call call(String moduleName, String methodName, Object... args) {
    NativeModule module = modules.get(moduleName);
    if (module == null) {
      throw new IllegalArgumentException("No module " + moduleName + " in " + modules.keySet());
    }
    Method method = find(module, methodName, args.length);
    Call call = new Call(moduleName + "." + methodName);
    out.line("> " + call.name + toJson(Arrays.asList(args)));
    Class<?>[] types = method.getParameterTypes();
    Object[] values = new Object[types.length];
    int next = 0;
    int callbacks = 0;
    for (int i = 0; i < types.length; i++) {
      if (types[i] == Promise.class) {
        values[i] = call.promise();
      } else if (types[i] == Callback.class) {
        values[i] = call.callback(callbacks++);
      } else {
        values[i] = convert(args[next++], types[i]);
      }
    }
    call.waits = callbacks > 0 || List.of(types).contains(Promise.class);
    try {
      Object returned = method.invoke(module, values);
      if (method.getReturnType() != void.class) {
        call.settle("return", returned);
      }
    } catch (InvocationTargetException e) {
      call.settle("throw", e.getCause().toString());
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return call;
  }

  private static Method find(NativeModule module, String name, int jsArgs) {
    for (Method method : module.getClass().getMethods()) {
      if (!method.getName().equals(name)) {
        continue;
      }
      int count = 0;
      for (Class<?> type : method.getParameterTypes()) {
        if (type != Promise.class && type != Callback.class) {
          count++;
        }
      }
      if (count == jsArgs) {
        return method;
      }
    }
    throw new IllegalArgumentException("No method " + name + " with " + jsArgs + " arguments in " + module.getName());
  }

  private Object convert(Object value, Class<?> type) {
    if (value instanceof String && ((String) value).startsWith("${") && ((String) value).endsWith("}")) {
      String name = ((String) value).substring(2, ((String) value).length() - 1);
      if (settings.containsKey(name)) {
        value = settings.get(name);
      }
    }
    if (value == null || value == JSONObject.NULL) {
      return type.isPrimitive() ? (type == boolean.class ? (Object) false : (Object) 0) : null;
    }
    if (type == int.class || type == Integer.class) {
      return ((Number) value).intValue();
    }
    if (type == double.class || type == Double.class) {
      return ((Number) value).doubleValue();
    }
    if (type == float.class || type == Float.class) {
      return ((Number) value).floatValue();
    }
    if (type == long.class || type == Long.class) {
      return ((Number) value).longValue();
    }
    if (type == ReadableMap.class || type == WritableMap.class) {
      return toMap(value instanceof JSONObject ? (JSONObject) value : new JSONObject((Map<?, ?>) value));
    }
    if (type == ReadableArray.class) {
      return toArray(value instanceof JSONArray ? (JSONArray) value : new JSONArray((List<?>) value));
    }
    return value;
  }

  private JavaOnlyMap toMap(JSONObject json) {
    JavaOnlyMap map = new JavaOnlyMap();
    for (String key : iterable(json.keys())) {
      Object item = convertItem(json.opt(key));
      if (item == null) {
        map.putNull(key);
      } else if (item instanceof String) {
        map.putString(key, (String) item);
      } else if (item instanceof Boolean) {
        map.putBoolean(key, (Boolean) item);
      } else if (item instanceof Double) {
        map.putDouble(key, (Double) item);
      } else if (item instanceof ReadableMap) {
        map.putMap(key, (ReadableMap) item);
      } else {
        map.putArray(key, (ReadableArray) item);
      }
    }
    return map;
  }

  private JavaOnlyArray toArray(JSONArray json) {
    JavaOnlyArray array = new JavaOnlyArray();
    for (int i = 0; i < json.length(); i++) {
      Object item = convertItem(json.opt(i));
      if (item == null) {
        array.pushNull();
      } else if (item instanceof String) {
        array.pushString((String) item);
      } else if (item instanceof Boolean) {
        array.pushBoolean((Boolean) item);
      } else if (item instanceof Double) {
        array.pushDouble((Double) item);
      } else if (item instanceof ReadableMap) {
        array.pushMap((ReadableMap) item);
      } else {
        array.pushArray((ReadableArray) item);
      }
    }
    return array;
  }

  // JS numbers are doubles
  private Object convertItem(Object item) {
    if (item == null || item == JSONObject.NULL) {
      return null;
    }
    if (item instanceof Number) {
      return ((Number) item).doubleValue();
    }
    if (item instanceof JSONObject) {
      return toMap((JSONObject) item);
    }
    if (item instanceof JSONArray) {
      return toArray((JSONArray) item);
    }
    return convert(item, String.class);
  }

  private static <T> Iterable<T> iterable(java.util.Iterator<T> iterator) {
    return () -> iterator;
  }

  /** What a value given back to JS looks like, as JSON. */
  public static String toJson(Object value) {
    return String.valueOf(JSONObject.wrap(plain(value)));
  }

  /** Maps and arrays given back to JS as plain Java maps and lists. */
  public static Object plain(Object value) {
    if (value instanceof ReadableMap) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (Map.Entry<String, Object> entry : ((ReadableMap) value).toHashMap().entrySet()) {
        map.put(entry.getKey(), plain(entry.getValue()));
      }
      return map;
    }
    if (value instanceof ReadableArray) {
      return plain(((ReadableArray) value).toArrayList());
    }
    if (value instanceof List) {
      List<Object> list = new ArrayList<>();
      for (Object item : (List<?>) value) {
        list.add(plain(item));
      }
      return list;
    }
    if (value instanceof Map) {
      Map<String, Object> map = new LinkedHashMap<>();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        map.put(String.valueOf(entry.getKey()), plain(entry.getValue()));
      }
      return map;
    }
    if (value instanceof Throwable) {
      return value.toString();
    }
    return value;
  }

  /** Runs what is posted to the main thread, and launches activities that were started. */
  public void idle() {
    shadowOf(Looper.getMainLooper()).idle();
    if (top != null && top != activity && top.isFinishing()) {
      top = activity;
    }
    Intent started = null;
    if (top != null) {
      started = shadowOf(top).getNextStartedActivity();
    }
    if (started == null && activity != null) {
      started = shadowOf(activity).getNextStartedActivity();
    }
    if (started == null) {
      started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    if (started != null && started.getComponent() != null) {
      try {
        Class<? extends Activity> type =
            Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launched = Robolectric.buildActivity(type, started).setup().get();
        out.line("< started " + type.getName());
        top = launched;
      } catch (ClassNotFoundException e) {
        out.line("< start of " + started.getComponent().getClassName() + " left to the system");
      }
    }
  }

  /** One call from JS, and what came back to it. */
  public class Call {
    public final String name;
    private volatile boolean waits;
    private volatile boolean settled;
    /** "resolve", "reject", "callback0", "callback1", "return" or "throw". */
    public volatile String outcome;
    /** The resolved value, the {code, message} of a rejection, a callback's arguments, or the returned value,
     *  with maps and arrays as plain Java maps and lists. */
    public volatile Object value;

    Call(String name) {
      this.name = name;
    }

    void settle(String outcome, Object value) {
      if (settled) {
        out.line("< " + name + " " + outcome + " again, ignored: " + toJson(value));
        return;
      }
      this.outcome = outcome;
      this.value = plain(value);
      settled = true;
      out.line("< " + name + " " + outcome + " " + toJson(value));
    }

    Promise promise() {
      return new DriverPromise(this);
    }

    Callback callback(int index) {
      return args -> settle("callback" + index, args == null ? List.of() : Arrays.asList(args));
    }

    /** Waits, running the main looper, until the call has given something back (or at once if it gives nothing). */
    public Call await(long timeoutMs) {
      long end = System.currentTimeMillis() + timeoutMs;
      idle();
      while (waits && !settled && System.currentTimeMillis() < end) {
        try {
          Thread.sleep(10);
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
          break;
        }
        idle();
      }
      if (waits && !settled) {
        out.line("< " + name + " gave nothing back within " + timeoutMs + " ms");
      }
      return this;
    }

    public Call await() {
      return await(15000);
    }

    public boolean settled() {
      return settled;
    }
  }
}
