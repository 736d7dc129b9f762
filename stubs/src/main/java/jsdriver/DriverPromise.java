// Part of the stand-in for React Native's JS side (see JsDriver): the Promise a method gets, which prints how it
// was settled. A rejection comes back as {code, message}, as JS sees it.
package jsdriver;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;

import java.util.LinkedHashMap;
import java.util.Map;

class DriverPromise implements Promise {
  private final JsDriver.Call call;

  DriverPromise(JsDriver.Call call) {
    this.call = call;
  }

  @Override
  public void resolve(Object value) {
    call.settle("resolve", value);
  }

  private void rejection(String code, String message, Throwable throwable) {
    Map<String, Object> error = new LinkedHashMap<>();
    error.put("code", code == null ? "EUNSPECIFIED" : code);
    error.put("message", message != null ? message : throwable != null ? throwable.getMessage() : null);
    call.settle("reject", error);
  }

  @Override
  public void reject(String code, String message) {
    rejection(code, message, null);
  }

  @Override
  public void reject(String code, Throwable throwable) {
    rejection(code, null, throwable);
  }

  @Override
  public void reject(String code, String message, Throwable throwable) {
    rejection(code, message, throwable);
  }

  @Override
  public void reject(Throwable throwable) {
    rejection(null, null, throwable);
  }

  @Override
  public void reject(Throwable throwable, WritableMap userInfo) {
    rejection(null, null, throwable);
  }

  @Override
  public void reject(String code, WritableMap userInfo) {
    rejection(code, null, null);
  }

  @Override
  public void reject(String code, Throwable throwable, WritableMap userInfo) {
    rejection(code, null, throwable);
  }

  @Override
  public void reject(String code, String message, WritableMap userInfo) {
    rejection(code, message, null);
  }

  @Override
  public void reject(String code, String message, Throwable throwable, WritableMap userInfo) {
    rejection(code, message, throwable);
  }

  @Override
  public void reject(String message) {
    rejection(null, message, null);
  }
}
