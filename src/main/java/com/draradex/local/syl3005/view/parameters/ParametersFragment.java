/*
 * Shows parameter directories as a horizontal strip of labels with the selected directory's items
 * in a pull-to-refresh list, and lets the user edit one item at a time. ParameterPresenter loads
 * the directories and reads the selected one. SingleParameterPresenter, held as editor, writes one
 * item. Both report to the same ParameterView listener, which disables the controls between
 * prepare and complete, updates adapter rows, and opens a dialog that fits the item's kind. In the
 * edit path, tapping a row calls editor.bindItemView, and a bind callback opens a dialog. On
 * confirm the dialog stores the new value on the item and calls writeValue. The show/hide
 * callbacks then drive that dialog's loading state and close it.
 */
package com.draradex.local.syl3005.view.parameters;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.syl3005.R;
import com.draradex.local.syl3005.presenter.parameters.ParameterPresenter;
import com.draradex.local.syl3005.presenter.parameters.ParameterView;
import com.draradex.local.syl3005.presenter.parameters.SingleParameterPresenter;
import com.draradex.local.syl3005.view.SYL3005Activity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;
import com.draradex.localmodelibrary2.view.widget.InputDialog;
import com.draradex.localmodelibrary2.view.widget.LoadingDialog2;
import com.draradex.localmodelibrary2.view.widget.SingleChoiceDialog;

import listener.RecyclerViewItemListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParametersFragment extends AbstractFragment<SYL3005Activity> implements View.OnClickListener, RecyclerViewItemListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Reads the directory list and the items of the selected directory.
     */
    private ParameterPresenter presenter;

    /**
     * Writes a single item. Its getCurrentItem is what refreshCurrentItem redraws after a write.
     */
    private SingleParameterPresenter editor;

    private String device;
    private RecyclerView directoryList;
    private TextView allButton;
    private DirectoryListAdapter directoryAdapter;

    private SwipeRefreshLayout refreshLayout;
    private ItemListAdapter itemAdapter;

    /**
     * The dialogs are kept in fields so the later show/hide callbacks can reach the dialog opened
     * last. Each show/hide pair needs its bind method to have created the dialog first.
     */
    private InputDialog inputDialog;
    private SingleChoiceDialog optionDialog;
    private LoadingDialog2 loadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: the device must be loaded before the presenters are built with it,
        // and the views must exist before loadParameters, because showItemGroups fills
        // directoryAdapter.
        View view = inflater.inflate(R.layout.local_syl3005_fragment_common, container, false);

        loadArguments();

        initViews(view);

        initPresenters();

        loadParameters();

        return view;
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null)
            device = args.getString("device");
    }

    private void initPresenters() {
        // If the view is rebuilt on the same instance, the old presenters are detached before
        // being replaced, so only the new pair calls back. editor is set together with presenter,
        // so it is non-null here too.
        if (presenter != null) {
            presenter.detach();
            editor.detach();
        }
        presenter = new ParameterPresenter(getContext(), device);
        presenter.setCallback(listener);

        editor = new SingleParameterPresenter(getContext(), device);
        editor.setCallback(listener);
    }

    private void initViews(View rootView) {
        directoryList = (RecyclerView) rootView.findViewById(R.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(layoutManager);
        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);

        allButton = (TextView) rootView.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.theme));
        refreshLayout.setOnRefreshListener(this);
        RecyclerView itemList = (RecyclerView) rootView.findViewById(R.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext(), this);
        itemList.setAdapter(itemAdapter);

        // This dialog is used only for time writes, through showTimeInput and hideTimeInput.
        loadingDialog = new LoadingDialog2(getContext(), R.style.LoadingStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage(getString(R.string.localmode_sending_instruction));
    }

    private void loadParameters() {
        // The result comes back through showItemGroups, which then loads the selected directory.
        // So the first item read starts without user action.
        presenter.loadDirectories();
    }

    private void loadSelectedDirectory() {
        // With no directories nothing is read. Otherwise the adapter's selected index picks the
        // directory to read.
        List<ItemGroup> directories = directoryAdapter.getItems();
        if (directories == null || directories.isEmpty())
            return;
        ItemGroup directory = directories.get(directoryAdapter.getSelectedIndex());
        presenter.selectDirectory(directory);
    }

    @Override
    public void onDestroy() {
        presenter.detach();
        editor.detach();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Both adapters were given this fragment as listener, so the clicked view id tells them
        // apart: tvText is a directory label and layoutItem is an item row.
        int viewId = view.getId();
        if (viewId == R.id.tvText) {
            selectDirectory(position);
        } else if (viewId == R.id.layoutItem) {
            Item item = itemAdapter.getItems().get(position);
            editor.bindItemView(item);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tvAll)
            showDirectoryPicker();
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once. During the read the controls are disabled through
        // prepare and complete instead.
        refreshLayout.setRefreshing(false);
        loadSelectedDirectory();
    }

    private void selectDirectory(int position) {
        // Tapping the selected directory again does not reread it; pull-to-refresh is the way to
        // reload it.
        if (position == directoryAdapter.getSelectedIndex())
            return;

        directoryAdapter.setSelectedIndex(position);
        directoryList.scrollToPosition(position);
        loadSelectedDirectory();
    }

    private void refreshCurrentItem() {
        Item item = editor.getCurrentItem();
        // The item is sent as payload at item.getIndex(), so each item's index must equal its
        // position in itemAdapter.
        itemAdapter.notifyItemChanged(item.getIndex(), item);
    }

    private void setControlsEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
        directoryAdapter.setClickable(enabled);
        allButton.setClickable(enabled);
        itemAdapter.setClickable(enabled);
        // Redraws every row so rows already bound pick up the new clickable flag.
        itemAdapter.notifyDataSetChanged();
    }

    private void writeValue(String value, Item item) {
        editor.startWrite(value, item);
    }

    private ParameterView listener = new ParameterView() {
        @Override
        public void showEmptyState() {
            refreshCurrentItem();
        }

        @Override
        public void showErrorMessage(String msg) {
            showToast(msg);
        }

        private void showToast(String msg) {
            CustomToast toast = new CustomToast.Builder(getContext()).setMessage(msg).setDuration(Toast.LENGTH_SHORT).build();
            toast.show();
        }

        @Override
        public void prepare() {
            setControlsEnabled(false);
        }

        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void showParameterItems(List<Item> items) {

        }

        @Override
        public void bindNumberItem(Item item) {

        }

        @Override
        public void bindTextItem(final Item item) {
            // Only the first register's address and the first range are used, and that range is
            // cast to OptionRange.
            final int address = item.getRegisters().get(0).getAddress();
            final SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
            SparseArray<String> shownOptions = options;
            if (address == 0x263F) { // 该地址不显示第一个选项
                // Cloning keeps the full options intact for mapping the chosen index back after
                // the first entry is removed from the shown list.
                shownOptions = options.clone();
                shownOptions.removeAt(0);
            }

            optionDialog = new SingleChoiceDialog(getContext(), shownOptions);
            optionDialog.setTitleText(item.getTitle());
            optionDialog.setPositiveButton(null, new SingleChoiceDialog.OnSingleSelectListener() {
                @Override
                public void onSelected(int index) {
                    if (address == 0x263F) // 补回被去掉的第一个选项
                        index++;

                    String value = editor.getOptionKey(item, index);
                    item.getRegisters().get(0).setValue(value);

                    List<String> viewValues = new ArrayList<>();
                    // Example: with three options, the 0x263F dialog shows two. Picking shown
                    // index 0 becomes index 1, so options.valueAt(1) is shown and getOptionKey
                    // gets 1.
                    viewValues.add(options.valueAt(index));
                    applyValues(item, viewValues);

                    writeValue(value, item);
                }
            });
            optionDialog.show();
        }

        @Override
        public void bindDefaultItem(Item item) {
            // Needs no dialog; the row is only redrawn.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void bindTimeItem(final Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The formatted value is cut into width-4 pieces, one per register in order.
                    // It must give at least as many pieces as the item has registers.
                    String value = editor.formatTimestamp(item, date);
                    String[] values = CollectionUtils.splitByWidth(value, 4);
                    for (int i = 0, count = item.getRegisters().size(); i < count; i++) {
                        item.getRegisters().get(i).setValue(values[i]);
                    }

                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(presenter.formatDateString(value, item));
                    applyValues(item, viewValues);

                    writeValue(value, item);
                }
            });

            // Address 0x16 gets a year-to-minute picker with "-" between the date parts. Every
            // other time item gets an hours-and-minutes picker.
            boolean isDateTime = item.getRegisters().get(0).getAddress() == 0x16;
            builder.setType(isDateTime ? TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN : TimePickerView.Type.HOURS_MINS);

            if (isDateTime)
                builder.setLabel("-", "-", "", ":", "", "");
            else
                builder.setLabel("", "", "", ":", "", "");

            // The picker opens at the current time and cannot be dismissed by tapping outside it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.divierColor))
                    .setTextColorCenter(getResources().getColor(R.color.theme))
                    .setTextColorOut(getResources().getColor(R.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(R.color.lightBlack))
                    .setSubmitText(getString(R.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(R.color.theme))
                    .setOutSideCancelable(false);
            builder.build().show();

        }

        @Override
        public void bindSwitchItem(final Item item) {
            // Uses a free-text input dialog. Empty or out-of-range input shows an error and
            // returns, which keeps the dialog open for another try.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setHint(editor.getRangeText(item));
            inputDialog.setPositiveButton(null, new InputDialog.OnInputListener() {
                @Override
                public void onInput(String inputText) {
                    if (CollectionUtils.isEmptyText(inputText)) {
                        inputDialog.setErrorMessage(getString(R.string.localmode_cannot_be_empty));
                        return;
                    }

                    if (editor.isOutOfRange2(item, inputText)) {
                        inputDialog.setErrorMessage(getString(R.string.localmode_out_of_range));
                        return;
                    }

                    // The item shows the raw text the user typed, while the editor's formatted
                    // value is what gets written.
                    String value = editor.formatValue(item, inputText);

                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(inputText);
                    applyValues(item, viewValues);

                    writeValue(value, item);
                }
            });
            inputDialog.show();
        }

        // Sets the shown values and the changed flag; any register values are set by the caller.
        private void applyValues(Item item, List<String> viewValues) {
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true); // 根据此值正确选择跳转逻辑分支
        }

        @Override
        public void onItemUpdated(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void complete() {
            setControlsEnabled(true);
        }

        @Override
        public void showItemGroups(List<ItemGroup> directories) {
            directoryAdapter.setItems(directories);
            // Each new directory list leads straight into a read of the selected directory.
            loadSelectedDirectory();
        }

        @Override
        public void hideInputDialog() {

        }

        @Override
        public void hideSwitchInput() {
            // Closes the input dialog and redraws the edited row from the editor's current item.
            inputDialog.dismiss();
            refreshCurrentItem();
        }

        @Override
        public void showSwitchInput() {
            // While a write runs, the error line is hidden and the loading indicator is shown.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void showSwitchValue(String msg) {
            // Only the loading indicator is hidden; the dialog stays open next to the toast.
            inputDialog.setLoadingVisibility(View.GONE);
            showToast(msg);
        }

        @Override
        public void hideNumberInput() {

        }

        @Override
        public void showNumberValue(String msg) {

        }

        @Override
        public void showNumberInput() {

        }

        @Override
        public void hideTimeInput() {
            // Ends a time write by closing the loading dialog and redrawing the edited row.
            loadingDialog.dismiss();
            refreshCurrentItem();
        }

        @Override
        public void showTimeValue(String msg) {
            showToast(msg);
        }

        @Override
        public void showTimeInput() {
            loadingDialog.show();
        }

        @Override
        public void hideTextInput() {
            // Ends an option write by closing the choice dialog and redrawing the edited row.
            optionDialog.dismiss();
            refreshCurrentItem();
        }

        @Override
        public void showTextValue(String msg) {
            optionDialog.setLoadingVisibility(View.GONE);
            showToast(msg);
        }

        @Override
        public void showTextInput() {
            // While an option write runs, the error line is hidden and the loading indicator is
            // shown.
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void showError(String content) {
            CustomToast toast = new CustomToast.Builder(getContext()).setMessage(content).setDuration(Toast.LENGTH_SHORT).build();
            toast.show();
        }
    };

    private void showDirectoryPicker() {
        // The popup lists the same directories as the strip, with the current one preselected.
        // Choosing one goes through selectDirectory, so the strip and the item list stay in step
        // with it.
        final CategoryPopupWindow popupWindow = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        popupWindow.setSelectedIndex(directoryAdapter.getSelectedIndex());
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.setSelectedIndex(position);
                selectDirectory(position);
            }
        });
        popupWindow.showPopup();
    }
}
