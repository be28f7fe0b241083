/*
 * Shows the parameter list and, for time parameters, opens a date-and-time picker. The chosen date
 * is turned into a hex value by the parameter's own parsingHexByTimeFun and then written through
 * ParamsViewModel.writeValue.
 */
package com.draradex.local.module.kstar_1214.view

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.TimePickerView
import com.draradex.local.module.kstar_1214.viewModel.ParamsViewModel
import com.draradex.solar.baselib.AppResources
import com.draradex.solar.baselib.entity.item.Parameter
import com.draradex.solar.baselib.view.BaseItemListFragment

class ParamsFragment : BaseItemListFragment<ParamsViewModel>(){

    override fun createViewModel(): ParamsViewModel {
        return ViewModelProvider(this).get(ParamsViewModel::class.java)
    }

    override fun showTimePicker(parameter: Parameter) {
        val timePickerView = TimePickerView.Builder(context){date,_->
            if(date != null){
                // The conversion gets every register of the current classification along with the
                // parameter and the date. The returned hex is written unchanged.
                val hex = parameter.parsingHexByTimeFun.invoke(viewModel.currentClassification.allRegisters,parameter,date)
                viewModel.writeValue(parameter,hex)
            }
        }
        timePickerView.setCancelText(
            getString(
                AppResources.string.local_control_cancel
            )
        )
        timePickerView.setSubmitText(
            getString(
                AppResources.string.local_control_confirm
            )
        )
        // With Type.ALL the picker shows six columns: year, month, day, hour, minute and second.
        timePickerView.setType(TimePickerView.Type.ALL)
        // There is one empty label per column, so no unit text is shown beside the values.
        timePickerView.setLabel("", "", "", "", "", "")
        timePickerView.isCenterLabel(true)
        timePickerView.setDividerColor(
            ContextCompat.getColor(
                requireContext(),
                AppResources.color.local_control_text_secondary
            )
        )
        timePickerView.build().apply {
            show()
        }
    }

}
