/*
 * Demo screen that drives a FlowDiagram view by hand, with each button toggling one part of the
 * diagram. The setters only change the view's state, so every handler ends with updateFlowLines to
 * redraw the lines. The enabled flags start true, so the first press of a button sets its label or
 * shows the bottom section and the next press clears or hides it. The main button builds a whole
 * sample state at once.
 */
package com.rentarex.smartfuture.module.rnFlowDiagram

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.rentarex.smartfuture.R

class FlowDiagramDemoActivity : AppCompatActivity() {
    private lateinit var flowDialog:FlowDiagram
    private lateinit var button:Button
    private lateinit var btnDCAC:Button
    private lateinit var btnDayNightMode:Button
    private lateinit var btnGeneration:Button
    private lateinit var btnStorage:Button
    private lateinit var btnGrid:Button
    /**
     * Each flag records whether the next press of its button sets (true) or clears (false) that
     * part; each listener flips its flag only after calling the setter.
     */
    private var dcAcEnabled = true
    private var houseEnabled = true
    private var generationEnabled = true
    private var storageEnabled = true
    private var gridEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flow_diagram_demo)
        flowDialog = findViewById(R.id.flow_diagram)
        button = findViewById(R.id.btn)
        btnDCAC = findViewById(R.id.btn_dc_ac)
        btnDayNightMode = findViewById(R.id.btn_day_night_mode)
        btnGeneration = findViewById(R.id.btn_generation)
        btnStorage = findViewById(R.id.btn_storage)
        btnGrid = findViewById(R.id.btn_grid)

        button.setOnClickListener { applyDemoFlows() }

        btnDCAC.setOnClickListener {
            if (dcAcEnabled) {
                flowDialog.setBottomVisible(true)
            } else {
                flowDialog.setBottomVisible(false)
            }
            dcAcEnabled = !dcAcEnabled
            // Without this call the new state stays stored on the view but the flow lines are not
            // redrawn.
            flowDialog.updateFlowLines()
        }

        btnGeneration.setOnClickListener {
            if (generationEnabled) {
                flowDialog.setGenerationInfo(FlowLabelConfig("发电","456kW"))
            } else {
                flowDialog.setGenerationInfo(null)
            }
            generationEnabled = !generationEnabled
            flowDialog.updateFlowLines()
        }

        btnStorage.setOnClickListener {
            if (storageEnabled) {
                flowDialog.setStorageInfo(FlowLabelConfig("储能","333kW"))
            } else {
                flowDialog.setStorageInfo(null)
            }
            storageEnabled = !storageEnabled
            flowDialog.updateFlowLines()
        }

        btnGrid.setOnClickListener {
            if (gridEnabled) {
                flowDialog.setGridInfo(FlowLabelConfig("电网","555kW"))
            } else {
                flowDialog.setGridInfo(null)
            }
            gridEnabled = !gridEnabled
            flowDialog.updateFlowLines()
        }
    }

    /**
     * Builds a full sample state in one pass and redraws once at the end; storage is the only part
     * whose direction is changed, to Reverse, and the house gets an empty name and value.
     */
    private fun applyDemoFlows() {
        flowDialog.setBottomVisible(true)
        flowDialog.setGenerationInfo(FlowLabelConfig("发电", "456kW"))
        flowDialog.setHouseInfo(FlowBaseConfig("", ""))

        val storageInfo = FlowBaseConfig("储能", "123kW")
        storageInfo.direction = FlowDirection.Reverse
        flowDialog.setStorageInfo(storageInfo)

        flowDialog.setGridInfo(FlowBaseConfig("电网", "888kW"))
        flowDialog.updateFlowLines()
    }
}
