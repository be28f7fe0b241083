/*
 * BaseAdapter showing a list of strings as single text rows, reusing row views through a holder
 * kept in each view's tag.
 */
package com.draradex.localmodelibrary2.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draradex.localmodelibrary2.AppResources;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TextListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Replaced only by a non-empty list, so a null or empty argument leaves this empty list and
     * getCount returns 0.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Package-private, so only code in this package can create the adapter.
     */
    TextListAdapter(Context applicationContext, List<String> items) {
        this.context = applicationContext;
        if (!CollectionUtils.isEmpty(items)){
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextViewHolder viewHolder;
        // A new view is inflated and its holder stored in the tag; recycled views recover the
        // holder from the tag instead of looking up the text view again.
        if (view == null){
            viewHolder = new TextViewHolder();
            view = LayoutInflater.from(context).inflate(AppResources.layout.localmode2_adapter_text_item, viewGroup, false);
            viewHolder.textView = view.findViewById(AppResources.id.tvText);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TextViewHolder) view.getTag();
        }

        String date = items.get(i);
        // A null or empty entry shows blank text.
        if (!CollectionUtils.isEmpty(date)){
            viewHolder.textView.setText(date);
        } else {
            viewHolder.textView.setText("");
        }
        return view;
    }

    private static class TextViewHolder{
        private TextView textView;
    }

}
