/*
 * ListView adapter that builds every row from one AbsLvItemView subclass and layout id given at
 * construction. createItemView makes the row by reflection, and getView binds each row by handing
 * it the whole list plus the position. setItems swaps the list and notifies the ListView, and a
 * null list counts as empty.
 */
package com.draradex.basecomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

import java.util.List;

/**
 * <p>A user-friendly wrapper adapter for ListView.</p>
 *
 */
public abstract class ClassItemListAdapter<D, A extends Activity> extends BaseAdapter {

    private Activity activity;

    private int itemLayoutId;

    private Class<? extends AbsLvItemView> itemViewClass;

    private List<D> items;


    public ClassItemListAdapter(Activity activity, Class<? extends AbsLvItemView> itemViewClass, int itemLayoutId) {
        this.activity = activity;
        this.itemViewClass = itemViewClass;
        this.itemLayoutId = itemLayoutId;
    }

    public List<D> getItems() {
        return items;
    }

    public Activity getActivity() {
        return activity;
    }

    protected AbsLvItemView<D, A> createItemView() {
        return AbsLvItemView.createView(activity, itemViewClass, itemLayoutId);
    }

    public void setItems(final List<D> items) {
        // The list is kept as given, not copied, so later outside edits show once the adapter is
        // notified again.
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public D getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it stays tied to the slot, not to the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsLvItemView<D, A> view;
        if (convertView == null) {
            view = createItemView();
        } else {
            // Recycled rows were made by createItemView, so they have the row class.
            view = (AbsLvItemView<D, A>) convertView;
        }
        view.bindItem(position, items);
        return view;
    }
}
