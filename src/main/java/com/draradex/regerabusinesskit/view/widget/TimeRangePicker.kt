/*
 * Lets the user pick a start and an end time of day on one hours-and-minutes wheel, with two tabs
 * in a custom layout to switch between them. The starting range comes from the item's first view
 * value, or 00:00-23:59 if there is none. buildPicker stores the picker in mTimePickerView, which
 * the tab, cancel and confirm listeners use. The builder's callback writes each value the wheel
 * returns into startDate or endDate, and confirm passes both dates to OnPickerListener.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.entity.item.ExtensionItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeRangePicker(
    val activity: Activity,
    private val item: ExtensionItem,
    private val onPickerListener: OnPickerListener
) {

    interface OnPickerListener {
        fun onConfirm(
            startDate: Date,
            endDate: Date,
        )
    }

    /**
     * True while the start tab is shown. The builder callback and the wheel's opening time both
     * depend on it.
     */
    private var isStartSelected = true

    private var startDate = parseTime("00:00")
    private var endDate = parseTime("23:59")

    private lateinit var mTimePickerView: NoDismissTimePickerView
    private lateinit var mTVStartTime: TextView
    private lateinit var mTVEndTime: TextView
    private lateinit var mIVStartTime: ImageView
    private lateinit var mIVEndTime: ImageView

    init {
        // '--' marks no stored range. Otherwise the value is split on '-', so '08:30-17:00' gives
        // start 08:30 and end 17:00; a value without '-' makes this[1] throw.
        if (item.viewValues.size > 0 && item.viewValues[0] != "--") {
            item.viewValues[0].split("-").apply {
                startDate = parseTime(this[0])
                endDate = parseTime(this[1])
            }
        }
    }

    /**
     * Resets both tabs to grey text and a transparent underline, then gives only the selected tab
     * the accent color.
     */
    private fun highlightSelectedTab() {
        mTVStartTime.setTextColor(Color.parseColor("#626266"))
        mIVStartTime.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        mTVEndTime.setTextColor(Color.parseColor("#626266"))
        mIVEndTime.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        if (isStartSelected) {
            mTVStartTime.setTextColor(Color.parseColor("#4C87FF"))
            mIVStartTime.setBackgroundColor(Color.parseColor("#4C87FF"))
        } else {
            mTVEndTime.setTextColor(Color.parseColor("#4C87FF"))
            mIVEndTime.setBackgroundColor(Color.parseColor("#4C87FF"))
        }
    }

    private fun createPickerBuilder(): TimePickerView.Builder {
        // Callers change isStartSelected before returnData(), so the date belongs to the previously selected tab
        val builder = TimePickerView.Builder(activity) { date, _ ->
            if (date != null) {
                if (isStartSelected) {
                    endDate = date
                    updateEndTimeText()
                } else {
                    startDate = date
                    updateStartTimeText()
                }
            }
        }
        // This layout callback fills in the title and binds the tab views, so the lateinit view
        // fields are set only once the layout is inflated.
        builder.setLayoutRes(R.layout.regerakit_widget_time_quantum_picker) { v ->
            v.apply {
                findViewById<TextView>(R.id.tv_title).text = item.title.txt
                bindTimeViews(this)
            }
        }
        builder.setDate(if (isStartSelected) toCalendar(startDate) else toCalendar(endDate))
        builder.setType(TimePickerView.Type.HOURS_MINS)
        builder.setLabel("", "", "", ":", "", "")
        builder.setOutSideCancelable(false)
        builder.isCyclic(false)
        builder.setContentSize(15)
        builder.setTextColorOut(Color.parseColor("#939399"))
        builder.setTextColorCenter(Color.parseColor("#363638"))
        builder.setBgColor(0)
        builder.setLineSpacingMultiplier(3.0f)
        builder.setDividerType(WheelView.DividerType.FILL)
        builder.isCenterLabel(true)
        builder.isDialog(false)
        builder.setOutSideCancelable(false)
        return builder
    }

    private fun bindTimeViews(v: View) {
        v.run {
            mTVStartTime = findViewById(R.id.tv_start)
            updateStartTimeText()
            mIVStartTime = findViewById(R.id.iv_start)
            mTVEndTime = findViewById(R.id.tv_end)
            updateEndTimeText()
            mIVEndTime = findViewById(R.id.iv_end)
            highlightSelectedTab()
            // A tab click sets notDismiss so that any dismiss() during the switch is ignored. It
            // then flips the tab, loads that tab's stored time into the wheel, and calls
            // returnData, whose callback writes into the other tab's field.
            mTVStartTime.setOnClickListener {
                if (isStartSelected) return@setOnClickListener
                mTimePickerView.notDismiss = true
                isStartSelected = true
                highlightSelectedTab()
                applyDateToPicker()
                mTimePickerView.returnData()
            }
            mTVEndTime.setOnClickListener {
                if (!isStartSelected) return@setOnClickListener
                mTimePickerView.notDismiss = true
                isStartSelected = false
                highlightSelectedTab()
                applyDateToPicker()
                mTimePickerView.returnData()
            }
            findViewById<TextView>(R.id.btn_cancel).setOnClickListener {
                mTimePickerView.notDismiss = false
                mTimePickerView.dismiss()
            }
            findViewById<TextView>(R.id.btn_confirm).setOnClickListener {
                mTimePickerView.notDismiss = false
                // Flipping first makes the callback store the wheel's value for the tab on screen.
                // With the start tab shown, the flag becomes false and startDate is set before
                // both dates go to the listener.
                isStartSelected = !isStartSelected
                mTimePickerView.returnData()
                onPickerListener.onConfirm(startDate, endDate)
                mTimePickerView.dismiss()
            }
        }
    }

    private fun updateEndTimeText() {
        mTVEndTime.text = "${activity.getString(R.string.regerakit_dialog_time_picker_end_time)}(${formatTime(endDate)})"
    }

    private fun updateStartTimeText() {
        mTVStartTime.text = "${activity.getString(R.string.regerakit_dialog_time_picker_start_time)}(${formatTime(startDate)})"
    }

    private fun applyDateToPicker() {
        mTimePickerView.setDate(toCalendar(if (isStartSelected) startDate else endDate))
    }

    /**
     * Only hour and minute are parsed, so the Date falls on the epoch day in the default time zone
     * and only its time of day matters.
     */
    private fun parseTime(time: String) = SimpleDateFormat("HH:mm", Locale.getDefault()).parse(time) ?: Date()

    private fun formatTime(date: Date) = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)

    private fun toCalendar(date: Date) = Calendar.getInstance().apply { time = date }

    /**
     * Must run before any tab or button is clicked, because their listeners read mTimePickerView;
     * the caller shows the returned picker.
     */
    fun buildPicker(): TimePickerView {
        mTimePickerView = NoDismissTimePickerView(createPickerBuilder())
        return mTimePickerView
    }
}
