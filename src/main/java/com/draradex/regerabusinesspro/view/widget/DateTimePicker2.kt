/*
 * Builds a wheel-style date and time picker for one ItemEntity, using a custom layout with a
 * title, a current button, a cancel button and a confirm button. The item's interactionType
 * chooses the wheel set, the wheel labels and whether the current button shows. The first entry of
 * valueList, when present, sets the starting date. Confirm asks the picker to return its date to
 * the callback given to the Builder, which forwards it to listener.onConfirm.
 */
package com.draradex.regerabusinesspro.view.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakitpro.constant.InteractionType
import com.draradex.regerakitpro.entity.ItemEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateTimePicker2(
    private val activity: Activity,
    private val item: ItemEntity,
    private val listener: DateListener,
) {

    private lateinit var pickerView: TimePickerView

    fun createPickerView(): TimePickerView {
        // These handlers run only on clicks, which come after build() has returned and pickerView
        // is assigned. The current button resets the wheels to now.
        pickerView = initBuilder(
            onCurrentListener = { _ ->
                pickerView.setDate(Calendar.getInstance())
            },
            onCancelListener = { _ ->
                pickerView.dismiss()
            },
            onConfirmListener = { _ ->
                pickerView.returnData()
            }
        ).build()
        return pickerView
    }

    private fun initBuilder(
        onCurrentListener: View.OnClickListener,
        onCancelListener: View.OnClickListener,
        onConfirmListener: View.OnClickListener,
    ): TimePickerView.Builder {
        val builder = TimePickerView.Builder(activity) { date, _ ->
            listener.onConfirm(date)
        }
        builder.setLayoutRes(R.layout.regerakit_pro_widget_datetime) { v ->
            val tvTitle = v.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = item.title.txt

            val btnCurrent: View = v.findViewById<TextView>(R.id.btn_current)
            when (item.interactionType) {
                // DATA6 and DATA7 hide the current button, and every other type shows it.
                InteractionType.DATA6, InteractionType.DATA7 -> btnCurrent.visibility = View.GONE
                else -> btnCurrent.visibility = View.VISIBLE
            }

            btnCurrent.setOnClickListener(onCurrentListener)
            v.findViewById<TextView>(R.id.tv_cancel)
                .setOnClickListener(onCancelListener)
            v.findViewById<TextView>(R.id.tv_confirm)
                .setOnClickListener(onConfirmListener)
        }
        val type = when (item.interactionType) {
            InteractionType.DATA6 -> TimePickerView.Type.HOURS_MINS
            InteractionType.DATA5 -> TimePickerView.Type.YEAR_MONTH_DAY
            else -> TimePickerView.Type.ALL
        }

        // A value of "--" counts as no value, so the picker keeps its default date.
        if (item.valueList.isNotEmpty() && item.valueList[0] != "--") {
            val value = item.valueList[0]
            // The pattern follows the wheel type and the value's separator. HOURS_MINS reads
            // "HH:mm", such as "09:45". Otherwise a value containing '/' uses the slash pattern
            // and anything else the dash pattern. parse throws ParseException on text the pattern
            // cannot read, and nothing here catches it.
            val inFormat = when {
                type == TimePickerView.Type.HOURS_MINS -> "HH:mm"
                value.contains("/") -> "yyyy/MM/dd HH:mm:ss"
                else -> "yyyy-MM-dd HH:mm:ss"
            }
            val inSdf = SimpleDateFormat(inFormat, Locale.getDefault())

            val date = inSdf.parse(value)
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
        builder.setTextColorOut(Color.parseColor("#939399"))
        builder.setTextColorCenter(Color.parseColor("#363638"))
        builder.setBgColor(0)
        builder.setLineSpacingMultiplier(3f)
        builder.setDividerType(WheelView.DividerType.FILL)
        builder.setDividerColor(activity.resources.getColor(R.color.regerakit_light_divider_bg_color))
        builder.isCenterLabel(true)
        builder.isDialog(false)
        builder.setOutSideCancelable(false)

        // Labels are given per wheel in the order year, month, day, hour, minute, second, and
        // isCenterLabel(true) draws them beside the centre row. With the default type, the wheels
        // read as year-month-day hour:minute:second.
        when (item.interactionType) {
            InteractionType.DATA6 -> builder.setLabel("", "", "", ":", "", "")
            InteractionType.DATA5 -> builder.setLabel("-", "-", "", "", "", "")
            else -> builder.setLabel("-", "-", "", ":", ":", "")
        }
        return builder
    }

    interface DateListener {
        fun onConfirm(startDate: Date)
    }

}
