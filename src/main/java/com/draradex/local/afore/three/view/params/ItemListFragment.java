/*
 * Shows one parameter directory of a device as a list, reads the current values from the device
 * into it, and lets the user edit values and write them back. The arguments give the device id,
 * password and directory. A ResourceModel loads the directory's items, and when it asks for a
 * read, ReadPresenter reads them using the directory's read function code. Clicking a row goes to
 * WritePresenter, which answers through writeCallback by opening an input, single-choice,
 * multi-choice, time or choice-list dialog. Each dialog either saves the value at once through
 * saveItemValue or, for entries of a choice list, stores the value on the item and refreshes that
 * row.
 */
package com.draradex.local.afore.three.view.params;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.basecomponent.fragment.AbstractFragment;
import com.draradex.local.afore.three.R;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.view.adapter.ItemListAdapter;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.local.afore.three.base.view.widget.ChoiceListDialog;
import com.draradex.local.afore.three.base.view.widget.InputDialog;
import com.draradex.local.afore.three.base.view.widget.MultiChoiceDialog;
import com.draradex.local.afore.three.base.view.widget.SingleChoiceDialog;
import com.draradex.local.afore.three.model.bean.item.RunParameterItem;
import com.draradex.local.afore.three.presenter.read.ReadContract;
import com.draradex.local.afore.three.presenter.read.ReadPresenter;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.local.afore.three.presenter.resource.ResourceModel;
import com.draradex.local.afore.three.presenter.write.WriteContract;
import com.draradex.local.afore.three.presenter.write.WritePresenter;
import com.draradex.local.afore.three.view.SJMainActivity;

import java.util.Date;
import java.util.List;

import toast.ToastHelper;

/**
 * 类功能描述：参数目录列表
 *
 */
public class ItemListFragment extends AbstractFragment<SJMainActivity> {

    /**
     * Comes from the "device" argument; it is passed to ResourceModel and is the target of every
     * read and write.
     */
    private String deviceId;
    private String devicePassword;
    /**
     * Parent item whose children are listed; its read and write function codes choose the device
     * commands, and a RunParameterItem makes edits rewrite the whole child list.
     */
    private BaseItem directory;

    /**
     * All three presenters are created together in initPresenters and replaced whenever a new view
     * is built.
     */
    private ResourceModel resourcePresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView itemListView;
    private ProgressBar loadingBar;

    private ItemListAdapter adapter;

    /**
     * These dialogs are kept only so writeCallback can enable their confirm buttons or dismiss
     * them; each stays null until its show method first runs and is replaced on every later call.
     */
    private InputDialog inputDialog;
    private SingleChoiceDialog singleChoiceDialog;
    private MultiChoiceDialog multiChoiceDialog;
    private ChoiceListDialog itemPickerDialog;

    /**
     * 读取 Bundle 中传递过来的参数
     */
    private void readArguments() {
        // Without arguments, deviceId, devicePassword and directory keep whatever values they
        // already had.
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
            devicePassword = arguments.getString("password");
            directory = arguments.getParcelable("directory");
        }
    }

    /**
     * 加载 item 列表
     */
    private void loadItems() {
        //用户实际可见才加载数据
        if (rootView == null || !getUserVisibleHint()) {
            // setUserVisibleHint can arrive before onCreateView, when rootView and the presenters
            // do not exist yet; the call at the end of onCreateView then does the load if the page
            // is visible.
            return;
        }

        // Results come back through resourceCallback: onItemsLoaded fills the adapter and
        // onReadRequested starts a device read.
        resourcePresenter.loadItems(directory);
    }

    /**
     *  读从机上的寄存器
     */
    private void readDeviceItems() {
        // Reads whatever items the adapter currently holds, so it depends on onItemsLoaded having
        // filled it; the values arrive through readCallback.
        readPresenter.readItems(deviceId, adapter.getItems(), directory.getFunctionCodeRead());
    }

    /**
     * 初始化 Presenter
     */
    private void initPresenters() {
        // Runs after readArguments, because ResourceModel receives deviceId when it is built.
        // Presenters from an earlier view are detached first; the last attachView is undone in
        // onDestroy.
        if (resourcePresenter != null) {
            resourcePresenter.detachView();
            readPresenter.detachView();
            writePresenter.detachView();
        }
        resourcePresenter = new ResourceModel(getContext(), deviceId);
        resourcePresenter.attachView(resourceCallback);

        readPresenter = new ReadPresenter(getContext());
        readPresenter.attachView(readCallback);

        writePresenter = new WritePresenter(getContext());
        writePresenter.attachView(writeCallback);
    }

    /**
     * 初始化 View
     */
    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        refreshLayout.setOnRefreshListener(onRefreshListener);

        itemListView = rootView.findViewById(R.id.lvItemList);
        itemListView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Row clicks reach itemClickListener, which reacts only to the row's layoutItem view.
        adapter = new ItemListAdapter(getContext());
        adapter.setOnItemClickListener(itemClickListener);
        itemListView.setAdapter(adapter);

        loadingBar = rootView.findViewById(R.id.pbLoading);
    }


    /**
     * Index i in WritePresenter's write list is used as the row index in itemPickerDialog, matched
     * by title; every entry with an equal title is refreshed, so duplicate titles update several
     * rows.
     */
    private void updateItemValue(BaseItem item){
        int size = writePresenter.getWriteItems().size();
        for (int i = 0; i<size; i++){
            if (writePresenter.getWriteItems().get(i).getTitle()
                    .equals(item.getTitle())){
                itemPickerDialog.updateItem(i,item);
            }
        }

    }


    /**
     * Item 点击事件
     *
     * @param position 位置
     */
    private void onItemClicked(int position) {
        List<BaseItem> items = adapter.getItems();
        selectItem(items, position);
    }

    /**
     * 点击一个 Item， 根据 Item 的类型显示不同的对话框
     *
     * @param items    Item 列表
     * @param position 当前点击的位置
     */
    private void selectItem(List<BaseItem> items, int position) {
        // WritePresenter picks the dialog that fits the clicked item and calls back into one of
        // writeCallback's show methods.
        writePresenter.selectItem(directory, items, position);
    }

    /**
     * 保存 Item 中的值到从机上
     *
     * @param item Item 对象
     */
    private void saveItemValue(BaseItem item) {

        // For a RunParameterItem directory the whole child list is written in one request, with
        // the edited value first copied into the child that has the same id; other directories
        // write only this item.
        if (directory instanceof RunParameterItem) {

            //输入列表
            List<BaseItem> items = directory.getChildItemList();
            //找到那个修改了的 item 替换
            for (BaseItem child : items) {
                // Ids are compared as numbers; if no child matches, the list is written without
                // the new value.
                if (child.getId() == item.getId()) {
                    child.setOriginalValue(item.getOriginalValue());
                }
            }

            //输出列表
            writeItems(items);
        }else {
            writePresenter.writeItem(deviceId, item);
        }
    }

    /**
     * 写 Item 中的值到从机上
     *
     * @param items Item 对象列表
     */
    private void writeItems(List<BaseItem> items) {
        // The items go out together with ReadPresenter's last read result and the directory's
        // write function code.
        writePresenter.writeItems(deviceId, items, readPresenter.getReadResult(), directory.getFunctionCodeWrite());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order below matters: readArguments before initPresenters, because ResourceModel is
        // built with deviceId; views before presenters, because the callbacks touch the adapter
        // and layouts; loadItems last, because it needs rootView and resourcePresenter.
        rootView = inflater.inflate(R.layout.local_item_list_fragment, container, false);

        readArguments();
        initViews();
        initPresenters();
        loadItems();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the attachView calls made by the last initPresenters run.
        resourcePresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs on every visibility change; loadItems itself returns early while the page is hidden
        // or before the view exists.
        loadItems();
    }


    /**
     * 刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is hidden at once; showLoading and the read callbacks show
            // progress instead.
            refreshLayout.setRefreshing(false);
            loadItems();
        }
    };

    /**
     * Item 点击事件
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Clicks on other child views of a row are ignored.
            if (view.getId() == R.id.layoutItem) {
                onItemClicked(position);
            }
        }
    };

    /**
     * 资源文件加载的回调接口
     */
    private ResourceContract.ResourceView resourceCallback = new ResourceContract.ResourceView() {
        // Directory lists are not shown on this page.
        @Override
        public void onDirectoriesLoaded(boolean isAutoKeyPressed, List<BaseItem> directories) {

        }

        @Override
        public void onItemsLoaded(List<BaseItem> items) {
            adapter.setItems(items);
        }

        @Override
        public void showLoading(boolean isLoading) {
            // Swaps the list and the progress bar so that exactly one of them is visible.
            itemListView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReadRequested() {
            readDeviceItems();
        }

        @Override
        public void setRefreshEnabled(boolean enabled) {
            refreshLayout.setEnabled(enabled);
        }
    };

    /**
     * 读从机数据流程的回调接口
     */
    private ReadContract.ReadView readCallback = new ReadContract.ReadView() {
        @Override
        public void onItemsLoaded(List<BaseItem> items) {
            adapter.setItems(items);
        }

        @Override
        public void onItemUpdated(BaseItem item) {
            // The item's id is passed as the adapter position with the item as payload, so ids
            // must match row positions.
            adapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            // Re-enables refresh and clicks, then rebinds the adapter to the directory's own child
            // list, so rows show those objects rather than the list given to onItemsLoaded.
            refreshLayout.setEnabled(true);
            adapter.setClickable(true);
            adapter.setItems(directory.getChildItemList());
            adapter.notifyDataSetChanged();
        }

        @Override
        public void prepare() {
            // Blocks refresh and row clicks while a read runs, so no new read or edit dialog can
            // start until complete is called.
            refreshLayout.setEnabled(false);
            adapter.setClickable(false);
        }
    };

    /**
     * WritePresenter drives the dialogs through these methods; each enable or dismiss method
     * checks for null because its dialog may never have been shown.
     */
    private WriteContract.WriteView writeCallback = new WriteContract.WriteView() {

        @Override
        public void onInputEnabled(boolean enabled) {
            if (inputDialog != null) {
                inputDialog.setConfirmEnabled(enabled);
            }
        }

        @Override
        public void onDismissChoiceList() {
            if (itemPickerDialog != null) {
                itemPickerDialog.dismiss();
            }
        }

        @Override
        public void onChoiceListEnabled(boolean enabled) {
            if (itemPickerDialog != null) {
                itemPickerDialog.setConfirmEnabled(enabled);
            }
        }

        @Override
        public void onMultiChoiceEnabled(boolean enabled) {
            if (multiChoiceDialog != null) {
                multiChoiceDialog.setConfirmEnabled(enabled);
            }
        }

        @Override
        public void onDismissMultiChoice() {
            if (multiChoiceDialog != null) {
                multiChoiceDialog.dismiss();
            }
        }

        @Override
        public void onDismissInput() {
            if (inputDialog != null) {
                inputDialog.dismiss();
            }

        }

        @Override
        public void onMessage(String message) {
            ToastHelper.show(getContext(), message);
        }

        @Override
        public void onSingleChoiceEnabled(boolean enabled) {
            if (singleChoiceDialog != null) {
                singleChoiceDialog.setConfirmEnabled(enabled);
            }
        }

        @Override
        public void onWriteStart() {

        }

        @Override
        public void onDismissSingleChoice() {
            if (singleChoiceDialog != null) {
                singleChoiceDialog.dismiss();
            }
        }

        @Override
        public void onWriteSuccess() {
            ToastHelper.show(getContext(),getString(R.string.local_success));
            // Reloads the items after a write; loadItems does nothing if the page is hidden.
            loadItems();
        }

        @Override
        public void showChoiceList(List<BaseItem> items) {
                // Row clicks edit that entry with saveImmediately false, so its value stays on the
                // item and updateItemValue refreshes the row; confirm writes the whole list only
                // when checkValues passes, and otherwise shows a toast.
                itemPickerDialog = new ChoiceListDialog(getContext(), new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    writePresenter.editItem(items,items.get(position),false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(writePresenter.checkValues()){
                        writeItems(items);
                    }else {
                        ToastHelper.show(getContext(), getResources().getString(R.string.local_invalid_value));
                    }
                }
            });

            itemPickerDialog.setItems(items);
            itemPickerDialog.showList();
        }

        @Override
        public void onWriteProgress(boolean isFinished) {

        }

        @Override
        public void showMultiChoice(final BaseItem item, final boolean saveImmediately) {
            //弹出多选对话框 optionRanges:选项的所有值 multipleChoiceHexValues：选中的值
            SparseArray<String> optionRanges = item.getOptionRanges();

            multiChoiceDialog = new MultiChoiceDialog(getContext(), optionRanges);
            multiChoiceDialog.setTitleText(item.getTitle());
            multiChoiceDialog.setNegativeButton(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiChoiceDialog.dismiss();
                }
            });

            multiChoiceDialog.setPositiveButton(null, new MultiChoiceDialog.OnMultiChoiceListener() {
                @Override
                public void onChoicesSelected(List<Integer> selectedIndexs) {
                    int length = selectedIndexs.size();

                    // Copies the selected indexes in their given order; an empty selection gives a
                    // zero-length array.
                    int[] multipleChoiceHexValues = new int[length];
                    for (int i = 0; i < length; i++) {
                        multipleChoiceHexValues[i] = selectedIndexs.get(i);
                    }
                    item.setMultipleChoiceHexValues(multipleChoiceHexValues);

                    // True writes to the device now; false closes the dialog and keeps the value
                    // on the item for a later choice-list write.
                    if (saveImmediately) {
                        saveItemValue(item);
                    } else {
                        multiChoiceDialog.dismiss();
                        updateItemValue(item);//界面更新

                        for (BaseItem writeItem : writePresenter.getWriteItems()) {
                        }
                    }
                }
            });
            multiChoiceDialog.show();
        }

        @Override
        public void showInputDialog(final BaseItem item, final boolean saveImmediately) {
            //显示输入框
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setHint(item.getInputRangeHint());

            List<String> values = item.getValues();
            String value = item.getValue();
            // A non-empty values list wins and its first entry is shown; otherwise the single
            // value is used.
            if (values == null || values.size() == 0) {
                inputDialog.setValue(value);
            } else {
                inputDialog.setValue(values.get(0));
            }
            inputDialog.setUnit(item.getUnit());
            inputDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputDialog.dismiss();
                }
            });
            inputDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String inputValue = inputDialog.getInputValue();
                    // The raw text is range-checked; out-of-range input shows a toast and leaves
                    // the dialog open.
                    if (item.isOutOfRange(inputValue)) {
                        ToastHelper.show(getContext(), getString(R.string.local_out_of_range));
                    } else {
                        //设置值
                        item.setInputHexValue(inputDialog.getInputValue());
                        //写到从机上
                        if (saveImmediately) {
                            saveItemValue(item);
                        } else {
                            inputDialog.dismiss();
                            updateItemValue(item);
                            for (BaseItem writeItem : writePresenter.getWriteItems()) {
                            }
                        }
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void showTimePicker(final BaseItem item, final boolean saveImmediately) {
            //显示时间选择器
            TimePickerView.Builder picker = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    //设置值
                    item.setDateTimeHexValue(date);
                    //写到从机上
                    if (saveImmediately) {
                        // When saveImmediately is false, the chosen date is stored on the item
                        // and the choice-list row is refreshed.
                        saveItemValue(item);
                    } else {
                        updateItemValue(item);
                    }
                }
            });
            picker.setType(TimePickerView.Type.ALL);
            // Every label is empty except the fourth, a colon.
            picker.setLabel("", "", "", ":", "", "");
            picker.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(item.getDateTime())
                    .setLineSpacingMultiplier(4)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);

            // Because setOutSideCancelable is false, tapping outside the picker does not close it.
            TimePickerView pickerView = picker.build();
            pickerView.show();
        }

        @Override
        public void showSingleChoice(final BaseItem item, final boolean saveImmediately) {
            //弹出单选对话框 optionRanges:选项的所有值 keyValueIndex：选中的下标
            SparseArray<String> optionRanges = item.getOptionRanges();
            singleChoiceDialog = new SingleChoiceDialog(getContext(), optionRanges, new SingleChoiceDialog.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(int keyIndex) {
                    //设置值
                    item.setIndividualChoiceHexValue(keyIndex);
                    //写到从机上
                    if (saveImmediately) {
                        saveItemValue(item);
                    } else {
                        singleChoiceDialog.dismiss();
                        updateItemValue(item);
                        for (BaseItem writeItem : writePresenter.getWriteItems()) {
                        }
                    }
                }
            });
            // Opens on the item's stored choice.
            singleChoiceDialog.setSelectedIndex(item.getIndividualChoiceKeyIndex());
            singleChoiceDialog.setTitleText(item.getTitle());
            singleChoiceDialog.show();

        }

    };
}
