/*
 * ListView adapter like ClassItemListAdapter, but the list is List<? extends D>, so a list of any
 * subtype of D can be set. Every row comes from one AbsLvItemView subclass and layout id, created
 * by reflection in createItemView and bound in getView from the whole list and the position. A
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
public abstract class WildcardClassItemListAdapter<D, A extends Activity> extends BaseAdapter {

    private Activity activity;

    private int itemLayoutId;

    private Class<? extends AbsLvItemView> itemViewClass;

    private List<? extends D> items;


    public WildcardClassItemListAdapter(Activity activity, Class<? extends AbsLvItemView> itemViewClass, int itemLayoutId) {
        this.activity = activity;
        this.itemViewClass = itemViewClass;
        this.itemLayoutId = itemLayoutId;
    }

    public List<? extends D> getItems() {
        return items;
    }

    public Activity getActivity() {
        return activity;
    }

    protected AbsLvItemView<D, A> createItemView() {
        return AbsLvItemView.createView(activity, itemViewClass, itemLayoutId);
    }

    /**
     * The list is kept as given, not copied, and the ListView is told to redraw.
     */
    public void setItems(final List<? extends D> items) {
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
        // The id is the position, not a property of the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsLvItemView<D, A> view;
        if (convertView == null) {
            view = createItemView();
        } else {
            // Recycled rows came from createItemView, so they have the row class.
            view = (AbsLvItemView<D, A>) convertView;
        }
        view.bindItem(position, items);
        return view;
    }
}
