/*
 * Every JS module this context hands out is a dynamic proxy, and every call on it is appended to
 * one shared list instead of reaching JavaScript. A test can then read that list in call order to
 * see what the view manager sent. The nested shadow swaps Arguments' factories so maps and arrays
 * built by the code under test need no native side.
 */
package testsupport;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The JavaScript side of the bridge for view-manager tests: a react context whose JS modules
 * record each call ({module method, args...}), and Arguments making React Native's Java-only maps
 * (use with @Config(shadows = JsSide.JavaOnlyArguments.class, instrumentedPackages = "com.facebook.react.bridge")).
 */
public class JsSide extends BridgeReactContext {
    /**
     * Shared by all proxies, so calls from different modules interleave in order; nothing here
     * clears it.
     */
    public final List<Object[]> calls = new ArrayList<>();

    public JsSide() {
        super(RuntimeEnvironment.getApplication());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Index 0 holds the method name; a no-argument call (args null) gives a one-element
            // array, and receiveEvent(1, "x") gives {"receiveEvent", 1, "x"}.
            Object[] call = new Object[(args == null ? 0 : args.length) + 1];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            calls.add(call);
            return null;
        });
    }

    @Implements(Arguments.class)
    public static class JavaOnlyArguments {
        @Implementation
        protected static WritableMap createMap() {
            return new JavaOnlyMap();
        }

        @Implementation
        protected static WritableArray createArray() {
            return new JavaOnlyArray();
        }
    }
}
