// Stand-in (not React Native's code): the bridge's map, held in Java instead of C++ behind JNI, which cannot
// load on the JVM; see NativeValues and README "Stand-ins".
package com.facebook.react.bridge;

import com.facebook.jni.HybridData;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ReadableNativeMap extends NativeMap implements ReadableMap {
  protected ReadableNativeMap(HybridData hybridData) {
    super(hybridData);
  }

  private Object get(String name) {
    if (!values.containsKey(name)) throw new NoSuchKeyException(name);
    return values.get(name);
  }

  private <T> T get(String name, Class<T> type) {
    Object v = get(name);
    if (!type.isInstance(v)) {
      throw new UnexpectedNativeTypeException("Value for " + name + " cannot be cast from " + NativeValues.type(v) + " to " + type.getSimpleName());
    }
    return type.cast(v);
  }

  /** As React Native's map: a missing key reads as null for the nullable kinds (strings, arrays, maps). */
  private <T> T nullable(String name, Class<T> type) {
    return values.get(name) == null ? null : get(name, type);
  }

  @Override public boolean hasKey(String name) { return values.containsKey(name); }
  @Override public boolean isNull(String name) { return values.get(name) == null; }
  @Override public boolean getBoolean(String name) { return get(name, Boolean.class); }
  @Override public double getDouble(String name) { return get(name, Double.class); }
  @Override public int getInt(String name) { return get(name, Double.class).intValue(); }
  @Override public long getLong(String name) { return get(name, Double.class).longValue(); }
  @Override public String getString(String name) { return nullable(name, String.class); }
  @Override public ReadableArray getArray(String name) { return nullable(name, ReadableArray.class); }
  @Override public ReadableNativeMap getMap(String name) { return nullable(name, ReadableNativeMap.class); }
  @Override public ReadableType getType(String name) { return NativeValues.type(get(name)); }
  @Override public Dynamic getDynamic(String name) { return DynamicFromMap.create(this, name); }
  @Override public Iterator<Map.Entry<String, Object>> getEntryIterator() { return values.entrySet().iterator(); }

  @Override
  public ReadableMapKeySetIterator keySetIterator() {
    final Iterator<String> keys = values.keySet().iterator();
    return new ReadableMapKeySetIterator() {
      @Override public boolean hasNextKey() { return keys.hasNext(); }
      @Override public String nextKey() { return keys.next(); }
    };
  }

  @Override
  public HashMap<String, Object> toHashMap() {
    HashMap<String, Object> out = new HashMap<>();
    for (Map.Entry<String, Object> e : values.entrySet()) out.put(e.getKey(), NativeValues.plain(e.getValue()));
    return out;
  }

  @Override public int hashCode() { return values.hashCode(); }
  @Override public boolean equals(Object o) { return o instanceof ReadableNativeMap && values.equals(((ReadableNativeMap) o).values); }
}
