package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.facebook.hermes.reactexecutor.HermesExecutorFactory;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.ReactChoreographer;
import com.facebook.react.shell.MainReactPackage;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import standin.BleLoggerStandIn;
import standin.LogHostStandIn;
import standin.LoggerDevice;
import standin.LoggerStandIn;
import standin.RrgfServerStandIn;
import standin.ServerStandIn;
import testsupport.Routes;

/**
 * The start: plays the phone for the program under Robolectric. It starts the Application and the launcher
 * Activity that the manifest names, follows the screens that they start, and runs the steps of a script
 * (README "The start"), printing the visible texts after each step.
 */
public class Program {
  private final PrintStream out;
  private final Application app = RuntimeEnvironment.getApplication();
  /** The screens, newest first, each with the request code it was started for (-1: none). */
  private final Deque<Screen> screens = new ArrayDeque<>();
  private ReactInstanceManager react;
  private int toasts;
  /** What the top screen asked another app on top of it for, waiting for its result; null if nothing. */
  private Intent away;
  /** The screen that another app was opened over (its back returns to it); null if none. */
  private Activity under;
  private final Storage storage = new Storage(app);
  private final Phone phone;

  private static final class Screen {
    final ActivityController<? extends Activity> controller;
    final int requestCode;

    Screen(ActivityController<? extends Activity> controller, int requestCode) {
      this.controller = controller;
      this.requestCode = requestCode;
    }
  }

  public Program(PrintStream out) {
    this.out = out;
    phone = new Phone(app, out);
    // Screen frames come as time passes, every 16 ms as on a phone (React Native asks for every frame).
    ShadowChoreographer.setPaused(true);
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    // each start is a new process: React's frame scheduler from an earlier start in this JVM holds that start's Choreographer
    ReflectionHelpers.setStaticField(ReactChoreographer.class, "choreographer", null);
    // no one traces the phone's app (Robolectric records trace sections and refuses one begun twice, as React Native's
    // layout begins a child's of a layout-only View)
    ReflectionHelpers.callStaticMethod(android.os.Trace.class, "setAppTracingAllowed", ClassParameter.from(boolean.class, false));
    // and ARouter's route tables (testsupport.Routes)
    Routes.load(app);
    // the installed package is signed, as on a phone
    Certificate.sign(app);
  }

  /** Starts the stand-ins (the logger on loopback, the BLE loggers, the rrgf server, the app's server, the data center), then the launcher Activity of the manifest. */
  public void launch() throws Exception {
    LoggerStandIn.start();
    // the logger's hotspot is in range while it runs
    phone.inRange("AP_" + LoggerDevice.SN, "12:34:56:78:9a:bc", "OPEN", 2412, -40);
    BleLoggerStandIn.start(app);
    RrgfServerStandIn.start();
    // their addresses, as scripts name them (${app.server}, ${log.host})
    System.setProperty("app.server", ServerStandIn.start());
    System.setProperty("log.host", LogHostStandIn.url());
    out.println("  (the app's server: " + System.getProperty("app.server") + ", the data center: " + System.getProperty("log.host") + ")");
    // the user allows what the app asks for (Robolectric shows no permission dialog)
    String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
    if (asked != null) shadowOf(app).grantPermissions(asked);
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    out.println("> start " + app.getClass().getName() + (intent == null ? " (the manifest names no launcher Activity)" : ""));
    if (intent != null) {
      try {
        open(intent, -1);
      } catch (ClassNotFoundException e) {
        out.println("! the launcher Activity " + intent.getComponent().getClassName() + " is not in the build yet");
      }
    }
    printScreen();
  }

  public Activity top() {
    return screens.isEmpty() ? null : screens.peek().controller.get();
  }

  /** Runs the script's lines; '#' starts a comment. */
  public void run(List<String> lines) throws Exception {
    for (String line : lines) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      // ${name}: the setting's value (${app.server}, ${log.host}, ${logger.host}, ...)
      line = Pattern.compile("\\$\\{([^}]+)}").matcher(line).replaceAll(m -> Matcher.quoteReplacement(System.getProperty(m.group(1), "")));
      out.println("> " + line);
      try {
        step(line);
      } catch (Exception e) {
        out.println("! " + e);
        e.printStackTrace(out);
      }
      idle(Duration.ofMillis(50));
      follow();
      printScreen();
    }
  }

  private void step(String line) throws Exception {
    String[] w = line.split("\\s+", 2);
    String arg = w.length > 1 ? w[1] : "";
    switch (w[0]) {
      case "start": {
        String[] a = arg.split("\\s+", 2);
        Intent intent = new Intent().setComponent(new ComponentName(app, a[0]));
        if (a.length > 1 && !a[1].startsWith("{")) {
          // a link the screen is opened with (a notification's deep link), then the extras
          String[] d = a[1].split("\\s+", 2);
          intent.setData(android.net.Uri.parse(d[0]));
          a = d.length > 1 ? new String[] {a[0], d[1]} : new String[] {a[0]};
        }
        if (a.length > 1) putExtras(intent, new JSONObject(a[1]));
        open(intent, -1);
        break;
      }
      case "tap": {
        // `tap <view> <x> <y>`: the touch at that point, in dp from the view's top left
        Matcher point = Pattern.compile("(.+)\\s+(\\d+(?:\\.\\d+)?)\\s+(\\d+(?:\\.\\d+)?)").matcher(arg);
        boolean at = point.matches() && match(arg, false) == null;
        View v = find(at ? point.group(1) : arg, false);
        // a finger reaches no window under a dialog (a loading dialog blocks the screen it covers)
        String missed = v.getRootView() != roots().get(0) && Touch.isDialog(roots().get(0)) ? "under the dialog on top"
            : Touch.tap(v, at ? new float[] {Float.parseFloat(point.group(2)), Float.parseFloat(point.group(3))} : null);
        if (missed != null) out.println("  (" + missed + ")");
        break;
      }
      case "type": {
        String[] a = arg.split("\\s+", 2);
        // as a keyboard types: through the field's filters and its key listener's
        EditText field = (EditText) find(a[0], true);
        field.setText("");
        field.append(a.length > 1 ? a[1] : "");
        break;
      }
      case "back":
        if (under == top()) {
          // back from the other app to the screen under it; the screen (or its fragment) that asked gets no result
          if (away != null) shadowOf(top()).receiveResult(away, Activity.RESULT_CANCELED, null);
          away = null;
          under = null;
          screens.peek().controller.restart().resume();
        } else if (Touch.name(roots().get(0), top()) != null) Touch.back(roots().get(0));
        else Touch.back(top().getWindow().getDecorView());   // the back key, as the screen's onKeyDown gets it
        break;
      case "wait":
        // a screen the program starts meanwhile opens then, not when the wait is over
        for (long left = Long.parseLong(arg); left > 0; left -= 500) {
          idle(Duration.ofMillis(Math.min(500, left)));
          follow();
        }
        break;
      case "packages":
        packages(arg.split("\\s+"));
        break;
      case "call":
        call(arg);
        break;
      case "png":
        png(arg);
        break;
      case "logger":
        // the logger stand-ins (Wi-Fi and BLE) switched off (answering nothing) or on again
        LoggerDevice.off = "off".equals(arg.trim());
        break;
      default:
        if (!phone.step(w[0], arg)) throw new IllegalArgumentException("unknown step: " + w[0]);
    }
  }

  private void open(Intent intent, int requestCode) throws Exception {
    // FLAG_ACTIVITY_CLEAR_TOP | SINGLE_TOP with a screen of that class open: the screens over it close, it takes the intent
    int reuse = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
    String name = intent.getComponent().getClassName();
    if ((intent.getFlags() & reuse) == reuse && screens.stream().anyMatch(s -> s.controller.get().getClass().getName().equals(name))) {
      boolean onTop = true;
      while (!top().getClass().getName().equals(name)) {
        ActivityController<? extends Activity> gone = screens.pop().controller;
        (onTop ? gone.pause().stop() : gone).destroy();
        onTop = false;
      }
      ActivityController<? extends Activity> kept = screens.peek().controller;
      (onTop ? kept.pause() : kept).newIntent(intent);
      (onTop ? kept : kept.restart()).resume();
      return;
    }
    if (!screens.isEmpty()) screens.peek().controller.pause().stop();
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, marshalled(intent, cls.getClassLoader()));
    phone.screen(screen.get());
    screens.push(new Screen(screen.setup(), requestCode));
    idle(Duration.ofMillis(50));   // its first frames lay it out, as before a finger reaches it
    follow();
  }

  /** The intent as Android hands it to the new screen: marshalled, its extras copies of what its starter put in. */
  private static Intent marshalled(Intent intent, ClassLoader loader) {
    Parcel parcel = Parcel.obtain();
    try {
      intent.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      Intent copy = Intent.CREATOR.createFromParcel(parcel);
      copy.setExtrasClassLoader(loader);
      return copy;
    } finally {
      parcel.recycle();
    }
  }

  /** Opens the screens that the top one started, and closes the finished ones, handing back their results. */
  private void follow() throws Exception {
    while (!screens.isEmpty()) {
      Activity top = top();
      ShadowActivity.IntentForResult next = shadowOf(top).getNextStartedActivityForResult();
      if (next != null && (next.intent.getComponent() == null || !app.getPackageName().equals(next.intent.getComponent().getPackageName()))) {
        out.println("  (to another app: " + phone.handedOn(next.intent) + ")");
        // the other app covers the screen (paused, stopped) until the user comes back (back); one that asked waits for its result
        if (under != top) screens.peek().controller.pause().stop();
        under = top;
        if (next.requestCode >= 0) away = next.intent;
        continue;
      }
      if (next != null && next.intent.getComponent() != null) {
        out.println("  (opens " + next.intent.getComponent().getClassName() + ")");
        open(next.intent, next.requestCode);
        continue;
      }
      if (!top.isFinishing()) return;
      Screen done = screens.pop();
      done.controller.pause().stop().destroy();
      if (screens.isEmpty()) {
        out.println("  (the program has closed its last screen)");
        return;
      }
      Activity back = top();
      if (done.requestCode >= 0) {
        result(back, done.requestCode, shadowOf(done.controller.get()).getResultCode(), shadowOf(done.controller.get()).getResultIntent());
      }
      screens.peek().controller.restart().resume();
    }
  }

  /** Hands a screen the result of the screen or app it asked. */
  private static void result(Activity to, int requestCode, int resultCode, Intent data) {
    ReflectionHelpers.callInstanceMethod(Activity.class, to, "dispatchActivityResult", ClassParameter.from(String.class, null),
        ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode),
        ClassParameter.from(Intent.class, data), ClassParameter.from(String.class, "ACTIVITY_RESULT"));
  }

  /** Lets the main looper run for the given time, in step with the real threads (device links, timers). */
  public void idle(Duration d) throws InterruptedException {
    for (long t = 0; t <= d.toMillis(); t += 50) {
      phone.tick();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, d.toMillis() - t)));
      if (d.toMillis() > 0) Thread.sleep(Math.min(50, d.toMillis() - t));
    }
  }

  /** The shown views: the top screen's window, and the dialogs and popup windows above it, the newest first. */
  private List<View> roots() {
    return Touch.windows(top());
  }

  /** A shown view by its id name, else by its text (or hint, or description); lists are scrolled to find it. */
  private View find(String key, boolean editable) {
    View v = match(key, editable);
    if (v == null) v = Touch.swipeTo(roots(), () -> match(key, editable));
    if (v != null) return v;
    throw new IllegalArgumentException("no view shown with id or text \"" + key + "\"");
  }

  private View match(String key, boolean editable) {
    int in = key.indexOf(" > ");
    if (in > 0) {   // a view in the row (or group) that shows a text: the nearest group up from it that holds one of that name
      View row = match(key.substring(0, in), false);
      for (View p = row; p != null && p.getParent() instanceof View; ) {
        p = (View) p.getParent();
        for (View v : shown(p)) if (key.substring(in + 3).equals(name(v))) return v;
      }
      return null;
    }
    for (View root : roots()) {
      for (View v : shown(root)) {
        if (key.equals(name(v))) return v;
      }
    }
    for (View root : roots()) {
      for (View v : shown(root)) {
        if (editable && !(v instanceof EditText)) continue;
        if (v instanceof TextView && (key.contentEquals(((TextView) v).getText()) || key.contentEquals(String.valueOf(((TextView) v).getHint())))) {
          return v;
        }
        if (key.contentEquals(String.valueOf(v.getContentDescription()))) return v;
      }
    }
    return null;
  }

  /** A view's id name, else the name its data binding gives it (a bound view without an id). */
  private String name(View v) {
    String id = v.getId() > 0 ? idName(v) : null;
    if (id != null) return id;
    ViewDataBinding binding = DataBindingUtil.findBinding(v);
    if (binding != null) {
      for (Field f : binding.getClass().getFields()) {
        try {
          if (f.get(binding) == v) return f.getName();
        } catch (IllegalAccessException e) {
          // not a view
        }
      }
    }
    return null;
  }

  private String idName(View v) {
    if (v.getId() >>> 24 == 0) return null;   // not a resource id
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static List<View> shown(View root) {
    return Touch.views(root);
  }

  /**
   * Prints the screen's name and its visible texts, the windows' over it, and since the last step the toasts shown
   * and the files written.
   */
  public List<String> printScreen() {
    List<String> texts = new ArrayList<>();
    if (top() != null) out.println("  screen: " + top().getClass().getName());
    for (View root : roots()) {
      if (Touch.name(root, top()) != null) out.println("  " + Touch.name(root, top()) + ":");
      for (View v : shown(root)) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
          String id = v.getId() > 0 ? idName(v) : null;
          texts.add(((TextView) v).getText().toString());
          out.println("    " + (id != null ? "[" + id + "] " : "") + ((TextView) v).getText());
        }
      }
    }
    List<Toast> shownToasts = shadowOf(app).getShownToasts();
    for (; toasts < shownToasts.size(); toasts++) {
      String t = Touch.text(shownToasts.get(toasts));
      texts.add(t);
      out.println("    (toast) " + t);
    }
    for (String f : storage.written()) out.println("    (file written) " + f);
    return texts;
  }

  /** Until the Application is the program's ReactApplication: the packages whose modules the calls reach. */
  private void packages(String[] classes) throws Exception {
    if (app instanceof ReactApplication) {
      out.println("  (the program's own packages: " + app.getClass().getName() + " is in the build)");
      return;
    }
    List<ReactPackage> list = new ArrayList<>();
    list.add(new MainReactPackage());
    for (String c : classes) list.add((ReactPackage) Class.forName(c).getDeclaredConstructor().newInstance());
    react = ReactInstanceManager.builder()
        .setApplication(app)
        .setJSMainModulePath("index")
        .setBundleAssetName("index.android.bundle")
        .setJavaScriptExecutorFactory(new HermesExecutorFactory())
        .setUseDeveloperSupport(false)
        .setInitialLifecycleState(LifecycleState.BEFORE_CREATE)
        .addPackages(list)
        .build();
  }

  /** The React context: the program's own (its ReactNativeHost), started if JavaScript has not started it yet. */
  public CatalystInstanceImpl bridge() throws Exception {
    if (react == null && app instanceof ReactApplication) {
      react = ((ReactApplication) app).getReactNativeHost().getReactInstanceManager();
    }
    if (react == null) throw new IllegalStateException("no ReactApplication: name the packages first (packages <class>...)");
    if (react.getCurrentReactContext() == null) {
      if (!react.hasStartedCreatingInitialContext()) react.createReactContextInBackground();
      for (int i = 0; i < 200 && react.getCurrentReactContext() == null; i++) idle(Duration.ofMillis(50));
    }
    ReactContext context = react.getCurrentReactContext();
    if (context == null) throw new IllegalStateException("the React context did not start");
    // a new context learns of the shown screen on the main thread, as JavaScript starts
    for (int i = 0; i < 40 && context.getCurrentActivity() == null && app instanceof ReactApplication && top() != null; i++) idle(Duration.ofMillis(50));
    // until the program's own ReactActivity hosts React (it tells React itself), the screen on top stands for it
    if (!(app instanceof ReactApplication) && top() != null && context.getCurrentActivity() != top()) react.onHostResume(top());
    return (CatalystInstanceImpl) context.getCatalystInstance();
  }

  /** module.method [JSON arguments]: the call as JavaScript makes it; callbacks and promises print what comes back. */
  public void call(String arg) throws Exception {
    String[] a = arg.split("\\s+", 2);
    int dot = a[0].lastIndexOf('.');
    String module = a[0].substring(0, dot), method = a[0].substring(dot + 1);
    JSONArray js = new JSONArray(a.length > 1 ? a[1] : "[]");
    CatalystInstanceImpl bridge = bridge();
    WritableNativeArray args = new WritableNativeArray();
    int next = 0;
    for (Class<?> p : bridge.nativeMethodParameters(module, method)) {
      if (p == Promise.class) {
        args.pushInt(bridge.newCallback(a[0] + " resolve"));
        args.pushInt(bridge.newCallback(a[0] + " reject"));
      } else if (p == Callback.class) {
        args.pushInt(bridge.newCallback(a[0] + " callback"));
      } else {
        push(args, next < js.length() ? js.get(next) : JSONObject.NULL);
        next++;
      }
    }
    bridge.callNative(module, method, args);
  }

  private static void push(WritableNativeArray array, Object v) throws Exception {
    if (v == JSONObject.NULL) array.pushNull();
    else if (v instanceof Boolean) array.pushBoolean((Boolean) v);
    else if (v instanceof Number) array.pushDouble(((Number) v).doubleValue());
    else if (v instanceof JSONObject) array.pushMap(map((JSONObject) v));
    else if (v instanceof JSONArray) {
      WritableNativeArray inner = new WritableNativeArray();
      for (int i = 0; i < ((JSONArray) v).length(); i++) push(inner, ((JSONArray) v).get(i));
      array.pushArray(inner);
    } else array.pushString(v.toString());
  }

  private static WritableNativeMap map(JSONObject o) throws Exception {
    WritableNativeMap m = new WritableNativeMap();
    for (Iterator<String> k = o.keys(); k.hasNext(); ) {
      String key = k.next();
      WritableNativeArray one = new WritableNativeArray();
      push(one, o.get(key));
      switch (one.getType(0)) {
        case Null: m.putNull(key); break;
        case Boolean: m.putBoolean(key, one.getBoolean(0)); break;
        case Number: m.putDouble(key, one.getDouble(0)); break;
        case String: m.putString(key, one.getString(0)); break;
        case Map: m.putMap(key, one.getMap(0)); break;
        case Array: m.putArray(key, one.getArray(0)); break;
      }
    }
    return m;
  }

  private static void putExtras(Intent intent, JSONObject extras) throws Exception {
    for (Iterator<String> k = extras.keys(); k.hasNext(); ) {
      String key = k.next();
      Object v = extras.get(key);
      if (v instanceof Boolean) intent.putExtra(key, (Boolean) v);
      else if (v instanceof Integer) intent.putExtra(key, (Integer) v);
      else if (v instanceof Number) intent.putExtra(key, ((Number) v).doubleValue());
      else intent.putExtra(key, v.toString());
    }
  }

  /** Saves the top screen with its dialogs and popup windows over it as a PNG (Robolectric's native graphics). */
  private void png(String file) throws Exception {
    if (roots().isEmpty()) return;
    // a screen or dialog just shown: its first frame lays it out
    for (int i = 0; i < 30 && roots().stream().anyMatch(w -> w.getWidth() == 0); i++) idle(Duration.ofMillis(16));
    try (FileOutputStream f = new FileOutputStream(file)) {
      Touch.draw(roots()).compress(Bitmap.CompressFormat.PNG, 100, f);
    }
    out.println("  (saved " + file + ")");
  }
}
