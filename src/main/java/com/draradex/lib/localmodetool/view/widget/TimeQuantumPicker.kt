/*
 * Shows a two-tab hours-and-minutes wheel for choosing a start time and an end time, and passes
 * both to OnPickerListener on confirm. createView builds a TimeQuantumPickerView from initBuilder.
 * The builder's layout callback hands the inflated view to initWidget, which wires the title, both
 * tabs and the cancel and confirm buttons. All handlers share mSelectStartTab, mStartTime and
 * mEndTime. The builder's result callback writes the wheel value into the tab opposite the flag,
 * so the handlers change the flag before calling returnData.
 */
package com.draradex.lib.localmodetool.view.widget

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bigkoo.pickerview.TimePickerView
import com.bigkoo.pickerview.lib.WheelView
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.view.activity.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimeQuantumPicker(
        val activity: Activity,
        private val param: ProtocolParam,
        private val onPickerListener: OnPickerListener) {

    /**
     * Assigned only in initTabView, which runs from the layout callback; using these earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mTVStartTime: TextView
    private lateinit var mIVStartTime: ImageView
    private lateinit var mTVEndTime: TextView
    private lateinit var mIVEndTime: ImageView

    /**
     * True while the start tab is highlighted; it decides which stored time the wheel is set to.
     */
    private var mSelectStartTab: Boolean = true
    /**
     * Defaults that span the whole day; the init block below replaces them when param.values is
     * non-empty.
     */
    private var mStartTime: Date = stringFormatTime("00:00")
    private var mEndTime: Date = stringFormatTime("23:59")

    private lateinit var mTimePickerView: TimeQuantumPickerView

    /**
     * Resets both tabs to grey text and a zero-alpha indicator, then colours only the selected
     * one, so exactly one tab is highlighted.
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

    /**
     * The wheel opens on the time of the selected tab, and the result callback ignores a null
     * date.
     */
    private fun initBuilder(): TimePickerView.Builder {
        // The returned date is stored for the tab opposite to mSelectStartTab
        val timePickerViewBuilder = TimePickerView.Builder(activity) { date, _ ->
            date?.let {
                if (mSelectStartTab) {
                    mEndTime = it
                    setEndTimeData()
                } else {
                    mStartTime = it
                    setStartTimeData()
                }
            }
        }
        timePickerViewBuilder.setLayoutRes(R.layout.lmt_widget_timequantumpicker) { v ->
            initWidget(v)
        }
        timePickerViewBuilder.setDate(
                if (mSelectStartTab) timeFormatcalendar(mStartTime) else timeFormatcalendar(mEndTime))
        timePickerViewBuilder.setType(TimePickerView.Type.HOURS_MINS)
        timePickerViewBuilder.g0(1, param.intervalMinute, 1)
        // Only the fourth label slot is non-empty, so ':' is the one visible label.
        timePickerViewBuilder.setLabel("", "", "", ":", "", "")
        timePickerViewBuilder.setOutSideCancelable(false)
        timePickerViewBuilder.isCyclic(false)
        timePickerViewBuilder.setContentSize(15)
        timePickerViewBuilder.setTextColorOut(
                ResourcesCompat.getColor(activity.resources, R.color.lmt_hint, null)
        )
        timePickerViewBuilder.setTextColorCenter(
                ResourcesCompat.getColor(activity.resources, R.color.lmt_defText, null)
        )
        timePickerViewBuilder.setBgColor(
                ResourcesCompat.getColor(activity.resources, R.color.lmt_dialog_bg, null)
        )
        timePickerViewBuilder.setLineSpacingMultiplier(3.0f)
        timePickerViewBuilder.setDividerType(WheelView.DividerType.FILL)
        timePickerViewBuilder.isCenterLabel(true)
        timePickerViewBuilder.isDialog(false)
        timePickerViewBuilder.setOutSideCancelable(false)
        return timePickerViewBuilder
    }

    private fun initTabView(view: View) {
        mTVStartTime = view.findViewById(R.id.tv_start)
        setStartTimeData()
        mIVStartTime = view.findViewById(R.id.iv_start)
        mTVEndTime = view.findViewById(R.id.tv_end)
        setEndTimeData()
        mIVEndTime = view.findViewById(R.id.iv_end)
        changeSelectTabStyle()
        // Tapping the tab that is already selected does nothing. Otherwise notDismiss is raised so
        // the dialog stays open through returnData, the flag and styling switch, and the wheel
        // moves to the newly selected time.
        mTVStartTime.setOnClickListener {
            if (mSelectStartTab) return@setOnClickListener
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

    private fun initWidget(view: View) {
        val tvTitle = view.findViewById<TextView>(R.id.tv_title)
        tvTitle.text = param.title
        initTabView(view)
        view.findViewById<TextView>(R.id.cancel).setOnClickListener {
            mTimePickerView.setNotDismiss(false)
            mTimePickerView.dismiss()
        }
        view.findViewById<TextView>(R.id.confirm).setOnClickListener {
            mTimePickerView.setNotDismiss(false)
            // Flipping the flag makes the callback store the wheel value in the tab being edited.
            // For example, with the start tab selected (true), the flag becomes false and the
            // value lands in mStartTime before both times go to the listener.
            mSelectStartTab = !mSelectStartTab
            mTimePickerView.returnData()
            onPickerListener.onConfirm(mStartTime, mEndTime)
            mTimePickerView.dismiss()
        }
    }

    private fun setEndTimeData() {
        mTVEndTime.text = "${activity.getString(R.string.lmt_end_time)}(${timeFormatString(mEndTime)})"
    }

    private fun setStartTimeData() {
        mTVStartTime.text =
                "${activity.getString(R.string.lmt_start_time)}(${timeFormatString(mStartTime)})"
    }

    private fun setTimePickerSelectTime() {
        mTimePickerView.setDate(
                timeFormatcalendar(if (mSelectStartTab) mStartTime else mEndTime))
    }

    /**
     * Only hours and minutes are parsed, so the date part is the epoch day in the default time
     * zone; a null or failed parse falls back to the current moment.
     */
    private fun stringFormatTime(time: String): Date {
        val dateFormatter = SimpleDateFormat("HH:mm", Locale.getDefault())
        return try {
            dateFormatter.parse(time) ?: Date()
        } catch (e: Exception) {
            Date()
        }
    }

    private fun timeFormatString(date: Date): String {
        return SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
    }

    private fun timeFormatcalendar(date: Date): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date
        return calendar
    }

    /**
     * Runs after the property initialisers above. When values is non-empty, it must hold at least
     * two entries: the start at index 0 and the end at index 1.
     */
    init {
        if (param.values.size > 0) {
            mStartTime = stringFormatTime(param.values[0])
            mEndTime = stringFormatTime(param.values[1])
        }
    }

    /**
     * Keeps the instance so the click handlers can call setNotDismiss, returnData and dismiss on
     * it.
     */
    fun createView(): TimePickerView {
        val builder = initBuilder()
        mTimePickerView = TimeQuantumPickerView(builder)
        return mTimePickerView
    }

    interface OnPickerListener {
        fun onConfirm(startTime: Date, endTime: Date)
    }
}
