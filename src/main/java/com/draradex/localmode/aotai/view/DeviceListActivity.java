/*
 * Lists the Bluetooth devices found by a scan, lets the user pick one to connect to, and opens
 * MainActivity once the connection succeeds. initToolbar reads the intent extras, initView builds
 * the list, initObserver creates the BleConnectHelper with bleCallback, and initData starts the
 * first scan. Scan outcomes reach bleCallback, which fills the adapter and handles permission,
 * Bluetooth and location prompts. The connection-state overrides enable or disable pull-to-refresh
 * and reset the selected row. Every startScan and stopScan call does nothing until initObserver
 * has created bleHelper.
 */
package com.draradex.localmode.aotai.view;

import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.databinding.Local3202ActivityDeviceListBinding;
import com.draradex.localmode.aotai.view.base.AbsBaseActivity;
import com.draradex.localmode.aotai.view.base.AbsBaseAdapter;
import app.ble.callback.BleOperationCallback;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

public final class DeviceListActivity extends AbsBaseActivity<Local3202ActivityDeviceListBinding> {

    /**
     * Only REQUEST_CODE_MAIN is told apart in onActivityResult. The other two codes are passed for
     * the Bluetooth-enable and location-settings requests, and any result starts a new scan.
     */
    private static final int REQUEST_CODE_FIRST = 0x01;
    private static final int REQUEST_CODE_LOCATION = 0x02;
    private static final int REQUEST_CODE_MAIN = 0x03;
    /**
     * Sentinel meaning no row is selected. Selecting it also makes the rows clickable again.
     */
    private static final int NO_POSITION = -0x01;
    private boolean isDebug = false;
    private String deviceId = "";
    private boolean autoConnect = false;
    private String serialNumber = "";
    /**
     * Forwarded to MainActivity as its auto-refresh delay. initToolbar defaults it to 15 * 1000 =
     * 15000 ms when the extra is absent.
     */
    private long autoRefreshTime = 0L;
    private DeviceListAdapter deviceAdapter;

    private BleConnectHelper bleHelper;

    private void onViewClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    private void onRefresh() {
        // The spinner is hidden at once, and scan progress is shown through bleCallback instead.
        getBinding().swipeRefresh.setRefreshing(false);
        startScan();
    }

    /**
     * Highlights the row and locks further taps, then stops scanning before connecting. The
     * outcome arrives in onConnectSuccess or onError.
     */
    private void onItemClick(View view, int position) {
        selectItem(position);
        stopScan();
        if (bleHelper != null) {
            bleHelper.connectDevice(deviceAdapter.getItem(position));
        }
    }

    private void selectItem(int position) {
        deviceAdapter.setSelectedIndex(position);
        // Clicks are allowed only while nothing is selected (NO_POSITION). Once a row is picked,
        // further taps are ignored until selectItem(NO_POSITION) clears the selection after a failed
        // connect.
        deviceAdapter.setItemClickable(position == NO_POSITION);
    }

    /**
     * Matches by reference (==), so only the same BleDevice instance added through onDeviceReady
     * is found. For example, with items [A, B] and bleDevice B, it calls selectItem(1), which
     * highlights row 1 and disables clicks. With no match or an empty list, the selection is
     * cleared.
     */
    private void selectDevice(BleDevice bleDevice) {
        if ( deviceAdapter.getItems() != null && !deviceAdapter.getItems().isEmpty() ) {
            for (int i = 0; i < deviceAdapter.getItems().size(); ++i) {
                BleDevice item = deviceAdapter.getItems().get(i);
                if (item == bleDevice) {
                    selectItem(i);
                    return;
                }
            }
        }
        selectItem(NO_POSITION);
    }

    private void startScan() {
        if (bleHelper != null) {
            // serialNumber is the keyword the helper checks against. autoConnect is passed along
            // with it.
            bleHelper.scanConnectWithKeywordCheck(serialNumber, autoConnect);
        }
    }

    private void stopScan() {
        if (bleHelper != null) {
            // The stop call is static but still gated on bleHelper, so nothing happens before
            // initObserver.
            BleConnectHelper.stopScan();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        getBinding().lyTitle.tvTitle.setText(R.string.local_title_device_list);
        getBinding().swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        getBinding().rvDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        deviceAdapter = new DeviceListAdapter();
        getBinding().rvDeviceList.setAdapter(deviceAdapter);
        // Start with no selection so the rows accept taps.
        selectItem(NO_POSITION);
    }

    @NonNull
    @Override
    protected Local3202ActivityDeviceListBinding createBinding() {
        return Local3202ActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initData() {
        super.initData();
        // The first scan; skipped if bleHelper has not been created yet.
        startScan();
    }

    @Override
    public void onScanStart() {
        getBinding().swipeRefresh.setEnabled(true);
        selectItem(NO_POSITION);
    }

    @Override
    public void onConnecting(BleDevice bleDevice) {
        // Pull-to-refresh is disabled while connecting, so a refresh cannot restart the scan
        // mid-connection.
        getBinding().swipeRefresh.setEnabled(false);
    }

    @Override
    public void onError(int errorCode) {
        super.onError(errorCode);
        getBinding().swipeRefresh.setEnabled(true);
        // Re-enables refresh and clears the locked selection so the user can pick a device again.
        selectItem(NO_POSITION);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        // deviceId is sent as read from the intent, without the prefix added for serialNumber.
        // isNeedRelease false keeps MainActivity from releasing the connection manager, which this
        // screen's onDestroy does instead.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("device", deviceId);
        intent.putExtra("autoRefreshTime", autoRefreshTime);
        intent.putExtra("isNeedRelease", false);
        startActivityForResult(intent, REQUEST_CODE_MAIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ( requestCode == REQUEST_CODE_MAIN ) {
            // Back from the main screen: register this screen for connection events again
            BleConnectionManager.getInstance().setStateListener(this);
        }
        // Runs for every request code and result, so coming back from Bluetooth enabling, location
        // settings or the main screen always rescans.
        startScan();
    }
    @Override
    protected void onDestroy() {
        BleConnectionManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Scanning stops whenever the screen is hidden. onActivityResult starts it again on
        // return.
        stopScan();
        super.onStop();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        isDebug = getIntent().getBooleanExtra("isDebug", false);
        deviceId = getIntent().getStringExtra("device");
        autoConnect = getIntent().getBooleanExtra("isAutoConnect", false);
        // serialNumber is derived from deviceId, so deviceId must be read first. getStringExtra
        // yields null when "device" is missing.
        autoRefreshTime = getIntent().getLongExtra("autoRefreshTime", 15 * 1000L);
        serialNumber = StringUtils.addApPrefix(deviceId);
    }

    private final View.OnClickListener backClickListener = this::onViewClick;

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = this::onRefresh;

    private final AbsBaseAdapter.OnItemClickListener itemClickListener = this::onItemClick;

    @Override
    protected void initListener() {
        super.initListener();
        getBinding().lyTitle.ivBack.setOnClickListener(backClickListener);
        getBinding().swipeRefresh.setOnRefreshListener(refreshListener);
        deviceAdapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void initObserver() {
        super.initObserver();
        // The helper reports scan outcomes to bleCallback and gets this activity as its host.
        bleHelper = new BleConnectHelper(this, bleCallback, this);
    }

    /**
     * Receives the helper's scan and prerequisite outcomes. Each handler either updates the list
     * and refresh spinner, or prompts the user.
     */
    private final BleOperationCallback bleCallback = new BleOperationCallback() {
        @Override
        public void onStart() {
            getBinding().swipeRefresh.setRefreshing(false);
        }

        @Override
        public void onStop() {
            showToastResId(R.string.local_no_permission);
        }

        @Override
        public void onDeviceReady(BleDevice bleDevice) {
            // Each ready device is appended as a new row.
            deviceAdapter.addDevice(bleDevice);
        }

        @Override
        public void onTimeout() {
            // Asks the system to enable Bluetooth. The result returns with REQUEST_CODE_FIRST and
            // triggers a rescan.
            BleConnectionManager.getInstance().requestEnableBluetooth(getActivity(), REQUEST_CODE_FIRST);
        }

        @Override
        public void onCancel() {
            showToastResId(R.string.local_open_gps);
            // Waits 500 ms after the toast, then opens the system location settings. Returning
            // from there restarts the scan through onActivityResult.
            new Handler().postDelayed(this::openLocationSettings, 500);
        }

        private void openLocationSettings() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_CODE_LOCATION);
        }

        @Override
        public void onFinish() {
            // Shows the spinner again. It is hidden in onStart and onRefresh.
            getBinding().swipeRefresh.setRefreshing(true);
        }

        @Override
        public void onRetry() {
            showToastResId(R.string.local_not_support);
        }

        @Override
        public void onDeviceFound(BleDevice bleDevice) {
            String message = "发现目标设备：" + bleDevice.getBleName();
            // With auto-connect on, the found device is only highlighted and the row clicks
            // locked. No connection is started here.
            if ( autoConnect ) {
                selectDevice(bleDevice);
            }
        }

        @Override
        public void onComplete() {
            // Replaces the adapter's data with null.
            deviceAdapter.setDatas(null);
        }

        @Override
        public void onErrorCode(int code) {

        }
    };
}
