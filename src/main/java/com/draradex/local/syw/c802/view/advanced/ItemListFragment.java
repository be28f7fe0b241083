/*
 * Shows the items of one device directory in a list, reads their current values, and lets the user
 * edit and write them back. loadDirectory asks resourcePresenter for the directory's items, and
 * resourceCallback puts them in the adapter. When loading finishes, resourceCallback starts
 * readPresenter over that same adapter list, and readCallback fills in the values while
 * pull-to-refresh is locked. Tapping a row hands the item to writePresenter, whose callbacks open
 * a time picker, a single-choice, multi-choice or input dialog, or a bottom popup list. An edited
 * value is then either written at once or staged into the popup's selected items, and a successful
 * write reloads the directory. The dialog fields are shared between the callbacks that create them
 * and the later loading and dismiss callbacks, which null-check them because a dialog may not
 * exist yet.
 */
package com.draradex.local.syw.c802.view.advanced;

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
import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.util.DateUtils;
import com.draradex.local.syw.base.view.adapter.ItemListAdapter;
import com.draradex.local.syw.base.view.adapter.OnSelectionListener;
import com.draradex.local.syw.base.view.widget.IndividualDialog;
import com.draradex.local.syw.base.view.widget.InputDialog;
import com.draradex.local.syw.base.view.widget.ItemListPopupWindow;
import com.draradex.local.syw.base.view.widget.MultiSelectDialog;
import com.draradex.local.syw.base.view.widget.ProgressFragDialog;
import com.draradex.local.syw.c802.AppResources;
import com.draradex.local.syw.c802.presenter.read.ReadContract;
import com.draradex.local.syw.c802.presenter.read.ReadPresenter;
import com.draradex.local.syw.c802.presenter.resource.ResourceContract;
import com.draradex.local.syw.c802.presenter.resource.ResourcePresenter;
import com.draradex.local.syw.c802.presenter.write.WriteContract;
import com.draradex.local.syw.c802.presenter.write.WritePresenter;
import com.draradex.local.syw.c802.view.SJMainActivity;
import toast.ToastHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Runs inside SJMainActivity through AbstractFragment; the activity field used by
 * showProgressDialog comes from that base class.
 */
public class ItemListFragment extends AbstractFragment<SJMainActivity> {
    /**
     * Stays null until onCreateView runs; loadDirectory takes a non-null value to mean that the
     * views and presenters are ready.
     */
    private View rootView;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView itemRecyclerView;
    private ItemListAdapter itemAdapter;
    private ProgressBar loadingBar;

    private InputDialog inputDialog;
    private IndividualDialog singleChoiceDialog;
    private MultiSelectDialog multipleChoiceDialog;
    /**
     * Bottom popup holding the staged list of items; refreshMatchingItems updates its rows, and
     * setMultiEnabled and showMultiEditor act on it.
     */
    private ItemListPopupWindow switchListDialog;

    /**
     * Both values come from the fragment arguments and stay null when no arguments were supplied.
     */
    private String deviceId;
    private BaseItem directory;

    private ResourcePresenter resourcePresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    /**
     * Created once in initViews and reused for every batch or safety write, so showing and hiding
     * only toggle it.
     */
    private ProgressFragDialog progressDialog;

    /**
     * Stops the pull spinner right away because loading is shown by loadingBar through
     * setProgressVisible, then reloads the directory.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            loadDirectory();
        }
    };

    private OnSelectionListener itemClickListener = new OnSelectionListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only clicks on the row layout start an edit; clicks on any other child view of the
            // row are ignored.
            if (view.getId() == AppResources.id.layoutItem) {
                writeItemAtPosition(position);
            }
        }

        @Override
        public void onSelectionChanged(boolean isOpen, int position) {
        }
    };

    private ResourceContract.ResourceView resourceCallback = new ResourceContract.ResourceView() {

        @Override
        public void showItems(List<BaseItem> itemList) {
            // This list becomes the one readAllItems reads and writeItemAtPosition indexes into,
            // so it must be set before finishLoading.
            itemAdapter.setItemList(itemList);
        }

        @Override
        public void setProgressVisible(boolean isLoading) {
            // The list and the loading bar are never visible together; loading hides the list and
            // shows the bar.
            itemRecyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void finishLoading() {
            // Reading starts only once the directory load has finished, so it covers the list that
            // showItems just installed.
            readAllItems();
        }

        @Override
        public void setListVisible(boolean isEnabled) {
            refreshLayout.setEnabled(isEnabled);
        }

        // The directory list is not used by this fragment.
        @Override
        public void showDirectory(List<BaseItem> directoryList) {
        }
    };

    private ReadContract.ReadView readCallback = new ReadContract.ReadView() {
        @Override
        public void prepare() {
            // Pull-to-refresh is disabled while a read runs, so a reload cannot replace the list
            // underneath it; complete turns it back on.
            refreshLayout.setEnabled(false);
            itemAdapter.setShowArrow(false);
        }

        @Override
        public void showItems(List<BaseItem> itemList) {
            itemAdapter.setItemList(itemList);
        }

        @Override
        public void showItem(BaseItem item) {
            // The item's id is used as its adapter position, so ids must match the items' indexes
            // in the adapter list for the right row to update.
            itemAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            refreshLayout.setEnabled(true);
            itemAdapter.setShowArrow(true);
            // Rebinds every row so that the arrow flag restored above is drawn.
            itemAdapter.notifyDataSetChanged();
        }
    };

    private WriteContract.WriteView writeCallback = new WriteContract.WriteView() {
        // 底部滑出下拉
        @Override
        public void showMultiEditor() {
            // Closes the bottom popup list if one has been created.
            if (switchListDialog != null) {
                switchListDialog.dismiss();
            }
        }

        // 时间选择器
        @Override
        public void showSwitchItem(final BaseItem item, final boolean isImmediately) {
            // The picker's columns depend on the item, as chosen by DateUtils.
            TimePickerView.Type type = DateUtils.getTimePickerType(item);
            TimePickerView.Builder builder = new TimePickerView.Builder(
                    getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Stores the chosen date in the item, then writes it directly or sends the
                    // adapter item at position item.getId() back through onSelectItem.
                    item.setDateTimeHexValue(date);

                    if (isImmediately) {
                        writeItem(item);
                    } else {
                        int position = item.getId();
                        writeItemAtPosition(position);
                    }

                }
            });
            builder.setType(type);
            // Every label is blank except the hours label, which is a colon; isCenterLabel then
            // draws it only on the centre row.
            builder.setLabel("", "", "", ":", "", "");
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(AppResources.color.localmode_syw_c802_dividerColor))
                    .setTextColorCenter(getResources().getColor(AppResources.color.localmode_syw_c802_theme))
                    .setTextColorOut(getResources().getColor(AppResources.color.localmode_syw_c802_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4f)
                    .setCancelColor(getResources().getColor(AppResources.color.localmode_syw_c802_lightBlack))
                    .setSubmitText(getString(AppResources.string.localmode_syw_c802_confirm))
                    .setSubmitColor(getResources().getColor(AppResources.color.localmode_syw_c802_theme))
                    .setOutSideCancelable(false);
            builder.build().show();
        }

        // 单选对话框
        @Override
        public void showInputItem(final BaseItem item, final boolean isImmediately) {
            // Keys are option indexes and values are the labels shown in the dialog.
            SparseArray<String> optionRanges = item.getOptionRanges();
            singleChoiceDialog = new IndividualDialog(getContext(), optionRanges, new IndividualDialog.OnOptionSelectedListener() {

                @Override
                public void onOptionSelected(int selectedIndex) {
                    // Stores the chosen option index as the item's value.
                    item.setIndividualChoiceHexValue(selectedIndex);

                    if (isImmediately) {
                        writeItem(item);
                    } else {
                        // Staged path: close the dialog, update the matching popup rows, then copy
                        // the new first-register value into the staged items.
                        singleChoiceDialog.dismiss();
                        refreshMatchingItems(item);

                        List<BaseItem> itemList = writePresenter.getSelectedItems();
                        for (BaseItem itemEntity : itemList) {
                            // Each staged item whose first register has the same address receives
                            // the same value, so items that share a register agree when the batch
                            // is sent; each item needs at least one register.
                            if (itemEntity.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                (itemEntity.getRegisters().get(0)).setValue((item.getRegisters().get(0)).getValue());
                            }
                        }
                    }

                }
            });

            // Preselects the option the item currently holds.
            singleChoiceDialog.setSelectedIndex(item.getIndividualChoiceKeyIndex());
            singleChoiceDialog.setTitleText(item.getTitle());
            singleChoiceDialog.show();
        }

        @Override
        public void setMultiEnabled(boolean isLoading) {
            // The loading state goes to the popup list, which is null until showItemList has run.
            if (switchListDialog != null) {
                switchListDialog.setLoading(isLoading);
            }
        }

        @Override
        public void setSingleEnabled(boolean isLoading) {
            // Loading state for the input dialog created by showSelectItem.
            if (inputDialog != null) {
                inputDialog.setLoading(isLoading);
            }
        }

        // 多选Dialog
        @Override
        public void showTextItem(final BaseItem item, final boolean isImmediately) {
            SparseArray<String> optionRanges = item.getOptionRanges();
            multipleChoiceDialog = new MultiSelectDialog(getContext(), optionRanges);
            multipleChoiceDialog.setTitleText(item.getTitle());
            multipleChoiceDialog.setNegativeButton(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multipleChoiceDialog.dismiss();
                }
            });
            multipleChoiceDialog.setPositiveButton(null, new MultiSelectDialog.OnMultiSelectListener() {
                @Override
                public void onSelected(List<Integer> selectedIndexes) {

                    // Copies the boxed indexes into an int array; an empty selection gives an
                    // empty array.
                    int size = selectedIndexes.size();
                    int[] indexes = new int[size];
                    for (int i = 0; i < size; i++) {
                        indexes[i] = selectedIndexes.get(i);
                    }

                    // Stores the selected option indexes as the item's value.
                    item.setMultipleChoiceHexValues(indexes);

                    if (isImmediately) {
                        writeItem(item);
                    } else {
                        multipleChoiceDialog.dismiss();
                        refreshMatchingItems(item);

                        List<BaseItem> itemList = writePresenter.getSelectedItems();
                        for (BaseItem itemEntity : itemList) {
                            if (itemEntity.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                (itemEntity.getRegisters().get(0)).setValue((item.getRegisters().get(0)).getValue());
                            }
                        }
                    }

                }
            });
            // Preselects the options the item currently holds.
            multipleChoiceDialog.setSelectedIndexes(item.getMultipleChoiceIndexs());
            multipleChoiceDialog.show();

        }

        // This callback does nothing here.
        @Override
        public void showSafetyItem(BaseItem item, boolean requestCommand) {
        }

        @Override
        public void setWriteEnabled(boolean isLoading) {
            // Loading state for the multi-choice dialog, which exists only after showTextItem has
            // run.
            if (multipleChoiceDialog != null) {
                multipleChoiceDialog.setLoading(isLoading);
            }
        }

        @Override
        public void showTimeItem() {
            // Closes the multi-choice dialog if one has been created.
            if (multipleChoiceDialog != null) {
                multipleChoiceDialog.dismiss();
            }
        }

        @Override
        public void showSelectItem(final BaseItem item, final boolean isImmediately) {
            // A new dialog is built on each call and replaces the field, so setSingleEnabled and
            // showSwitchDialog act on the latest one.
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setInputHint(item.getInputRangeHint());

            List<String> values = item.getValues();
            // Prefills the item's first current value; with no values the input starts empty.
            if (values.size() > 0) {
                String value = values.get(0);
                inputDialog.setInputText(value);
            }

            inputDialog.setUnit(item.getUnit());
            inputDialog.setNegativeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    inputDialog.dismiss();
                }
            });
            inputDialog.setPositiveClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String s = inputDialog.getInputText();
                    // The range check runs before anything is stored; out-of-range text leaves the
                    // item unchanged and the dialog open, and shows a toast.
                    if (!item.isOutOfRange(s)) {
                        item.setInputHexValue(inputDialog.getInputText());

                        if (isImmediately) {
                            writeItem(item);
                        } else {
                            inputDialog.dismiss();
                            refreshMatchingItems(item);

                            List<BaseItem> itemList = writePresenter.getSelectedItems();
                            for (BaseItem itemEntity : itemList) {
                                if (itemEntity.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                    (itemEntity.getRegisters().get(0)).setValue((item.getRegisters().get(0)).getValue());
                                }
                            }
                        }

                    } else {
                        ToastHelper.show(getContext(), getString(AppResources.string.localmode_syw_c802_out_of_range));
                    }
                }
            });
            inputDialog.show();

        }

        @Override
        public void showSwitchDialog() {
            if (inputDialog != null) {
                inputDialog.dismiss();
            }
        }

        @Override
        public void showParamDialog() {
            // Only hides the progress dialog, as showCheckDialog does.
            hideProgressDialog();
        }

        @Override
        public void showError(String errorMsg) {
            ToastHelper.show(getContext(), errorMsg);
        }

        @Override
        public void setSettingEnabled(boolean isLoading) {
            if (singleChoiceDialog != null) {
                singleChoiceDialog.setLoading(isLoading);
            }
        }

        @Override
        public void showCheckDialog() {
            hideProgressDialog();
        }

        @Override
        public void showSimpleDialog() {
            // Closes the single-choice dialog if one has been created.
            if (singleChoiceDialog != null) {
                singleChoiceDialog.dismiss();
            }
        }

        @Override
        public void showSuccess() {
            ToastHelper.show(getContext(), getString(AppResources.string.localmode_syw_c802_success));
            // Reloading the directory also triggers a fresh read through finishLoading, but only
            // while the page is visible.
            loadDirectory();
        }

        @Override
        public void setSafetyEnabled(boolean isLoading) {
            // Shows or hides the shared progress dialog; setSwitchEnabled does the same.
            if (isLoading) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        }

        @Override
        public void showItemList(final List<BaseItem> itemList) {
            // Both callbacks work on the popup's own itemList, not on the adapter list.
            OnSelectionListener listener = new OnSelectionListener() {

                @Override
                public void onItemClick(View view, int position) {
                    // Tapping a popup row hands that entry back to writePresenter with the flag
                    // set to false.
                    BaseItem item = itemList.get(position);
                    writePresenter.dispatchInteraction(item, false);
                }

                @Override
                public void onSelectionChanged(boolean isOn, int position) {
                    // Guards against positions past the end of the list and null entries before
                    // toggling.
                    if (itemList != null && itemList.size() > position && itemList.get(position) != null) {
                        BaseItem item = itemList.get(position);
                        // A switch on stores 1 and a switch off stores 0; the new value is then
                        // copied to every entry that shares the first register address, including
                        // the entry itself.
                        item.setSwitchViewHexValue(isOn ? 1 : 0);
                        for (BaseItem entity : itemList) {
                            if (entity.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                (entity.getRegisters().get(0)).setValue((item.getRegisters().get(0)).getValue());
                            }
                        }
                    }
                }
            };

            View.OnClickListener sendClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The batch is sent only when checkSpecialValues passes; otherwise a toast is
                    // shown and nothing is written.
                    if (writePresenter.checkSpecialValues()) {
                        writeItemList(itemList);
                    } else {
                        ToastHelper.show(getContext(), getString(AppResources.string.localmode_syw_c802_invalid_value));
                    }
                }
            };

            // A new popup is built on each call with the new listeners, replacing the previous
            // one.
            switchListDialog = new ItemListPopupWindow(getContext(), listener, sendClickListener);
            switchListDialog.setItems(itemList);
            switchListDialog.showAtBottom();
        }

        @Override
        public void setSwitchEnabled(boolean isLoading) {
            if (isLoading) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: readArguments supplies deviceId for the presenters, initViews must run
        // before the callbacks touch views, and loadDirectory needs the presenters.
        rootView = inflater.inflate(AppResources.layout.localmode_syw_c802_item_list_fragment, container, false);

        readArguments();
        initViews();
        initPresenters();
        loadDirectory();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaching stops presenters from calling back into the views of a fragment that is going
        // away; the presenters exist only if onCreateView ran.
        resourcePresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when visibility changes; loadDirectory ignores calls made before onCreateView or
        // while the page is hidden.
        loadDirectory();
    }

    private void hideProgressDialog() {
        // Dismisses only a dialog that is currently showing.
        if (progressDialog != null && progressDialog.isDialogShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Arguments are read under the keys "device" and "directory".
            deviceId = arguments.getString("device");
            directory = arguments.getParcelable("directory");
        }
    }

    private void loadDirectory() {
        // rootView is set in onCreateView, and the presenters are created there before the first
        // load, so this check also keeps resourcePresenter from being null.
        if (rootView != null && getUserVisibleHint()) {
            resourcePresenter.selectDirectory(directory);
        }
    }

    private void readAllItems() {
        // Reads every item currently in the adapter for this device.
        readPresenter.startRead(deviceId, itemAdapter.getItemList());
    }

    private void initPresenters() {
        // Presenters from an earlier view of this page are detached before new ones replace them.
        if (resourcePresenter != null) {
            resourcePresenter.detachView();
            readPresenter.detachView();
            writePresenter.detachView();
        }
        // A new presenter set is attached on each view creation, so callbacks reach the views that
        // were just inflated.
        resourcePresenter = new ResourcePresenter(getContext(), deviceId, 3);
        resourcePresenter.attachView(resourceCallback);
        readPresenter = new ReadPresenter(getContext(), 3);
        readPresenter.attachView(readCallback);
        writePresenter = new WritePresenter(getContext(), 3);
        writePresenter.attachView(writeCallback);
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(AppResources.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.localmode_syw_c802_theme));
        // The pull color follows the theme, and pulling down triggers refreshListener.
        refreshLayout.setOnRefreshListener(refreshListener);

        itemRecyclerView = rootView.findViewById(AppResources.id.lvItemList);
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new ItemListAdapter(getContext());
        itemAdapter.setOnItemClickListener(itemClickListener);
        itemAdapter.setItemChangeable(false);
        itemRecyclerView.setAdapter(itemAdapter);

        loadingBar = rootView.findViewById(AppResources.id.pbLoading);

        progressDialog = new ProgressFragDialog();
        // Both options are set here and set again on each show in showProgressDialog.
        progressDialog.setCancelableByBackKey(true);
        progressDialog.setCanceledOnTouchOutsideEnabled(true);
    }

    private void refreshMatchingItems(BaseItem item) {
        // The size is read once; staged items are matched to popup rows by title, and index i must
        // line up with the popup's rows; switchListDialog must already exist.
        for (int i = 0, size = writePresenter.getSelectedItems().size(); i < size; i++) {
            if (writePresenter.getSelectedItems().get(i).getTitle().equals(item.getTitle())) {
                switchListDialog.updateItem(i, item);
            }
        }
    }

    private void writeItemAtPosition(int position) {
        // position indexes the adapter list; the directory and the whole list go along with the
        // chosen item.
        writePresenter.onSelectItem(directory, itemAdapter.getItemList(), itemAdapter.getItemList().get(position));
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isDialogShowing()) {
            // The showing check keeps the dialog from being added twice; it is attached through
            // the host activity's fragment manager.
            progressDialog.showWithClassTag(activity.getSupportFragmentManager());
            progressDialog.setCancelableByBackKey(true);
            progressDialog.setCanceledOnTouchOutsideEnabled(true);
        }
    }

    private void writeItem(BaseItem item) {
        // Writes this one item to the device from the arguments.
        writePresenter.writeItem(deviceId, item);
    }

    private void writeItemList(List<BaseItem> itemList) {
        // Sends the whole popup list together with the response commands held by readPresenter.
        writePresenter.writeItems(deviceId, itemList, readPresenter.getResponseCommands());
    }
}
