// Stand-in for react-android's Arguments: the real factories make WritableNativeMap/WritableNativeArray, whose
// storage is React Native's native library and cannot be had on the JVM. These make React Native's own
// Java-only JavaOnlyMap/JavaOnlyArray, with the same conversions for bundles and lists.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

public class Arguments {
  public static WritableMap createMap() {
    return new JavaOnlyMap();
  }

  public static WritableArray createArray() {
    return new JavaOnlyArray();
  }

  public static WritableMap fromBundle(Bundle bundle) {
    WritableMap map = createMap();
    for (String key : bundle.keySet()) {
      Object value = bundle.get(key);
      if (value == null) {
        map.putNull(key);
      } else if (value instanceof String) {
        map.putString(key, (String) value);
      } else if (value instanceof Integer) {
        map.putInt(key, (Integer) value);
      } else if (value instanceof Number) {
        map.putDouble(key, ((Number) value).doubleValue());
      } else if (value instanceof Boolean) {
        map.putBoolean(key, (Boolean) value);
      } else if (value instanceof Bundle) {
        map.putMap(key, fromBundle((Bundle) value));
      } else if (value instanceof List) {
        map.putArray(key, fromList((List<?>) value));
      } else if (value.getClass().isArray()) {
        map.putArray(key, fromArray(value));
      } else {
        throw new IllegalArgumentException("Could not convert " + value.getClass());
      }
    }
    return map;
  }

  public static WritableMap makeNativeMap(Map<String, Object> map) {
    WritableMap result = createMap();
    for (Map.Entry<String, Object> entry : map.entrySet()) {
      if (entry.getValue() instanceof Map) {
        @SuppressWarnings("unchecked") Map<String, Object> inner = (Map<String, Object>) entry.getValue();
        result.putMap(entry.getKey(), makeNativeMap(inner));
        continue;
      }
      // the value as the one item of an array, converted as fromList does
      ReadableArray one = fromList(java.util.Collections.singletonList(entry.getValue()));
      ReadableType type = one.getType(0);
      if (type == ReadableType.Null) {
        result.putNull(entry.getKey());
      } else if (type == ReadableType.String) {
        result.putString(entry.getKey(), one.getString(0));
      } else if (type == ReadableType.Number) {
        result.putDouble(entry.getKey(), one.getDouble(0));
      } else if (type == ReadableType.Boolean) {
        result.putBoolean(entry.getKey(), one.getBoolean(0));
      } else {
        result.putArray(entry.getKey(), one.getArray(0));
      }
    }
    return result;
  }

  public static WritableArray fromList(List<?> list) {
    WritableArray array = createArray();
    for (Object item : list) {
      push(array, item);
    }
    return array;
  }

  public static WritableArray fromArray(Object source) {
    WritableArray array = createArray();
    for (int i = 0; i < Array.getLength(source); i++) {
      push(array, Array.get(source, i));
    }
    return array;
  }

  private static void push(WritableArray array, Object item) {
    if (item == null) {
      array.pushNull();
    } else if (item instanceof String) {
      array.pushString((String) item);
    } else if (item instanceof Integer) {
      array.pushInt((Integer) item);
    } else if (item instanceof Number) {
      array.pushDouble(((Number) item).doubleValue());
    } else if (item instanceof Boolean) {
      array.pushBoolean((Boolean) item);
    } else if (item instanceof Bundle) {
      array.pushMap(fromBundle((Bundle) item));
    } else if (item instanceof List) {
      array.pushArray(fromList((List<?>) item));
    } else if (item.getClass().isArray()) {
      array.pushArray(fromArray(item));
    } else {
      throw new IllegalArgumentException("Unknown value type " + item.getClass());
    }
  }
}
