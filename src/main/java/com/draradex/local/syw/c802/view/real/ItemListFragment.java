/*
 * Shows one directory's items for a device in a pull-to-refresh list and lets the user edit them
 * through dialogs. The device id and directory come from the fragment arguments. A resource
 * presenter loads the directory's items into the adapter, and when it finishes, its callback
 * starts a read presenter over that same list; reads then update single rows and turn
 * pull-to-refresh off and on. A write presenter opens a time picker, a single or multiple choice
 * dialog, a text input or a bottom item list, and reports loading, success and errors back through
 * its callback. Data is reloaded only once the view exists and the page is visible to the user.
 */
package com.draradex.local.syw.c802.view.real;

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

public class ItemListFragment extends AbstractFragment<SJMainActivity> {
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView itemListView;
    private ItemListAdapter adapter;
    private ProgressBar loadingBar;

    private InputDialog inputDialog;
    private IndividualDialog singleChoiceDialog;
    private MultiSelectDialog multiChoiceDialog;
    private ItemListPopupWindow itemSwitchDialog;

    /**
     * Both are taken from the fragment arguments and stay null when no arguments were set.
     */
    private String deviceId;
    private BaseItem directory;

    /**
     * Created in initPresenters on each onCreateView and detached in onDestroy.
     */
    private ResourcePresenter resourcePresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is cleared at once instead of following the reload; loading is
            // shown through setProgressVisible.
            refreshLayout.setRefreshing(false);
            refreshData();
        }
    };

    /**
     * Items the resource presenter loads become the adapter's list, and finishLoading chains into
     * the read pass, so reads run over the list just set.
     */
    private ResourceContract.ResourceView resourceViewCallback = new ResourceContract.ResourceView() {
        @Override
        public void showItems(List<BaseItem> itemList) {
            adapter.setItemList(itemList);
        }

        @Override
        public void setProgressVisible(boolean show) {
            // While loading, the list is hidden and the progress bar shown; when loading ends, the
            // list is shown and the bar hidden.
            itemListView.setVisibility(show ? View.GONE : View.VISIBLE);
            loadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void finishLoading() {
            loadReadData();
        }

        @Override
        public void setListVisible(boolean enable) {
            refreshLayout.setEnabled(enable);
        }

        // Left empty because this page is already bound to a single directory.
        @Override
        public void showDirectory(List<BaseItem> directoryList) {

        }
    };

    private ReadContract.ReadView readViewCallback = new ReadContract.ReadView() {
        @Override
        public void showItems(List<BaseItem> itemList) {
            adapter.setItemList(itemList);
        }

        @Override
        public void showItem(BaseItem item) {
            // The item's id is passed as the adapter position, with the item as payload, so only
            // that row is rebound.
            adapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            // prepare disables pull-to-refresh and complete enables it again and rebinds every
            // row, so no refresh can start between the two calls.
            refreshLayout.setEnabled(true);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void prepare() {
            refreshLayout.setEnabled(false);
        }
    };

    /**
     * Write presenter callbacks. The show-methods that take no item only dismiss one dialog, if it
     * was ever created. The set-Enabled methods pass the loading flag to one dialog. Only the
     * show-methods that take an item or a list create dialogs.
     */
    private WriteContract.WriteView writeViewCallback = new WriteContract.WriteView() {
        @Override
        public void showMultiEditor() {
            if (itemSwitchDialog != null) {
                itemSwitchDialog.dismiss();
            }
        }

        @Override
        public void showCheckDialog() {

        }

        @Override
        public void showParamDialog() {

        }

        @Override
        public void showSwitchDialog() {
            if (inputDialog != null) {
                inputDialog.dismiss();
            }
        }

        @Override
        public void showSimpleDialog() {
            if (singleChoiceDialog != null) {
                singleChoiceDialog.dismiss();
            }
        }

        @Override
        public void showSwitchItem(final BaseItem item, final boolean immediate) {
            // DateUtils chooses the picker columns from the item.
            TimePickerView.Type type = DateUtils.getTimePickerType(item);
            TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // The chosen date becomes the item's value. With immediate set it is written
                    // straight away; otherwise the item's id is passed to writeItemAt and used
                    // there as an index into the adapter list.
                    item.setDateTimeHexValue(date);
                    if (immediate) {
                        writeItem(item);
                    } else {
                        writeItemAt(item.getId());
                    }
                }
            });
            pickerBuilder.setType(type);
            // All labels are blank except the fourth column, which shows ':'.
            pickerBuilder.setLabel("", "", "", ":", "", "");

            // Touching outside the picker does not cancel it, and the picker starts at the current
            // time.
            pickerBuilder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(AppResources.color.localmode_syw_c802_dividerColor))
                    .setTextColorCenter(getResources().getColor(AppResources.color.localmode_syw_c802_theme))
                    .setTextColorOut(getResources().getColor(AppResources.color.localmode_syw_c802_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(AppResources.color.localmode_syw_c802_lightBlack))
                    .setSubmitText(getString(AppResources.string.localmode_syw_c802_confirm))
                    .setSubmitColor(getResources().getColor(AppResources.color.localmode_syw_c802_theme))
                    .setOutSideCancelable(false);
            TimePickerView pvTime = pickerBuilder.build();
            pvTime.show();
        }

        @Override
        public void showInputItem(final BaseItem item, final boolean immediate) {
            SparseArray<String> optionRanges = item.getOptionRanges();
            singleChoiceDialog = new IndividualDialog(getContext(), optionRanges, new IndividualDialog.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int selectIndex) {
                    // The chosen index becomes the item's value. If not immediate, the dialog
                    // closes, same-titled rows in the bottom list are redrawn, and every selected
                    // item whose first register address equals this item's takes its first
                    // register value.
                    item.setIndividualChoiceHexValue(selectIndex);
                    if (immediate) {
                        writeItem(item);
                    } else {
                        singleChoiceDialog.dismiss();
                        refreshSameTitleItems(item);
                        // Keep selected items that share this register in sync
                        for (BaseItem selectedItem: writePresenter.getSelectedItems()) {
                            if (selectedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                selectedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            // Preselects the item's current choice before the dialog is shown.
            singleChoiceDialog.setSelectedIndex(item.getIndividualChoiceKeyIndex());
            singleChoiceDialog.setTitleText(item.getTitle());
            singleChoiceDialog.show();
        }

        @Override
        public void showTextItem(final BaseItem item, final boolean immediate) {
            SparseArray<String> optionRanges = item.getOptionRanges();
            multiChoiceDialog = new MultiSelectDialog(getContext(), optionRanges);
            multiChoiceDialog.setTitleText(item.getTitle());
            multiChoiceDialog.setNegativeButton(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiChoiceDialog.dismiss();
                }
            });
            multiChoiceDialog.setPositiveButton(null, new MultiSelectDialog.OnMultiSelectListener() {
                @Override
                public void onSelected(List<Integer> selectIndexs) {
                    // Unboxes the Integer list into an int array; for example, selections [0, 2]
                    // become {0, 2}.
                    int size = selectIndexs.size();
                    int[] indexes = new int[size];
                    for (int i = 0; i < size; i++) {
                        indexes[i] = selectIndexs.get(i);
                    }
                    // If not immediate, this follows the same close, redraw and register-sync
                    // steps as the single choice dialog.
                    item.setMultipleChoiceHexValues(indexes);
                    if (immediate) {
                        writeItem(item);
                    } else {
                        multiChoiceDialog.dismiss();
                        refreshSameTitleItems(item);

                        // Keep selected items that share this register in sync
                        for (BaseItem selectedItem: writePresenter.getSelectedItems()) {
                            if (selectedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                selectedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            // Preselects the item's current choices so that confirming without changes keeps them.
            multiChoiceDialog.setSelectedIndexes(item.getMultipleChoiceIndexs());
            multiChoiceDialog.show();
        }

        @Override
        public void showTimeItem() {
            if (multiChoiceDialog != null) {
                multiChoiceDialog.dismiss();
            }
        }

        @Override
        public void showSelectItem(final BaseItem item, final boolean immediate) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setInputHint(item.getInputRangeHint());
            List<String> values = item.getValues();
            // The first value, if there is one, fills the field; an empty list leaves it blank.
            if (values.size() > 0) {
                inputDialog.setInputText(values.get(0));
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
                    String inputValue = inputDialog.getInputText();
                    // Out-of-range input shows a toast and returns with the dialog still open, so
                    // nothing is stored or written.
                    if (item.isOutOfRange(inputValue)) {
                        ToastHelper.show(getContext(), getString(AppResources.string.localmode_syw_c802_out_of_range));
                        return;
                    }
                    item.setInputHexValue(inputDialog.getInputText());
                    if (immediate) {
                        writeItem(item);
                    } else {
                        inputDialog.dismiss();
                        refreshSameTitleItems(item);

                        // Keep selected items that share this register in sync
                        for (BaseItem selectedItem: writePresenter.getSelectedItems()) {
                            if (selectedItem.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                selectedItem.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void showSafetyItem(BaseItem item, boolean requestCommand) {
        }

        @Override
        public void showItemList(final List<BaseItem> items) {
            itemSwitchDialog = new ItemListPopupWindow(getContext(), new OnSelectionListener() {
                @Override
                public void onSelectionChanged(boolean isOpen, int position) {
                    // Ignores a null list, a position past the end or a null entry. The toggle
                    // sets the item's value to 1 for open and 0 for closed. Its first register
                    // value is then copied into every item in this list, itself included, that has
                    // the same first register address.
                    if (items != null && items.size() > position && items.get(position) != null) {
                        BaseItem curItem = items.get(position);
                        curItem.setSwitchViewHexValue(isOpen ? 1 : 0);
                        for (BaseItem item: items) {
                            if (item.getRegisters().get(0).getAddress().equals(curItem.getRegisters().get(0).getAddress())) {
                                item.getRegisters().get(0).setValue(curItem.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }

                @Override
                public void onItemClick(View view, int position) {
                    // A row click changes no values here; the row's item goes to the write
                    // presenter with false.
                    writePresenter.dispatchInteraction(items.get(position), false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button writes the whole list, together with the read presenter's
                    // response commands, only when the special-value check passes; otherwise a
                    // toast reports an invalid value and nothing is written.
                    if (writePresenter.checkSpecialValues()) {
                        writeItems(items);
                    } else {
                        ToastHelper.show(getContext(), getString(AppResources.string.localmode_syw_c802_invalid_value));
                    }
                }
            });
            itemSwitchDialog.setItems(items);
            itemSwitchDialog.showAtBottom();
        }

        @Override
        public void showError(String error) {
            ToastHelper.show(getContext(), error);
        }

        @Override
        public void setSingleEnabled(boolean loading) {
            // Each loading flag reaches one dialog and is skipped if that dialog has not been
            // created yet.
            if (inputDialog != null) {
                inputDialog.setLoading(loading);
            }
        }

        @Override
        public void setSettingEnabled(boolean loading) {
            if (singleChoiceDialog != null) {
                singleChoiceDialog.setLoading(loading);
            }
        }

        @Override
        public void setSafetyEnabled(boolean loading) {
        }

        @Override
        public void setWriteEnabled(boolean loading) {
            if (multiChoiceDialog != null) {
                multiChoiceDialog.setLoading(loading);
            }
        }

        @Override
        public void setMultiEnabled(boolean loading) {
            if (itemSwitchDialog != null) {
                itemSwitchDialog.setLoading(loading);
            }
        }

        @Override
        public void setSwitchEnabled(boolean loading) {

        }

        @Override
        public void showSuccess() {
            // After a successful write the page reloads, and that reload ends by starting a new
            // read.
            ToastHelper.show(getContext(), getString(AppResources.string.localmode_syw_c802_success));
            refreshData();
        }
    };

    /**
     * Missing arguments leave deviceId and directory null.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            deviceId = bundle.getString("device");
            directory = (BaseItem) bundle.getParcelable("directory");
        }
    }
    @Override
    public void refreshData() {
        // Skipped before onCreateView sets rootView and while the page is not visible.
        // setUserVisibleHint can call this before the view exists.
        if (rootView != null && getUserVisibleHint()) {
            resourcePresenter.selectDirectory(directory);
        }

    }

    private void loadReadData() {
        // Reads the adapter's current list, so it must run after showItems has filled it.
        readPresenter.startRead(deviceId, adapter.getItemList());
    }

    /**
     * Runs on every onCreateView. A set from an earlier view is detached first, so only the new
     * callbacks stay attached.
     */
    private void initPresenters() {
        // Presenters from an earlier view of this page are detached before new ones replace them.
        if (resourcePresenter != null) {
            resourcePresenter.detachView();
            readPresenter.detachView();
            writePresenter.detachView();
        }
        resourcePresenter = new ResourcePresenter(getContext(), deviceId, 2);
        resourcePresenter.attachView(resourceViewCallback);

        readPresenter = new ReadPresenter(getContext(), 2);
        readPresenter.attachView(readViewCallback);

        writePresenter = new WritePresenter(getContext(), 2);
        writePresenter.attachView(writeViewCallback);
    }

    /**
     * Must run before initPresenters and refreshData, because the callbacks use refreshLayout,
     * itemListView, adapter and loadingBar.
     */
    private void initViews() {
        refreshLayout = rootView.findViewById(AppResources.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.localmode_syw_c802_theme));
        refreshLayout.setOnRefreshListener(refreshListener);

        itemListView = rootView.findViewById(AppResources.id.lvItemList);
        itemListView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter(getContext());
        adapter.setShowArrow(false);
        itemListView.setAdapter(adapter);

        loadingBar = rootView.findViewById(AppResources.id.pbLoading);
    }

    private void refreshSameTitleItems(BaseItem item) {
        // For each selected item with the same title, redraws the popup row at the same index. The
        // popup from showItemList must therefore list the items in the write presenter's
        // selected-items order.
        int size = writePresenter.getSelectedItems().size();
        for (int i = 0; i < size; i++) {
            if (writePresenter.getSelectedItems().get(i).getTitle().equals(item.getTitle())) {
                itemSwitchDialog.updateItem(i, item);
            }
        }
    }

    private void writeItemAt(int position) {
        // position comes from the item's id in the time picker path. The adapter entry at that
        // index is passed to onSelectItem along with the directory and the whole list.
        writePresenter.onSelectItem(directory, adapter.getItemList(), adapter.getItemList().get(position));
    }

    private void writeItem(BaseItem item) {
        writePresenter.writeItem(deviceId, item);
    }

    private void writeItems(List<BaseItem> itemList) {
        // Sends the read presenter's response commands along with the list.
        writePresenter.writeItems(deviceId, itemList, readPresenter.getResponseCommands());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.layout.localmode_syw_c802_item_list_fragment, container, false);
        // Order matters: arguments, then views, then presenters, then the first load.
        readArguments();
        initViews();
        initPresenters();
        refreshData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Relies on onCreateView having run, because the presenters are only created there.
        resourcePresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called when the page is shown or hidden; refreshData loads only when visible, so swiping
        // to this page reloads it.
        refreshData();
    }
}
