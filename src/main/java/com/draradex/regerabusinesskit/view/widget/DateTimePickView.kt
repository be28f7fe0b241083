/*
 * Builds a wheel-style date or time picker for an ExtensionItem, set up by its dateTimeType and
 * preset from its first view value. The picker uses a custom layout whose buttons work through the
 * stored picker. The current button moves the wheels to now, and cancel dismisses the picker.
 * Confirm calls returnData, which hands the picked Date to the builder's select callback and from
 * there to onPickerListener.onConfirm.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.constant.DateTimeType
import com.draradex.regerakit.entity.item.ExtensionItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateTimePickView(
    val activity: Activity,
    private val item: ExtensionItem,
    private val onPickerListener: OnDateTimePickerListener
) {

    private lateinit var mTimePickerView: TimePickerView

    /**
     * The lambdas read mTimePickerView when they are clicked, not when they are created, so they
     * use the instance that build() returns and that is assigned here.
     */
    fun createView(): TimePickerView {
        mTimePickerView = initBuilder(onCurrentListener = {
            mTimePickerView.setDate(Calendar.getInstance())

        }, onCancelListener = {
            mTimePickerView.dismiss()

        }, onConfirmListener = {
            mTimePickerView.returnData()

        }).build()

        return mTimePickerView
    }

    private fun initBuilder(
        onCurrentListener: View.OnClickListener,
        onCancelListener: View.OnClickListener,
        onConfirmListener: View.OnClickListener,
    ): TimePickerView.Builder {
        // This select callback runs from returnData with the date on the wheels. Its second
        // argument, the view, is ignored.
        val builder = TimePickerView.Builder(activity) { date, _ ->
            onPickerListener.onConfirm(date)
        }

        // The layout must contain tv_title, btn_current, btn_cancel and btn_confirm. A missing id
        // makes findViewById return null, and the next access throws.
        builder.setLayoutRes(R.layout.regerakit_widget_date_wheel) { v ->
            val tvTitle = v.findViewById<TextView>(R.id.tv_title)
            tvTitle.text = item.title.txt
            val tvCurrentTime = v.findViewById<TextView>(R.id.btn_current)
            // The current-time button is hidden only for HourMinute items. Every other type shows
            // it.
            when (item.dateTimeType) {
                DateTimeType.HourMinute -> {
                    tvCurrentTime.visibility = View.GONE
                }
                else -> {
                    tvCurrentTime.visibility = View.VISIBLE
                }
            }
            tvCurrentTime.setOnClickListener(onCurrentListener)
            v.findViewById<TextView>(R.id.btn_cancel).setOnClickListener(onCancelListener)
            v.findViewById<TextView>(R.id.btn_confirm).setOnClickListener(onConfirmListener)
        }


        // HourMinute shows the hour and minute wheels, and YearMonthDay shows only the date
        // wheels. Every other type shows all six wheels.
        val type = when (item.dateTimeType) {
            DateTimeType.HourMinute -> TimePickerView.Type.HOURS_MINS
            DateTimeType.YearMonthDay -> TimePickerView.Type.YEAR_MONTH_DAY
            else -> TimePickerView.Type.ALL
        }

        // The wheels are preset from the first view value unless it is the "--" placeholder. With
        // no preset, the builder's default date is kept.
        if (item.viewValues.isNotEmpty() && item.viewValues[0] != "--") {
            val sdf = SimpleDateFormat(
                if (type == TimePickerView.Type.HOURS_MINS)
                    "HH:mm" else "yyyy-MM-dd HH:mm:ss"
            )
            // Hour-minute values are parsed with HH:mm, and all other types with the full pattern.
            // Text that does not match the pattern makes parse throw ParseException; the null
            // check only covers a null result.
            val date = sdf.parse(item.viewValues[0])
            if (date != null){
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
        builder.setBgColor(Color.TRANSPARENT)
        builder.setLineSpacingMultiplier(3f)
        builder.setDividerType(WheelView.DividerType.FILL)
        builder.isCenterLabel(true)
        builder.isDialog(false)
        builder.setOutSideCancelable(false)
        when (item.dateTimeType) {
            // The labels follow the year, month, day, hour, minute, second order and act as
            // separators. For example, HourMinute shows 14 : 30.
            DateTimeType.HourMinute -> builder.setLabel("", "", "", ":", "", "")
            DateTimeType.YearMonthDay -> builder.setLabel("-", "-", "", "", "", "")
            else -> builder.setLabel("-", "-", "", ":", ":", "")
        }
        return builder
    }


    interface OnDateTimePickerListener {
        fun onConfirm(date: Date)
    }
}
