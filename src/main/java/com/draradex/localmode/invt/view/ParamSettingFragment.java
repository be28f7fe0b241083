/*
 * Shows parameter-setting items grouped into directories for one logger and lets the user change
 * each item's value. ItemListPresenter loads the directory list and then the items of the selected
 * directory; each shown list is handed to ItemLoader, which reports back through settingView and
 * so disables the controls on onCancelled and enables them on onFinished. Tapping an item opens an
 * input, option or time dialog by its value type, and ItemEditPresenter sends the change and
 * reports progress and results through controlView. Every dialog callback acts on the item at the
 * item adapter's selected position.
 */
package com.draradex.localmode.invt.view;

import app.editor.ItemEditContract;
import app.editor.ItemEditPresenter;
import app.util.StringUtils;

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
import com.draradex.localmode.invt.R;
import com.draradex.localmode.invt.bean.Directory;
import com.draradex.localmode.invt.bean.Item;
import com.draradex.localmode.invt.bean.Status;
import com.draradex.localmode.invt.presenter.itemList.ItemListContract;
import com.draradex.localmode.invt.presenter.itemList.ItemListPresenter;
import com.draradex.localmode.invt.view.adapter.DirectoryListAdapter;
import com.draradex.localmode.invt.view.adapter.ItemListAdapter;
import com.draradex.localmode.invt.view.widget.CategoryPopup;
import com.draradex.localmode.invt.view.widget.CustomToast;
import com.draradex.localmode.invt.view.widget.InputDialog;
import com.draradex.localmode.invt.view.widget.LoadingDialog2;
import com.draradex.localmode.invt.view.widget.OptionDialog2;

import presenter.Callbacks;
import presenter.ItemLoader;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 相关业务：
 * 1. 下拉刷新当前项分类的参数设置
 * 2. 切换分类时加载当前分类的参数设置
 * 3. 当前项参数设置
 * 4. 不同参数设置类型的处理方式：
 *      4.1 数字类型：点击则弹出输入对话框
 *      4.2 枚举类型：点击则弹出选项对话框
 *      4.3 时间类型：点击则弹出时间选择对话框
 */
public class ParamSettingFragment extends AbstractFragment<INVTMainActivity> implements
        ItemClickListener,
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private String loggerSN;

    private RecyclerView directoryList;
    private DirectoryListAdapter directoryAdapter;

    private TextView allButton;
    private SwipeRefreshLayout refreshLayout;
    private ItemListAdapter itemAdapter;

    private InputDialog editDialog;
    private OptionDialog2 optionDialog;
    private LoadingDialog2 loadingDialog;

    private ItemListPresenter itemPresenter;
    private ItemLoader settingPresenter;
    private ItemEditPresenter controlPresenter;

    /**
     * Receives results from itemPresenter: a directory list leads to an item load for the selected
     * directory, and an item list leads to settingPresenter.start.
     */
    private ItemListContract.ItemListView itemListView = new ItemListContract.ItemListView() {

        @Override
        public void showItems(List<Item> items) {
            // In parameter mode the presenter may call this twice for one load (once after the
            // option register is read, once when that read finishes), and each call passes the
            // list to settingPresenter.start again.
            itemAdapter.setItems(items);
            submitItems();
        }

        @Override
        public void showItemsError() {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showDirectoriesError() {
            Toast.makeText(getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void showDirectories(List<Directory> directories) {
            directoryAdapter.setDirectories(directories);
            // Loads items for whichever position the directory adapter holds as selected.
            loadDirectories();
        }

    };

    /**
     * Receives progress from settingPresenter; controls are switched through setControlsEnabled,
     * off in onCancelled and on in onFinished.
     */
    private Callbacks.ListLoadListener settingView = new Callbacks.ListLoadListener() {

        @Override
        public void onCancelled() {
            setControlsEnabled(false);
        }

        @Override
        public void onItemsLoaded(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void onItemLoaded(Item item) {
            // Uses item.getIndex() as the adapter position and passes the item as a payload, so
            // only that row is rebound.
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onFinished() {
            setControlsEnabled(true);
            itemAdapter.notifyDataSetChanged();
        }

    };

    /**
     * Receives feedback from controlPresenter and maps it onto the dialogs: onSave, onClear and
     * showSuccess act on the option dialog, onFocus, onRefresh and showStatus on the input dialog,
     * and onCancel and onDelete on the loading dialog; showItem redraws one row and showError
     * shows a long toast.
     */
    private ItemEditContract.ItemEditView controlView = new ItemEditContract.ItemEditView() {

        @Override
        public void onSave() {
            optionDialog.dismiss();
        }

        @Override
        public void onCancel() {
            loadingDialog.dismiss();
        }

        @Override
        public void onClear() {
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void onDelete() {
            loadingDialog.show();
        }

        @Override
        public void onFocus() {
            editDialog.dismiss();
        }

        @Override
        public void onRefresh() {
            editDialog.setErrorVisibility(View.GONE);
            editDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void showStatus(Status status) {
            editDialog.setErrorVisibility(View.VISIBLE);
            editDialog.showError(status.getMessage());
            editDialog.setLoadingVisibility(View.GONE);
        }

        @Override
        public void showItem(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void showSuccess(Status status) {
            optionDialog.setErrorVisibility(View.VISIBLE);
            optionDialog.showError(status.getMessage());
            optionDialog.setLoadingVisibility(View.GONE);
        }

        @Override
        public void showError(Status status) {
            CustomToast toast = new CustomToast.Builder(getContext())
                    .setMessage(status.getMessage())
                    .setDuration2(Toast.LENGTH_LONG)
                    .build();
            toast.show();
        }

    };

    /**
     * Without arguments loggerSN stays null, and that null is what the presenters receive.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            loggerSN = bundle.getString("loggerSN");
        }
    }

    private void loadParamData() {
        // false selects parameter-setting mode, which starts the directory load whose results
        // reach itemListView.
        itemPresenter.loadData(getContext(), false);
    }

    private void loadDirectories() {
        itemPresenter.loadItems(directoryAdapter.getSelectedPosition());
    }

    /**
     * Hands the adapter's current list to settingPresenter; its results come back through
     * settingView.
     */
    private void submitItems() {
        settingPresenter.start(itemAdapter.getItems());
    }

    /**
     * Needs loggerSN from readArguments; each presenter reports to one of the listener fields
     * above.
     */
    private void setupPresenters() {
        // 填充页面
        itemPresenter = new ItemListPresenter(getContext(), loggerSN);
        itemPresenter.setView(itemListView);

        // 读取数据
        settingPresenter = new ItemLoader(getContext(), loggerSN);
        settingPresenter.setListener(settingView);

        // 控制
        controlPresenter = new ItemEditPresenter(getContext(), loggerSN);
        controlPresenter.setView(controlView);
    }

    private void initViews(View view) {
        // 分类
        directoryList = view.findViewById(R.id.lvDirectoryList);
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            // Directories scroll horizontally as a single row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            directoryList.setLayoutManager(layoutManager);

            directoryAdapter = new DirectoryListAdapter(getContext(), this);
            directoryList.setAdapter(directoryAdapter);
        }

        // 全部 按钮
        allButton = view.findViewById(R.id.tvAll);
        allButton.setOnClickListener(this);

        // 下拉刷新
        refreshLayout = view.findViewById(R.id.layoutRefresh);
        {
            int theme = getResources().getColor(R.color.theme);
            refreshLayout.setColorSchemeColors(theme);

            refreshLayout.setOnRefreshListener(this);
        }

        // 项
        RecyclerView itemList = view.findViewById(R.id.lvItemList);
        {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            itemList.setLayoutManager(layoutManager);

            itemAdapter = new ItemListAdapter(getContext(), this);
            itemList.setAdapter(itemAdapter);
        }

        // 正在发送指令 对话框
        loadingDialog = new LoadingDialog2(getContext(), R.style.LoadingStyle);
        // The sending dialog stays open on outside taps; in this class only controlView.onCancel
        // dismisses it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage(getString(R.string.sending_instruction));
    }

    private void selectDirectory(int index) {
        // A repeated selection is ignored; otherwise the new directory is highlighted, scrolled
        // into view and its items loaded.
        if (index != directoryAdapter.getSelectedPosition()) {
            directoryAdapter.setSelectedPosition(index);
            directoryList.scrollToPosition(index);

            loadDirectories();
        }
    }

    // 下拉刷新、分类列表、项、全部按钮 是否可用
    private void setControlsEnabled(boolean enabled) {
        // The four entry points that start a reload, a directory change or an edit are toggled
        // together.
        refreshLayout.setEnabled(enabled);
        directoryAdapter.setItemClickEnabled(enabled);
        itemAdapter.setClickable(enabled);
        allButton.setClickable(enabled);
    }

    // 数字
    private void showNumberInput(final Item item) {
        editDialog = new InputDialog(getContext());
        editDialog.setTitleText(item.getTitle());
        // The hint shows the allowed range from controlPresenter, and the input type follows the
        // item.
        editDialog.setHint(controlPresenter.formatRange(item));
        editDialog.setInputType(controlPresenter.getInputType(item));
        // Checks run in order, empty text then range; the first failure shows its message in the
        // dialog and keeps it open, and only text passing both is sent.
        editDialog.setPositiveButton(null, new InputDialog.OnConfirmListener() {

            @Override
            public void onConfirm(String text) {
                // 非空
                if (controlPresenter.isEmpty(text)) {
                    editDialog.showError(getString(R.string.cannot_be_empty));
                    return;
                }

                // 边界
                if (controlPresenter.isOutOfRange(item, text)) {
                    editDialog.showError(getString(R.string.out_of_range));
                    return;
                }

                // Shadows the captured item: the value goes to the item at the adapter's selected
                // position, which onItemClick set to this item before opening the dialog.
                Item item = itemAdapter.getItems().get(itemAdapter.getSelectedPosition());
                controlPresenter.inputValue(item, text);
            }

        });
        editDialog.show();
    }

    // 枚举
    private void showOptionDialog(final Item item) {
        SparseArray<String> options = item.getOptions();
        // No dialog opens when the item has no options, such as when buildStateOptions returned
        // null for it.
        if (StringUtils.isEmpty(options)) return;

        optionDialog = new OptionDialog2(getContext(), options);
        optionDialog.setTitleText(item.getTitle());
        optionDialog.setPositiveButton(null, new OptionDialog2.OnOptionSelectedListener() {

            @Override
            public void onSelected(int selectedOption) {
                Item item = itemAdapter.getItems().get(itemAdapter.getSelectedPosition());
                controlPresenter.selectOption(item, selectedOption);
            }

        });
        optionDialog.show();
    }

    // 全部
    private void showDirectoryPicker() {
        // The popup lists the adapter's directories with the current one marked; picking one marks
        // it and goes through selectDirectory, which ignores the current index.
        final CategoryPopup popup = new CategoryPopup(getContext(), directoryAdapter.getDirectories());
        popup.selectCategory(directoryAdapter.getSelectedPosition());
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.selectCategory(position);
                selectDirectory(position);
            }

        });
        popup.show();
    }

    // 时间
    private void showTimePicker() {
        // This method takes no item, so the chosen date is sent for the item at the adapter's
        // selected position.
        TimePickerView.Builder timePicker = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                Item item = itemAdapter.getItems().get(itemAdapter.getSelectedPosition());
                controlPresenter.inputDate(item, date);
            }

        });

        // Wheels run from year to minute, labelled so they read as year-month-day hour:minute.
        timePicker.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                .setLabel("-", "-", "", ":", "", "");

        // The picker starts at the current time and cannot be dismissed by tapping outside it.
        timePicker.isCenterLabel(true)
                .setDividerColor(getResources().getColor(R.color.divierColor))
                .setTextColorCenter(getResources().getColor(R.color.theme))
                .setTextColorOut(getResources().getColor(R.color.lightBlack))
                .setContentSize(14)
                .setDate(Calendar.getInstance())
                .setLineSpacingMultiplier(4.0F)
                .setCancelColor(getResources().getColor(R.color.lightBlack))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getResources().getColor(R.color.theme))
                .setOutSideCancelable(false);
        timePicker.build().show();
    }

    // Fragment
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The steps below are ordered: loggerSN must be read before the presenters are built with
        // it, and the views and adapters must exist before presenters report into them.
        View view = inflater.inflate(R.layout.invt_fragment_common, container, false);

        // 1. 读取数据
        readArguments();

        // 2. 初始化控件
        initViews(view);

        // 3. Presenters
        setupPresenters();

        // 4. 加载参数设置
        loadParamData();

        return view;
    }

    @Override
    public void onDestroy() {
        // Clears the view or listener of all three presenters before destruction;
        // ItemListPresenter drops results once its view is null.
        itemPresenter.detachView();
        settingPresenter.clearListener();
        controlPresenter.clearView();

        super.onDestroy();
    }

    // View.OnClickListener
    @Override
    public void onClick(View v) {
        // 全部
        if (v.getId() == R.id.tvAll) {
            showDirectoryPicker();
        }
    }

    // ItemClickListener
    @Override
    public void onItemClick(View view, int position) {
        // The clicked view's id tells a directory entry from an item row; the selected position is
        // stored before any dialog opens, because each dialog callback reads it.
        int id = view.getId();
        if (id == R.id.layoutDirectory) {
            selectDirectory(position);
        } else if (id == R.id.layoutItem) {
            Item item = itemAdapter.getItems().get(position);
            itemAdapter.setSelectedPosition(position);

            int valueType = item.getValueType();
            // Value type 0 opens number input, 1 the option list and 2 the date-time picker; other
            // values do nothing.
            if (valueType == 0) {
                showNumberInput(item);
            } else if (valueType == 1) {
                showOptionDialog(item);
            } else if (valueType == 2) {
                showTimePicker();
            }
        }
    }

    // SwipeRefreshLayout.OnRefreshListener
    @Override
    public void onRefresh() {
        // 停转
        refreshLayout.setRefreshing(false);

        // 刷新数据
        loadDirectories();
    }

}
