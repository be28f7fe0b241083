/*
 * Shows tab categories as rows that can be clicked through the base class listener. Each row marks
 * its category as selected and draws an icon that is looked up by name in the current theme.
 */
package com.draradex.regerabusinesskit.view.adapter

import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitAdapterCategoryListBinding
import com.draradex.regerakit.entity.item.TabCategory

class CategoryListAdapter(onItemClickListener: OnItemClickListener) : AbsBaseListAdapter<TabCategory, RegerakitAdapterCategoryListBinding>(onItemClickListener) {

    override fun getLayoutId(): Int = R.layout.regerakit_adapter_category_list

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = currentData(position)
        holder.binding.category = category
        // The selected state comes from the data: a category with two passwords shows as selected,
        // and one with no passwords does not.
        holder.binding.selected = category.passwords.isNotEmpty()
        bindIcon(holder, category)
        super.onBindViewHolder(holder, position)
    }

    private fun bindIcon(holder: ViewHolder, category: TabCategory) {
        // With no icon name the image is cleared.
        if (category.iconName.isEmpty()) {
            holder.binding.categoryIcon.setImageDrawable(null)
            return
        }
        val resName = "regerakit_icon_${category.iconName}"
        // An icon name "x" becomes the theme attribute regerakit_icon_x, and resolving that
        // attribute gives the drawable resource that is shown.
        val resId = context.resources.getIdentifier(resName, "attr", context.packageName)
        val typeValue = TypedValue()
        context.theme.resolveAttribute(resId, typeValue, true)
        holder.binding.categoryIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, typeValue.resourceId, null))
    }

}
