/*
 * Supplies MainActivity's tabs and fills the shared InverterInfoResose and PowerInfoResose lists
 * from JSON asset files. loadResources reads each asset with AssetReader and parses it with a
 * Moshi instance built for that file. It then replaces the contents of the matching RESOURCE_LIST.
 * Callers must run loadResources before reading those lists.
 */
package com.draradex.local.module.kstar_1214.viewModel

import android.content.Context
import com.draradex.local.module.kstar_1214.model.InverterInfoResose
import com.draradex.local.module.kstar_1214.model.PowerInfoResose
import com.draradex.local.module.kstar_1214.model.inverter.InverterInfo
import com.draradex.local.module.kstar_1214.model.power.PowerInfo
import com.draradex.local.module.kstar_1214.moshiAdapter.GroupArrayListAdapter
import com.draradex.local.module.kstar_1214.moshiAdapter.ItemArrayListAdapter
import com.draradex.local.module.kstar_1214.view.ParamsFragment
import com.draradex.local.module.kstar_1214.view.RealTimeFragment
import com.draradex.solar.baselib.AppResources
import com.draradex.solar.baselib.entity.FragmentTab
import com.draradex.solar.baselib.util.AssetReader
import com.draradex.solar.baselib.util.moshiAdapter.InputRangeArrayListAdapter
import com.draradex.solar.baselib.viewModel.AbsBaseMainViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.ParameterizedType

class MainViewModel : AbsBaseMainViewModel(){

    /**
     * Both assets are parsed as JSON arrays: this one of InverterInfo, the next of PowerInfo.
     */
    private val inverterInfoFileName = "kstar_inverter_info.txt"
    private val powerInfoFileName = "kstar_power_info.txt"

    override fun getFragmentTabs(): ArrayList<FragmentTab> {
        // The order sets tab positions. MainActivity treats position 1 as ParamsFragment and
        // guards it with the password dialog.
        return arrayListOf(
            FragmentTab(
                RealTimeFragment(),
                AppResources.string.local_control_tab_realtime,
                selectorImgRes = AppResources.drawable.local_control_selector_realtime
            ),
            FragmentTab(
                ParamsFragment(),
                AppResources.string.local_control_tab_params,
                selectorImgRes = AppResources.drawable.local_control_selector_params
            )
        )
    }

    private fun loadInverterInfo(context: Context): ArrayList<InverterInfo>{
        val inverterInfoString = AssetReader.readAssetFile(context,inverterInfoFileName)
        // Builds the List<InverterInfo> type at runtime, because the element type is erased from
        // List::class.java.
        val listAdapterType = Types.newParameterizedType(List::class.java,InverterInfo::class.java)
        // KotlinJsonAdapterFactory binds Kotlin classes by reflection. The three converters let
        // ArrayList fields of Group, Item and the input-range type be read as plain JSON arrays.
        val moshi = Moshi
            .Builder()
            .add(KotlinJsonAdapterFactory())
            .add(GroupArrayListAdapter())
            .add(ItemArrayListAdapter())
            .add(InputRangeArrayListAdapter())
            .build()
        val adapter = moshi.adapter<List<InverterInfo>>(listAdapterType)
        // fromJson returns null for a JSON null literal, which falls back to an empty list.
        // Malformed JSON throws instead.
        return ArrayList(adapter.fromJson(inverterInfoString) ?: ArrayList<InverterInfo>())
    }

    private fun loadPowerInfo(context: Context): ArrayList<PowerInfo>{
        val powerInfoString = AssetReader.readAssetFile(context,powerInfoFileName)
        val listAdapterType = Types.newParameterizedType(List::class.java,PowerInfo::class.java)
        // Only the Group converter is registered here, unlike the inverter parser.
        val moshi = Moshi
            .Builder()
            .add(KotlinJsonAdapterFactory())
            .add(GroupArrayListAdapter())
            .build()
        val adapter = moshi.adapter<List<PowerInfo>>(listAdapterType)
        return ArrayList(adapter.fromJson(powerInfoString) ?: ArrayList<PowerInfo>())
    }

    fun loadResources(context: Context){
        // Clearing first means repeated calls replace the data instead of appending to it. If
        // loading throws after the clear, this list stays empty and the power list keeps its old
        // contents.
        InverterInfoResose.RESOURCE_LIST.clear()
        InverterInfoResose.RESOURCE_LIST.addAll(loadInverterInfo(context))
        PowerInfoResose.RESOURCE_LIST.clear()
        PowerInfoResose.RESOURCE_LIST.addAll(loadPowerInfo(context))
    }

}
