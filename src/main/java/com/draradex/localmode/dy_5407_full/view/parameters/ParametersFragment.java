/*
 * Shows one device's parameters as a horizontal strip of directory groups above a list of editable
 * items, and sends edited values back through two presenters. The device id is read from the
 * fragment arguments before either presenter exists. ParametersPresenter loads the groups and the
 * selected group's items. ParameterPresenter handles taps on items and the register writes. Both
 * presenters report to the single presenterListener, which opens the option, input, time or
 * tied-item editor, toggles interactivity around each operation and, after a successful write,
 * closes the editor and reloads the current group.
 */
package com.draradex.localmode.dy_5407_full.view.parameters;

import com.draradex.localmode.invt.view.ItemClickListener;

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
import com.draradex.localmode.dy_5407_full.R;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParameterPresenter;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParameterView;
import com.draradex.localmode.dy_5407_full.presenter.parameters.ParametersPresenter;
import com.draradex.localmode.dy_5407_full.view.InputDialog;
import com.draradex.localmode.dy_5407_full.view.MainActivity;
import com.draradex.localmode.dy_5407_full.view.OptionDialog2;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;
import com.draradex.localmodelibrary2.view.widget.ItemListPopupWindow;
import com.draradex.localmodelibrary2.view.widget.LoadingDialog2;

import app.format2.DecimalUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as three listeners at once. onClick serves the "all" button, onItemClick is shared by the
 * directory adapter and the item adapter, and onRefresh serves swipe-to-refresh.
 */
public class ParametersFragment extends AbstractFragment<MainActivity>
        implements View.OnClickListener, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    // 设备编号
    private String deviceId;
    // 目录
    private List<ItemGroup> directories;
    // 关联项弹窗中已选项的位置
    private int selectedIndex;

    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;
    private TextView allButton;
    private SwipeRefreshLayout refreshLayout;
    private ItemListAdapter itemAdapter;

    private InputDialog inputDialog;
    private OptionDialog2 optionDialog;
    private LoadingDialog2 loadingDialog;
    private ItemListPopupWindow tiedItemDialog;

    private ParametersPresenter directoryPresenter;
    private ParameterPresenter itemPresenter;

    /**
     * Replaced on every onTiedItemsLoaded call; the popup's click listeners read this field when
     * clicked, so they always see the latest list.
     */
    private List<Item> tiedItems;

    /**
     * One callback object serves both presenters, so any of these methods may be invoked by either
     * of them.
     */
    private final ParameterView presenterListener = new ParameterView() {

        @Override
        public void showItems(List<Item> itemList) {
            itemAdapter.setItems(itemList);
        }

        @Override
        public void onTiedItemsLoaded(List<Item> tiedItemList) {
            tiedItems = tiedItemList;
            // A new popup is built for every load. Tapping a row whose interaction type is 4
            // closes the popup before the interaction starts; other rows keep it open while their
            // editor runs.
            tiedItemDialog = new ItemListPopupWindow(getContext(), new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Item item = tiedItems.get(position);
                    if (item.getValueInfo().getInteractionType() == 4) {
                        tiedItemDialog.dismiss();
                    }
                    selectedIndex = position;
                    itemPresenter.notifyItemInteraction(tiedItems.get(selectedIndex));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup's confirm button asks the presenter for one combined value
                    // covering every tied item and sends it as a single batch write; the
                    // onTiedWrite callbacks below then drive the popup's loading state.
                    String value = itemPresenter.getTiedItemsValue(tiedItems);
                    writeHexValues(value, tiedItems);
                }
            });
            tiedItemDialog.setItems(tiedItems);
            tiedItemDialog.show();
        }

        @Override
        public void onMessage(String message) {
            showToastMessage(message);
        }

        @Override
        public void onOptionWriteFailed(String error) {
            // On failure the option dialog stays open with its spinner hidden, so another option
            // can be chosen and written again.
            optionDialog.setLoadingVisibility(View.GONE);
            showToastMessage(error);
        }

        @Override
        public void onWriteStarted() {
        }

        @Override
        public void onOptionWriteSucceeded() {
            // Each success path closes its own editor and then redraws current items and reloads
            // the selected group through refreshItems.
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
        public void onOptionWriteStarted() {
            // Clears any error left from an earlier attempt before showing the spinner.
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onWriteSucceeded() {

        }

        @Override
        public void showLoading() {
            loadingDialog.show();
        }

        @Override
        public void showDirectories(List<ItemGroup> items) {
            // Stored for onRefresh's emptiness check; updateSelectedDirectory then indexes the
            // adapter's selected position, so the new list must contain that position.
            directories = items;
            directoryAdapter.setItems(directories);
            updateSelectedDirectory();
        }

        @Override
        public void onInputWriteStarted() {
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onWriteFailed(String error) {

        }

        @Override
        public void onTiedWriteStarted() {
            // Relies on tiedItemDialog having already been created by onTiedItemsLoaded.
            tiedItemDialog.setLoading(true);
        }

        @Override
        public void onInputWriteFailed(String error) {
            inputDialog.setLoadingVisibility(View.GONE);
            showToastMessage(error);
        }

        @Override
        public void prepare() {
            // prepare and complete bracket presenter work: swipe refresh, directory taps, the
            // "all" button and item taps are disabled in between.
            setActionable(false);
        }

        @Override
        public void complete() {
            setActionable(true);
        }

        @Override
        public void showError(String error) {
            showToastMessage(error);
        }

        @Override
        public void onTiedWriteFailed(String error) {
            tiedItemDialog.setLoading(false);
            showToastMessage(error);
        }

        @Override
        public void onTiedWriteSucceeded() {
            tiedItemDialog.dismiss();
            refreshItems();
        }

        @Override
        public void onOtherInteraction(final Item item) {
        }

        @Override
        public void showOptionDialog(final Item item) {
            // Only the first range is read and it is cast to OptionRange, so an option item whose
            // first range is of another type throws here. The SparseArray maps option keys to
            // display labels.
            List<Range> ranges = item.getValueInfo().getRanges();
            SparseArray<String> options = ((OptionRange)ranges.get(0)).getOptions();
            optionDialog = new OptionDialog2(getContext(), options);
            optionDialog.setDialogTitle(item.getTitle());
            optionDialog.setPositiveButton(null, new OptionDialog2.OptionSelectListener() {
                @Override
                public void onOptionSelected(int selectIndex) {
                    // selectIndex is a position in the list, not a key; the presenter turns it
                    // into the key that is stored in the first register.
                    String key = itemPresenter.getOptionKey(item, selectIndex);
                    item.getRegisters().get(0).setValue(key);
                    int address = item.getRegisters().get(0).getAddress();
                    // For these four register addresses the chosen key is also applied to other
                    // items in the visible list through setRegisterValues.
                    if (address == 280 || address == 330 || address == 417 || address == 242) {
                        itemPresenter.setRegisterValues(itemAdapter.getItems(), address, key);
                    }
                    List<String> newViewValue = new ArrayList<>();
                    newViewValue.add(options.valueAt(selectIndex));
                    updateItemValues(item, newViewValue);
                    // Items the presenter marks to skip are not written on their own: the dialog
                    // closes and only the tied popup row is updated, and they are written later by
                    // the popup's batch confirm.
                    if(!itemPresenter.shouldSkipItem(item)){
                        writeHexValue(key, item);
                    }else{
                        optionDialog.dismiss();
                        applyAndNotify(item, newViewValue);
                    }
                }
            });
            // Preselects the option whose label equals the item's first view value. If several
            // labels match, the last one wins; if none match, index 0 is used. Example: options
            // {0:"Off", 1:"On"} with view value "On" gives index 1.
            if (item.getValueInfo().getViewValues() != null && item.getValueInfo().getViewValues().size() > 0) {
                String viewValue = item.getValueInfo().getViewValues().get(0);
                int index = 0;
                for (int i = 0; i < options.size(); i++) {
                    if(options.valueAt(i).equals(viewValue)) {
                        index = i;
                    }
                }
                optionDialog.setSelectedIndex(index);
            }
            optionDialog.show();
        }

        @Override
        public void onItemRefreshed(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void showTimePicker(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The presenter formats the date into a single string, which is split into
                    // 4-character pieces, one per register: a 12-character value yields three
                    // pieces for three registers. The unsplit string is what gets written and
                    // turned into display text.
                    String value = itemPresenter.formatTimestamp(item, date);
                    String[] values = CollectionUtils.splitByWidth(value, 4);
                    for(int i = 0; i < item.getRegisters().size(); i++){
                        item.getRegisters().get(i).setValue(values[i]);
                    }
                    // The loop above gives each register one 4-character piece. values[i] is read
                    // once per register, so the split must give at least as many pieces as the
                    // item has registers, or the loop throws ArrayIndexOutOfBoundsException.
                    item.getRegisters().get(0).setValue(values[0]);
                    List<String> newViewValue = new ArrayList<>();
                    newViewValue.add(directoryPresenter.formatDateString(value, item));
                    updateItemValues(item, newViewValue);
                    writeHexValue(value, item);
                }
            });

            // 地址 0x16 为完整日期时间，其余仅时分
            boolean isYMDHDM = false;
            if(item.getRegisters().get(0).getAddress() == 0x16){
                isYMDHDM = true;
            }

            // The full picker shows "-" between year, month and day and ":" between hour and
            // minute; the hours-minutes picker shows only the ":".
            builder.setType(isYMDHDM ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView.Type.HOURS_MINS);
            if(isYMDHDM) {
                builder.setLabel("-", "-", "", ":", "", "");
            }else{
                builder.setLabel("", "", "", ":", "", "");
            }
            // The picker opens at the current time and cannot be dismissed by tapping outside it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4f)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false).build().show();

        }

        @Override
        public void showInputDialog(final Item item) {
            inputDialog = new InputDialog(getContext());
            // A negative result leaves the InputDialog's own default precision untouched.
            int decimalPlaces = getDefaultOptionIndex(item);
            if(decimalPlaces >= 0){
                inputDialog.setDecimalPlaces(decimalPlaces);
            }
            inputDialog.setDialogTitle(item.getTitle());
            inputDialog.setHint(getRangeText(item));
            inputDialog.setPositiveButton(null, new InputDialog.InputListener() {
                @Override
                public void onInput(String value) {
                    // Validation runs in order: empty, not numeric, then out of range. Each
                    // failure shows an error inside the dialog, which stays open, and nothing is
                    // written.
                    if (CollectionUtils.isEmpty(value)) {
                        inputDialog.showError(getString(R.string.localmode_cannot_be_empty));
                    } else if (!DecimalUtils.isNumeric(value)) {
                        inputDialog.showError(getString(R.string.local_deye_5407_input_vaild_number));
                    } else if (itemPresenter.isOutOfRange2(item, value)) {
                        inputDialog.showError(getString(R.string.localmode_out_of_range));
                    } else {
                        // The validated text is converted by the presenter into the hex form that
                        // gets written. For address 0x01A1 that hex is also applied to the other
                        // items in the list.
                        String hexValue = itemPresenter.formatValue(item, value);
                        if(item.getRegisters().get(0).getAddress() == 0x01A1){
                            itemPresenter.setRegisterValues(itemAdapter.getItems(), 0x01A1, hexValue);
                        }
                        List<String> newViewValue = new ArrayList<>();
                        newViewValue.add(value);
                        updateItemValues(item, newViewValue);
                        writeHexValue(hexValue, item);
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void onItemUpdated(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        // Null or empty messages are dropped, so callbacks can forward an absent error without
        // showing a blank toast.
        private void showToastMessage(String message) {
            if (!TextUtils.isEmpty(message)) {
                new CustomToast.Builder(getContext()).setMessage(message).setDuration(0).
                        build().show();
            }
        }

        // Used only on the tied-item path; it needs tiedItemDialog and selectedIndex to have been
        // set by onTiedItemsLoaded and its row click.
        private void applyAndNotify(Item item, List<String> newViewValue) {
            updateItemValues(item, newViewValue);
            tiedItemDialog.updateItem(selectedIndex, item);
        }

        // The new display text is stored and the item marked changed before any write finishes, so
        // the list shows the edited value while the write is pending.
        private void updateItemValues(Item item, List<String> newViewValue) {
            item.getValueInfo().setViewValues(newViewValue);
            item.setChanged(true);
        }
    };

    /**
     * The popup lists the same groups as the strip; a choice goes through selectDirectory, so the
     * strip, its scroll position and the item list stay in step.
     */
    private void showDirectoryPicker() {
        final CategoryPopupWindow popup = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        popup.setSelectedIndex(directoryAdapter.getSelectedIndex());
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                popup.setSelectedIndex(position);
                selectDirectory(position);
            }
        });
        popup.showPopup();
    }

    private void readDeviceArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("device");
        }
    }

    //获取默认保留的小数点后几位
    private int getDefaultOptionIndex(Item item) {
        int decimalPlaces;
        if(item.getRegisters().get(0).getAddress() == 458 && (item.getTitle().equals("过频下垂率") || item.getTitle().equals("Drop F"))){
            decimalPlaces = 0;
        }else if(item.getRegisters().get(0).getAddress() == 452 && (item.getTitle().equals("欠频下垂率") || item.getTitle().equals("Drop F"))){
            decimalPlaces = 0;
        }else if((item.getRegisters().get(0).getAddress() == 441 && (item.getTitle().equals("有功模式-电压点1") || item.getTitle().equals("V1"))) ||
                (item.getRegisters().get(0).getAddress() == 443 && (item.getTitle().equals("有功模式-电压点2") || item.getTitle().equals("V2"))) ||
                (item.getRegisters().get(0).getAddress() == 445 && (item.getTitle().equals("有功模式-电压点3") || item.getTitle().equals("V3"))) ||
                (item.getRegisters().get(0).getAddress() == 447 && (item.getTitle().equals("有功模式-电压点4") || item.getTitle().equals("V4"))) ||
                (item.getRegisters().get(0).getAddress() == 352 && (item.getTitle().equals("无功模式-电压点1") || item.getTitle().equals("V1"))) ||
                (item.getRegisters().get(0).getAddress() == 353 && (item.getTitle().equals("无功模式-电压点2") || item.getTitle().equals("V2"))) ||
                (item.getRegisters().get(0).getAddress() == 354 && (item.getTitle().equals("无功模式-电压点3") || item.getTitle().equals("V3"))) ||
                (item.getRegisters().get(0).getAddress() == 355 && (item.getTitle().equals("无功模式-电压点4") || item.getTitle().equals("V4")))){
            decimalPlaces = 1;
        }else if((item.getRegisters().get(0).getAddress() == 442 && (item.getTitle().equals("有功模式-有功点1") || item.getTitle().equals("P1"))) ||
                (item.getRegisters().get(0).getAddress() == 444 && (item.getTitle().equals("有功模式-有功点2") || item.getTitle().equals("P2"))) ||
                (item.getRegisters().get(0).getAddress() == 446 && (item.getTitle().equals("有功模式-有功点3") || item.getTitle().equals("P3"))) ||
                (item.getRegisters().get(0).getAddress() == 448 && (item.getTitle().equals("有功模式-有功点4") || item.getTitle().equals("P4"))) ||
                (item.getRegisters().get(0).getAddress() == 356 && (item.getTitle().equals("无功模式-无功点1") || item.getTitle().equals("Q1"))) ||
                (item.getRegisters().get(0).getAddress() == 357 && (item.getTitle().equals("无功模式-无功点2") || item.getTitle().equals("Q2"))) ||
                (item.getRegisters().get(0).getAddress() == 358 && (item.getTitle().equals("无功模式-无功点3") || item.getTitle().equals("Q3"))) ||
                (item.getRegisters().get(0).getAddress() == 359 && (item.getTitle().equals("无功模式-无功点4") || item.getTitle().equals("Q4"))) ||
                (item.getRegisters().get(0).getAddress() == 464 && (item.getTitle().equals("无功模式-有功点1") || item.getTitle().equals("P1"))) ||
                (item.getRegisters().get(0).getAddress() == 466 && (item.getTitle().equals("无功模式-有功点2") || item.getTitle().equals("P2"))) ||
                (item.getRegisters().get(0).getAddress() == 468 && (item.getTitle().equals("无功模式-有功点3") || item.getTitle().equals("P3"))) ||
                (item.getRegisters().get(0).getAddress() == 470 && (item.getTitle().equals("无功模式-有功点4") || item.getTitle().equals("P4"))) ||
                (item.getRegisters().get(0).getAddress() == 465 && (item.getTitle().equals("无功模式-无功点1") || item.getTitle().equals("Q1"))) ||
                (item.getRegisters().get(0).getAddress() == 467 && (item.getTitle().equals("无功模式-无功点2") || item.getTitle().equals("Q2"))) ||
                (item.getRegisters().get(0).getAddress() == 469 && (item.getTitle().equals("无功模式-无功点3") || item.getTitle().equals("Q3"))) ||
                (item.getRegisters().get(0).getAddress() == 471 && (item.getTitle().equals("无功模式-无功点4") || item.getTitle().equals("Q4"))) ||

                (item.getRegisters().get(0).getAddress() == 473 && (item.getTitle().equals("功率因素模式-有功点1") || item.getTitle().equals("P1"))) ||
                (item.getRegisters().get(0).getAddress() == 475 && (item.getTitle().equals("功率因素模式-有功点2") || item.getTitle().equals("P2"))) ||
                (item.getRegisters().get(0).getAddress() == 477 && (item.getTitle().equals("功率因素模式-有功点3") || item.getTitle().equals("P3"))) ||
                (item.getRegisters().get(0).getAddress() == 479 && (item.getTitle().equals("功率因素模式-有功点4") || item.getTitle().equals("P4")))){
            decimalPlaces = 0;
        }else if((item.getRegisters().get(0).getAddress() == 474 && (item.getTitle().equals("功率因素模式-功率因素点1") || item.getTitle().equals("PF1"))) ||
                (item.getRegisters().get(0).getAddress() == 476 && (item.getTitle().equals("功率因素模式-功率因素点2") || item.getTitle().equals("PF2"))) ||
                (item.getRegisters().get(0).getAddress() == 478 && (item.getTitle().equals("功率因素模式-功率因素点3") || item.getTitle().equals("PF3"))) ||
                (item.getRegisters().get(0).getAddress() == 480 && (item.getTitle().equals("功率因素模式-功率因素点4") || item.getTitle().equals("PF4")))){
            decimalPlaces = 3;
        }else if((item.getRegisters().get(0).getAddress() == 481 && (item.getTitle().equals("无功模式-Lock-in") || item.getTitle().equals("Lock-in/pn"))) ||
                (item.getRegisters().get(0).getAddress() == 482 && (item.getTitle().equals("无功模式-Lock-out") || item.getTitle().equals("Lock-out/pn"))) ||
                (item.getRegisters().get(0).getAddress() == 483 && (item.getTitle().equals("功率因素模式-Lock in") || item.getTitle().equals("Lock-in/pn"))) ||
                (item.getRegisters().get(0).getAddress() == 484 && (item.getTitle().equals("功率因素模式-Lock out") || item.getTitle().equals("Lock-out/pn")))){
            decimalPlaces = 1;
        }else if(item.getRegisters().get(0).getAddress() == 486 && (item.getTitle().equals("HV1"))){
            decimalPlaces = 0;
        }else if(item.getRegisters().get(0).getAddress() == 487 && (item.getTitle().equals("LV1"))){
            decimalPlaces = 0;
        }else{
            decimalPlaces = DecimalUtils.decimalPlaces(item.getValueInfo().getRatio());
        }
        return decimalPlaces;
    }

    private void loadParameters (){
        directoryPresenter.loadParamsFromFile();
    }

    /**
     * Reloads the items of whichever group the adapter has selected; get throws if the adapter's
     * list is empty.
     */
    private void updateSelectedDirectory() {
        ItemGroup selectedItem = directoryAdapter.getItems().get(directoryAdapter.getSelectedIndex());
        directoryPresenter.loadDirectory(selectedItem);
    }

    /**
     * A whole-number ratio such as 1.0 yields the pattern "0", meaning no decimals; any fractional
     * ratio takes its pattern from DecimalUtils.zeroPattern.
     */
    private String formatRatio(double ratio) {
        if (ratio == Math.rint(ratio)) {
            return "0";
        } else {
            return DecimalUtils.zeroPattern(ratio);
        }
    }

    // 这些地址的范围提示在本地拼接，其余交给 presenter
    private String getRangeText(Item item){
        // Each range here must be an InputRange. Ranges [a,b] and [c,d] render as "a~b,c~d"
        // followed by the unit, which is appended only after the last range; with no ranges the
        // result is an empty string.
        List<Register> registers = item.getRegisters();
        int address = registers.get(0).getAddress();
        StringBuilder text = new StringBuilder();
        if(address == 295 || address == 474 || address == 476 || address == 478 || address == 480){
            List<Range> ranges = item.getValueInfo().getRanges();
            NumberFormat nf = DecimalUtils.percentFormat(formatRatio(item.getValueInfo().getRatio()));
            for (int i = 0; i < ranges.size(); i++) {
                InputRange range = (InputRange)ranges.get(i);
                text.append(nf.format(range.getMin()));
                text.append("~");
                text.append(nf.format(range.getMax()));
                if (i < ranges.size() - 1) {
                    text.append(",");
                } else {
                    text.append(item.getValueInfo().getUnit());
                }
            }
        }else{
            return itemPresenter.getRangeText(item);
        }
        return text.toString();
    }

    private void initPresenters() {
        // Must run after readDeviceArgument so both presenters receive the device id.
        directoryPresenter = new ParametersPresenter(getContext(), deviceId);
        directoryPresenter.setCallback(presenterListener);
        itemPresenter = new ParameterPresenter(getContext(), deviceId);
        itemPresenter.setCallback(presenterListener);
    }

    private void initViews(View view) {
        directoryList = view.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(manager);
        // Both adapters receive this fragment as their click listener; onItemClick tells them
        // apart by the id of the clicked view.
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);

        allButton = view.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        refreshLayout = view.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView registerList = view.findViewById(R.id.lvItemList);
        registerList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        registerList.setAdapter(itemAdapter);

        // Created once and reused by every showLoading call; touches outside it do not cancel it.
        loadingDialog = new LoadingDialog2(getContext(), R.style.LoadingStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage(getString(R.string.localmode_sending_instruction));
    }

    private void selectDirectory(int position) {
        // Selecting the group that is already selected does nothing, so no reload is triggered.
        if (position != directoryAdapter.getSelectedIndex()) {
            directoryAdapter.setSelectedIndex(position);
            directoryList.scrollToPosition(position);
            updateSelectedDirectory();
        }
    }

    private void refreshItems() {
        // Notifies the row of each item the presenter currently holds, then reloads the selected
        // group so values are read back again.
        for (Item item : itemPresenter.getCurrentItems()) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }
        updateSelectedDirectory();
    }

    private void setActionable(boolean actionable) {
        refreshLayout.setEnabled(actionable);
        directoryAdapter.setClickable(actionable);
        allButton.setClickable(actionable);
        itemAdapter.setClickable(actionable);
        // The full rebind makes already-visible rows pick up the new clickable state.
        itemAdapter.notifyDataSetChanged();
    }

    private void writeHexValue(String hexValue, Item item) {
        itemPresenter.startSingleWrite(hexValue, item);
    }

    private void writeHexValues(String hexValue, List<Item> items) {
        itemPresenter.startBatchWrite(hexValue, items);
    }

    @Override
    public void refreshData() {
        // An external refresh request takes the same path as a swipe.
        super.refreshData();
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAll) {
            showDirectoryPicker();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The order matters: loadParameters leads to showDirectories, which uses the adapters, so
        // the views and presenters must exist before it runs.
        View view = inflater.inflate(R.layout.localmode_dy_fragment_common, container, false);
        readDeviceArgument();
        initViews(view);
        initPresenters();
        loadParameters();
        return view;
    }

    @Override
    public void onDestroy() {
        // Both presenters are detached before the fragment is torn down so they stop invoking the
        // shared callback.
        directoryPresenter.detach();
        itemPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        int itemId = itemView.getId();
        // tvText rows come from the directory strip and layoutItem rows from the item list. A
        // skipped item opens the tied popup with the list items the presenter matches to it by
        // address; any other item goes to the presenter, which calls back the matching editor.
        if (itemId == R.id.tvText) {
            selectDirectory(position);
        } else if (itemId == R.id.layoutItem) {
            Item item = itemAdapter.getItems().get(position);
            if(itemPresenter.shouldSkipItem(item)){
                itemPresenter.notifyTiedItems(itemPresenter.filterItemsByAddress(itemAdapter.getItems(), item));
            }else{
                itemPresenter.notifyItemInteraction(item);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; whether a load runs depends on whether any groups have
        // been loaded yet.
        refreshLayout.setRefreshing(false);
        if(directories == null || directories.isEmpty()){
            loadParameters();
        }else{
            updateSelectedDirectory();
        }
    }
}
