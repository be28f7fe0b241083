/*
 * Renders category rows that show each Category's catalog title. The row at the selected position
 * is highlighted by painting both the title text and the row background in the theme color. Other
 * rows use default text on a transparent background.
 */
package com.draradex.localmode.daqin_b50d.view.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinAdapterCategoryBinding;
import com.draradex.localmode.daqin_b50d.entity.Category;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;

public final class CategoryAdapter extends AbsBaseAdapter<Category, LocalDaqinAdapterCategoryBinding> {
    @Override
    protected LocalDaqinAdapterCategoryBinding createBinding(@NonNull ViewGroup parent) {
        return LocalDaqinAdapterCategoryBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final Category category = getItems().get(position);

        holder.getBinding().title.setText(category.getCatalogTitle());
        holder.getBinding().title.setTextColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_daqin_theme : R.color.local_daqin_text_default));
        // The transparent case is set explicitly so that a recycled holder that last showed the
        // selected row loses its highlight.
        holder.getBinding().background.setBackgroundColor(getContext().getResources().getColor(isSelected(position) ? R.color.local_daqin_theme : R.color.local_daqin_transparent));
    }
}
