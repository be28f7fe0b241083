// Stand-in (not React Native's code): the bridge's map, held in Java instead of C++ behind JNI, which cannot
// load on the JVM; see NativeValues and README "Stand-ins".
package com.facebook.react.bridge;

import java.util.Map;

public final class WritableNativeMap extends ReadableNativeMap implements WritableMap {
  public WritableNativeMap() {
    super(null);
  }

  @Override public void putBoolean(String key, boolean value) { values.put(key, value); }
  @Override public void putDouble(String key, double value) { values.put(key, value); }
  @Override public void putInt(String key, int value) { values.put(key, (double) value); }
  @Override public void putLong(String key, long value) { values.put(key, (double) value); }
  @Override public void putNull(String key) { values.put(key, null); }
  @Override public void putString(String key, String value) { values.put(key, value); }
  @Override public void putMap(String key, ReadableMap value) { values.put(key, NativeValues.wrap(value)); }
  @Override public void putArray(String key, ReadableArray value) { values.put(key, NativeValues.wrap(value)); }

  @Override
  public void merge(ReadableMap source) {
    ReadableNativeMap from = source instanceof ReadableNativeMap ? (ReadableNativeMap) source : NativeValues.toNative(source);
    values.putAll(from.values);
  }

  @Override
  public WritableMap copy() {
    WritableNativeMap out = new WritableNativeMap();
    out.merge(this);
    return out;
  }
}
