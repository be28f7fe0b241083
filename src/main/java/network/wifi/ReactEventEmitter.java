/*
 * Sends a named event with an optional map payload from native code to JavaScript listeners
 * through the React Native device event emitter. The context is printed to standard output before
 * each send.
 */
package network.wifi;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactEventEmitter {
	public static void emitEvent(ReactContext reactContext, String eventName, @Nullable WritableMap params) {
		System.out.println("reactContext="+reactContext);
		reactContext
				.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
				.emit(eventName, params);
	}
}
