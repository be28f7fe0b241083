// Stand-in (not React Native's code): the flags live in native code that cannot load on the JVM; the
// debugger (Fusebox) is off, as in a release build. See README "Stand-ins".
package com.facebook.react.devsupport

public object InspectorFlags {
  @JvmStatic public fun getFuseboxEnabled(): Boolean = false
}
