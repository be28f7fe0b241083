package start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * The top screen as a finger meets it: its windows (the Activity's, and the dialogs and popup windows shown over
 * it, as the window manager holds them), a tap on one of their views, and the screen drawn with its windows.
 */
final class Touch {
  private Touch() {
  }

  /** The windows of the top screen, the newest first: popup windows and dialogs over it, then its own. */
  static List<View> windows(Activity top) {
    List<View> shown = new ArrayList<>();
    if (top == null) return shown;
    Object manager = WindowManagerGlobal.getInstance();
    List<View> views = ReflectionHelpers.getField(manager, "mViews");
    List<WindowManager.LayoutParams> params = ReflectionHelpers.getField(manager, "mParams");
    // a dialog holds the screen's token, a popup window the token of the window it is shown over
    Set<IBinder> tokens = new HashSet<>();
    tokens.add(top.getWindow().getAttributes().token);
    for (int i = 0; i < views.size(); i++) {
      View v = views.get(i);
      if (!tokens.contains(params.get(i).token) || v.getVisibility() != View.VISIBLE) continue;
      // a popup window dismissed with an exit transition stays in the window manager until it ends
      if (owner(v) instanceof PopupWindow && !((PopupWindow) owner(v)).isShowing()) continue;
      if (v.getWindowToken() != null) tokens.add(v.getWindowToken());
      shown.add(0, v);
    }
    return shown;
  }

  /** What a window over the screen is: "dialog <class>" (a DialogFragment's own) or "popup <class>"; null for the screen's own. */
  static String name(View window, Activity top) {
    Object owner = owner(window);
    if (owner instanceof Activity) return null;
    if (owner instanceof Dialog && top instanceof FragmentActivity) {
      Fragment f = dialogFragment(((FragmentActivity) top).getSupportFragmentManager(), (Dialog) owner);
      if (f != null) owner = f;
    }
    return (owner instanceof PopupWindow ? "popup " : "dialog ") + (owner == null ? window.getClass().getName() : owner.getClass().getName());
  }

  private static Fragment dialogFragment(FragmentManager manager, Dialog dialog) {
    for (Fragment f : manager.getFragments()) {
      if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() == dialog) return f;
      Fragment inner = f.isAdded() ? dialogFragment(f.getChildFragmentManager(), dialog) : null;
      if (inner != null) return inner;
    }
    return null;
  }

  static boolean isDialog(View window) {
    return owner(window) instanceof Dialog;
  }

  /** The Dialog, PopupWindow or Activity whose window this is. */
  private static Object owner(View window) {
    if (window instanceof ViewGroup && window.getClass().getName().equals("android.widget.PopupWindow$PopupDecorView")) {
      return ReflectionHelpers.getField(window, "this$0");
    }
    try {
      Window w = ReflectionHelpers.getField(window, "mWindow");
      Object owner = w == null ? null : w.getCallback();
      // AppCompat wraps the window's callback
      while (owner instanceof WindowCallbackWrapper) owner = ((WindowCallbackWrapper) owner).getWrapped();
      return owner;
    } catch (RuntimeException e) {
      return null;
    }
  }

  /**
   * A tap on v as a finger gives it: the nearest view from v up that takes taps gets it (nothing happens if
   * it is not enabled); a row of a list that does not take touches itself is the list's item click; where none
   * takes taps, a touch (down, up) at v's point (dp from its top left; null: its centre), dispatched through v as
   * a finger's is (a chart or a layout view picks what is there). Gives what was tapped, or why nothing happened.
   */
  static String tap(View v, float[] point) {
    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
    for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
      if (p.isClickable() || p.isLongClickable()) {
        if (!p.isEnabled()) return "not enabled";
        p.performClick();
        return null;
      }
      if (p.getParent() instanceof AbsListView) {
        AbsListView list = (AbsListView) p.getParent();
        int position = list.getPositionForView(p);
        if (!list.isEnabled() || position < 0 || !list.getAdapter().isEnabled(position)) return "not enabled";
        list.performItemClick(p, position, list.getAdapter().getItemId(position));
        return null;
      }
    }
    float density = v.getResources().getDisplayMetrics().density;
    float x = point == null ? v.getWidth() / 2f : point[0] * density, y = point == null ? v.getHeight() / 2f : point[1] * density;
    long now = SystemClock.uptimeMillis();
    if (!v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))) return "nothing there takes a tap";
    v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    return null;
  }

  /** The back key on the window on top: a dialog's back, a popup window's key (it closes). */
  static void back(View window) {
    Object owner = owner(window);
    if (owner instanceof Dialog) {
      ((Dialog) owner).onBackPressed();
      return;
    }
    long now = SystemClock.uptimeMillis();
    window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
    window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
  }

  /**
   * Swipes each list (not a pager's pages) through its rows a page at a time, as a finger does, on and then back,
   * until found gives a view; a list that does not hold it is left at its start.
   */
  static View swipeTo(List<View> windows, Supplier<View> found) {
    for (View window : windows) {
      for (View v : views(window)) {
        if (!(v instanceof RecyclerView || v instanceof AbsListView) || v.getParent() instanceof ViewPager2) continue;
        for (int page = 0; page < 100 && swipe(v, 1); page++) {
          View f = found.get();
          if (f != null) return f;
        }
        // not further on: back to its start, past the rows above where it stood
        while (swipe(v, -1)) {
          View f = found.get();
          if (f != null) return f;
        }
      }
    }
    return null;
  }

  /** Scrolls a list by a page forward (1) or back (-1); false at its end. */
  private static boolean swipe(View list, int direction) {
    if (list.canScrollVertically(direction)) {
      if (list instanceof AbsListView) ((AbsListView) list).scrollListBy(direction * list.getHeight());
      else list.scrollBy(0, direction * list.getHeight());
    } else if (list.canScrollHorizontally(direction)) {
      list.scrollBy(direction * list.getWidth(), 0);
    } else {
      return false;
    }
    return true;
  }

  /** The views shown under v, v first. */
  static List<View> views(View v) {
    List<View> views = new ArrayList<>();
    collect(v, views);
    return views;
  }

  private static void collect(View v, List<View> views) {
    if (v.getVisibility() != View.VISIBLE) return;
    views.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), views);
    }
  }

  /** A toast's text, or the texts of the view it was given. */
  static String text(Toast toast) {
    View view = toast.getView();
    if (view == null) return ReflectionHelpers.getField(Shadow.extract(toast), "text");
    ViewDataBinding binding = DataBindingUtil.findBinding(view);
    if (binding != null) binding.executePendingBindings();   // on a phone the toast's window binds it when shown
    List<String> texts = new ArrayList<>();
    for (View v : views(view)) {
      if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
    }
    return String.join(" | ", texts);
  }

  /** The screen drawn with its windows over it, each where the window manager places it (a dialog dims behind it). */
  static Bitmap draw(List<View> windows) {
    View screen = windows.get(windows.size() - 1);
    int width = Math.max(1, screen.getWidth()), height = Math.max(1, screen.getHeight());
    Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(b);
    for (int i = windows.size() - 1; i >= 0; i--) {
      View w = windows.get(i);
      WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
      if (i < windows.size() - 1 && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
        canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
      }
      Rect at = new Rect();
      Gravity.apply(lp.gravity == Gravity.NO_GRAVITY ? Gravity.CENTER : lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, width, height), lp.x, lp.y, at);
      if (i == windows.size() - 1) at.set(0, 0, width, height);
      canvas.save();
      canvas.translate(at.left, at.top);
      w.draw(canvas);
      canvas.restore();
    }
    return b;
  }
}
