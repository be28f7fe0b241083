// Stand-in (not React Native's code): the bridge's map, held in Java instead of C++ behind JNI, which cannot
// load on the JVM; see NativeValues and README "Stand-ins".
package com.facebook.react.bridge;

import com.facebook.jni.HybridData;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class NativeMap {
  final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

  public NativeMap(HybridData hybridData) {}

  /** The map as JSON, as the native one prints it. */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("{");
    for (Map.Entry<String, Object> e : values.entrySet()) {
      sb.append(sb.length() > 1 ? "," : "").append(NativeValues.json(e.getKey())).append(':').append(NativeValues.json(e.getValue()));
    }
    return sb.append('}').toString();
  }
}
