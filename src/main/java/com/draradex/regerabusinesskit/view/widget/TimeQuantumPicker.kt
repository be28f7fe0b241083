/*
 * Lets the user pick a start and an end time of day for an ExtensionItem, using one hour-minute
 * wheel with two tabs. The initial times come from the item's first view value. The wheel edits
 * whichever tab is selected, and the confirm button passes both times to
 * OnPickerListener.onConfirm. createView must run before any click, because every handler uses the
 * lateinit wheel view. The mSelectStartTab flag is shared by the builder callback, the tab
 * handlers and the confirm button.
 */
package com.draradex.regerabusinesskit.view.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.lib.localmodetool.view.widget.TimeQuantumPickerView
import com.draradex.regerabusinesskit.R
import com.draradex.regerakit.entity.item.ExtensionItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * description: 时间段选择器
 */
class TimeQuantumPicker(val activity: Activity,
                        private val item: ExtensionItem,
                        private val onPickerListener: OnPickerListener) {

    private lateinit var mTimePickerView: TimeQuantumPickerView

    private lateinit var mTVStartTime: TextView
    private lateinit var mTVEndTime: TextView
    private lateinit var mIVStartTime: ImageView
    private lateinit var mIVEndTime: ImageView

    /**
     * True while the start tab is active; the wheel callback writes into the tab opposite to this
     * flag.
     */
    private var mSelectStartTab = true
    private var mStartTime: Date //开始时间
    private var mEndTime: Date  //结束时间

    /**
     * A value such as "08:30-17:00" splits on "-" into a start of 08:30 and an end of 17:00; an
     * empty list or "--" keeps 00:00 to 23:59.
     */
    init {
        mStartTime = stringFormatTime("00:00")
        mEndTime = stringFormatTime("23:59")
        if (item.viewValues.isNotEmpty() && item.viewValues[0] != "--"){
            val split = item.viewValues[0].split("-")
            mStartTime = stringFormatTime(split[0])
            mEndTime = stringFormatTime(split[1])
        }
    }

    fun createView(): TimePickerView {
        val builder = initBuilder()
        mTimePickerView = TimeQuantumPickerView(builder)
        return mTimePickerView
    }

    private fun initBuilder(): TimePickerView.Builder {

        // Receives the wheel's date each time returnData runs; a null date is ignored. Confirm
        // flips mSelectStartTab first, so with the start tab active the flag becomes false and the
        // date lands in mStartTime.
        val builder =
            TimePickerView.Builder(activity) { date, _ ->
                if (date != null) {
                    if (mSelectStartTab) {
                        mEndTime = date
                        setEndTimeData()
                    } else {
                        mStartTime = date
                        setStartTimeData()
                    }
                }
            }


        // The library inflates this layout and hands the view to initWidget, which wires up the
        // title, tabs and buttons.
        builder.setLayoutRes(R.layout.regerakit_widget_time_quantum_picker
        ) { v: View -> initWidget(v) }

        // Only the currently active tab's time seeds the wheel; with the default flag this is the
        // start time.
        builder.setDate(if (mSelectStartTab) timeFormatcalendar(mStartTime) else timeFormatcalendar(mEndTime))
        builder.setType(TimePickerView.Type.HOURS_MINS)
        // Only the hours label is non-empty, so a ":" sits between the hour and minute columns.
        builder.setLabel("", "", "", ":", "", "")
        builder.setOutSideCancelable(false)
        builder.isCyclic(false)
        builder.setContentSize(15)
        builder.setTextColorOut(Color.parseColor("#939399"))
        builder.setTextColorCenter(Color.parseColor("#363638"))
        builder.setBgColor(Color.TRANSPARENT)
        builder.setLineSpacingMultiplier(3F)
        builder.setDividerType(WheelView.DividerType.FILL)
        builder.isCenterLabel(true)
        builder.isDialog(false)
        builder.setOutSideCancelable(false)
        return builder
    }

    private fun initWidget(view: View) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text=item.title.txt

        initTabView(view)

        val btnCancel =
            view.findViewById<TextView>(R.id.btn_cancel)
        val btnConfirm =
            view.findViewById<TextView>(R.id.btn_confirm)

        btnCancel.setOnClickListener {
            mTimePickerView.setNotDismiss(false)
            mTimePickerView.dismiss()
        }
        btnConfirm.setOnClickListener {
            mTimePickerView.setNotDismiss(false)
            // Flipping the flag before returnData makes the callback store the wheel value into
            // the tab that was active. Both times are then reported and the picker is dismissed.
            mSelectStartTab = !mSelectStartTab
            mTimePickerView.returnData()
            onPickerListener.onConfirm(mStartTime, mEndTime)
            mTimePickerView.dismiss()
        }
    }


    private fun initTabView(view: View) {
        mTVStartTime = view.findViewById(R.id.tv_start)
        setStartTimeData()
        mIVStartTime = view.findViewById(R.id.iv_start)

        mTVEndTime = view.findViewById(R.id.tv_end)
        setEndTimeData()
        mIVEndTime = view.findViewById(R.id.iv_end)
        changeSelectTabStyle()

        mTVStartTime.setOnClickListener {
            // Clicking the tab that is already active does nothing.
            if (mSelectStartTab) return@setOnClickListener
            // setNotDismiss(true) comes before returnData here, while cancel and confirm pass
            // false before dismissing.
            mTimePickerView.setNotDismiss(true)
            mSelectStartTab = true
            changeSelectTabStyle()
            setTimePickerSelectTime()
            mTimePickerView.returnData()
        }

        mTVEndTime.setOnClickListener {
            if (!mSelectStartTab) return@setOnClickListener
            mTimePickerView.setNotDismiss(true)
            mSelectStartTab = false
            changeSelectTabStyle()
            setTimePickerSelectTime()
            mTimePickerView.returnData()
        }
    }

    /**
     * Both tabs are reset to grey text and a transparent indicator, and then only the active tab
     * turns blue.
     */
    private fun changeSelectTabStyle() {
        mTVStartTime.setTextColor(Color.parseColor("#626266"))
        mIVStartTime.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        mTVEndTime.setTextColor(Color.parseColor("#626266"))
        mIVEndTime.setBackgroundColor(Color.parseColor("#00FFFFFF"))
        if (mSelectStartTab) {
            mTVStartTime.setTextColor(Color.parseColor("#4C87FF"))
            mIVStartTime.setBackgroundColor(Color.parseColor("#4C87FF"))
        } else {
            mTVEndTime.setTextColor(Color.parseColor("#4C87FF"))
            mIVEndTime.setBackgroundColor(Color.parseColor("#4C87FF"))
        }
    }

    private fun setTimePickerSelectTime() {
        // Moves the wheel to the stored time of the newly selected tab.
        mTimePickerView.setDate(timeFormatcalendar(if (mSelectStartTab) mStartTime else mEndTime))
    }


    private fun setStartTimeData() {
        // The time in brackets is appended to a localized label, giving text shaped like
        // label(17:00).
        mTVStartTime.text =
            activity.getString(R.string.regerakit_dialog_time_picker_start_time) + "(" + timeFormatString(
                mStartTime
            ) + ")"
    }

    private fun setEndTimeData() {
        mTVEndTime.text =
            activity.getString(R.string.regerakit_dialog_time_picker_end_time) + "(" + timeFormatString(
                mEndTime
            ) + ")"
    }

    private fun timeFormatString(time: Date): String {
        // "HH:mm" is a 24-hour format, so five in the afternoon shows as "17:00", not "5:00".
        val simpleDateFormat = SimpleDateFormat("HH:mm",Locale.getDefault())
        return simpleDateFormat.format(time)
    }

    private fun stringFormatTime(time: String): Date {
        // Only hour and minute are parsed, so the date fields take their defaults and only the
        // time of day matters.
        val simpleDateFormat = SimpleDateFormat("HH:mm",Locale.getDefault())
        return simpleDateFormat.parse(time) ?: Date()
    }

    private fun timeFormatcalendar(time: Date): Calendar {
        // The Calendar starts at the current moment and is then overwritten with the given Date.
        val calendar = Calendar.getInstance()
        calendar.time = time
        return calendar
    }

    interface OnPickerListener {

        fun onConfirm(startTime: Date, endTime: Date)
    }
}
