/*
 * Typed-item adapter like MultiTypeListAdapter, but the list is List<? extends D>, so a list of a
 * subtype of D can be set. Rows are built per type through createViewForType, with getItemViewType
 * taken from TypedItem.getType and getViewTypeCount from getTypeCount, so each type must be from 0
 * to getTypeCount() minus 1. A null row view becomes an invisible plain View, and a recycled row
 * of that kind is handed back unchanged.
 */
package com.draradex.basecomponent.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.draradex.basecomponent.adapterview.AbsLvItemView;

import java.util.List;

public abstract class MultiTypeWildcardListAdapter<D extends TypedItem, A extends Activity> extends WildcardClassItemListAdapter<D, A> {

    /**
     * The parent's own list stays null because each method that reads items is overridden to use
     * this field.
     */
    private List<? extends D> items;

    public MultiTypeWildcardListAdapter(Activity activity) {
        super(activity, null, -1);
    }

    @Override
    public List<? extends D> getItems() {
        return items;
    }

    protected abstract int getTypeCount();

    @Override
    public final AbsLvItemView<D, A> createItemView() {
        // Final and null, so rows come only from createViewForType.
        return null;
    }

    protected abstract AbsLvItemView<D, A> createViewForType(int viewType);

    @Override
    public void setItems(List<? extends D> items) {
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
        } else if (convertView instanceof AbsLvItemView) {
            view = (AbsLvItemView<D, A>) convertView;
        } else {
            // A recycled placeholder row is reused as is.
            return convertView;
        }
        // Reached only for a new row, when createViewForType gave null for that type.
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
