/*
 * Lists nearby BLE devices and connects to the one the user taps. Intent extras supply the serial
 * number, the auto-connect flag and the refresh interval; formattedSn, built by
 * StringUtils.addApPrefix from the serial number, is the keyword for BleConnectHelper scans. A
 * scan starts in initData, on pull-to-refresh and after every activity result, and it stops on a
 * tap and in onStop. Tapping a row selects it and connects through BleConnectionManager. On
 * success, MainActivity opens with isNeedRelease false, which leaves the manager reset to this
 * activity's onDestroy.
 */
package com.draradex.localmode.deye_5406_ble.view;

import app.ble.callback.BleOperationCallback;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localmode.deye_5406_ble.AppResources;
import com.draradex.localmode.deye_5406_ble.databinding.LocalDeye5406ActivityDeviceListBinding;
import com.draradex.localmode.deye_5406_ble.view.adapter.DeviceListAdapter;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseActivity;
import com.draradex.localmode.deye_5406_ble.view.base.AbsBaseAdapter;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

import contract.ScanContract;

public final class DeviceListActivity extends AbsBaseActivity<LocalDeye5406ActivityDeviceListBinding> {

    /**
     * Codes 1 and 2 match those that BleCallback and ScanCallback pass for the Bluetooth prompt
     * and the location settings; code 3 tags the MainActivity launch.
     */
    private static final int REQUEST_ENABLE_BLE = 1;
    private static final int REQUEST_LOCATION_SETTINGS = 2;
    private static final int REQUEST_DEVICE_DETAIL = 3;

    private static final int NO_SELECTION = -1;

    private boolean isDebug = false;
    private String deviceSN = "";
    /**
     * Package-private because ScanCallback reads it to decide whether a found device is selected.
     */
    boolean autoConnect = false;
    private String formattedSn = "";
    private BleConnectHelper scanHelper;
    private long autoRefreshTime = 0;

    /**
     * Package-private so BleCallback and ScanCallback can add or clear devices. It is created in
     * initWidget.
     */
    DeviceListAdapter adapter;

    private final View.OnClickListener clickListener = v -> {
        int vId = v.getId();
        if (vId == AppResources.id.ivBack) {
            finish();
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // The swipe spinner is stopped at once and then left to the scan callbacks.
        getBinding().refreshLayout.setRefreshing(false);
        startScan();
    };

    private final AbsBaseAdapter.ItemClickListener itemClickListener = (v, position) -> {
        selectItem(position);
        stopScanning();
        // Scanning stops before the connection attempt starts.
        BleConnectionManager.getInstance().connectDefault(adapter.getItem(position));
    };

    private void selectItem(int position) {
        adapter.setSelectedPosition(position);
        // The adapter is enabled only for NO_SELECTION, so choosing a row disables it until a
        // later NO_SELECTION, such as the one in onScanStart.
        adapter.setEnabled(position == NO_SELECTION);
    }

    final void selectDevice(BleDevice device) {
        int selectedPosition = NO_SELECTION;
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                // Matches by reference, not by equals, so only the same BleDevice object already
                // in the list is found. Otherwise the selection resets to NO_SELECTION.
                if (adapter.getItems().get(i) == device) {
                    selectedPosition = i;
                    break;
                }
            }
        }
        selectItem(selectedPosition);
    }

    /**
     * scanHelper is null until initViews, so a scan requested earlier does nothing.
     */
    private void startScan() {
        if (scanHelper != null) {
            scanHelper.scanConnectWithKeywordCheck(formattedSn, autoConnect);
        }
    }

    private void stopScanning() {
        if (scanHelper != null) {
            // The stop call is static; the null check skips it before initViews has run.
            BleConnectHelper.stopScan();
        }
    }

    private final BleOperationCallback scanCallback = new ScanCallback(this);

    private final ScanContract.View bleCallback = new BleCallback(this);

    //--------------------------- Override Activity Methods ---------------------------

    @Override
    protected void initListeners() {
        super.initListeners();
        getBinding().ivBack.setOnClickListener(clickListener);
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
        adapter.setItemClickListener(itemClickListener);
    }

    @Override
    protected void initViews() {
        super.initViews();
        scanHelper = new BleConnectHelper(this, scanCallback, this);
    }

    @NonNull
    @Override
    protected LocalDeye5406ActivityDeviceListBinding createBinding() {
        return LocalDeye5406ActivityDeviceListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onScanStart() {
        getBinding().refreshLayout.setEnabled(true);
        selectItem(NO_SELECTION);
    }

    @Override
    public void onConnecting(BleDevice device) {
        getBinding().refreshLayout.setEnabled(false);
    }

    @Override
    public void onConnectSuccess(BleDevice device) {
        // Uses request code 3, so that returning from MainActivity registers this activity again
        // as the manager's state listener.
        Intent intent = new Intent(getToastContext(), MainActivity.class);
        intent.putExtra("deviceSN", deviceSN);
        intent.putExtra("autoRefreshTime", autoRefreshTime);
        intent.putExtra("isNeedRelease", false);
        startActivityForResult(intent, REQUEST_DEVICE_DETAIL);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            isDebug = intent.getBooleanExtra("isDebug", false);
            deviceSN = intent.getStringExtra("deviceSN");
            autoConnect = intent.getBooleanExtra("isAutoConnect", false);
            // Without these extras, the interval defaults to 15000 ms and auto-connect to false.
            autoRefreshTime = intent.getLongExtra("autoRefreshTime", 15000);
        }
        // Runs even without an intent, so formattedSn is always computed from whatever deviceSN
        // holds.
        formattedSn = StringUtils.addApPrefix(deviceSN);
    }

    @Override
    protected void initData() {
        super.initData();
        startScan();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBinding().tvTitle.setText(AppResources.string.local_deye_5406_title_device_list);
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_deye_5406_theme));
        getBinding().deviceList.setLayoutManager(new LinearLayoutManager(getToastContext()));
        adapter = new DeviceListAdapter();
        getBinding().deviceList.setAdapter(adapter);
        // Starts with nothing selected, so the list begins enabled.
        selectItem(NO_SELECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DEVICE_DETAIL) {
            // On return from MainActivity, this activity becomes the state listener again. Any
            // result, whatever its code, then restarts the scan.
            BleConnectionManager.getInstance().setStateListener(this);
        }
        startScan();
    }

    @Override
    protected void onDestroy() {
        // The shared connection manager is reset when this screen is destroyed.
        BleConnectionManager.getInstance().reset();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        stopScanning();
        super.onStop();
    }
}
