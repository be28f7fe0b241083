/*
 * Binds category entities to list rows, flags a row when its password list is non-empty, and loads
 * the row's icon from the current theme. The icon name is turned into a theme attribute name, and
 * the drawable that attribute points to is set on the image view.
 */
package com.draradex.regerabusinesspro.view.adapter

import android.util.TypedValue
import androidx.core.content.res.ResourcesCompat
import com.draradex.regerabusinesskit.R
import com.draradex.regerabusinesskit.databinding.RegerakitProAdapterCategoryListBinding
import com.draradex.regerabusinesskit.view.adapter.AbsBaseListAdapter
import com.draradex.regerakitpro.entity.CategoryEntity

class CategoryProListAdapter(onItemClickListener: AbsBaseListAdapter.OnItemClickListener) : AbsBaseListAdapter<CategoryEntity, RegerakitProAdapterCategoryListBinding>(onItemClickListener) {

    override fun getLayoutId(): Int {
        return R.layout.regerakit_pro_adapter_category_list
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val category = currentData(position)
        holder.binding.category = category
        holder.binding.visible = !category.passwordList.isEmpty()
        showCategoryIcon(holder, category)
        super.onBindViewHolder(holder, position)
    }

    private fun showCategoryIcon(holder: ViewHolder, category: CategoryEntity) {
        var iconName = category.iconName
        // An empty icon name, or any lookup that fails below, leaves the image view as it was.
        if (iconName.isNotEmpty()) {
            iconName = "regerakit_icon_$iconName"
            // For example, iconName "abc" is looked up as the attr regerakit_icon_abc in the app's
            // package; getIdentifier returns 0 when no such attribute exists.
            val iconId = context.resources.getIdentifier(iconName, "attr", context.packageName)
            val value = TypedValue()
            // The drawable is set only if the attribute exists, the theme defines it, and it
            // resolves to a resource reference.
            if (iconId != 0 && context.theme.resolveAttribute(iconId, value, true) && value.resourceId != 0) {
                holder.binding.categoryIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, value.resourceId, null))
            }
        }
    }
}
