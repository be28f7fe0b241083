/*
 * Connects a realtime view to RealtimeModel the way BatteryPresenter connects to its parameter
 * model, but this listener has no edit-start or error paths. attachView builds a fresh model with
 * a forwarding listener that reaches the view only while attached. writeCategory and refresh
 * bracket a busy period by disabling and then re-enabling the view, posting FlagHolder false and
 * then true on EventBus.
 */
package com.draradex.localmode.daqin_b50d.presenter

import android.content.Context
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.model.RealtimeModel
import app.state.FlagHolder
import device.callbacks.ItemViewCallbacks
import org.greenrobot.eventbus.EventBus

class InverterPresenter(
    context: Context
) : BasePresenter<RealtimeModel, ItemViewCallbacks.ItemView>(context) {

    private val callback = object : ItemViewCallbacks.ItemListView {
        override fun showItems(items: List<Item>) {
            if (isViewAttached) viewCallback?.showSelectedItems(items)
        }

        override fun showCategories(categories: List<Category>) {
            if (isViewAttached) viewCallback?.showSelectedCategories(categories)
        }

        override fun showFilteredItems(items: List<Item>) {
            if (isViewAttached) {
                viewCallback?.showItems(items)
            }
        }

        override fun showItem(item: Item) {
            if (isViewAttached) {
                item.isLoading = false
                viewCallback?.showItemDetail(item)
            }
        }

        override fun showFilteredCategories(categories: List<Category>) {
            if (isViewAttached) viewCallback?.showCategories(categories)
        }

        override fun refresh() {
            if (isViewAttached) {
                viewCallback?.setEnabled(true)
                EventBus.getDefault().post(FlagHolder(true))
            }
        }
    }

    override fun attachView(viewCallback: ItemViewCallbacks.ItemView) {
        super.attachView(viewCallback)
        model = RealtimeModel(context, callback)
    }

    /**
     * Does nothing before attachView, since model is still null.
     */
    fun loadInverterData() {
        model?.refresh()
    }

    fun writeCategory(category: Category, items: List<Item>) {
        if (isViewAttached) {
            viewCallback?.setEnabled(false)
            EventBus.getDefault().post(FlagHolder(false))
            // Each item is marked loading and its register values are emptied, and showItem clears
            // the loading flag when the model reports the item back.
            for (item in items) {
                item.isLoading = true
                for (register in item.registers) {
                    register.value = ""
                }
            }
            model?.onCategoryItemsLoaded(category, items)
        }
    }

    fun loadCategory(category: Category) {
        model?.dispatchCategoryItems(category)
    }
}
