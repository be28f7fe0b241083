// Stand-in (not React Native's code): the bridge's array, held in Java instead of C++ behind JNI, which cannot
// load on the JVM; see NativeValues and README "Stand-ins".
package com.facebook.react.bridge;

public class WritableNativeArray extends ReadableNativeArray implements WritableArray {
  public WritableNativeArray() {
    super(null);
  }

  @Override public void pushNull() { values.add(null); }
  @Override public void pushBoolean(boolean value) { values.add(value); }
  @Override public void pushDouble(double value) { values.add(value); }
  @Override public void pushInt(int value) { values.add((double) value); }
  @Override public void pushLong(long value) { values.add((double) value); }
  @Override public void pushString(String value) { values.add(value); }
  @Override public void pushArray(ReadableArray array) { values.add(NativeValues.wrap(array)); }
  @Override public void pushMap(ReadableMap map) { values.add(NativeValues.wrap(map)); }
}
