/*
 * Shows a device's parameter groups in a horizontal list and the selected group's items in a
 * vertical list, and lets the user change an item through an input dialog, an option dialog, a
 * time picker, or a popup of tied items. onCreateView reads the device id, builds the views,
 * creates two presenters that share one ParameterView callback, and then asks the first presenter
 * to load parameters from file. After that, the presenters drive the screen only through the
 * callback: group and item lists are filled, loading indicators are toggled, dialogs are closed,
 * and rows are refreshed after writes. prepare and complete turn every clickable control off and
 * back on around an operation. The dialog and popup fields are created by the callback's show
 * methods and read later by the matching write-result callbacks, so each result callback relies on
 * its own dialog having been shown first.
 */
package com.draradex.localmode.dy.view.parameters;

import android.os.Bundle;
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
import com.draradex.localmode.dy.R;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParameterPresenter;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParameterView;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParametersPresenter;
import app.format2.DecimalUtils;
import com.draradex.localmode.dy.view.DYMainActivity;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.LoadingDialog2;
import com.draradex.localmodelibrary2.view.widget.ItemListPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;
import com.draradex.localmode.dy_5407_full.view.InputDialog;
import com.draradex.localmode.dy_5407_full.view.OptionDialog2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParametersFragment extends AbstractFragment<DYMainActivity> implements View.OnClickListener, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView directoryList;

    private DirectoryListAdapter directoryAdapter;

    private TextView allButton;

    private SwipeRefreshLayout refreshLayout;

    private ItemListAdapter itemAdapter;

    /**
     * Stays null when the fragment has no arguments bundle, and is handed unchanged to both
     * presenters.
     */
    private String deviceId;

    /**
     * Loads the parameter file and single groups, and turns stored hex into display dates for the
     * time picker.
     */
    private ParametersPresenter presenter;

    /**
     * Handles validation, value formatting, single and batch writes, and the grouping of tied
     * items.
     */
    private ParameterPresenter dataController;

    /**
     * Set only by showDirectories. While it is null or empty, onRefresh reloads the whole file
     * instead of reloading one group.
     */
    private List<ItemGroup> directories;

    /**
     * Tied items for the current popup. Each onTiedItemsLoaded call replaces this list, and the
     * popup's click positions index into it.
     */
    private List<Item> items;

    /**
     * A new dialog is created on each showInputDialog call. onInputWriteStarted,
     * onInputWriteSucceeded and onInputWriteFailed all act on the most recent one.
     */
    private InputDialog inputDialog;

    /**
     * Recreated on each showOptionDialog call. The option write callbacks act on the most recent
     * instance.
     */
    private OptionDialog2 optionDialog;

    private ItemListPopupWindow itemPopup;

    private LoadingDialog2 loadingDialog;

    /**
     * Position of the tied item last tapped in the popup. setAndSaveValue uses it to redraw that
     * popup row.
     */
    private int selectedIndex;

    private void readArguments() {
        Bundle data = getArguments();
        if (data != null) {
            deviceId = data.getString("device");
        }
    }

    /**
     * The callback field is initialised when the fragment is constructed, so it is already set
     * here. This has to run after initViews, because the callbacks touch the adapters and the
     * refresh layout.
     */
    private void initPresenters() {
        presenter = new ParametersPresenter(getContext(), deviceId);
        presenter.setCallback(callback);

        dataController = new ParameterPresenter(getContext(), deviceId);
        dataController.setCallback(callback);
    }

    private void loadData() {
        presenter.loadParamsFromFile();
    }

    /**
     * The loading dialog is built once and reused, and touching outside it does not dismiss it.
     */
    private void initViews(View view) {
        directoryList = (RecyclerView) view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(manager);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);
        allButton = (TextView) view.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView itemList = (RecyclerView) view.findViewById(R.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        itemList.setAdapter(itemAdapter);

        loadingDialog = new LoadingDialog2(getContext(), R.style.LoadingStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage(getString(R.string.localmode_sending_instruction));
    }

    /**
     * Reloads whichever group the directory adapter marks as selected. The adapter has to hold at
     * least one group, and onRefresh checks directories before it reaches this path.
     */
    private void selectCurrentDirectory() {
        ItemGroup directory = directoryAdapter.getItems().get(directoryAdapter.getSelectedIndex());
        presenter.loadDirectory(directory);
    }

    /**
     * Tapping the group that is already selected does nothing, so tapping the same tab again does
     * not start a reload.
     */
    private void selectDirectory(int newDirectoryIndex) {
        if (newDirectoryIndex != directoryAdapter.getSelectedIndex()) {
            directoryAdapter.setSelectedIndex(newDirectoryIndex);
            directoryList.scrollToPosition(newDirectoryIndex);
            selectCurrentDirectory();
        }
    }

    /**
     * Each modified item's own getIndex is used as its adapter position, with the item as the
     * payload. The whole current group is then reloaded, so the rows also pick up values read back
     * by the presenter.
     */
    private void refreshItems() {
        List<Item> modifiedItems = dataController.getCurrentItems();

        for (Item item : modifiedItems) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        selectCurrentDirectory();
    }

    /**
     * notifyDataSetChanged rebinds every row, so the item rows pick up the new clickable state
     * straight away instead of only when they scroll into view.
     */
    private void setRefreshEnabled(boolean actionable) {
        refreshLayout.setEnabled(actionable);
        directoryAdapter.setClickable(actionable);
        allButton.setClickable(actionable);
        itemAdapter.setClickable(actionable);
        itemAdapter.notifyDataSetChanged();
    }

    private void writeValue(String value, Item item) {
        dataController.startSingleWrite(value, item);
    }

    private void writeValues(String values, List<Item> items) {
        dataController.startBatchWrite(values, items);
    }

    /**
     * The popup opens on the current selection. Picking an entry moves the popup's highlight and
     * goes through selectDirectory, which ignores picking the same group again.
     */
    private void showDirectoryPicker() {
        final CategoryPopupWindow dialog = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        dialog.setSelectedIndex(directoryAdapter.getSelectedIndex());
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.setSelectedIndex(position);
                selectDirectory(position);
            }
        });
        dialog.showPopup();
    }

    /**
     * One handler serves both adapters. A tvText view comes from a group tab, and a layoutItem
     * view comes from a parameter row.
     */
    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        if (id == R.id.tvText) {
            selectDirectory(position);
        } else if (id == R.id.layoutItem) {
            final Item item = itemAdapter.getItems().get(position);
            // Items that shouldSkipItem flags are not edited on their own. Instead, the items that
            // filterItemsByAddress picks for this item are passed to notifyTiedItems as a group.
            if (dataController.shouldSkipItem(item)) {
                List<Item> dependences = dataController.filterItemsByAddress(itemAdapter.getItems(), item);
                dataController.notifyTiedItems(dependences);
            } else {
                dataController.notifyItemInteraction(item);
            }
        }
    }

    /**
     * A programmatic refresh follows the same path as a swipe.
     */
    @Override
    public void refreshData() {
        super.refreshData();

        onRefresh();
    }

    private ParameterView callback = new ParameterView() {

        @Override
        public void prepare() {
            setRefreshEnabled(false);
        }

        @Override
        public void complete() {
            setRefreshEnabled(true);
        }

        @Override
        public void showLoading() {
            loadingDialog.show();
        }

        // Closes the shared loading dialog and redraws the changed rows.
        @Override
        public void onLoadingWriteSucceeded() {
            loadingDialog.dismiss();
            refreshItems();
        }

        @Override
        public void onWriteStarted() {

        }

        @Override
        public void onOptionWriteSucceeded() {
            optionDialog.dismiss();
            refreshItems();
        }

        @Override
        public void onInputWriteSucceeded() {
            inputDialog.dismiss();
            refreshItems();
        }

        @Override
        public void onWriteFailed(String message) {

        }

        @Override
        public void onWriteSucceeded() {

        }

        // The popup stays open with its loading state cleared, so the tied values can be written
        // again.
        @Override
        public void onTiedWriteFailed(String message) {
            itemPopup.setLoading(false);
            showErrorDialog(message);
        }

        @Override
        public void onMessage(String message) {
            showErrorDialog(message);
        }

        // On a successful batch write, the popup closes and the changed rows in the main list are
        // redrawn.
        @Override
        public void onTiedWriteSucceeded() {
            itemPopup.dismiss();
            refreshItems();
        }

        @Override
        public void onTiedWriteStarted() {
            itemPopup.setLoading(true);
        }

        @Override
        public void onOtherInteraction(final Item item) {

        }

        @Override
        public void onInputWriteStarted() {
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onOptionWriteStarted() {
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onInputWriteFailed(String message) {
            inputDialog.setLoadingVisibility(View.GONE);
            showErrorDialog(message);
        }

        @Override
        public void onOptionWriteFailed(String message) {
            optionDialog.setLoadingVisibility(View.GONE);
            showErrorDialog(message);
        }

        // The hint shows the allowed range, and buildValueText handles the multi-range case.
        @Override
        public void showInputDialog(final Item item) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setDialogTitle(item.getTitle());
            inputDialog.setHint(buildValueText(item));
            inputDialog.setPositiveButton(null, new InputDialog.InputListener() {

                @Override
                public void onInput(String value) {
                    // An empty or out-of-range entry shows an error inside the dialog and returns,
                    // so the dialog stays open and nothing is written.
                    if (CollectionUtils.isEmpty(value)) {
                        inputDialog.showError(getString(R.string.localmode_cannot_be_empty));
                        return ;
                    }
                    if (dataController.isOutOfRange2(item, value)) {
                        inputDialog.showError(getString(R.string.localmode_out_of_range));
                        return ;
                    }
                    String hexValue = dataController.formatValue(item, value);
                    // When the first register's address is 417, the formatted value is also copied
                    // through setRegisterValues to every item in the list.
                    if (item.getRegisters().get(0).getAddress() == 417) {
                        dataController.setRegisterValues(itemAdapter.getItems(), 417, hexValue);
                    }

                    // The row is given the text exactly as typed, while the hex form from
                    // formatValue is what gets written.
                    List<String> valuesToWrite = new ArrayList<String>();
                    valuesToWrite.add(value);
                    updateViewValues(item, valuesToWrite);
                    writeValue(hexValue, item);
                }
            });

            inputDialog.show();
        }

        @Override
        public void showDirectories(List<ItemGroup> directories) {
            ParametersFragment.this.directories = directories;
            directoryAdapter.setItems(directories);
            selectCurrentDirectory();
        }

        @Override
        public void onItemRefreshed(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onItemUpdated(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void showOptionDialog(final Item item) {
            // Only the first range is read, and it is cast to OptionRange, so option items are
            // expected to carry an OptionRange first.
            List<Range> ranges = item.getValueInfo().getRanges();
            final SparseArray<String> options = ((OptionRange) ranges.get(0)).getOptions();
            optionDialog = new OptionDialog2(getContext(), options);
            optionDialog.setDialogTitle(item.getTitle());
            optionDialog.setPositiveButton(null, new OptionDialog2.OptionSelectListener() {

                @Override
                public void onOptionSelected(int which) {
                    // which is a position in the SparseArray, not its key. getOptionKey turns it
                    // into the register value, and options.valueAt(which) gives the label shown in
                    // the row.
                    String value = dataController.getOptionKey(item, which);
                    item.getRegisters().get(0).setValue(value);
                    int address = item.getRegisters().get(0).getAddress();
                    // a change at these addresses is passed on to the other listed items
                    if (address == 280 || address == 330 || address == 417 || address == 242) {
                        dataController.setRegisterValues(itemAdapter.getItems(), address, value);
                    }

                    List<String> valuesToWrite = new ArrayList<String>();
                    valuesToWrite.add(options.valueAt(which));
                    updateViewValues(item, valuesToWrite);
                    // A tied item opened from the popup is not written here. The dialog closes,
                    // and the choice is kept on the popup row until the popup's write button sends
                    // all tied values in one batch.
                    if (!dataController.shouldSkipItem(item)) {
                        writeValue(value, item);
                    } else {
                        optionDialog.dismiss();
                        setAndSaveValue(item, valuesToWrite);
                    }
                }
            });

            // Preselects the option whose label matches the current display value. The loop does
            // not stop early, so if labels repeat the last match wins, and with no match the first
            // option is selected. For example, a display value of "Off" with labels "On" and "Off"
            // gives index 1.
            if (item.getValueInfo().getViewValues() != null
                    && item.getValueInfo().getViewValues().size() > 0) {
                String value = item.getValueInfo().getViewValues().get(0);
                int index = 0;
                for (int i = 0; i < options.size(); i++) {
                    if (options.valueAt(i).equals(value)) {
                        index = i;
                    }
                }

                optionDialog.setSelectedIndex(index);
            }

            optionDialog.show();
        }

        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void showError(String message) {
            showErrorDialog(message);
        }

        // A new popup is built each time, bound to the fresh tied-item list.
        @Override
        public void onTiedItemsLoaded(List<Item> items) {
            ParametersFragment.this.items = items;

            itemPopup = new ItemListPopupWindow(getContext(), new ItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // An item whose interaction type is 4 closes the popup before its interaction
                    // is passed on.
                    if (ParametersFragment.this.items.get(position).getValueInfo().getInteractionType() == 4) {
                        itemPopup.dismiss();
                    }

                    selectedIndex = position;
                    dataController.notifyItemInteraction(ParametersFragment.this.items.get(selectedIndex));
                }
            }, new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The write button sends every tied item at once, in the single string built
                    // by getTiedItemsValue.
                    writeValues(dataController.getTiedItemsValue(ParametersFragment.this.items), ParametersFragment.this.items);
                }
            });
            itemPopup.setItems(ParametersFragment.this.items);
            itemPopup.show();
        }

        // Used only for tied items. It stores the new display value and then redraws the popup row
        // at selectedIndex.
        private void setAndSaveValue(Item item, List<String> valuesToWrite) {
            updateViewValues(item, valuesToWrite);
            itemPopup.updateItem(selectedIndex, item);
        }

        // Setting the changed flag marks the item as modified before any write happens.
        private void updateViewValues(Item item, List<String> valuesToWrite) {
            item.getValueInfo().setViewValues(valuesToWrite);
            item.setChanged(true);
        }

        // Empty messages are dropped, so failure callbacks with no text show nothing.
        private void showErrorDialog(String message) {
            if (!CollectionUtils.isEmpty(message)) {
                new CustomToast.Builder(getContext())
                        .setMessage(message)
                        .setDuration(0)
                        .build()
                        .show();
            }
        }

        // The selected date is formatted as hex and split into 4-digit chunks, one for each
        // register, by index. Register 0 is then overwritten with the full hex string, and that
        // full string is what writeValue sends. For example, an 8-digit value with two registers
        // first gives each register 4 digits, and then register 0 holds all 8. splitByWidth must
        // return at least as many chunks as the item has registers.
        @Override
        public void showTimePicker(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    String hexValue = dataController.formatTimestamp(item, date);
                    // one register per 4 hex digits
                    String[] hexValues = CollectionUtils.splitByWidth(hexValue, 4);
                    for (int m = 0; m < item.getRegisters().size(); m++) {
                        item.getRegisters().get(m).setValue(hexValues[m]);
                    }
                    item.getRegisters().get(0).setValue(hexValue);

                    List<String> valuesToWrite = new ArrayList<String>();
                    // The row shows the date as formatted by the presenter from the same hex value
                    // that is written.
                    valuesToWrite.add(presenter.formatDateString(hexValue, item));
                    updateViewValues(item, valuesToWrite);

                    writeValue(hexValue, item);
                }
            });
            // address 22 takes a full date, all others only a time of day
            boolean isYearMonthDay = item.getRegisters().get(0).getAddress() == 22;
            // The labels are given in the order year, month, day, hours, minutes, seconds. A full
            // date places "-" after the year and the month, and both modes place ":" after the
            // hour. The picker opens on the current time and cannot be dismissed by touching
            // outside it.
            builder.setType(isYearMonthDay ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView.Type.HOURS_MINS)
                    .setLabel(isYearMonthDay ? "-" : "", isYearMonthDay ? "-" : "", "",
                            ":", "", "")
                    .isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4f)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false)
                    .build()
                    .show();
        }
    };

    /**
     * Both presenters are detached before the base class tears the fragment down.
     */
    @Override
    public void onDestroy() {
        presenter.detach();
        dataController.detach();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvAll) {
            showDirectoryPicker();
        }
    }

    /**
     * The order matters: arguments supply the device id the presenters need, the views must exist
     * before any callback fires, and loading starts last.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);
        readArguments();
        initViews(view);
        initPresenters();
        loadData();
        return view;
    }

    /**
     * The swipe spinner is stopped at once. Progress is shown by prepare and complete disabling
     * the controls instead.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);

        // If no groups have arrived yet, the file is loaded again; otherwise only the selected
        // group is reloaded.
        if (directories == null || directories.isEmpty()) {
            loadData();
        } else {
            selectCurrentDirectory();
        }
    }

    /**
     * For most items, the range text comes straight from getRangeText.
     */
    private String buildValueText(final Item item) {
        List<Register> registers = item.getRegisters();
        if (registers.get(0).getAddress() != 295) {
            return dataController.getRangeText(item);
        }

        // address 295 lists every input range, followed by the unit
        List<Range> ranges = item.getValueInfo().getRanges();
        StringBuilder builder = new StringBuilder();
        DecimalFormat format = DecimalUtils.percentFormat(formatRatio(item.getValueInfo().getRatio()));
        for (int i = 0; i < ranges.size(); i++) {
            // Every range of this item is cast to InputRange. With two ranges the hint reads
            // min1~max1,min2~max2 followed by the unit, and each number goes through the format
            // built from the item's ratio.
            InputRange range = (InputRange) ranges.get(i);
            builder.append(format.format(range.getMin()));
            builder.append("~");
            builder.append(format.format(range.getMax()));
            if (i < ranges.size() - 1) {
                builder.append(",");
            } else {
                builder.append(item.getValueInfo().getUnit());
            }
        }

        return builder.toString();
    }

    /**
     * A whole-number ratio such as 1.0 gives the pattern "0", so minimum and maximum print without
     * decimals. Other ratios take their pattern from DecimalUtils.
     */
    private String formatRatio(double ratio) {
        // Math.rint rounds to the nearest whole number, with ties going to the even one. A ratio
        // of 2.0 equals rint(2.0) and gives "0". A ratio of 0.5 has rint 0.0, which does not
        // match, so its pattern comes from zeroPattern.
        return ratio == Math.rint(ratio) ? "0" : DecimalUtils.zeroPattern(ratio);
    }
}
