/*
 * Scans for BLE devices, lists them, connects to the one the user taps, then opens
 * B50DMainActivity for the connected device. A DeviceListCallback turns helper events into list
 * and refresh-indicator updates, which is why isAutoConnect, adapter and selectDevice are
 * package-visible. The helper exists only after initViewModels, so scan starts and stops before
 * then do nothing. Any returning activity result restarts the scan, leaving the screen stops
 * scanning, and destroying it resets the connection manager.
 */
package com.draradex.localmode.daqin_b50d.view.activity;

import app.ble.callback.BleOperationCallback;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.daqin_b50d.R;
import com.draradex.localmode.daqin_b50d.databinding.LocalDaqinActivityDeviceListBinding;
import com.draradex.localmode.daqin_b50d.view.adapter.DeviceListAdapter;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseActivity;
import com.draradex.localmode.daqin_b50d.view.base.AbsBaseAdapter;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

public final class DeviceListActivity extends AbsBaseActivity<LocalDaqinActivityDeviceListBinding> {

    /**
     * Selection value meaning nothing is chosen; selectPosition treats it as the only state in
     * which the list accepts taps.
     */
    private static final int NO_POSITION=-1;

    /**
     * Request codes 1 and 2 are the same numbers DeviceListCallback passes literally when asking
     * to enable Bluetooth and to open location settings.
     */
    private static final int REQUEST_ENABLE_BLE=1;

    private static final int REQUEST_LOCATION_SETTINGS=2;

    private static final int REQUEST_MAIN_ACTIVITY=3;

    private BleConnectHelper bleHelper;

    private String deviceSN="";

     /**
      * Set from the isAutoConnect intent extra; when true, each found device is looked up in the
      * list and selected.
      */
     boolean isAutoConnect=false;

    /**
     * The serial with the AP prefix added, used as the scan keyword.
     */
    private String deviceId="";

     DeviceListAdapter adapter;


    private final SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The spinner is stopped at once; DeviceListCallback's onFinish and onStart set it
            // again.
            getBinding().refreshLayout.setRefreshing(false);
            startScan();
        }
    };

    private final AbsBaseAdapter.OnItemClickListener itemClickListener = (view, position) -> {
        // Selecting locks the list until a new scan clears the selection, and scanning stops
        // before connecting to the tapped device.
        selectPosition(position);
        stopScanning();
        if(bleHelper!=null)
            bleHelper.connectDevice(adapter.getItem(position));
    };

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ivBack) {
                DeviceListActivity.this.finish();
            }
        }
    };


    private void selectPosition(int position) {
        adapter.setSelectedPosition(position);
        // Items are tappable only while nothing is selected: selectPosition(2) disables the list,
        // and selectPosition(NO_POSITION) enables it again.
        adapter.setEnabled(position == NO_POSITION);
    }


   final void selectDevice(BleDevice device) {
        // 当组件的adapter没有绑定到列表，或者列表为空时，直接清除位置
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            selectPosition(NO_POSITION);
            return;
        }

        // 遍历当前列表中的设备，找到与指定设备匹配的位置
        for (int i = 0; i < adapter.getItems().size(); i++) {
            BleDevice currentDevice = adapter.getItems().get(i);
            // 比较设备对象是否相同
            if (currentDevice == device) {
                selectPosition(i);
                return;
            }
        }
        // 如果没有找到，清除选择
        selectPosition(NO_POSITION);
    }


    private void startScan() {
        if(bleHelper!=null)
            bleHelper.scanConnectWithKeywordCheck(deviceId,isAutoConnect);
    }


    private void  stopScanning()
    {
        if(bleHelper!=null)
        BleConnectHelper.stopScan();
    }


    /**
     * Built during field initialization with this activity; the callback stores the reference and
     * reads the binding and adapter only when events arrive.
     */
    private final BleOperationCallback bleCallback=new DeviceListCallback(this);



    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().layoutTitle.ivBack.setOnClickListener(backClickListener);
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void initViewModels() {
        super.initViewModels();
        bleHelper=new BleConnectHelper(this,bleCallback,this);
    }

    @NonNull
    @Override
    protected LocalDaqinActivityDeviceListBinding inflateBinding() {
        return LocalDaqinActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onScanStart() {
        getBinding().refreshLayout.setEnabled(true);
        selectPosition(NO_POSITION);

    }

    @Override
    public void onConnecting(BleDevice device) {
        // Pull-to-refresh is disabled while a connection is in progress and enabled again when the
        // next scan starts.
        getBinding().refreshLayout.setEnabled(false);
    }

    @Override
    public void onConnectSuccess(BleDevice device) {
        // Without a serial from the intent, it is taken from the BLE name with the AP prefix
        // removed.
        if(TextUtils.isEmpty(deviceSN))
            deviceSN=StringUtils.stripApPrefix(device.getBleName());
        Intent intent = new Intent(getHostContext(), B50DMainActivity.class);
        intent.putExtra("deviceSN",deviceSN);
        intent.putExtra("isBle",true);
        // false makes B50DMainActivity only disconnect on close, leaving the reset to this
        // activity's onDestroy.
        intent.putExtra("isNeedRelease", false);
        startActivityForResult(intent,REQUEST_MAIN_ACTIVITY);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        deviceSN=getIntent().getStringExtra("deviceSN");
        isAutoConnect=getIntent().getBooleanExtra("isAutoConnect",false);
        deviceId= StringUtils.addApPrefix(deviceSN);
    }

    @Override
    protected void initData() {
        super.initData();
        startScan();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initBle();
        getBinding().layoutTitle.tvTitle.setText(R.string.local_daqin_title_device_list);
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(R.color.local_daqin_theme));
        getBinding().rvDevice.setLayoutManager(new LinearLayoutManager(getHostContext()));
        adapter = new DeviceListAdapter();
        getBinding().rvDevice.setAdapter(adapter);
        // adapter is created here and used by initListeners and selectPosition, so initWidget must
        // run before initListeners.
        selectPosition(NO_POSITION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A return from the main screen first calls takeBleListener; for every request code,
        // including the Bluetooth and location settings requests, a new scan follows.
        if(requestCode==REQUEST_MAIN_ACTIVITY)
            takeBleListener();

        startScan();

    }

    @Override
    protected void onDestroy() {
        BleConnectionManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
         stopScanning();
        super.onStop();
    }
}
