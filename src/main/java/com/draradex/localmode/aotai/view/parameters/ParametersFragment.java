/*
 * Screen for browsing and editing device parameters. A horizontal strip of directories picks a
 * group, a vertical list shows that group's items, pull-to-refresh reloads them, and the "all"
 * button opens a popup of directories. Two presenters share one callback object: the directory
 * presenter loads directories and items, and the item presenter receives tapped items and performs
 * writes. The callback's show methods build an input dialog, an option dialog, a time picker or an
 * item-list popup as the editor. Finishing an edit posts a message to the handler that, one second
 * later, refreshes changed rows and reloads the selected directory. prepare and complete disable
 * and re-enable all controls around an operation.
 */
package com.draradex.localmode.aotai.view.parameters;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.draradex.localmode.aotai.R;
import com.draradex.localmode.aotai.presenter.parameters.DirectoryPresenter;
import com.draradex.localmode.aotai.presenter.parameters.ItemPresenter;
import com.draradex.localmode.aotai.presenter.parameters.PresenterCallback;
import com.draradex.localmode.dy_5407_full.view.InputDialog;
import com.draradex.localmode.aotai.view.MainActivity;
import com.draradex.localmode.dy_5407_full.view.OptionDialog2;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.ValueUtils;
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
    private final int defaultIndex = 0;
    private TextView allButton;
    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;
    private ItemListAdapter itemAdapter;
    private SwipeRefreshLayout refreshLayout;
    private InputDialog inputDialog;
    private OptionDialog2 optionDialog;
    private ItemListPopupWindow selectDialog;
    private LoadingDialog2 loadingDialog;
    /**
     * 选中进行选择操作的Item
     */
    private List<Item> items;
    /**
     * 记录选择对话框中当前点击的Item索引
     */
    private int selectedDirectoryIndex;
    /**
     * Null until the first load. onRefresh uses it to choose between loading directories and
     * reloading the current directory's items.
     */
    private List<ItemGroup> directories;
    private DirectoryPresenter directoryPresenter;
    private ItemPresenter itemPresenter;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that builds the
     * fragment. Only messages with what 0 do anything.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //延迟一段时间后刷新界面值
                    refreshItemViews();
                    break;
            }
        }
    };
    private String deviceId;
    /**
     * One instance is attached to both presenters, so every presenter event for this screen
     * arrives here. Its dialog callbacks act on the dialog fields that its show methods last
     * assigned.
     */
    private PresenterCallback presenterCallback = new PresenterCallback() {
        @Override
        public void onMessage(String message) {
            showMessage(message);
        }

        private void showMessage(String message) {
            if (!TextUtils.isEmpty(message)) {
                // Null or empty messages are dropped, so presenters can pass them without showing
                // a blank toast.
                new CustomToast.Builder(getContext()).setMessage(message).build().show();
            }
        }

        @Override
        public void onCleared() {
        }

        @Override
        public void onReadError(String message) {
        }

        @Override
        public void prepare() {
            // Paired with complete, which turns the same controls back on.
            setControlsEnabled(false);
        }

        @Override
        public void complete() {
            setControlsEnabled(true);
        }

        @Override
        public void onDirectoriesLoaded(List<ItemGroup> directories) {
            // Stored so that onRefresh can tell whether directories are already loaded.
            ParametersFragment.this.directories = directories;
            directoryAdapter.setItems(directories);
            // Loads the items of the directory at the adapter's selected index, which starts at 0,
            // when there is at least one directory.
            if (directories != null && !directories.isEmpty()) {
                loadSelectedDirectory();
            }
        }

        @Override
        public void onItemsLoaded(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onItemRefreshed(Item item) {
        }

        @Override
        public void onInputStart() {
            // Acts on the dialog that showInputDialog built most recently.
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onInputDone() {
            // Closes the dialog, then schedules the delayed refresh, so rows update about one
            // second after the write finishes.
            inputDialog.dismiss();
            scheduleRefreshItemViews();
        }

        @Override
        public void onInputError(String message) {
            inputDialog.setLoadingVisibility(View.GONE);
            showMessage(message);
        }

        @Override
        public void showInputDialog(Item item) {
            // A new dialog is built on every call and replaces the field, so later input callbacks
            // target this one.
            inputDialog = new InputDialog(getContext());
            inputDialog.setDialogTitle(item.getTitle());
            inputDialog.setHint(formatRangeText(item));
            inputDialog.setPositiveButton(null, new InputDialog.InputListener() {
                @Override
                public void onInput(String text) {
                    // Empty input and out-of-range input both keep the dialog open with an error.
                    // Only values that pass both checks reach the write.
                    if (CollectionUtils.isEmpty(text)) {
                        inputDialog.showError(getString(R.string.localmode_cannot_be_empty));
                        return;
                    }
                    if (itemPresenter.isOutOfRange(item, text)) {
                        inputDialog.showError(getString(R.string.localmode_out_of_range));
                        return;
                    }
                    //格式化为写入的值
                    String result = itemPresenter.formatInputValue(item, text);
                    // The row shows the raw typed text, but the write uses the formatted result.
                    // setViewValues also marks the item as changed.
                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(text);
                    setViewValues(item, viewValues);
                    writeValue(result, item);
                }
            });
            inputDialog.show();
        }

        @Override
        public void onOptionStart() {
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onOptionDone() {
            optionDialog.dismiss();
            scheduleRefreshItemViews();
        }

        @Override
        public void showOptionDialog(final Item item) {
            // Only the first range is used, and it is cast to OptionRange, so option items must
            // have an OptionRange at index 0.
            List<Range> ranges = item.getValueInfo().getRanges();
            final SparseArray<String> options = ((OptionRange) ranges.get(0)).getOptions();
            optionDialog = new OptionDialog2(getContext(), options);
            optionDialog.setDialogTitle(item.getTitle());
            optionDialog.setPositiveButton(null, new OptionDialog2.OptionSelectListener() {
                @Override
                public void onOptionSelected(int index) {
                    //先格式化数值
                    String result = itemPresenter.formatOptionValue(item, index);
                    // The formatted value is stored on the first register before it is written or
                    // applied locally.
                    item.getRegisters().get(0).setValue(result);
                    //更新界面显示值
                    List<String> viewValues = new ArrayList<>();
                    // index is used as a position in the SparseArray (valueAt), not as an option
                    // key.
                    viewValues.add(options.valueAt(index));
                    setViewValues(item, viewValues);
                    //判断本地写还是远程写
                    if (itemPresenter.isSelectionItem(item)) {
                        // Selection items are not written from here. The dialog closes and the new
                        // value goes into the select popup's row at selectedDirectoryIndex.
                        optionDialog.dismiss();
                        applyAndNotify(item, viewValues);
                        return;
                    }
                    writeValue(result, item);
                }
            });

            //更新选项
            if (item.getValueInfo().getViewValues() != null && item.getValueInfo().getViewValues().size() > 0) {
                // Each option label is compared with the current display value; the last match
                // wins, and no match leaves 0. Example: with options {0:"Off", 1:"On"} and value
                // "On", checkedIndex becomes 1.
                String value = item.getValueInfo().getViewValues().get(0);
                int checkedIndex = 0;
                for (int i = 0; i < options.size(); i++) {
                    if (options.valueAt(i).equals(value)) {
                        checkedIndex = i;
                    }
                }
                optionDialog.setSelectedIndex(checkedIndex);
            }
            optionDialog.show();
        }

        @Override
        public void onOptionError(String message) {
            optionDialog.setLoadingVisibility(View.GONE);
            showMessage(message);
        }

        @Override
        public void onSelectDone() {
            selectDialog.dismiss();
            scheduleRefreshItemViews();
        }

        @Override
        public void onSelectLoading() {
            selectDialog.setLoading(true);
        }

        @Override
        public void showSelectDialog(List<Item> items) {
            // The popup's click handler indexes into this stored list, so it must match what the
            // popup shows.
            ParametersFragment.this.items = items;
            selectDialog = new ItemListPopupWindow(getContext(), new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Items whose interaction type is 4 close the popup before they are handled;
                    // other items keep it open so their result can be shown in it.
                    if (ParametersFragment.this.items.get(position).getValueInfo().getInteractionType() == 4) {
                        selectDialog.dismiss();
                    }
                    // Remembered so that applyAndNotify updates the same popup row later.
                    selectedDirectoryIndex = position;
                    itemPresenter.handleItem(ParametersFragment.this.items.get(selectedDirectoryIndex));
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            selectDialog.setItems(ParametersFragment.this.items);
            selectDialog.show();
        }

        @Override
        public void onSelectError(String message) {
            selectDialog.setLoading(false);
            showMessage(message);
        }

        @Override
        public void showLoading() {
            loadingDialog.show();
        }

        @Override
        public void onLoadingDone() {
            loadingDialog.dismiss();
            scheduleRefreshItemViews();
        }

        @Override
        public void onItemChanged(Item item) {
            // Uses the item's own index as the adapter position and the item as the payload, so
            // getIndex must match the item's position in itemAdapter's list.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        private void setViewValues(Item item, List<String> viewValues) {
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }

        private void applyAndNotify(Item item, List<String> viewValues) {
            setViewValues(item, viewValues);
            selectDialog.updateItem(selectedDirectoryIndex, item);
        }

        @Override
        public void onLoadError(String message) {
            showMessage(message);
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void onItemUpdated(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public List<Item> getDisplayedItems() {
            // Gives the presenters the adapter's current list, which is the list last set by
            // onItemsLoaded.
            return itemAdapter.getItems();
        }

        @Override
        public void showTimePicker(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new
                    TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            // The presenter's time string is split into 4-character pieces, one
                            // per register. For example, a 12-character string gives three pieces
                            // for registers 0 to 2. There must be at least as many pieces as
                            // registers, or values[i] throws.
                            String time = itemPresenter.formatTimeValue(item, date);
                            String[] values = CollectionUtils.splitByWidth(time, 4);
                            for (int i = 0; i < item.getRegisters().size(); i++) {
                                item.getRegisters().get(i).setValue(values[i]);
                            }
                            // After the loop, register 0 holds the whole time string rather than
                            // its first piece, matching the value passed to writeValue.
                            item.getRegisters().get(0).setValue(time);
                            List<String> texts = new ArrayList<>();
                            // The display text comes from the directory presenter's formatting of
                            // the same string that is written.
                            texts.add(directoryPresenter.formatViewValue(time, item));
                            setViewValues(item, texts);
                            writeValue(time, item);
                        }
                    });
            boolean isTime = item.getRegisters().get(0).getAddress() == 1007;
            //日期时间类型的Item选择年月日时分，否则只选择时分
            builder.setType(isTime ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView
                    .Type.HOURS_MINS);
            // The date-and-time picker puts "-" between year, month and day and ":" between hour
            // and minute; the hours-and-minutes picker only uses ":".
            if (isTime) {
                builder.setLabel("-", "-", "", ":", "", "");
            } else {
                builder.setLabel("", "", "", ":", "", "");
            }
            // The picker opens at the current time, and touches outside it do not cancel it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack)).setContentSize(14).setDate(Calendar
                            .getInstance()).setLineSpacingMultiplier(4).setCancelColor(getResources().getColor(R.color
                            .lightBlack)).setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme)).setOutSideCancelable(false);
            builder.build().show();
        }

        /**
         * 获取范围描述信息
         */
        private String formatRangeText(Item item) {
            List<Range> ranges = item.getValueInfo().getRanges();
            StringBuilder builder = new StringBuilder();
            // The decimal pattern comes from formatRatio. A whole-number ratio gives the "0"
            // pattern, which prints limits with no decimals.
            DecimalFormat df = ValueUtils.getPercentFormat(formatRatio(item
                    .getValueInfo().getRatio()));
            // Every range is cast to InputRange. Ranges are joined with commas, and the unit is
            // appended once after the last one. Example: ranges 0~10 and 20~30 with unit "V" and
            // ratio 1 give "0~10,20~30V"; no ranges give "".
            for (int i = 0; i < ranges.size(); i++) {
                InputRange range = (InputRange) ranges.get(i);
                builder.append(df.format(range.getMin()));
                builder.append("~");
                builder.append(df.format(range.getMax()));
                if (i < ranges.size() - 1) {
                    builder.append(",");
                } else {
                    builder.append(item.getValueInfo().getUnit());
                }
            }
            return builder.toString();
        }
    };

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments or a "device" entry, deviceId stays null and is passed to the
            // presenters as null.
            deviceId = args.getString("device");
        }
    }

    private void loadDirectories() {
        directoryPresenter.loadDirectories();
    }

    /**
     * 格式化比例尺
     */
    private String formatRatio(double ratio) {
        // Math.rint equals the ratio only for whole numbers, such as 1.0, which yield "0".
        // Fractional ratios get a pattern built by ValueUtils.
        if (ratio == Math.rint(ratio)) {
            return "0";
        } else {
            return ValueUtils.buildZeroPattern(ratio);
        }
    }

    /**
     * 加载选定目录的Item列表
     */
    private void loadSelectedDirectory() {
        // The adapter must hold a directory at its selected index, or get throws.
        // onDirectoriesLoaded only calls this when the list is non-empty.
        this.directoryPresenter.loadItems(directoryAdapter
                .getItems().get(directoryAdapter.getSelectedIndex()));
    }

    private void initPresenters() {
        // Both presenters get the same device id and the same callback, so readArguments must run
        // before this.
        directoryPresenter = new DirectoryPresenter(getContext(), deviceId);
        directoryPresenter.attachView(presenterCallback);
        itemPresenter = new ItemPresenter(getContext(), deviceId);
        itemPresenter.attachView(presenterCallback);
    }

    private void initViews(View parent) {
        directoryList = parent.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);

        allButton = parent.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        refreshLayout = parent.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView itemList = parent.findViewById(R.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        itemList.setAdapter(itemAdapter);

        // The loading dialog cannot be closed by tapping outside it; it closes when onLoadingDone
        // runs.
        loadingDialog = new LoadingDialog2(getContext(), R.style.LoadingStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage(getString(R.string.localmode_sending_instruction));
    }

    private void selectDirectory(int position) {
        if (position != directoryAdapter.getSelectedIndex()) {
            // Reselecting the current directory does nothing. A new index updates the strip,
            // scrolls to it and loads its items.
            directoryAdapter.setSelectedIndex(position);
            directoryList.scrollToPosition(position);
            loadSelectedDirectory();
        }
    }

    private void refreshItemViews() {
        // Each changed item's row is notified first, and then the whole directory is loaded again.
        for (Item item : itemPresenter.getChangedItems()) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }
        //重新触发界面刷新
        loadSelectedDirectory();
    }

    private void scheduleRefreshItemViews() {
        // what 0 is the only case the handler acts on, and the delay is 1000 ms. Each call posts
        // its own message, so two quick completions refresh twice.
        Message message = new Message();
        message.what = 0;
        handler.sendMessageDelayed(message, 1000);
    }

    private void setControlsEnabled(boolean enabled) {
        // The full notifyDataSetChanged makes item rows rebind with the new clickable state.
        refreshLayout.setEnabled(enabled);
        directoryAdapter.setClickable(enabled);
        allButton.setClickable(enabled);
        itemAdapter.setClickable(enabled);
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * 写入Item的值。可能不是原始值，而是格式化后的只用于写操作的值。
     * 比如时间类型Item的值格式化后写操作的值为寄存器值拼接后的值
     */
    private void writeValue(String value, Item item) {
        itemPresenter.writeValue(value, item);
    }


    /**
     * 写入一组Item的值。
     */
    private void writeValues(String value, List<Item> items) {
        itemPresenter.writeValues(value, items);
    }

    /**
     * 显示目录选择对话框
     */
    private void showDirectoryDialog() {
        // The popup lists the same directories as the strip and starts on the current selection.
        CategoryPopupWindow dialog = new CategoryPopupWindow(getContext(),
                directoryAdapter.getItems());
        dialog.setSelectedIndex(directoryAdapter.getSelectedIndex());
        dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // selectDirectory ignores the current index, so tapping the highlighted entry only
                // updates the popup.
                dialog.setSelectedIndex(position);
                selectDirectory(position);
            }
        });
        dialog.showPopup();
    }

    @Override
    public void onItemClick(View view, int position) {
        //目录项点击
        if (view.getId() == R.id.tvText) {
            selectDirectory(position);
        } else if (view.getId() == R.id.layoutItem) {
            Item item = itemAdapter.getItems().get(position);
            // A selection item opens a popup with the items getSelectionItems picks from the
            // displayed list; any other item goes to handleItem.
            if (itemPresenter.isSelectionItem(item)) {
                itemPresenter.showSelection(itemPresenter.getSelectionItems(itemAdapter.getItems(), item));
            } else {
                itemPresenter.handleItem(item);
            }
        }
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // An external refresh request follows the same path as pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvAll) {
            showDirectoryDialog();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.local_3202_fragment_common, container, false);
        // Order matters: arguments give the device id, the views create the adapters the callback
        // uses, and the presenters must exist before loading.
        readArguments();
        initViews(view);
        initPresenters();
        loadDirectories();
        return view;
    }

    @Override
    public void onDestroy() {
        // Pending delayed refreshes are dropped first, so none runs after the presenters are
        // detached.
        handler.removeCallbacksAndMessages(null);
        directoryPresenter.detachView();
        itemPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared at once instead of when loading finishes; prepare and complete
        // handle the busy state.
        refreshLayout.setRefreshing(false);
        if (directories == null || directories.isEmpty()) {
            // 先加载目录，目录加载完成后再加载Item值
            loadDirectories();
        } else {
            loadSelectedDirectory();
        }
    }
}
