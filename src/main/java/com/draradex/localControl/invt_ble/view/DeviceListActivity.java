/*
 * Lists nearby BLE devices, connects to the one that is tapped, and opens MainActivity once the
 * connection succeeds. BleConnectHelper scans using the serial-derived deviceId and reports
 * through DeviceListCallback, which fills the adapter and, in auto-connect mode, selects a found
 * device. Any activity started from here triggers a fresh scan when it returns.
 */
package com.draradex.localControl.invt_ble.view;

import app.ble.callback.BleOperationCallback;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.draradex.localControl.invt_ble.AppResources;
import com.draradex.localControl.invt_ble.databinding.LocalInvtBleActivityDeviceListBinding;
import com.draradex.localControl.invt_ble.view.adapter.DeviceListAdapter;
import com.draradex.localControl.invt_ble.view.base.AbsBaseActivity;
import com.draradex.localControl.invt_ble.view.base.AbsBaseAdapter;
import com.draradex.localmodelibraryble.helper.BleConnectHelper;
import com.draradex.localmodelibraryble.helper.BleConnectionManager;
import com.draradex.localmodelibraryble.util.StringUtils;

public final class DeviceListActivity extends AbsBaseActivity<LocalInvtBleActivityDeviceListBinding>{

    /**
     * Request codes for activities started from this screen; onActivityResult rescans without
     * checking which one returned.
     */
    private static final int REQUEST_ENABLE = 1;
    private static final int REQUEST_LOCATION_SETTINGS  =2;
    private static final int REQUEST_MAIN = 3;

    /**
     * Selection index meaning no device is chosen; passing it makes the adapter enable all items
     * again.
     */
    private static final int NO_SELECTION = -1;

    private final View.OnClickListener clickListener = view -> {
        if (view.getId() == AppResources.id.ivBack) {
            finish();
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener refreshListener = () -> {
        // Hides the spinner at once, then initData starts a new scan.
        getBinding().refreshLayout.setRefreshing(false);
        initData();
    };

    private final AbsBaseAdapter.OnItemClickListener itemListener = (view, position) -> {
        // Selecting the item disables the others, and the scan is stopped before the connect
        // attempt.
        selectItem(position);
        stopScan();
        if(this.bleScanner !=null){
            this.bleScanner.connectDevice(this.adapter.getItem(position));
        }
    };

    private final BleOperationCallback scanCallback = new DeviceListCallback(this);

    private BleConnectHelper bleScanner;
    DeviceListAdapter adapter;
    private String deviceSn = "";

    boolean autoConnect=false;
    private String deviceId = "";


    private void selectItem(int position) {
        adapter.setSelectedPosition(position);
        // Items stay clickable only while nothing is selected, so one tap locks the list until the
        // selection is reset.
        adapter.setItemsEnabled(position == NO_SELECTION);
    }
    final void selectDevice(BleDevice bleDevice){
        if(adapter.getItems()!=null && !adapter.getItems().isEmpty()){
            for (int i = 0; i < adapter.getItems().size(); i++) {
                // Matches by reference, not equals, so only the same BleDevice object the adapter
                // holds gets selected; with no match the selection is cleared.
                if (adapter.getItems().get(i) == bleDevice) {
                    selectItem(i);
                    return;
                }
            }
        }
        selectItem(NO_SELECTION);
    }

    private void startScan() {
        if(bleScanner !=null){
            bleScanner.scanConnectWithKeywordCheck(deviceId,autoConnect);
        }
    }
    private void stopScan() {
        if(bleScanner !=null){
            // Calls the static stopScan, but only once initAdditional has created the helper.
            BleConnectHelper.stopScan();
        }
    }

    @Override
    protected void initViewState() {
        super.initViewState();
        getBinding().titleBinding.backButton.setOnClickListener(clickListener);
        getBinding().refreshLayout.setOnRefreshListener(refreshListener);
        adapter.setItemClickListener(itemListener);
    }

    @Override
    protected void initAdditional() {
        super.initAdditional();
        bleScanner = new BleConnectHelper(  this,scanCallback, this);
    }

    @NonNull
    @Override
    protected LocalInvtBleActivityDeviceListBinding inflateBinding() {
        return LocalInvtBleActivityDeviceListBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onScanStart() {
        getBinding().refreshLayout.setEnabled(true);
        selectItem(NO_SELECTION);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice) {
        Intent mainIntent=new Intent(asContext(),MainActivity.class);
        // Passes isNeedRelease false, so MainActivity skips its manager reset on destroy; this
        // activity's own onDestroy does that reset.
        mainIntent.putExtra("deviceSN",deviceSn);
        mainIntent.putExtra("isNeedRelease",false);
        startActivityForResult(mainIntent, REQUEST_MAIN);
    }

   @Override
   public void onConnecting(BleDevice bleDevice) {
       // Pull-to-refresh is disabled during a connection attempt and enabled again by onScanStart.
       getBinding().refreshLayout.setEnabled(false);
   }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        if(getIntent()!=null){
            deviceSn =getIntent().getStringExtra("deviceSN");
            autoConnect=getIntent().getBooleanExtra("isAutoConnect",false);
        }
        // The scan keyword is the serial with the prefix that addApPrefix adds.
        deviceId = StringUtils.addApPrefix(deviceSn);
        setupBle(true, true);
    }



    @Override
    protected void initData() {
        super.initData();
        startScan();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        getBinding().titleBinding.titleText.setText(AppResources.string.local_invt_ble_title_device_list);
        getBinding().refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_invt_ble_theme));
        getBinding().deviceList.setLayoutManager(new LinearLayoutManager(asContext()));
        adapter = new DeviceListAdapter();
        getBinding().deviceList.setAdapter(adapter);
        selectItem(NO_SELECTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning activity starts a new scan, whatever its requestCode or resultCode.
        initData();
    }

    @Override
    protected void onDestroy() {
        BleConnectionManager.getInstance().reset();
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        // Scanning stops whenever the activity is no longer visible.
        stopScan();
        super.onStop();
    }
}
