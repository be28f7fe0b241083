/*
 * Shows a list of editable fields, one per InputItemBean: a label, a unit, a hint and an EditText
 * holding the bean's value. Each bind attaches a TextWatcher that writes every edit straight back
 * into that row's bean. Callers read the edited values by reading the beans from getItems. No
 * value is validated or converted here.
 */
package com.draradex.local.afore.single.base.view.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draradex.local.afore.single.AppResource;
import com.draradex.local.afore.single.base.model.bean.InputItemBean;

import java.util.ArrayList;
import java.util.List;

public class MultipleInputListAdapter extends RecyclerView.Adapter<MultipleInputListAdapter.InputViewHolder>{

    private Context context;

    private List<InputItemBean> items = new ArrayList<>();

    public MultipleInputListAdapter(Context context) {
        this.context = context;
    }

    public List<InputItemBean> getItems() {
        return items;
    }


    @Override
    public void onBindViewHolder(@NonNull InputViewHolder holder, int position) {

        InputItemBean itemBean = items.get(position);

        String label = itemBean.getTitle();
        holder.labelView.setText(label == null ? "" : label);

        String unit = itemBean.getUnit();
        holder.unitView.setText(unit == null ? "" : unit);

        String hint = itemBean.getHint();
        holder.valueInput.setHint(hint == null ? "" : hint);

        String value = itemBean.getValue();
        // The old watcher must be removed before setText. If it stayed, setting this row's text
        // would fire the watcher from the row this holder showed before, and overwrite that other
        // item's bean.
        if (holder.valueWatcher != null) {
            holder.valueInput.removeTextChangedListener(holder.valueWatcher);
        }
        holder.valueInput.setText(value == null ? "" : value);

        // A fresh watcher is built on each bind and captures this row's bean, so edits always go
        // to the item currently displayed.
        holder.valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the whole current text after each change. Clearing the field stores an
                // empty string, not null.
                itemBean.setValue(s.toString());
            }
        };
        holder.valueInput.addTextChangedListener(holder.valueWatcher);
    }

    @NonNull
    @Override
    public InputViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(AppResource.layout.local_adapter_multiple_input_list, parent, false);
        return new InputViewHolder(view);
    }

    public void setItems(List<InputItemBean> items) {
        // Null or empty input clears the current list in place. A non-empty list is kept by
        // reference, so the beans the caller passed are the same ones edited here.
        if (items == null || items.size() == 0) {
            this.items.clear();
        }
        else {
            this.items = items;
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class InputViewHolder extends RecyclerView.ViewHolder {

        private TextView labelView;
        private EditText valueInput;
        private TextView unitView;
        /**
         * Holds the watcher currently attached to valueInput, so the next bind can detach it
         * before reusing the field.
         */
        private TextWatcher valueWatcher;

        private InputViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {
            labelView = itemView.findViewById(AppResource.id.tvLabel);
            valueInput = itemView.findViewById(AppResource.id.etValue);
            unitView = itemView.findViewById(AppResource.id.tvUnit);
        }
    }
}
