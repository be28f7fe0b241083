/*
 * Builds a wheel date/time picker for a ProtocolParam with the bigkoo TimePickerView library.
 * initBuilder maps the parameter's interaction type to wheel columns and labels, and preselects
 * the date parsed from the current value. It also inflates a custom layout whose current, cancel
 * and confirm buttons run listeners supplied by createView. createView builds the picker and
 * stores it in mTimePickerView, the field those listeners use. Confirming passes the picked Date
 * to OnPickerListener.onConfirm.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.view.activity.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateTimePicker(val activity: Activity, private val param: ProtocolParam, private val onPickerListener: OnPickerListener) {
    interface OnPickerListener {
        @Throws(ParseException::class)
        fun onConfirm(date: Date)
    }

    private lateinit var mTimePickerView: TimePickerView
    private fun initBuilder(onCurrentListener: View.OnClickListener, onCancelListener: View.OnClickListener, onConfirmListener: View.OnClickListener): TimePickerView.Builder {
        // The library calls this with the selected date when returnData runs, which happens when
        // confirm is pressed.
        val builder = TimePickerView.Builder(activity) { date, _ ->
            onPickerListener.onConfirm(date)
        }.apply {
            setLayoutRes(R.layout.lmt_widget_datetimepicker) { view ->
                view.findViewById<TextView>(R.id.tv_title).text =param.title
                val btnCurrent: TextView = view.findViewById(R.id.btn_current)
                // The "current" button is shown only for the two full date-and-time types.
                btnCurrent.visibility = when (param.interactionType) {
                    InteractionType.TIME_SELECT_YMDHMSW, InteractionType.TIME_SELECT_YMDHMS -> {
                        View.VISIBLE
                    }
                    else -> {
                        View.GONE
                    }
                }
                btnCurrent.setOnClickListener(onCurrentListener)
                view.findViewById<TextView>(R.id.cancel).setOnClickListener(onCancelListener)
                view.findViewById<TextView>(R.id.confirm).setOnClickListener(onConfirmListener)
            }
        }
        // Any interaction type other than YMD, MD and HM shows every wheel.
        val type: TimePickerView.Type = when (param.interactionType) {
            InteractionType.TIME_SELECT_YMD -> TimePickerView.Type.YEAR_MONTH_DAY
            InteractionType.TIME_SELECT_MD -> TimePickerView.Type.MONTH_DAY
            InteractionType.TIME_SELECT_HM -> TimePickerView.Type.HOURS_MINS
            else -> TimePickerView.Type.ALL
        }
        // With an empty value no start date is set, so the library's default is used.
        if (param.value.isNotEmpty()) {
            val sdf = if (type == TimePickerView.Type.HOURS_MINS) {
                SimpleDateFormat("HH:mm", Locale.getDefault())
            } else {
                if (type == TimePickerView.Type.YEAR_MONTH_DAY || type == TimePickerView.Type.MONTH_DAY) {
                    // A value with one dash, which splits into two parts, is read with "MM-dd".
                    // Otherwise "yyyy-MM-dd" is used.
                    if (param.value.split("-").size == 2) {
                        SimpleDateFormat("MM-dd", Locale.getDefault())
                    } else {
                        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    }
                } else {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                }
            }
            // A value that does not match the chosen pattern gives null instead of an error, and
            // the picker opens without a preset date.
            val date = try {
                sdf.parse(param.value)
            } catch (e: Exception) {
                null
            }
            if (date != null) {
                val calendar = Calendar.getInstance().apply {
                    time = date
                }
                builder.setDate(calendar)
            }
        }
        builder.setType(type)
        builder.g0(1, param.intervalMinute, 1)
        // Touching outside does not dismiss the picker; only the cancel button does.
        builder.setOutSideCancelable(false)
        builder.isCyclic(false)
        builder.setContentSize(15)
        builder.setTextColorOut(ResourcesCompat.getColor(activity.resources, R.color.lmt_hint, null))
        builder.setTextColorCenter(ResourcesCompat.getColor(activity.resources, R.color.lmt_defText, null))
        builder.setBgColor(ResourcesCompat.getColor(activity.resources, R.color.lmt_dialog_bg, null))
        builder.setLineSpacingMultiplier(3f)
        builder.setDividerType(WheelView.DividerType.FILL)
        builder.isCenterLabel(true)
        builder.isDialog(false)
        builder.setOutSideCancelable(false)
        // Labels follow the year, month, day, hour, minute and second wheels in that order. YMD
        // and MD therefore read as year-month-day, HM as hour:minute, and the rest as
        // year-month-day hour:minute:second.
        when (param.interactionType) {
            InteractionType.TIME_SELECT_YMD, InteractionType.TIME_SELECT_MD -> builder.setLabel("-", "-", "", "", "", "")
            InteractionType.TIME_SELECT_HM -> builder.setLabel("", "", "", ":", "", "")
            else -> builder.setLabel("-", "-", "", ":", ":", "")
        }
        return builder
    }

    fun createView(): TimePickerView {
        // These lambdas read mTimePickerView only when a button is clicked. By then build() has
        // returned and the field has been assigned.
        val builder = initBuilder({
            mTimePickerView.setDate(Calendar.getInstance())
        }, {
            mTimePickerView.dismiss()
        }, {
            // Hands the wheel's current date to the Builder's callback, which forwards it to
            // onConfirm.
            mTimePickerView.returnData()
        })
        mTimePickerView = builder.build()
        return mTimePickerView
    }
}
