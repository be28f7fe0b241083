/*
 * Loads the directory and item lists for either real-time data or parameter settings and forwards
 * them to an attached view. loadData picks an asset file and starts the directory model, which was
 * given this presenter and reports back through the ItemListPresenterApi methods; loadItems asks
 * for one directory's items. In parameter mode, before items are shown, the item tied to one
 * register is located, that register is read through RegisterReadModel using loggerSN, and the
 * value read decides which options asset fills that item's choices. Results arriving while no view
 * is attached are dropped.
 */
package com.draradex.localmode.invt.presenter.itemList;

import app.util.AssetReader;
import app.util.JsonUtils;
import app.util.StringUtils;

import callbacks.Callbacks;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Register;
import com.draradex.localmode.invt.model.DirectoryModel;
import com.draradex.localmode.invt.model.RegisterReadModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1. 获取实时数据
 * 2. 获取参数设置
 */
public final class ItemListPresenter implements ItemListContract.ItemListPresenterApi {

    private static final String REAL_TIME_DATA_FILE = "RealTimeData.txt";
    private static final String PARAM_SETTING_FILE  = "ParamSetting.txt";
    private static final String STATE_REGION_OPTIONS_FILE        = "StateRegionOptions_0.txt";
    private static final String STATE_REGION_OPTIONS_FILE_OF_G3P = "StateRegionOptions_3.txt";
    /**
     * Start address that marks the item whose options depend on a register value; compared with
     * each item's Register in loadOptionsThenShow.
     */
    private static final int REGISTER_ADDR_OF_STATE_REGION_TYPE_OF_G3P = 4659;

    private Context context;
    private String loggerSN;
    private ItemListContract.ItemListView view;
    private DirectoryModel dataModel;
    private RegisterReadModel paramModel;

    /**
     * Set by loadData and read when items arrive, so it must be set before the directory load
     * starts.
     */
    private boolean realTimeMode;
    private Item optionItem;

    public ItemListPresenter(Context context, String loggerSN) {
        this.context = context;
        this.loggerSN = loggerSN;
        this.dataModel = new DirectoryModel(this);
        this.paramModel = new RegisterReadModel();
    }

    /**
     * Only the first item with a matching start address is used; with none, the items are shown at
     * once. Otherwise the register is read and the list is shown twice: in onProgress after the
     * options are set, and again in onFinished.
     */
    private void loadOptionsThenShow(final List<Item> items) {
        optionItem = null;
        for (Item item : items) {
            Register register = item.getRegister();
            if (register == null) continue;

            int startAddress = register.getStartAddress();
            if (startAddress != REGISTER_ADDR_OF_STATE_REGION_TYPE_OF_G3P) continue;

            optionItem = item;
            break;
        }

        if (optionItem == null) {
            view.showItems(items);
            return;
        }

        paramModel.read(
                loggerSN,
                new Register(REGISTER_ADDR_OF_STATE_REGION_TYPE_OF_G3P, REGISTER_ADDR_OF_STATE_REGION_TYPE_OF_G3P),
                new Callbacks.Listener() {

                    @Override
                    public void onFinished() {
                        if (view != null) view.showItems(items);
                    }

                    @Override
                    public void onProgress(int value) {
                        // optionItem is read from the field when the callback fires, not captured,
                        // so a later call to loadOptionsThenShow changes which item receives these
                        // options.
                        optionItem.setOptions(buildStateOptions(context, value));
                        if (view != null) view.showItems(items);
                    }

                });
    }

    private SparseArray<String> buildStateOptions(Context context, int stateRegionType) {
        String json = AssetReader.readAsset(
                context,
                (stateRegionType == 0) ? STATE_REGION_OPTIONS_FILE : STATE_REGION_OPTIONS_FILE_OF_G3P);
        if (StringUtils.isEmpty(json)) return null;

        JSONArray jsonArray = JsonUtils.parseJsonArray(json);
        if (jsonArray == null) return null;

        SparseArray<String> sparseArray = new SparseArray<>();
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each entry needs an int key and a value; one bad entry makes the whole result
                // null. For example, [{"key":1,"value":"A"}] yields 1 -> A, and a repeated key
                // keeps the last value.
                int key = jsonObject.getInt("key");
                String value = JsonUtils.getJsonString(jsonObject, "value");
                sparseArray.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        return sparseArray;
    }

    @Override
    public void onItemsError() {
        if (view != null) view.showItemsError();
    }

    @Override
    public void onDirectoriesError() {
        if (view != null) view.showDirectoriesError();
    }

    @Override
    public void onItemsLoaded(List<Item> items) {
        if (view == null) return;
        if (realTimeMode) {
            view.showItems(items);
        } else {
            loadOptionsThenShow(items);
        }
    }

    @Override
    public void onDirectoriesLoaded(List<Directory> directories) {
        if (view != null) view.showDirectories(directories);
    }

    public void setView(ItemListContract.ItemListView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    // 实时数据 / 参数设置
    public void loadData(Context context, boolean isForRealtimeData) {
        realTimeMode = isForRealtimeData;
        String fileName = isForRealtimeData ? REAL_TIME_DATA_FILE : PARAM_SETTING_FILE;
        dataModel.loadDirectories(context, fileName);
    }

    public void loadItems(int directoryIndex) {
        dataModel.loadItems(directoryIndex);
    }

}
