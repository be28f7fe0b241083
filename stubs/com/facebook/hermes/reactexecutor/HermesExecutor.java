// Stand-in (not React Native's code): the Hermes JavaScript engine is native code that cannot load on the JVM.
// This executor only names itself; CatalystInstanceImpl's stand-in plays the JavaScript side. See README "Stand-ins".
package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutor;

public class HermesExecutor extends JavaScriptExecutor {
  public static void loadLibrary() throws UnsatisfiedLinkError {}

  HermesExecutor(RuntimeConfig config, boolean enableDebugger, String debuggerName) {
    super(null);
  }

  @Override
  public String getName() {
    return "HermesExecutor";
  }
}
