// Stand-in (not React Native's code): the bridge's array, held in Java instead of C++ behind JNI, which cannot
// load on the JVM; see NativeValues and README "Stand-ins".
package com.facebook.react.bridge;

import com.facebook.jni.HybridData;
import java.util.ArrayList;

public abstract class NativeArray implements NativeArrayInterface {
  final ArrayList<Object> values = new ArrayList<>();

  protected NativeArray(HybridData hybridData) {}

  /** The array as JSON, as the native one prints it. */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("[");
    for (int i = 0; i < values.size(); i++) sb.append(i > 0 ? "," : "").append(NativeValues.json(values.get(i)));
    return sb.append(']').toString();
  }
}
