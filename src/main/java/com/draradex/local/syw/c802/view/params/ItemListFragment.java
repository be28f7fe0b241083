/*
 * Shows one directory's parameter items in a pull-to-refresh list and drives reading and writing
 * them through three presenters. Loading runs through the resource presenter: showItems fills the
 * adapter, then finishLoading passes that same list to the read presenter, whose prepare and
 * complete callbacks lock and unlock editing around the read. Tapping a row hands the item to the
 * write presenter, and its writeView callbacks open an editor suited to the item. Each editor
 * stores the new hex value in the item and then either writes that one item at once or, without
 * multi-write support, copies the value into the selected items shown in the batch popup, whose
 * confirm button writes the whole list. A successful write reloads the directory, but only while
 * the view exists and the fragment is marked visible to the user.
 */
package com.draradex.local.syw.c802.view.params;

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
import com.bigkoo.pickerview.OptionsPickerView;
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
import com.draradex.local.syw.c802.R;
import com.draradex.local.syw.c802.model.bean.OptionsItem;
import com.draradex.local.syw.c802.model.bean.item.InverterSafetyItem;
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
 * Expects the "device" string and "directory" parcelable arguments that ParamsFragment.buildPages
 * puts into each page.
 */
public class ItemListFragment extends AbstractFragment<SJMainActivity> {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView itemListView;
    private ItemListAdapter itemAdapter;

    private InputDialog inputDialog;
    private IndividualDialog singleChoiceDialog;
    private MultiSelectDialog multiChoiceDialog;
    /**
     * Batch popup built by showItemList; syncSameAddressItems updates its rows, so the
     * non-multi-write editor paths rely on it having been created.
     */
    private ItemListPopupWindow switchDialog;
    private ProgressBar loadingBar;

    private View rootView;
    private String deviceId;

    /**
     * Directory whose items this page lists; it is passed to selectDirectory on every refresh and
     * to the write presenter on every row tap.
     */
    private BaseItem directoryItem;
    private ResourcePresenter resourcePresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;
    private ProgressFragDialog progressDialog;


    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once because setProgressVisible shows the separate
            // loading bar while the reload runs.
            refreshLayout.setRefreshing(false);
            refreshItems();
        }

    };

    private OnSelectionListener itemClickListener = new OnSelectionListener() {

        @Override
        public void onSelectionChanged(boolean isSelected, int position) {

        }

        @Override
        public void onItemClick(View v, int position) {
            int id = v.getId();
            // Only clicks on the row layout start a write; clicks reported for other child views
            // are ignored.
            if (id == R.id.layoutItem) {
                writeItemAt(position);
            }
        }
    };

    private ResourceContract.ResourceView resourceView = new ResourceContract.ResourceView() {

        @Override
        public void showDirectory(List<BaseItem> directories) {

        }

        @Override
        public void showItems(List<BaseItem> items) {
            // The adapter's list becomes the source of truth that loadItems and writeItemAt later
            // read back.
            itemAdapter.setItemList(items);
        }

        @Override
        public void setProgressVisible(boolean active) {
            // The list and the loading bar swap visibility, so exactly one of them is visible.
            itemListView.setVisibility(active ? View.GONE : View.VISIBLE);
            loadingBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }

        @Override
        public void finishLoading() {
            // Values are read only after the directory's items are in the adapter, because
            // loadItems sends the adapter's current list to the read presenter.
            loadItems();
        }

        @Override
        public void setListVisible(boolean active) {
            refreshLayout.setEnabled(active);
        }
    };


    private ReadContract.ReadView readView = new ReadContract.ReadView() {

        @Override
        public void showItems(List<BaseItem> items) {
            itemAdapter.setItemList(items);
        }

        @Override
        public void showItem(BaseItem item) {
            // The item's id is used as the adapter position, the same assumption
            // writeItemAt(item.getId()) makes, so ids must match positions in the list.
            itemAdapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            // Undoes prepare: pull-to-refresh and editing are enabled again and every row is
            // redrawn with the values read.
            refreshLayout.setEnabled(true);
            itemAdapter.setItemChangeable(true);
            itemAdapter.notifyDataSetChanged();
        }

        @Override
        public void prepare() {
            // Locks refresh and row edits while a read is in progress, so a write cannot start
            // against half-read values.
            refreshLayout.setEnabled(false);
            itemAdapter.setItemChangeable(false);
        }

    };

    private WriteContract.WriteView writeView = new WriteContract.WriteView() {

        // Both of these callbacks only close the progress dialog.
        @Override
        public void showParamDialog() {
            dismissProgressDialog();
        }

        @Override
        public void showCheckDialog() {
            dismissProgressDialog();
        }

        // This callback and the next three each close one editor if it was ever created: this one
        // closes the single-choice dialog, then the batch popup, the multi-select dialog, and the
        // input dialog.
        @Override
        public void showSimpleDialog() {
            if (singleChoiceDialog != null) {
                singleChoiceDialog.dismiss();
            }
        }

        @Override
        public void showMultiEditor() {
            if (switchDialog != null) {
                switchDialog.dismiss();
            }
        }

        @Override
        public void showTimeItem() {
            if (multiChoiceDialog != null) {
                multiChoiceDialog.dismiss();
            }
        }

        @Override
        public void showSwitchDialog() {
            if (inputDialog != null) {
                inputDialog.dismiss();
            }
        }

        @Override
        public void setSafetyEnabled(boolean enabled) {

            // Like setSwitchEnabled, this maps true to showing the modal progress dialog and false
            // to closing it.
            if (enabled) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        }

        @Override
        public void setWriteEnabled(boolean enabled) {
            // The four setters that follow each forward a loading state to one editor; the null
            // checks are needed because each editor is created only when first shown.
            if (multiChoiceDialog != null) {
                multiChoiceDialog.setLoading(enabled);
            }
        }

        @Override
        public void setSingleEnabled(boolean enabled) {
            if (inputDialog != null) {
                inputDialog.setLoading(enabled);
            }
        }

        @Override
        public void setSettingEnabled(boolean enabled) {
            if (singleChoiceDialog != null) {
                singleChoiceDialog.setLoading(enabled);
            }
        }

        @Override
        public void setMultiEnabled(boolean enabled) {
            if (switchDialog != null) {
                switchDialog.setLoading(enabled);
            }
        }

        @Override
        public void setSwitchEnabled(boolean enabled) {
            if (enabled) {
                showProgressDialog();
            } else {
                dismissProgressDialog();
            }
        }

        @Override
        public void showSwitchItem(BaseItem item, boolean isSupportMultiWrite) {
            // The picker's columns depend on the item, chosen by DateUtils.
            TimePickerView.Type type = DateUtils.getTimePickerType(item);
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date, View v) {
                    // The chosen date goes into the item's register value. Without multi-write
                    // support, writeItemAt re-dispatches the item to the write presenter, using
                    // its id as the list position.
                    item.setDateTimeHexValue(date);
                    if (isSupportMultiWrite) {
                        writeItemValue(item);
                    } else {
                        writeItemAt(item.getId());
                    }
                }

            });
            builder.setType(type);
            // Only the fourth wheel gets a label, a colon; the others show none.
            builder.setLabel("", "", "", ":", "", "");
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(com.draradex.local.syw.c802.R.color.localmode_syw_c802_dividerColor))
                    .setTextColorCenter(getResources().getColor(com.draradex.local.syw.c802.R.color.localmode_syw_c802_theme))
                    .setTextColorOut(getResources().getColor(com.draradex.local.syw.c802.R.color.localmode_syw_c802_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0F)
                    .setCancelColor(getResources().getColor(com.draradex.local.syw.c802.R.color.localmode_syw_c802_lightBlack))
                    .setSubmitText(getString(com.draradex.local.syw.c802.R.string.localmode_syw_c802_confirm))
                    .setSubmitColor(getResources().getColor(com.draradex.local.syw.c802.R.color.localmode_syw_c802_theme))
                    .setOutSideCancelable(false);
            TimePickerView timePickerView = builder.build();
            timePickerView.show();
        }

        @Override
        public void showItemList(final List<BaseItem> itemList) {
            // A new popup replaces any previous one each time, so switchDialog always refers to
            // the latest batch list.
            switchDialog = new ItemListPopupWindow(getContext(), new OnSelectionListener() {
                @Override
                public void onSelectionChanged(boolean isSelected, int position) {

                    // Ignores a null list, an out-of-range position or a null entry instead of
                    // failing.
                    if (itemList == null || (itemList.size() <= position) || itemList.get(position) == null) {
                        return;
                    }

                    BaseItem item = itemList.get(position);
                    // The flag becomes 1 or 0, and the loop then copies the first register value
                    // to every item, including this one, whose first register has the same
                    // address. For example, two switches sharing an address both end up holding
                    // the value just set, so the batch write sends one consistent value.
                    item.setSwitchViewHexValue(isSelected ? 1 : 0);
                    for (BaseItem item1 : itemList) {
                        if (item1.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                            item1.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                        }
                    }

                }

                @Override
                public void onItemClick(View itemView, int position) {
                    // The flag false asks the write presenter to treat the tapped row as a single
                    // edit; it responds by opening that item's editor.
                    writePresenter.dispatchInteraction(itemList.get(position), false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The whole list is written only when the write presenter's special-value
                    // check passes; otherwise a toast is shown and nothing is sent.
                    if (writePresenter.checkSpecialValues()) {
                        writeItemList(itemList);
                    } else {
                        ToastHelper.show(getContext(), getString(R.string.localmode_syw_c802_invalid_value));
                    }

                }
            });

            switchDialog.setItems(itemList);
            switchDialog.showAtBottom();
        }

        @Override
        public void showInputItem(final BaseItem item, final boolean isSupportMultiWrite) {
            // Removing an option works on a copy, so the item's own option map keeps every entry.
            SparseArray<String> optionMap = item.getOptionRanges().clone();

            String address = item.getRegisters().get(0).getAddress();
            // register 3371 does not offer its last option
            if (address.equals("3371")) {
                // SparseArray keeps its keys in ascending order, so this removes the highest key;
                // for example, keys 0, 1, 2 become 0, 1.
                optionMap.removeAt(optionMap.size() - 1);
            }
            singleChoiceDialog = new IndividualDialog(getContext(), optionMap, new IndividualDialog.OnOptionSelectedListener() {
                @Override
                public void onOptionSelected(int selectIndex) {
                    item.setIndividualChoiceHexValue(selectIndex);
                    if (isSupportMultiWrite) {
                        writeItemValue(item);
                    } else {
                        // Without multi-write support, the dialog closes and the new value is
                        // propagated twice: to popup rows with the same title, and to selected
                        // items whose first register has the same address.
                        singleChoiceDialog.dismiss();
                        syncSameAddressItems(item);
                        for (BaseItem item1 : writePresenter.getSelectedItems()) {
                            if (item1.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                item1.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }
            });
            // The dialog preselects the item's current choice.
            singleChoiceDialog.setSelectedIndex(item.getIndividualChoiceKeyIndex());
            singleChoiceDialog.setTitleText(item.getTitle());
            singleChoiceDialog.show();
        }

        @Override
        public void showTextItem(final BaseItem item, final boolean isSupportMultiWrite) {
            // Unlike the single-choice path, the item's own option map is given to the dialog.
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
                public void onSelected(List<Integer> selectedIndexes) {
                    // The selected indexes are unboxed into an int array in the same order the
                    // dialog reported them.
                    int[] indexs = new int[selectedIndexes.size()];
                    for (int i = 0; i < indexs.length; i++) {
                        indexs[i] = selectedIndexes.get(i);
                    }

                    item.setMultipleChoiceHexValues(indexs);
                    if (isSupportMultiWrite) {
                        writeItemValue(item);
                    } else {
                        multiChoiceDialog.dismiss();
                        syncSameAddressItems(item);
                        for (BaseItem item1 : writePresenter.getSelectedItems()) {
                            if (item1.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                item1.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                            }
                        }
                    }
                }

            });
            multiChoiceDialog.setSelectedIndexes(item.getMultipleChoiceIndexs());
            multiChoiceDialog.show();
        }

        @Override
        public void showSelectItem(final BaseItem item, final boolean isSupportMultiWrite) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setInputHint(item.getInputRangeHint());

            List<String> values = item.getValues();
            // Only the first value pre-fills the input; an item with no values opens with an empty
            // field.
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
                    String inputText = inputDialog.getInputText();
                    // An out-of-range entry shows a toast and leaves the dialog open so the user
                    // can correct it.
                    if (item.isOutOfRange(inputText)) {
                        ToastHelper.show(getContext(), getString(R.string.localmode_syw_c802_out_of_range));
                    } else {
                        item.setInputHexValue(inputDialog.getInputText());
                        if (isSupportMultiWrite) {
                            writeItemValue(item);
                        } else {
                            inputDialog.dismiss();
                            syncSameAddressItems(item);
                            for (BaseItem item1 : writePresenter.getSelectedItems()) {
                                if (item1.getRegisters().get(0).getAddress().equals(item.getRegisters().get(0).getAddress())) {
                                    item1.getRegisters().get(0).setValue(item.getRegisters().get(0).getValue());
                                }
                            }
                        }
                    }
                }

            });
            inputDialog.show();
        }

        @Override
        public void showSafetyItem(final BaseItem item, boolean isSupportMultiWrite) {

            // Only InverterSafetyItem provides the two-level options this picker needs; any other
            // item is ignored.
            if (!(item instanceof InverterSafetyItem)) {
                return;
            }
            OptionsPickerView.OnOptionsSelectListener optionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    InverterSafetyItem inverterItem = (InverterSafetyItem) item;
                    List<List<OptionsItem>> list = inverterItem.getOptions2Items();

                    // Each level is bounds-checked before it is indexed. For example, options1 = 2
                    // and options2 = 0 select getOptions2Items().get(2).get(0), and that entry's
                    // getIndex() becomes the choice value; the third wheel index is not used.
                    if (list == null || list.size() <= options1) {
                        return;
                    }

                    List<OptionsItem> list1 = list.get(options1);
                    if (list1 == null || list1.size() <= options2) {
                        return;
                    }

                    OptionsItem optionsItem = list1.get(options2);
                    if (optionsItem == null) {
                        return;
                    }

                    item.setIndividualChoiceHexValue(optionsItem.getIndex());

                    if (isSupportMultiWrite) {
                        writeItemValue(item);
                    } else {
                        writeItemAt(item.getId());
                    }

                }

            };
            OptionsPickerView.Builder builder = new OptionsPickerView.Builder(getContext(), optionsSelectListener);
            builder.setLabels("", "", "");
            builder.isCenterLabel(true).setDividerColor(getResources().getColor(R.color.localmode_syw_c802_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.localmode_syw_c802_theme))
                    .setTextColorOut(getResources().getColor(R.color.localmode_syw_c802_lightBlack))
                    .setLineSpacingMultiplier(4.0F)
                    .setCancelColor(getResources().getColor(R.color.localmode_syw_c802_lightBlack))
                    .setSubmitText(getString(R.string.localmode_syw_c802_confirm))
                    .setSubmitColor(getResources().getColor(R.color.localmode_syw_c802_theme))
                    .setOutSideCancelable(false);

            InverterSafetyItem safetyItem = (InverterSafetyItem) item;
            OptionsPickerView optionsPickerView = builder.build();
            // The second wheel's list depends on the first wheel: one sub-list of options per
            // first-level entry.
            optionsPickerView.setPicker(safetyItem.getOptions1Items(), safetyItem.getOptions2Items());
            optionsPickerView.show();
        }

        @Override
        public void showSuccess() {
            ToastHelper.show(getContext(), getString(R.string.localmode_syw_c802_success));
            // Reloads the directory after a write, subject to the same view and visibility guard
            // as any refresh.
            refreshItems();
        }

        @Override
        public void showError(String error) {
            ToastHelper.show(getContext(), error);
        }
    };

    private void readArguments() {
        Bundle arguments = getArguments();
        // A fragment with no arguments keeps deviceId and directoryItem null.
        if (arguments != null) {
            deviceId = arguments.getString("device");
            directoryItem = arguments.getParcelable("directory");
        }
    }

    private void refreshItems() {
        // setUserVisibleHint can arrive before onCreateView, when the presenters do not exist yet;
        // the hint check also keeps off-screen pager pages from loading.
        if (rootView == null || !getUserVisibleHint()) {
            return;
        }
        resourcePresenter.selectDirectory(directoryItem);
    }

    private void loadItems() {
        List<BaseItem> itemList = itemAdapter.getItemList();
        readPresenter.startRead(deviceId, itemList);
    }



    // MVP

    private void initPresenters() {
        // A view created again on the same fragment replaces the presenters of the previous view.
        if (resourcePresenter != null) {
            resourcePresenter.detachView();
            readPresenter.detachView();
            writePresenter.detachView();
        }
        // All three presenters are created with the same type value.
        int type = 1;
        resourcePresenter = new ResourcePresenter(getContext(), deviceId, type);
        resourcePresenter.attachView(resourceView);

        readPresenter = new ReadPresenter(getContext(), type);
        readPresenter.attachView(readView);

        writePresenter = new WritePresenter(getContext(), type);
        writePresenter.attachView(writeView);
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.localmode_syw_c802_theme));
        refreshLayout.setOnRefreshListener(refreshListener);

        itemListView = rootView.findViewById(R.id.lvItemList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        itemListView.setLayoutManager(layoutManager);

        itemAdapter = new ItemListAdapter(getContext());
        itemAdapter.setOnItemClickListener(itemClickListener);
        itemListView.setAdapter(itemAdapter);

        loadingBar = rootView.findViewById(R.id.pbLoading);

        progressDialog = new ProgressFragDialog();
        // The same cancel settings are applied again in showProgressDialog each time the dialog is
        // shown.
        progressDialog.setCancelableByBackKey(true);
        progressDialog.setCanceledOnTouchOutsideEnabled(true);

    }

    private void syncSameAddressItems(BaseItem item) {
        // Selected items are matched by title, and index i is used as the popup row position, so
        // the selected list and the popup's rows must be in the same order.
        for (int i = 0, icount = writePresenter.getSelectedItems().size(); i < icount; i++) {
            if (writePresenter.getSelectedItems().get(i).getTitle().equals(item.getTitle())) {
                switchDialog.updateItem(i, item);
            }
        }
    }

    private void writeItemAt(int position) {
        // position indexes the adapter's current list, and the write presenter receives the
        // directory, the full list and the tapped item.
        writePresenter.onSelectItem(directoryItem, itemAdapter.getItemList(), itemAdapter.getItemList().get(position));
    }

    private void dismissProgressDialog() {
        // The showing checks make dismiss and show no-ops when the dialog is already in the
        // requested state.
        if (progressDialog != null && progressDialog.isDialogShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isDialogShowing()) {
            // Shown through the host activity's fragment manager.
            progressDialog.showWithClassTag(activity.getSupportFragmentManager());
            progressDialog.setCancelableByBackKey(true);
            progressDialog.setCanceledOnTouchOutsideEnabled(true);
        }
    }

    /**
     * 单个写
     */
    private void writeItemValue(BaseItem item) {
        // Writes one item to the device at once; this is used when multi-write is supported.
        writePresenter.writeItem(deviceId, item);
    }

    /**
     * 批量写
     */
    private void writeItemList(List<BaseItem> itemList) {
        // The batch write also takes the read presenter's response commands, so it depends on a
        // read having completed earlier.
        writePresenter.writeItems(deviceId, itemList, readPresenter.getResponseCommands());
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: arguments supply deviceId for the presenters, views must exist before
        // presenter callbacks touch them, and refreshItems runs last.
        rootView = inflater.inflate(R.layout.localmode_syw_c802_item_list_fragment, container, false);
        readArguments();
        initViews();
        initPresenters();
        refreshItems();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The presenters attached by the last initPresenters call are detached here before the
        // fragment goes away.
        resourcePresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called on every change of the hint; refreshItems returns early when the page is hidden,
        // so only becoming visible triggers a reload.
        refreshItems();
    }
}
