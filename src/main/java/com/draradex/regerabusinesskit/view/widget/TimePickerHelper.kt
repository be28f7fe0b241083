/*
 * Builds a wheel picker for dates and times for an ExtensionItem and reports the chosen Date
 * through OnPickerListener. createPicker passes three button handlers into initBuilder, which sets
 * up the library Builder with a custom layout, a wheel type taken from dateTimeType, a start date
 * parsed from the item's current value, and fixed styling. The handlers read timePickerView, which
 * is assigned only when build returns, so they depend on the buttons being clicked after
 * createPicker has finished.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.RegeraKitResources
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.entity.item.ExtensionItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimePickerHelper(val activity: Activity, private val extensionItem: ExtensionItem,
                       private val pickerListener: OnPickerListener) {

    private lateinit var timePickerView: TimePickerView

    fun createPicker(): TimePickerView {
        // The now button resets the wheels to the current time, cancel dismisses the picker, and
        // confirm calls returnData, which hands the selected date to the Builder callback set in
        // initBuilder.
        timePickerView = initBuilder(View.OnClickListener {
            timePickerView.setDate(Calendar.getInstance())
        }, View.OnClickListener {
            timePickerView.dismiss()
        }, View.OnClickListener {
            timePickerView.returnData()
        }).build()
        return timePickerView
    }

    private fun initBuilder(onNowListener: View.OnClickListener,
                             onCancelListener: View.OnClickListener,
                             onConfirmListener: View.OnClickListener): TimePickerView.Builder {

        // The callback passes the picked date unchanged to pickerListener.
        val builder = TimePickerView.Builder(activity) { date, _ ->
            pickerListener.onConfirm(date)
        }
        builder.setLayoutRes(RegeraKitResources.layout.regerakit_widget_date_wheel
        ) { v ->
            v.findViewById<TextView>(RegeraKitResources.id.tv_title).text = extensionItem.title.txt
            val btnCurrent = v.findViewById<TextView>(RegeraKitResources.id.btn_current)
            // The now button is hidden for HourMinute items and shown for every other type.
            when (extensionItem.dateTimeType) {
                DateTimeType.HourMinute -> {
                    btnCurrent.visibility = View.GONE
                }
                else -> {
                    btnCurrent.visibility = View.VISIBLE
                }
            }
            btnCurrent.setOnClickListener (onNowListener)
            v.findViewById<TextView>(RegeraKitResources.id.btn_cancel).setOnClickListener (onCancelListener)
            v.findViewById<TextView>(RegeraKitResources.id.btn_confirm).setOnClickListener (onConfirmListener)
        }
        // HourMinute maps to hour and minute wheels, YearMonthDay to date wheels, and any other
        // type to all wheels.
        var type = when (extensionItem.dateTimeType) {
            DateTimeType.HourMinute -> {
                TimePickerView.Type.HOURS_MINS
            }
            DateTimeType.YearMonthDay -> {
                TimePickerView.Type.YEAR_MONTH_DAY
            }
            else -> {
                TimePickerView.Type.ALL
            }
        }
        // Preselects the first view value unless it is exactly "--"; in that case setDate is never
        // called.
        if(extensionItem.viewValues.isNotEmpty() && extensionItem.viewValues[0] != "--"){
            val timeStr: String = extensionItem.viewValues[0]
            // The pattern depends on the wheel type and the separator. A date-only value that
            // splits into two parts uses MM/dd or MM-dd, any other split includes the year, and
            // values of any other type must carry seconds.
            val dateFormat:SimpleDateFormat = when (type) {
                TimePickerView.Type.HOURS_MINS -> {
                    SimpleDateFormat("HH:mm", Locale.getDefault())
                }
                TimePickerView.Type.YEAR_MONTH_DAY -> {
                    if(timeStr.contains("/")){
                        if(timeStr.split("/").size == 2){
                            SimpleDateFormat("MM/dd", Locale.getDefault())
                        }else{
                            SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                        }
                    }else{
                        if(timeStr.split("-").size == 2){
                            SimpleDateFormat("MM-dd", Locale.getDefault())
                        }else{
                            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        }
                    }
                }
                else -> {
                    if(timeStr.contains("/")){
                        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault())
                    }else{
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                    }
                }
            }
            // parse throws ParseException when the text does not match the chosen pattern, and
            // nothing here catches it.
            val date = dateFormat.parse(timeStr)
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                builder.setDate(calendar)
            }

        }



        builder.setType(type)
        builder.setOutSideCancelable(false)
        builder.isCyclic(false)
        builder.setContentSize(15)
        // Colors are ARGB values: grey for the outer rows and near-black for the centre row, and 0
        // gives a transparent background.
        builder.setTextColorOut(0xff939399.toInt())
        builder.setTextColorCenter(0xff363638.toInt())
        builder.setBgColor(0)
        builder.setLineSpacingMultiplier(3.0f)
        builder.setDividerType(WheelView.DividerType.FILL)
        builder.isCenterLabel(true)
        builder.isDialog(false)
        builder.setOutSideCancelable(false)

        // Labels are given in year, month, day, hour, minute, second order and drawn only on the
        // centre row because of isCenterLabel. So HourMinute shows ":" after the hour, and the
        // full type reads like y-m-d h:m:s.
        when(extensionItem.dateTimeType){
            DateTimeType.HourMinute -> {
                builder.setLabel("", "", "", ":", "", "")
            }
            DateTimeType.YearMonthDay -> {
                builder.setLabel("-", "-", "", "", "", "")
            }
            else -> {
                builder.setLabel("-", "-", "", ":", ":", "")
            }
        }
        return builder
    }

    interface OnPickerListener {
        fun onConfirm(date: Date)
    }

}
