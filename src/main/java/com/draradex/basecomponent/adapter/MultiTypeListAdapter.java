/*
 * Adapter for items that carry a type. It keeps its own list and builds rows per type through
 * createViewForType instead of the parent's single row class, which is why the constructor passes
 * null and -1. ListView gets the type from getItemViewType (TypedItem.getType) and the number of
 * types from getTypeCount, so each type value must lie from 0 to getTypeCount() minus 1. When no
 * row view results, getView returns an invisible plain View.
 */
package com.draradex.basecomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

import java.util.List;

public abstract class MultiTypeListAdapter<D extends TypedItem, A extends Activity> extends ClassItemListAdapter<D, A> {

    /**
     * This field shadows the parent's private list; every method that reads items is overridden
     * here, so the parent's list stays null.
     */
    private List<D> items;

    public MultiTypeListAdapter(Activity activity) {
        super(activity, null, -1);
    }

    @Override
    public List<D> getItems() {
        return items;
    }

    protected abstract int getTypeCount();

    @Override
    public final AbsLvItemView<D, A> createItemView() {
        // Final and null so subclasses cannot revive the single-class row factory; rows come only
        // from createViewForType.
        return null;
    }

    protected abstract AbsLvItemView<D, A> createViewForType(int viewType);

    @Override
    public void setItems(List<D> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public D getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsLvItemView<D, A> view;
        if (convertView == null) {
            view = createViewForType(getItemViewType(position));
        } else {
            // ListView recycles only views of the same type, so this has the class
            // createViewForType returned for that type, or is a placeholder.
            view = convertView instanceof AbsLvItemView ? (AbsLvItemView<D, A>) convertView : null;
        }
        // For example, if createViewForType returns null for type 2, that row shows as an empty
        // invisible View.
        if (view == null) {
            View placeholder = new View(parent.getContext(), null);
            placeholder.setVisibility(View.INVISIBLE);
            return placeholder;
        }
        view.bindItem(position, items);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return getTypeCount();
    }
}
