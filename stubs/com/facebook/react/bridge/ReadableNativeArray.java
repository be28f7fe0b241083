// Stand-in (not React Native's code): the bridge's array, held in Java instead of C++ behind JNI, which cannot
// load on the JVM; see NativeValues and README "Stand-ins".
package com.facebook.react.bridge;

import com.facebook.jni.HybridData;
import java.util.ArrayList;

public class ReadableNativeArray extends NativeArray implements ReadableArray {
  protected ReadableNativeArray(HybridData hybridData) {
    super(hybridData);
  }

  @Override public int size() { return values.size(); }
  @Override public boolean isNull(int index) { return values.get(index) == null; }
  @Override public boolean getBoolean(int index) { return (Boolean) values.get(index); }
  @Override public double getDouble(int index) { return (Double) values.get(index); }
  @Override public int getInt(int index) { return ((Double) values.get(index)).intValue(); }
  @Override public long getLong(int index) { return ((Double) values.get(index)).longValue(); }
  @Override public String getString(int index) { return (String) values.get(index); }
  @Override public ReadableNativeArray getArray(int index) { return (ReadableNativeArray) values.get(index); }
  @Override public ReadableNativeMap getMap(int index) { return (ReadableNativeMap) values.get(index); }
  @Override public ReadableType getType(int index) { return NativeValues.type(values.get(index)); }
  @Override public Dynamic getDynamic(int index) { return DynamicFromArray.create(this, index); }

  @Override
  public ArrayList<Object> toArrayList() {
    ArrayList<Object> out = new ArrayList<>();
    for (Object v : values) out.add(NativeValues.plain(v));
    return out;
  }

  @Override public int hashCode() { return values.hashCode(); }
  @Override public boolean equals(Object o) { return o instanceof ReadableNativeArray && values.equals(((ReadableNativeArray) o).values); }
}
