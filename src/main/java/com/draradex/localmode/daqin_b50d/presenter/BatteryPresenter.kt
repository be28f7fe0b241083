/*
 * Connects a parameter view to DaqinParamModel, and attachView creates the model with a listener
 * that forwards model results to the view only while one is attached. Writes disable the view and
 * post FlagHolder(false) on EventBus, and the model's refresh callback later re-enables the view
 * with FlagHolder(true). Edit-related calls act only when the attached view also implements
 * ItemDetailListener. Methods called before attachView do nothing because model is still null.
 */
package com.draradex.localmode.daqin_b50d.presenter

import android.content.Context
import com.draradex.localmode.daqin_b50d.R
import com.draradex.localmode.daqin_b50d.entity.Category
import com.draradex.localmode.daqin_b50d.entity.Item
import com.draradex.localmode.daqin_b50d.entity.special.BatteryWorkWeek
import com.draradex.localmode.daqin_b50d.model.DaqinParamModel
import app.state.FlagHolder
import device.callbacks.ItemEditorCallbacks
import device.callbacks.ItemViewCallbacks
import org.greenrobot.eventbus.EventBus

class BatteryPresenter(
    context: Context
) : BasePresenter<DaqinParamModel, ItemViewCallbacks.ItemView>(context) {
    /**
     * Listener handed to the model, with a name mapping to note: showItems goes to
     * showSelectedItems and showFilteredItems goes to showItems, and the category calls follow the
     * same pattern.
     */
    private val callback = object :
        ItemEditorCallbacks.EditableItemListener {

        override fun showItems(items: List<Item>) {
            if (isViewAttached) viewCallback?.showSelectedItems(items)
        }

        override fun showCategories(categories: List<Category>) {
            if (isViewAttached) viewCallback?.showSelectedCategories(categories)
        }

        override fun showFilteredItems(items: List<Item>) {
            if (isViewAttached) viewCallback?.showItems(items)
        }


        override fun onEditStart() {
            if (isViewAttached) {
                val detailView = viewCallback
                if (detailView is ItemEditorCallbacks.ItemDetailListener) {
                    detailView.onItemChecked(false, null)
                    detailView.onBack()
                }
            }
        }

        // The raw message is appended in parentheses only when it starts with "018", and otherwise
        // only the generic write-error text is shown.
        override fun showEditError(msg: String) {
            if (isViewAttached) {
                val detailView = viewCallback
                if (detailView is ItemEditorCallbacks.ItemDetailListener) {
                    detailView.onItemChecked(false, null)
                    var text = context.getString(R.string.local_daqin_write_error)
                    if (msg.startsWith("018")) {
                        text += "($msg)"
                    }
                    detailView.showTitle(text)
                }
            }
        }

        override fun showItem(item: Item) {
            if (isViewAttached) {
                // Clears the loading flag that writeCategory set, before the updated item is
                // shown.
                item.isLoading = false
                viewCallback?.showItemDetail(item)
            }
        }

        override fun showFilteredCategories(categories: List<Category>) {
            if (isViewAttached) viewCallback?.showCategories(categories)
        }

        // Ends the disabled state that writeCategory begins.
        override fun refresh() {
            if (isViewAttached) {
                EventBus.getDefault().post(FlagHolder(true))
                viewCallback?.setEnabled(true)
            }
        }
    }

    override fun attachView(viewCallback: ItemViewCallbacks.ItemView) {
        super.attachView(viewCallback)
        // A new model is built on every attach, so the reference to any earlier model is replaced.
        model = DaqinParamModel(context, callback)
    }

    fun loadBatteryData() {
        model?.refresh()
    }

    /**
     * Each item is marked loading and its register values are emptied before the model receives
     * them, and showItem clears the flag again. Nothing happens when no view is attached.
     */
    fun writeCategory(category: Category, items: List<Item>) {
        if (isViewAttached) {
            EventBus.getDefault().post(FlagHolder(false))
            viewCallback?.setEnabled(false)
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

    /**
     * The write is skipped only when no view is attached, and with a view that is not an
     * ItemDetailListener the write still goes ahead while only the UI flag calls are skipped.
     */
    fun writeItemValue(item: Item, hexValue: String) {
        if (isViewAttached) {
            val detailView = viewCallback
            if (detailView is ItemEditorCallbacks.ItemDetailListener) {
                // Turn off the item's edit actions and mark it before writing
                detailView.onItemToggled(false, item)
                detailView.onItemDeleted(false, item)
                detailView.onItemSwiped(false, item)
                detailView.onItemLongPressed(false, item)
                detailView.onItemChecked(true, item)
            }
            model?.writeItem(item, hexValue)
        }
    }

    /**
     * Enables exactly one edit action: long-press for titles listed in BatteryWorkWeek.zhNames,
     * and otherwise one chosen by interaction code. For example, 3 enables toggling, 6 deleting
     * and 12 swiping, and any other code enables nothing.
     */
    fun updateInteractionState(item: Item) {
        if (isViewAttached) {
            val detailView = viewCallback
            if (detailView is ItemEditorCallbacks.ItemDetailListener) {
                if (BatteryWorkWeek.zhNames.contains(item.itemTitle_zh)) {
                    detailView.onItemLongPressed(true, item)
                } else {
                    when (item.interaction) {
                        1, 3 -> detailView.onItemToggled(
                            true,
                            item
                        )

                        4, 6 -> detailView.onItemDeleted(
                            true,
                            item
                        )

                        10, 12 -> detailView.onItemSwiped(
                            true,
                            item
                        )
                    }
                }
            }
        }
    }
}
