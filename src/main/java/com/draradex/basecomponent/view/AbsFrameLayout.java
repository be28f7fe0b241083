package com.draradex.basecomponent.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * <p>FrameLayout抽象类</p>
 *
 */
public abstract class AbsFrameLayout<T extends Activity> extends FrameLayout {

    // the layout id of this view's layout xml
    private int layoutId;

    // the activity which this view under.
    protected T activity;

    // the application context
    protected Context context;

    /**
     * A wrapped context is unwrapped to the Activity beneath it. If no Activity is found, the cast
     * fails and is caught; activity then stays null while layoutId and context are already set.
     */
    public AbsFrameLayout(Context context, AttributeSet attrs, int layoutId) {
        super(context, attrs);
        try {
            this.layoutId = layoutId;
            this.context = getContext().getApplicationContext();
            Context base = getContext();
            while (!(base instanceof Activity) && base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            activity = (T) base;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>create a special type {@link AbsFrameLayout} instance.</p>
     *
     * @param context 上下文
     * @param viewClass 具体的View类型
     * @return T extends {@link AbsFrameLayout}
     */
    public static <T extends AbsFrameLayout> T createView(Context context, Class<T> viewClass) {
        try {
            Constructor<T> construct = viewClass
                    .getDeclaredConstructor(Context.class);
            construct.setAccessible(true);
            T view = construct.newInstance(context);
            // Bind only after construction, so layoutId is set before inflating.
            view.bindViews();
            return view;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p>Inflate this view's layout xml and bind its views.</p>
     */
    protected void bindViews() {
        // The layout is inflated with this view as parent, and then its fields are bound.
        ButterKnife.bind(this, View.inflate(getContext(), layoutId, this));
    }
}
