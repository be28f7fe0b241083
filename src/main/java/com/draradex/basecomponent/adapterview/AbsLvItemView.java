/*
 * Base row view for ListView adapters. createView finds the row class's (Context, int) constructor
 * by reflection, builds the row, then inflates its layout into it and binds ButterKnife fields.
 * Any reflection error is printed and null returned. Adapters then call bindItem for each row to
 * record its position and item.
 */
package com.draradex.basecomponent.adapterview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * <p>Item view used for AdapterView like ListView</p>
 *
 */
public abstract class AbsLvItemView<D, A extends Activity> extends LinearLayout {

    protected final A activity;

    protected final Context context;

    // the item which the instance of this view bring
    protected D item;

    // the position of item which the instance of this view bring
    protected int position;

    private int layoutId;

    public AbsLvItemView(Context context, int layoutId) {
        super(context);
        // A erases to Activity, so a context that is not an Activity throws ClassCastException
        // here; rows must be made with their Activity.
        activity = (A) context;
        // The context field holds the application context, while activity holds the one passed in.
        this.context = context.getApplicationContext();
        this.layoutId = layoutId;
    }

    public static <T extends AbsLvItemView> T createView(Context context, Class<T> viewClass,
                                                         int layoutId) {
        try {
            Constructor<T> construct = viewClass
                    .getDeclaredConstructor(Context.class, int.class);
            // Lets constructors that are not public be used.
            construct.setAccessible(true);
            T view = construct.newInstance(context, layoutId);
            // Inflation runs only after the constructor returns, so ButterKnife fields are still
            // null inside a subclass constructor.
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

    protected void bindViews() {
        // Inflating with this as root adds the layout inside this LinearLayout, and ButterKnife
        // then binds fields against that tree.
        ButterKnife.bind(this, View.inflate(getContext(), layoutId, this));
    }

    public void bindItem(final int position, final List<? extends D> items) {
        this.position = position;
        // The item is looked up from the full list, so position must be a valid index into it.
        item = items.get(position);
    }
}
