/*
 * Adds custom read parsing to the shared item list view model. Items are matched by string key to
 * functions that turn the item's raw hex value into display text. An empty value shows as "--".
 */
package com.draradex.regerakit.yienergy_0240.viewModel

import android.app.Application
import com.draradex.regerakit.constant.ByteLengthType
import com.draradex.regerakit.entity.item.ExtensionItem
import com.draradex.regerakit.manager.getItemHexValue
import cyvefen.hexToLong

class ItemListViewModel(app: Application) :
    com.draradex.regerabusinesskit.viewModel.ItemListViewModel(app) {

    /**
     * Shows the hex string as it is, with no conversion.
     */
    private fun parsingARMVersion(values: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(values, item)
        if (value.isEmpty()) return "--"
        return value
    }

    // A non-negative value selects the second option, a negative one the first
    private fun parsingBatteryState(values: HashMap<String, String>, item: ExtensionItem): String {
        val value = getItemHexValue(values, item)
        if (value.isEmpty()) return "--"
        // The hex string is converted with a two-byte length, and item.options must hold at least
        // two entries for either branch to be reached.
        return if (value.hexToLong(false, ByteLengthType.Length2) >= 0) {
            item.options[1].value.txt
        } else {
            item.options[0].value.txt
        }
    }

    /**
     * Keys 7 and 15 share the battery state parser, while keys 22, 23 and 24 share the version
     * parser.
     */
    override fun specialParsingItemsOfRead(): HashMap<String, (items: HashMap<String, String>, viewItem: ExtensionItem) -> String> {
        return hashMapOf<String, (items: HashMap<String, String>, viewItem: ExtensionItem) -> String>()
            .apply {
                put("7", ::parsingBatteryState)
                put("15", ::parsingBatteryState)
                put("22", ::parsingARMVersion)
                put("23", ::parsingARMVersion)
                put("24", ::parsingARMVersion)
            }
    }
}
