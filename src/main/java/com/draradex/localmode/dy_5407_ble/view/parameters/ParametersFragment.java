/*
 * Shows a device's parameter screen: a horizontal bar of directories (item groups) above a
 * pull-to-refresh list of items. A DirectoryPresenter and an ItemPresenter both report back
 * through the single presenterCallback field. onCreateView reads the device id, builds views,
 * creates the presenters and then requests the directories. When they arrive, the items of the
 * selected directory are loaded. Item taps go to ItemPresenter.handleItemClick, and the input,
 * option, time and tied-items callbacks open dialogs that write through the presenter. prepare and
 * complete disable and re-enable the controls, and each write-success callback closes its dialog
 * and calls refreshItems.
 */
package com.draradex.localmode.dy_5407_ble.view.parameters;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.localmode.dy_5407_ble.R;
import com.draradex.localmode.dy_5407_ble.presenter.parameters.DirectoryPresenter;
import com.draradex.localmode.dy_5407_ble.presenter.parameters.ItemPresenter;
import com.draradex.localmode.dy_5407_ble.presenter.parameters.PresenterCallback;
import com.draradex.localmodelibrary2.util.ValueUtils;
import com.draradex.localmode.dy_5407_full.view.InputDialog;
import com.draradex.localmode.dy_5407_ble.view.MainActivity;
import com.draradex.localmode.dy_5407_full.view.OptionDialog2;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;
import com.draradex.localmodelibrary2.view.widget.ItemListPopupWindow;
import com.draradex.localmodelibrary2.view.widget.LoadingDialog2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParametersFragment extends AbstractFragment<MainActivity> implements View.OnClickListener, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null when the fragment has no arguments or no "device" key. It is passed as-is to both
     * presenters.
     */
    private String deviceId;      //设备ID
    private RecyclerView directoryRecyclerView; //目录列表
    private DirectoryListAdapter directoryAdapter;  // 目录列表适配器
    private TextView allButton;     //全部按钮
    private SwipeRefreshLayout refreshLayout;   // 刷新
    private ItemListAdapter itemAdapter;    //项目列表适配器
    private InputDialog inputDialog;    //输入弹窗
    private OptionDialog2 optionDialog;  //选项弹窗
    private LoadingDialog2 loadingDialog;
    private ItemListPopupWindow itemDialog;    //关联项目弹窗
    private DirectoryPresenter directoryPresenter;    //目录Presenter
    private ItemPresenter itemPresenter;  //项目Presenter
    private List<ItemGroup> directories;    //目录列表
    /**
     * Set when a row of the tied-items popup is clicked and read by applyValue to update that same
     * popup row.
     */
    private int selectedIndex;      //关联项目弹窗Item点击下标
    /**
     * Replaced on each onShowTiedItems. The popup's handlers read this field rather than the
     * callback argument, so they always use the latest list.
     */
    private List<Item> tiedItems;   //关联项目的列表

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);
        // The order matters: deviceId must be read before createPresenters, and the adapters must
        // exist before loadDirectories because its callback fills directoryAdapter.
        readArguments();
        initViews(view);
        createPresenters();
        loadDirectories();

        return view;
    }

    /**
     * 读取参数
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("device");
        }
    }

    /**
     * 根据不同寄存器返回不同的hint
     */
    private String buildHintText(final Item item) {
        String hintText;
        // Assumes the item has at least one register; the first register's address decides how the
        // hint is built.
        List<Register> registers = item.getRegisters();
        // For address 0x127 the hint is built here from every range, for example two ranges give
        // "min1~max1,min2~max2" followed by the unit. The unit is appended only after the last
        // range, and every range must be an InputRange or the cast throws.
        if (registers.get(0).getAddress() == 0x127) {
            hintText = "";
            DecimalFormat decimalFormat = ValueUtils.getPercentFormat(formatRatio(item.getValueInfo().getRatio()));
            List<Range> ranges = item.getValueInfo().getRanges();
            for (int i = 0; i < ranges.size(); i++) {
                InputRange inputRange = (InputRange) ranges.get(i);
                hintText += decimalFormat.format(inputRange.getMin()) + "~" + decimalFormat.format(inputRange.getMax());
                if (i < ranges.size() - 1) {
                    hintText += ",";
                } else {
                    hintText += item.getValueInfo().getUnit();
                }
            }
        } else {
            hintText = itemPresenter.getRangeText(item);
        }

        return hintText;
    }

    /**
     * 加载目录数据
     */
    private void loadDirectories() {
        directoryPresenter.loadDirectories();
    }

    /**
     * 选中当前目录
     */
    private void selectCurrentDirectory() {
        // Reloads the items of whichever directory the adapter has selected, so the adapter's list
        // must contain that index.
        ItemGroup directory = directoryAdapter.getItems().get(directoryAdapter.getSelectedIndex());
        directoryPresenter.loadItems(directory);
    }

    /**
     * 格式化精度
     */
    private String formatRatio(double ratio) {
        // A whole-number ratio such as 1.0 or 10.0 equals its rint and gets the pattern "0", with
        // no decimals. A fractional ratio such as 0.1 gets its pattern from
        // ValueUtils.buildZeroPattern.
        if (ratio == Math.rint(ratio)) {
            return "0";
        }

        return ValueUtils.buildZeroPattern(ratio);
    }

    /**
     * 创建Presenters
     */
    private void createPresenters() {
        // Both presenters attach the same callback object, so results from either presenter are
        // handled in one place.
        directoryPresenter = new DirectoryPresenter(getContext(), deviceId);
        directoryPresenter.attach(presenterCallback);
        itemPresenter = new ItemPresenter(getContext(), deviceId);
        itemPresenter.attach(presenterCallback);
    }

    /**
     * 初始化View
     */
    private void initViews(View view) {
        // 查找目录列表View
        directoryRecyclerView = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        directoryRecyclerView.setLayoutManager(linearLayoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryRecyclerView.setAdapter(directoryAdapter);
        //查找全部View
        allButton = view.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        // 查找刷新View
        refreshLayout = view.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);

        // 查找项目列表View
        RecyclerView itemRecyclerView = view.findViewById(R.id.lvItemList);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        itemRecyclerView.setAdapter(itemAdapter);

        //加载Dialog
        loadingDialog = new LoadingDialog2(getContext(), R.style.LoadingStyle);
        // The dialog cannot be closed by tapping outside it; in this fragment only
        // onLoadingWriteSucceeded dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage(getString(R.string.localmode_sending_instruction));
    }

    /**
     * 目录View点击回调，选中目录
     */
    private void onDirectorySelected(int position) {
        // Tapping the directory that is already selected does nothing and triggers no reload.
        if (position != directoryAdapter.getSelectedIndex()) {

            directoryAdapter.setSelectedIndex(position);
            directoryRecyclerView.scrollToPosition(position);

            selectCurrentDirectory();
        }
    }

    /**
     * 刷新Item列表
     */
    private void refreshItems() {
        // Each changed item is redrawn at its stored index, with the item as the payload, and then
        // the whole current directory is reloaded anyway.
        List<Item> items = itemPresenter.getChangedItems();
        for (Item item : items) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        selectCurrentDirectory();
    }

    /**
     * 设置Controls是否可用
     */
    private void setControlsEnabled(boolean enabled) {
        // Swipe, directory taps, the "all" button and item taps are switched together. The item
        // list is fully re-bound so every row picks up the new clickable state.
        refreshLayout.setEnabled(enabled);
        directoryAdapter.setClickable(enabled);
        allButton.setClickable(enabled);

        itemAdapter.setClickable(enabled);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * 写入项目指
     */
    private void writeItemValue(String value, Item item) {
        itemPresenter.writeItem(value, item);
    }

    /**
     * 写入关联的值
     */
    private void writeTiedValues(String value, List<Item> items) {
        itemPresenter.writeTiedItems(value, items);
    }

    /**
     * 显示选择目录列表
     */
    private void showDirectoryPicker() {
        // The popup lists the same directories as the bar and starts on the current selection. A
        // pick updates the popup's highlight and then the bar through onDirectorySelected.
        final CategoryPopupWindow picker = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        picker.setSelectedIndex(directoryAdapter.getSelectedIndex());
        picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picker.setSelectedIndex(position);
                onDirectorySelected(position);
            }
        });

        picker.showPopup();
    }

    /**
     * Handles results from both presenters and holds the dialog and write logic for every item
     * type.
     */
    private PresenterCallback presenterCallback = new PresenterCallback() {
        @Override
        public void onItemsLoaded(List<Item> items) {  // 刷新数据
            itemAdapter.setItems(items);
        }

        @Override
        public void onLoadFailed(String error) {
            showError(error);
        }

        @Override
        public void onShowTiedItems(List<Item> tiedItems) {  // 显示Item关联弹窗
            ParametersFragment.this.tiedItems = tiedItems;

            itemDialog = new ItemListPopupWindow(getContext(), new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {  // Item关联Dialog点击回调
                    // Tied items with interaction type 4 close the popup before they are handled;
                    // items of other types leave it open.
                    if (ParametersFragment.this.tiedItems.get(position).getValueInfo().getInteractionType() == 4) {
                        itemDialog.dismiss();
                    }

                    selectedIndex = position;
                    itemPresenter.handleItemClick(ParametersFragment.this.tiedItems.get(selectedIndex));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {    //Item关联全部回调
                    // The write-all button sends one combined value, built by the presenter from
                    // the tied list, to all tied items at once.
                    writeTiedValues(itemPresenter.getTiedItemsValue(ParametersFragment.this.tiedItems), ParametersFragment.this.tiedItems);
                }
            });
            itemDialog.setItems(tiedItems);
            itemDialog.show();
        }

        @Override
        public void complete() {
            setControlsEnabled(true);
        }

        @Override
        public void onOptionWriteFailed(String error) {
            // Only the dialog's loading indicator is hidden, so the dialog stays open with the
            // user's choice after a failed write.
            optionDialog.setLoadingVisibility(View.GONE);
            showError(error);
        }

        @Override
        public void onCommandSent() {

        }

        @Override
        public void onOptionWriteSucceeded() {

            optionDialog.dismiss();

            refreshItems();
        }

        @Override
        public void onLoadingWriteSucceeded() {
            loadingDialog.dismiss();

            refreshItems();
        }

        @Override
        public void onInputWriteSucceeded() {
            inputDialog.dismiss();

            refreshItems();
        }

        @Override
        public void onOptionWriting() {
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onDataUpdated() {

        }

        @Override
        public void showLoading() {
            loadingDialog.show();
        }

        @Override
        public void onDirectoriesLoaded(List<ItemGroup> directories) {
            // The list is kept so that onRefresh can tell whether directories still need loading.
            ParametersFragment.this.directories = directories;
            directoryAdapter.setItems(directories);
            selectCurrentDirectory();
        }

        @Override
        public void onInputWriting() {
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onItemsLoadFailed(String error) {

        }

        @Override
        public void onTiedItemsWriting() {
            // Relies on itemDialog having been created by an earlier onShowTiedItems.
            itemDialog.setLoading(true);
        }

        @Override
        public void onInputWriteFailed(String error) {
            inputDialog.setLoadingVisibility(View.GONE);
            showError(error);
        }

        @Override
        public void prepare() { // 禁用控件
            setControlsEnabled(false);
        }

        @Override
        public void onWriteFailed(String error) {
            showError(error);
        }

        @Override
        public void onTiedItemsWriteFailed(String error) {
            itemDialog.setLoading(false);
            showError(error);
        }

        @Override
        public void onTiedItemsWriteSucceeded() {

            itemDialog.dismiss();

            refreshItems();
        }

        @Override
        public void onTimeSlotItemClick(final Item item) {
        }

        @Override
        public void onOptionItemClick(final Item item) { // Item是选项类型时点击回调
            List<Range> ranges = item.getValueInfo().getRanges();
            // Expects the first range to be an OptionRange. Its SparseArray holds the labels, and
            // the dialog works with positions in that array, which getOptionKey turns into the
            // value that is written.
            final OptionRange optionRange = (OptionRange) ranges.get(0);
            final SparseArray<String> options = optionRange.getOptions();
            optionDialog = new OptionDialog2(getContext(), options);
            optionDialog.setDialogTitle(item.getTitle());
            optionDialog.setPositiveButton(null, new OptionDialog2.OptionSelectListener() {
                @Override
                public void onOptionSelected(int index) {
                    String hexValue = itemPresenter.getOptionKey(item, index);   // 实际上传值
                    // The first register takes the new value locally before any write result is
                    // known.
                    item.getRegisters().get(0).setValue(hexValue);
                    int address = item.getRegisters().get(0).getAddress();
                    // For these four addresses the chosen value is also passed, together with the
                    // whole item list, to setRegisterValues.
                    if (address == 0x118
                            || address == 0x14a
                            || address == 0x1a1
                            || address == 0xf2) {
                        itemPresenter.setRegisterValues(itemAdapter.getItems(), address, hexValue);
                    }

                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(options.valueAt(index));  // 显示值
                    storeViewValues(item, viewValues);

                    // Items that shouldSkipItem flags are not written here. The dialog closes and
                    // the value is only stored and shown in the tied popup row at selectedIndex,
                    // and the popup's write-all button sends it later.
                    if (!itemPresenter.shouldSkipItem(item)) {
                        writeItemValue(hexValue, item);
                    } else {
                        optionDialog.dismiss();
                        applyValue(item, viewValues);
                    }
                }
            });

            List<String> viewValues = item.getValueInfo().getViewValues();

            if (viewValues != null && viewValues.size() > 0) {
                String currentValue = viewValues.get(0);

                // Preselects the option whose label matches the first current view value. With no
                // match the selection stays at 0, and with duplicate labels the last match wins.
                int currentIndex = 0;
                for (int i = 0; i < options.size(); i++) {
                    if (options.valueAt(i).equals(currentValue)) {
                        currentIndex = i;
                    }
                }
                optionDialog.setSelectedIndex(currentIndex);
            }

            optionDialog.show();
        }

        @Override
        public void onItemChanged(Item item) { // 通过模型进行刷新view
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onTimeItemClick(final Item item) { //  Item类型是时间计时时回调
            final TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String value = itemPresenter.formatTimestamp(item, date);

                    // The value is cut into pieces of width 4, given to the registers by position,
                    // so there must be at least as many pieces as registers. For example, an
                    // 8-character value fills two registers.
                    String[] values = com.draradex.localmodelibrary2.util.CollectionUtils.splitByWidth(value, 4);
                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(values[i]);
                    }
                    item.getRegisters().get(0).setValue(values[0]);

                    List<String> viewValues = new ArrayList<>();
                    // The displayed text is parsed from the raw value by the directory presenter,
                    // while the full unsplit value is what gets written.
                    viewValues.add(directoryPresenter.parseViewValue(value, item));
                    storeViewValues(item, viewValues);

                    writeItemValue(value, item);

                }
            });

            TimePickerView.Type type;
            // Register address 22 gets a full date and time picker with "-" between year, month
            // and day. Any other address gets hours and minutes only. Both start at the current
            // time.
            boolean isYear = item.getRegisters().get(0).getAddress() == 22 ? true : false;
            if (isYear) {
                type = TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN;
            } else {
                type = TimePickerView.Type.HOURS_MINS;
            }
            pickerBuilder.setType(type);
            if (isYear) {
                pickerBuilder.setLabel("-", "-", "", ":", "", "");
            } else {
                pickerBuilder.setLabel("", "", "", ":", "", "");
            }

            TimePickerView.Builder builder = pickerBuilder.isCenterLabel(true).setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0F)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false);

            // Tapping outside does not close the picker, and only a confirmed choice reaches
            // onTimeSelect and writes.
            TimePickerView pv = pickerBuilder.build();
            pv.show();

        }

        @Override
        public void onInputItemClick(final Item item) { // Item类型输入是被回调
            inputDialog = new InputDialog(getContext());
            inputDialog.setDialogTitle(item.getTitle());

            final String hintText = buildHintText(item);
            inputDialog.setHint(hintText);

            inputDialog.setPositiveButton(null, new InputDialog.InputListener() {
                @Override
                public void onInput(String text) {
                    // Checks empty text first and then the range. Either failure shows an error
                    // inside the dialog and returns without writing, leaving the dialog open.
                    if (com.draradex.localmodelibrary2.util.CollectionUtils.isEmpty(text)) {
                        inputDialog.showError(getString(R.string.localmode_cannot_be_empty));
                        return;
                    }

                    boolean invalid = itemPresenter.isOutOfRange2(item, text);
                    if (invalid) {
                        inputDialog.showError(getString(R.string.localmode_out_of_range));
                        return;
                    }

                    String hexValue = itemPresenter.formatValue(item, text);
                    // For address 417 the formatted value is also passed, together with the whole
                    // item list, to setRegisterValues.
                    if (item.getRegisters().get(0).getAddress() == 417) {
                        itemPresenter.setRegisterValues(itemAdapter.getItems(), 417, hexValue);
                    }

                    List<String> viewValues = new ArrayList<>();
                    // The row shows the text as typed, while the formatted hex value is what gets
                    // written.
                    viewValues.add(text);
                    storeViewValues(item, viewValues);

                    writeItemValue(hexValue, item);
                }
            });

            inputDialog.show();
        }

        @Override
        public void onItemRefreshed(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        // Changes only local state and the tied popup row; nothing is sent to the device here.
        private void applyValue(Item item, List<String> viewValues) {
            storeViewValues(item, viewValues);

            itemDialog.updateItem(selectedIndex, item);
        }

        private void storeViewValues(Item item, List<String> viewValues) {
            // The display values and the changed flag are set before any write result, so they
            // stay set even when the write later fails.
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }

        private void showError(String message) {
            if (!TextUtils.isEmpty(message)) {
                // Null or empty messages are dropped instead of showing an empty toast.
                new CustomToast.Builder(getContext()).setMessage(message).setDuration(0).build().show();
            }
        }
    };

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // Each time the fragment becomes visible it runs the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showDirectoryPicker();
        }
    }

    @Override
    public void onItemClick(View view, int position) {  // 处理点击事件
        int viewId = view.getId();
        // 处理目录View点击事件
        if (viewId == R.id.tvText) {
            onDirectorySelected(position);
        }
        // 处理项目点击事件
        else if (viewId == R.id.layoutItem) {
            Item item = itemAdapter.getItems().get(position);
            // Flagged items open a popup of the related items that filterItemsByAddress returns,
            // instead of their own dialog.
            if (itemPresenter.shouldSkipItem(item)) {
                List<Item> tiedItems = itemPresenter.filterItemsByAddress(itemAdapter.getItems(), item);
                itemPresenter.showTiedItems(tiedItems);
            }
            else {
                itemPresenter.handleItemClick(item);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Both presenters are detached so that their callbacks stop reaching this fragment once it
        // is destroyed.
        directoryPresenter.detach();
        itemPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is hidden at once, before any loading starts.
        refreshLayout.setRefreshing(false);

        // 空的情况重新加载目录数据，否则刷新当前目录
        if (directories == null || directories.isEmpty()) {
            loadDirectories();
        } else {
            selectCurrentDirectory();
        }
    }
}
