// Stand-in (not React Native's code): React Native's bridge to the JavaScript engine (C++ behind JNI, with
// Hermes) cannot load on the JVM. This one keeps the Java half (the native modules, their queues and the
// JavaScript module proxies) and replaces the JavaScript side with a recorder: what Java sends to JavaScript
// (module calls such as RCTDeviceEventEmitter.emit, callbacks, promise results) is printed and kept in JS_LOG,
// and callNative calls a native module's method the way JavaScript calls it. See README "Stand-ins".
package com.facebook.react.bridge;

import android.content.res.AssetManager;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.facebook.react.internal.turbomodule.core.interfaces.TurboModuleRegistry;
import com.facebook.react.turbomodule.core.interfaces.CallInvokerHolder;
import com.facebook.react.turbomodule.core.interfaces.NativeMethodCallInvokerHolder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class CatalystInstanceImpl implements CatalystInstance {
  /** Everything sent to JavaScript, in order, one line each. */
  public static final List<String> JS_LOG = Collections.synchronizedList(new ArrayList<>());

  private final ReactQueueConfigurationImpl mReactQueueConfiguration;
  private final JavaScriptModuleRegistry mJSModuleRegistry = new JavaScriptModuleRegistry();
  private final NativeModuleRegistry mNativeModuleRegistry;
  private final JSBundleLoader mJSBundleLoader;
  private final Map<Integer, String> mCallbacks = new HashMap<>();
  private final Map<String, JavaModuleWrapper> mModules = new HashMap<>();
  private int mNextCallbackId = 1;
  private volatile boolean mDestroyed;
  private boolean mJSBundleHasLoaded;
  private String mSourceURL;
  private TurboModuleRegistry mTurboModuleRegistry;
  private UIManager mFabricUIManager;

  private CatalystInstanceImpl(ReactQueueConfigurationSpec spec, NativeModuleRegistry registry,
      JSBundleLoader jsBundleLoader, final JSExceptionHandler jsExceptionHandler) {
    mReactQueueConfiguration = ReactQueueConfigurationImpl.create(spec, e -> jsExceptionHandler.handleException(e));
    mNativeModuleRegistry = registry;
    mJSBundleLoader = jsBundleLoader;
  }

  private static void toJs(String line) {
    JS_LOG.add(line);
    System.out.println("JS <- " + line);
  }

  /** JavaScript's side of a callback or a promise function: the id that it passes for it in a call. */
  public synchronized int newCallback(String label) {
    mCallbacks.put(mNextCallbackId, label);
    return mNextCallbackId++;
  }

  /**
   * Calls module.method as JavaScript does (the arguments as JavaScript sends them, callbacks as ids from
   * newCallback), on the native modules' thread as React Native does; the caller waits for it.
   */
  public void callNative(String module, String method, ReadableNativeArray args) {
    MessageQueueThread queue = mReactQueueConfiguration.getNativeModulesQueueThread();
    // Off the native modules' thread, the call re-enters itself on that queue and blocks until it
    // ends; an exception from the method is rethrown here, unwrapped when it is a
    // RuntimeException.
    if (!queue.isOnThread()) {
      FutureTask<Void> call = new FutureTask<>(() -> {
        callNative(module, method, args);
        return null;
      });
      queue.runOnQueue(call);
      try {
        call.get();
      } catch (ExecutionException e) {
        throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      return;
    }
    synchronized (mModules) {
      // The name map is filled on the first call and emptied by extendNativeModules, so the next
      // call rebuilds it and finds modules added later.
      if (mModules.isEmpty()) {
        for (JavaModuleWrapper w : mNativeModuleRegistry.getJavaModules(this)) mModules.put(w.getName(), w);
      }
    }
    JavaModuleWrapper wrapper = mModules.get(module);
    if (wrapper == null) throw new IllegalArgumentException("No native module " + module + "; registered: " + mModules.keySet());
    List<JavaModuleWrapper.MethodDescriptor> descs = wrapper.getMethodDescriptors();
    for (int i = 0; i < descs.size(); i++) {
      if (descs.get(i).name.equals(method)) {
        if ("sync".equals(descs.get(i).type)) {
          callSync(module, wrapper.getModule(), descs.get(i).method, args);
          return;
        }
        wrapper.invoke(i, args);
        // each call is a batch of its own: the UI manager then carries out the view operations it queued
        mNativeModuleRegistry.onBatchComplete();
        return;
      }
    }
    throw new IllegalArgumentException("No method " + module + "." + method);
  }

  /** A synchronous method answers JavaScript with what it returns, as React Native's C++ method invoker does. */
  private static void callSync(String module, NativeModule target, java.lang.reflect.Method m, ReadableNativeArray args) {
    Class<?>[] types = m.getParameterTypes();
    Object[] values = new Object[types.length];
    for (int k = 0; k < types.length; k++) {
      Class<?> t = types[k];
      values[k] = args.isNull(k) ? null : t == int.class ? args.getInt(k) : t == double.class ? args.getDouble(k)
          : t == boolean.class ? args.getBoolean(k) : t == String.class ? args.getString(k)
          : t == ReadableMap.class ? args.getMap(k) : args.getArray(k);
    }
    try {
      Object result = m.invoke(target, values);
      toJs(module + "." + m.getName() + " returns " + (result instanceof String ? org.json.JSONObject.quote((String) result) : result));
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException(e);
    }
  }

  /** The Java parameter types of module.method, for turning JavaScript arguments into a call. */
  public Class<?>[] nativeMethodParameters(String module, String method) {
    NativeModule m = getNativeModule(module);
    // the class's own methods, then its bases' (a core module's @ReactMethod is on its spec, which the module overrides)
    for (Class<?> c = m != null ? m.getClass() : null; c != null; c = c.getSuperclass()) {
      for (java.lang.reflect.Method jm : c.getDeclaredMethods()) {
        if (jm.getName().equals(method) && jm.isAnnotationPresent(ReactMethod.class)) return jm.getParameterTypes();
      }
    }
    throw new IllegalArgumentException("No method " + module + "." + method + (m == null ? " (no module " + module + ")" : ""));
  }

  @Override
  public void invokeCallback(int callbackID, NativeArrayInterface arguments) {
    String label;
    synchronized (this) {
      label = mCallbacks.get(callbackID);
    }
    // React Native drops a callback once the instance is destroyed, but this stub logs it even
    // then, and an id that newCallback never issued prints as callback#id.
    toJs((label != null ? label : "callback#" + callbackID) + "(" + strip(arguments.toString()) + ")");
  }

  @Override
  public void callFunction(String module, String method, NativeArray arguments) {
    if (mDestroyed) return;
    // Logged at once, even before runJSBundle, where React Native holds such calls until the
    // bundle has run.
    toJs(module + "." + method + "(" + strip(arguments.toString()) + ")");
  }

  private static String strip(String jsonArray) {
    return jsonArray.substring(1, jsonArray.length() - 1);
  }

  @Override
  public void runJSBundle() {
    // React Native asserts that the bundle has not run yet, but there is no such check here, so a
    // second call loads the script again.
    mJSBundleLoader.loadScript(this);
    mJSBundleHasLoaded = true;
  }

  @Override public boolean hasRunJSBundle() { return mJSBundleHasLoaded; }
  @Override public String getSourceURL() { return mSourceURL; }

  @Override
  public void loadScriptFromAssets(AssetManager assetManager, String assetURL, boolean loadSynchronously) {
    mSourceURL = assetURL;
    toJs("<bundle " + assetURL + ": not run, there is no JavaScript engine here>");
  }

  @Override
  public void loadScriptFromFile(String fileName, String sourceURL, boolean loadSynchronously) {
    mSourceURL = sourceURL;
    toJs("<bundle " + sourceURL + ": not run, there is no JavaScript engine here>");
  }

  @Override public void loadSplitBundleFromFile(String fileName, String sourceURL) {}
  /**
   * Only the device URL is kept, while React Native also hands the remote URL to the JavaScript
   * side.
   */
  @Override public void setSourceURLs(String deviceURL, String remoteURL) { mSourceURL = deviceURL; }

  @Override
  public void destroy() {
    if (mDestroyed) return;
    mDestroyed = true;
    mNativeModuleRegistry.notifyJSInstanceDestroy();
    mReactQueueConfiguration.destroy();
  }

  @Override public boolean isDestroyed() { return mDestroyed; }

  @Override
  public void initialize() {
    mReactQueueConfiguration.getNativeModulesQueueThread().runOnQueue(mNativeModuleRegistry::notifyJSInstanceInitialized);
  }

  @Override public ReactQueueConfiguration getReactQueueConfiguration() { return mReactQueueConfiguration; }
  @Override public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) { return mJSModuleRegistry.getJavaScriptModule(this, jsInterface); }
  @Override public <T extends NativeModule> boolean hasNativeModule(Class<T> nativeModuleInterface) { return mNativeModuleRegistry.hasModule(nativeModuleInterface); }
  @Override public <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) { return mNativeModuleRegistry.getModule(nativeModuleInterface); }
  @Override public NativeModule getNativeModule(String moduleName) { return mNativeModuleRegistry.hasModule(moduleName) ? mNativeModuleRegistry.getModule(moduleName) : null; }
  @Override public Collection<NativeModule> getNativeModules() { return mNativeModuleRegistry.getAllModules(); }

  @Override
  public void extendNativeModules(NativeModuleRegistry modules) {
    mNativeModuleRegistry.registerModules(modules);
    synchronized (mModules) {
      mModules.clear();
    }
  }

  /**
   * Memory pressure, bridge idle listeners and segments are ignored here, while React Native
   * passes them on to the engine or keeps the listeners.
   */
  @Override public void handleMemoryPressure(int level) {}
  @Override public void addBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {}
  @Override public void removeBridgeIdleDebugListener(NotThreadSafeBridgeIdleDebugListener listener) {}
  @Override public void registerSegment(int segmentId, String path) {}
  @Override public void setGlobalVariable(String propName, String jsonValue) { toJs("global." + propName + " = " + jsonValue); }
  @Override public JavaScriptContextHolder getJavaScriptContextHolder() { return new JavaScriptContextHolder(0); }
  /**
   * With no engine there is no runtime executor, scheduler or call invoker, so these give null
   * where React Native returns native objects.
   */
  @Override public RuntimeExecutor getRuntimeExecutor() { return null; }
  @Override public RuntimeScheduler getRuntimeScheduler() { return null; }
  @Override public CallInvokerHolder getJSCallInvokerHolder() { return null; }
  @Override public NativeMethodCallInvokerHolder getNativeMethodCallInvokerHolder() { return null; }
  @Override public void setTurboModuleRegistry(TurboModuleRegistry turboModuleRegistry) { mTurboModuleRegistry = turboModuleRegistry; }
  @Override public void setFabricUIManager(UIManager fabricUIManager) { mFabricUIManager = fabricUIManager; }
  @Override public UIManager getFabricUIManager() { return mFabricUIManager; }

  public static class Builder {
    private ReactQueueConfigurationSpec mReactQueueConfigurationSpec;
    private JSBundleLoader mJSBundleLoader;
    private NativeModuleRegistry mRegistry;
    private JSExceptionHandler mJSExceptionHandler;

    public Builder setReactQueueConfigurationSpec(ReactQueueConfigurationSpec spec) { mReactQueueConfigurationSpec = spec; return this; }
    public Builder setRegistry(NativeModuleRegistry registry) { mRegistry = registry; return this; }
    public Builder setJSBundleLoader(JSBundleLoader jsBundleLoader) { mJSBundleLoader = jsBundleLoader; return this; }
    /**
     * The executor is ignored, unlike React Native, which builds the JavaScript runtime from it.
     */
    public Builder setJSExecutor(JavaScriptExecutor jsExecutor) { return this; }
    public Builder setJSExceptionHandler(JSExceptionHandler handler) { mJSExceptionHandler = handler; return this; }
    public Builder setInspectorTarget(ReactInstanceManagerInspectorTarget inspectorTarget) { return this; }

    public CatalystInstanceImpl build() {
      return new CatalystInstanceImpl(mReactQueueConfigurationSpec, mRegistry, mJSBundleLoader, mJSExceptionHandler);
    }
  }
}
