/*
 * Lists BLE devices found by a scan and opens MainActivity once one of them connects. Intent
 * extras read in initViews give the serial used to build the target name, the auto-connect flag
 * and the refresh interval. initCallbacks creates the BleConnectHelper that reports to
 * scanListener, and initData starts the first scan. Tapping a row, or finding a device with
 * auto-connect on, marks it selected and locks further taps; a tap also stops scanning and
 * connects, and onScanStart clears the selection. Scanning restarts on pull-to-refresh and after
 * any activity result, and stops in onStop.
 */
package com.draradex.localmode.dy_5407_ble.view;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.databinding.LocalDeye5407ActivityDeviceListBinding;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseActivity;
import com.draradex.localmode.dy_5407_ble.view.base.AbsBaseAdapter;
import app.ble.callback.BleOperationCallback;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

public final class DeviceListActivity extends AbsBaseActivity<LocalDeye5407ActivityDeviceListBinding> {

    /**
     * Means no selection; selectPosition treats it as the only value that leaves rows clickable.
     */
    private static final int NO_POSITION = -1;
    /**
     * Request codes for activities started for result; onActivityResult handles REQUEST_MAIN
     * specially and restarts the scan for every code.
     */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;
    private static final int REQUEST_LOCATION_SETTINGS = 2;
    private static final int REQUEST_MAIN = 3;
    private DeviceListAdapter deviceListAdapter;
    private BleConnectHelper scanHelper;
    private boolean isDebug = false;
    private String deviceSn = "";
    private boolean isAutoConnect = false;
    private String targetBleName = "";
    private long autoRefreshTime = 0;
    private final View.OnClickListener clickListener = this::onClick;
    private final SwipeRefreshLayout.OnRefreshListener refreshListener = this::onRefresh;
    private final AbsBaseAdapter.OnItemClickListener itemClickListener = this::onItemClick;
    private final BleOperationCallback scanListener = new BleOperationCallback() {
        @Override
        public void onFinish() {
            getBinding().refreshLayout.setRefreshing(true);
        }

        @Override
        public void onStart() {
            getBinding().refreshLayout.setRefreshing(false);
        }

        @Override
        public void onCancel() {
            showMessageRes(R.string.local_deye_5407_open_gps);
            // Opens the location settings screen half a second after the message; it is started
            // for result, so coming back triggers a new scan in onActivityResult.
            new Handler().postDelayed(this::openLocationSettings, 500);
        }

        @Override
        public void onTimeout() {
            // The enable request uses REQUEST_ENABLE_BLUETOOTH, whose result also lands in
            // onActivityResult and restarts the scan.
            BleConnectionManager.getInstance().requestEnableBluetooth(getActivity(), REQUEST_ENABLE_BLUETOOTH);
        }

        @Override
        public void onStop() {
            showMessageRes(R.string.local_deye_5407_no_permission);
        }

        @Override
        public void onRetry() {
            showMessageRes(R.string.local_deye_5407_not_support);
        }

        private void openLocationSettings() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_LOCATION_SETTINGS);
        }

        @Override
        public void onDeviceFound(BleDevice bleDevice) {
            String message = "发现目标设备：" + bleDevice.getBleName();
            // With auto-connect on, this only marks the device as selected in the list; no connect
            // call is made here.
            if (isAutoConnect) {
                selectDevice(bleDevice);
            }
        }

        @Override
        public void onDeviceReady(BleDevice bleDevice) {
            // addDevice ignores null, so a null device leaves the list unchanged.
            deviceListAdapter.addDevice(bleDevice);
        }

        @Override
        public void onComplete() {
            deviceListAdapter.setDatas(null);
        }

        @Override
        public void onErrorCode(int code) {
        }
    };

    private void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }


    private void onRefresh() {
        getBinding().refreshLayout.setRefreshing(false);
        startScan();
    }

    /**
     * Selecting first disables row taps, so a second tap during the connection attempt is ignored;
     * scanning stops before the connect call.
     */
    private void onItemClick(View v, int position) {
        selectPosition(position);
        stopScan();
        if (scanHelper != null) {
            scanHelper.connectDevice(deviceListAdapter.getItem(position));
        }
    }

    /**
     * Taps stay enabled only for NO_POSITION: selecting row 2 highlights row 2 and blocks all taps
     * until selectPosition(NO_POSITION) is called.
     */
    private void selectPosition(int position) {
        deviceListAdapter.setSelectedPosition(position);
        deviceListAdapter.setItemClickable(position == NO_POSITION);
    }


    /**
     * Matches by reference, not by value, so only the same BleDevice instance the adapter holds is
     * found. A device at index 2 gives position 2; an absent one gives NO_POSITION, which clears
     * the highlight and re-enables taps.
     */
    private void selectDevice(BleDevice device) {
        int position = NO_POSITION;
        if (deviceListAdapter.getDatas() != null && !deviceListAdapter.getDatas().isEmpty()) {
            for (int index = 0; index < deviceListAdapter.getDatas().size(); index++) {
                if (deviceListAdapter.getDatas().get(index) == device) {
                    position = index;
                    break;
                }
            }
        }
        selectPosition(position);
    }

    /**
     * Does nothing before initCallbacks has created scanHelper; targetBleName and isAutoConnect
     * come from the intent extras.
     */
    private void startScan() {
        if (scanHelper != null) {
            scanHelper.scanConnectWithKeywordCheck(targetBleName, isAutoConnect);
        }
    }

    private void stopScan() {
        if (scanHelper != null) {
            BleConnectHelper.stopScan();
        }
    }


    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
    }

    /**
     * 禁止下拉刷新
     */
    @Override
    public void onConnecting(BleDevice device) {
        getBinding().refreshLayout.setEnabled(false);
    }

    /**
     * 恢复下拉刷新并清除选中
     */
    @Override
    public void onScanStart() {
        getBinding().refreshLayout.setEnabled(true);
        // Clearing the selection also unlocks the row taps that onItemClick locked.
        selectPosition(NO_POSITION);
    }

    @Override
    public void onConnectSuccess(BleDevice device) {
        Intent intent = new Intent(getThemedContext(), MainActivity.class);
        // isNeedRelease false tells MainActivity to leave the connection open when it closes; this
        // activity disconnects in its own onDestroy, and autoRefreshTime is passed on unchanged.
        intent.putExtra("device", deviceSn);
        intent.putExtra("autoRefreshTime", autoRefreshTime);
        intent.putExtra("isNeedRelease", false);
        startActivityForResult(intent, REQUEST_MAIN);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().titleBar.titleText.setText(R.string.local_deye_5407_title_device_list);
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(R.color.local_deye_5407_theme));
        getBinding().deviceList.setLayoutManager(new LinearLayoutManager(getThemedContext()));
        // The adapter is created here and initObservers registers the item listener on it, so
        // initObservers must run after this method.
        deviceListAdapter = new DeviceListAdapter();
        getBinding().deviceList.setAdapter(deviceListAdapter);
        selectPosition(NO_POSITION);
    }

    @Override
    protected void initViews() {
        super.initViews();
        isDebug = getIntent().getBooleanExtra("isDebug", false);
        deviceSn = getIntent().getStringExtra("device");
        isAutoConnect = getIntent().getBooleanExtra("isAutoConnect", false);
        autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", 15000);
        // The scan matches against the serial with the prefix added by addApPrefix.
        targetBleName = StringUtils.addApPrefix(deviceSn);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        getBinding().titleBar.backIcon.setOnClickListener(clickListener);
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
        deviceListAdapter.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initCallbacks() {
        super.initCallbacks();
        scanHelper = new BleConnectHelper(this, scanListener, this);
    }

    @Override
    protected void initData() {
        super.initData();
        startScan();
    }

    @NonNull
    @Override
    protected LocalDeye5407ActivityDeviceListBinding createBinding() {
        return LocalDeye5407ActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MAIN) {
            // Coming back from MainActivity, this activity registers itself again as the
            // connection manager's state listener before scanning resumes.
            BleConnectionManager.getInstance().setStateListener(this);
        }
        startScan();
    }

    @Override
    protected void onStop() {
        // Scanning stops whenever the activity leaves the foreground; onActivityResult and
        // pull-to-refresh start it again.
        stopScan();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Disconnects the shared connection that MainActivity, started with isNeedRelease false,
        // left open.
        BleConnectionManager.getInstance().disconnect();
        super.onDestroy();
    }
}
