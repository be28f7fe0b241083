/*
 * Shows one directory of device parameters as a refreshable list, reads their current values from
 * the device, and lets the user edit and write them back. ResourcePresenter loads the directory's
 * items into the adapter, and its reload callback starts ReadPresenter, which fills in values and
 * blocks clicks and refresh while it reads. A tap on a row goes to WritePresenter, which calls
 * back into WriteCallback to open a text, date, single-choice, multi-choice, multi-field or
 * item-picker dialog. Each dialog stores the edited value on the item and then either writes that
 * item at once or, for picker edits, updates the picker row so every picker item is written
 * together. A successful write reloads the list.
 */
package com.draradex.local.afore.single.view.params;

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
import com.draradex.local.afore.single.R;
import com.draradex.local.afore.single.base.model.bean.InputItemBean;
import com.draradex.local.afore.single.base.model.bean.item.BaseItem;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.local.afore.single.base.view.adapter.ItemListAdapter;
import com.draradex.local.afore.three.base.view.widget.InputDialog;
import com.draradex.local.afore.single.base.view.widget.InputListDialog;
import com.draradex.local.afore.single.base.view.widget.ItemPickerDialog;
import com.draradex.local.afore.three.base.view.widget.MultiChoiceDialog;
import com.draradex.local.afore.three.base.view.widget.SingleChoiceDialog;
import com.draradex.local.afore.single.presenter.read.ReadContract;
import com.draradex.local.afore.single.presenter.read.ReadPresenter;
import com.draradex.local.afore.single.presenter.resource.ResourceContract;
import com.draradex.local.afore.single.presenter.resource.ResourcePresenter;
import com.draradex.local.afore.single.presenter.write.WriteContract;
import com.draradex.local.afore.single.presenter.write.WritePresenter;
import com.draradex.local.afore.single.view.SJMainActivity;
import toast.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemListFragment extends AbstractFragment<SJMainActivity> {

    /**
     * Set in onCreateView; loadItems checks it for null, so a visibility change that arrives
     * before the view exists loads nothing.
     */
    private View rootView;

    /**
     * Taken from the "device" argument; every read and write below is sent to this serial.
     */
    private String deviceSn;
    private String password;
    /**
     * The directory whose items this page lists, from the "directory" argument; it is passed to
     * both the load and the select-item calls.
     */
    private BaseItem directory;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ItemListAdapter adapter;
    private ProgressBar loadingBar;
    /**
     * Each dialog field holds the most recently opened dialog so the presenter's enable and
     * dismiss callbacks can reach it; those callbacks do nothing while it is still null.
     */
    private InputDialog inputDialog;
    private InputListDialog multiInputDialog;
    private SingleChoiceDialog choiceDialog;
    private MultiChoiceDialog multiChoiceDialog;
    private ItemPickerDialog itemPickerDialog;

    private ResourcePresenter resourcePresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The swipe spinner is stopped at once; while the load runs, progress is shown instead
            // through onLoading, which swaps the list for loadingBar.
            refreshLayout.setRefreshing(false);
            loadItems();
        }
    };

    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Only clicks on the row's layoutItem view start an edit; clicks reported for other
            // child views are ignored.
            if (view.getId() == R.id.layoutItem) {
                onItemSelected(position);
            }
        }
    };

    private ResourceContract.ResourceCallback resourceListener = new ResourceContract.ResourceCallback() {
        @Override
        public void onItemsLoaded(List<BaseItem> items) {
            adapter.setItems(items);
        }

        @Override
        public void onDataUpdated(boolean deviceChanged, List<BaseItem> items) {

        }

        @Override
        public void onLoading(boolean isLoading) {
            recyclerView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            loadingBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReload() {
            startReadingItems();
        }

        @Override
        public void onRefreshEnabled(boolean isEnabled) {
            refreshLayout.setEnabled(isEnabled);
        }
    };

    private ReadContract.ReadCallback readListener = new ReadContract.ReadCallback() {
        @Override
        public void onItemsRead(List<BaseItem> items) {
            adapter.setItems(items);
        }

        @Override
        public void onItemRead(BaseItem item) {
            // The item's id is passed as the adapter position, with the item as payload, so this
            // refreshes the right row only while ids match list positions.
            adapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            // complete undoes prepare: it re-enables swipe refresh and row clicks, then redraws
            // every row with the values read.
            refreshLayout.setEnabled(true);
            adapter.setClickEnabled(true);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void prepare() {
            // Refresh and clicks stay off for the whole read so a reload or an edit cannot start
            // while values are still arriving.
            refreshLayout.setEnabled(false);
            adapter.setClickEnabled(false);
        }
    };

    private WriteContract.WriteCallback writeListener = new WriteContract.WriteCallback() {
        @Override
        public void onWriteStart() {

        }

        @Override
        public void onWriteSuccess() {
            ToastHelper.show(getContext(), getString(R.string.local_success));
            loadItems();
        }

        @Override
        public void onTimeInput(final BaseItem item, final boolean writeImmediately) {
            // The chosen date is stored on the item. Without writeImmediately it stays there until
            // the picker's batch write, and its picker row is refreshed.
            final TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(getContext(),
                    new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            item.setDateTimeHexValue(date);
                            if (writeImmediately) writeSingleItem(item);
                            else refreshPickerItem(item);
                        }
                    });

            // Type ALL shows every date and time column, and the empty labels keep the wheels
            // unlabelled.
            pickerBuilder.setType(TimePickerView.Type.ALL);
            pickerBuilder.setLabel("", "", "", "", "", "");
            pickerBuilder
                    .isCenterLabel(true)
                    .setDividerColor(getResources().getColor(R.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(R.color.local_theme))
                    .setTextColorOut(getResources().getColor(R.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(item.getDateTime())
                    .setLineSpacingMultiplier(4f)
                    .setCancelColor(getResources().getColor(R.color.local_lightBlack))
                    .setSubmitText(getString(R.string.local_confirm))
                    .setSubmitColor(getResources().getColor(R.color.local_theme))
                    .setOutSideCancelable(false);

            TimePickerView pickerView = pickerBuilder.build();
            pickerView.show();
        }

        // Opens a single-field dialog prefilled from the first entry of the item's value list, or
        // from its single value when the list is null or empty.
        @Override
        public void onTextInput(final BaseItem item, final boolean writeImmediately) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setHint(item.getInputRangeHint());
            List<String> values = item.getValues();
            String value = item.getValue();
            if (values == null || values.size() == 0) {
                inputDialog.setValue(value);
            } else if (values.size() > 0) {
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
                    // An out-of-range entry shows a toast and returns while the dialog stays open,
                    // so the item is left unchanged and the user can correct it.
                    String inputValue = inputDialog.getInputValue();

                    if (item.isOutOfRange(inputValue)) {
                        ToastHelper.show(getContext(), getString(R.string.local_out_of_range));
                        return;
                    }

                    item.setInputHexValue(inputDialog.getInputValue());
                    // In the immediate path the dialog is not dismissed here; it stays open until
                    // onInputDismiss or cancel. In the deferred path it closes and only the picker
                    // row is updated.
                    if (writeImmediately) {
                        writeSingleItem(item);
                    } else {
                        inputDialog.dismiss();
                        refreshPickerItem(item);
                        List<BaseItem> items = writePresenter.getPickerItems();
                        for (BaseItem pickerItem : items) {
                        }
                    }
                }
            });
            inputDialog.show();
        }

        // Opens a checkbox dialog over the item's option ranges, with the item's current indexes
        // already checked.
        @Override
        public void onMultiChoiceInput(final BaseItem item, final boolean writeImmediately) {
            SparseArray<String> values = item.getOptionRanges();
            multiChoiceDialog = new MultiChoiceDialog(getContext(), values);
            multiChoiceDialog.setTitleText(item.getTitle());
            multiChoiceDialog.setNegativeButton(null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiChoiceDialog.dismiss();
                }
            });
            multiChoiceDialog.setPositiveButton(null, new MultiChoiceDialog.OnMultiChoiceListener() {
                @Override
                public void onChoicesSelected(List<Integer> keyIndex) {
                    // The selected indexes are copied into an int array in list order before being
                    // stored as the item's value; for example, selections 0 and 2 become {0, 2}.
                    int[] choiceIndexes = new int[keyIndex.size()];
                    for (int i = 0, count = keyIndex.size(); i < count; i++) {
                        choiceIndexes[i] = keyIndex.get(i);
                    }
                    item.setMultipleChoiceHexValues(choiceIndexes);

                    if (writeImmediately) {
                        writeSingleItem(item);
                    } else {
                        multiChoiceDialog.dismiss();
                        refreshPickerItem(item);
                        List<BaseItem> items = writePresenter.getPickerItems();
                        for (BaseItem pickerItem : items) {
                        }
                    }
                }
            });
            multiChoiceDialog.setCheckedIndexes(item.getMultipleChoiceIndexs());
            multiChoiceDialog.show();
        }

        // Opens a single-choice dialog over the item's option ranges, preselecting the item's
        // current index; picking an option stores it at once, with no separate confirm step.
        @Override
        public void onChoiceInput(final BaseItem item, final boolean writeImmediately) {
            SparseArray<String> values = item.getOptionRanges();
            choiceDialog = new SingleChoiceDialog(getContext(), values,
                    new SingleChoiceDialog.OnOptionSelectListener() {
                        @Override
                        public void onOptionSelected(int keyIndex) {
                            item.setIndividualChoiceHexValue(keyIndex);

                            if (writeImmediately) {
                                writeSingleItem(item);
                            } else {
                                choiceDialog.dismiss();
                                refreshPickerItem(item);
                                List<BaseItem> items = writePresenter.getPickerItems();
                                for (BaseItem pickerItem : items) {
                                }
                            }
                        }
                    });
            choiceDialog.setSelectedIndex(item.getIndividualChoiceKeyIndex());
            choiceDialog.setTitleText(item.getTitle());
            choiceDialog.show();
        }

        @Override
        public void onMessage(String message) {
            ToastHelper.show(getContext(), message);
        }

        @Override
        public void onMultiEnabled(boolean enabled) {

        }

        @Override
        public void onInputEnabled(boolean enabled) {
            if (inputDialog != null) {
                inputDialog.setConfirmEnabled(enabled);
            }
        }

        @Override
        public void onInputDismiss() {
            if (inputDialog != null) {
                inputDialog.dismiss();
            }
        }

        @Override
        public void onMultiChoiceDismiss() {
            if (multiChoiceDialog != null) {
                multiChoiceDialog.dismiss();
            }
        }

        @Override
        public void onChoiceEnabled(boolean enabled) {
            if (choiceDialog != null) {
                choiceDialog.setConfirmEnabled(enabled);
            }
        }

        @Override
        public void onChoiceDismiss() {
            if (choiceDialog != null) {
                choiceDialog.dismiss();
            }
        }

        @Override
        public void onMultiChoiceEnabled(boolean enabled) {
            if (multiChoiceDialog != null) {
                multiChoiceDialog.setConfirmEnabled(enabled);
            }
        }

        // Shows a list of items that are edited one by one and written together. A tap on a row
        // edits that item with false as the second argument. The picker's confirm writes all items
        // in one call, but only when the presenter reports every input valid; otherwise it shows a
        // toast and writes nothing.
        @Override
        public void onPickerShow(final List<BaseItem> items) {
            itemPickerDialog = new ItemPickerDialog(getContext(), new ItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    writePresenter.editItem(items.get(position), false);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (writePresenter.isAllInputValid()) {
                        writeItems(items);
                    } else {
                        ToastHelper.show(getContext(), getResources().getString(R.string.local_invalid_value));
                    }
                }
            });
            itemPickerDialog.setItems(items);
            itemPickerDialog.showPicker();
        }

        @Override
        public void onPickerEnabled(boolean enabled) {
            if (itemPickerDialog != null) {
                itemPickerDialog.setConfirmEnabled(enabled);
            }
        }

        @Override
        public void onPickerDismiss() {
            if (itemPickerDialog != null) {
                itemPickerDialog.dismiss();
            }
        }

        // Shows one text field per item, prefilled like onTextInput but with an empty string when
        // the item has no value at all; each field carries the item's title, range hint and unit.
        @Override
        public void onInputListShow(final List<BaseItem> items, String title) {
            List<InputItemBean> inputItems = new ArrayList<>();
            if (items != null && items.isEmpty() == false) {
                String value;
                for (BaseItem item : items) {
                    List<String> values = item.getValues();
                    value = "";
                    if (values == null || values.size() == 0) {
                        if (item.getValue() != null) {
                            value = item.getValue();
                        }
                    } else if (item.getValues().size() > 0) {
                        value = item.getValues().get(0);
                    }
                    inputItems.add(new InputItemBean(item.getTitle(), value, item.getInputRangeHint(), item.getUnit()));
                }
            }
            multiInputDialog = new InputListDialog(getContext(), inputItems);
            multiInputDialog.setTitleText(title);
            multiInputDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    multiInputDialog.dismiss();
                }
            });
            multiInputDialog.setConfirmListener(new InputListDialog.InputConfirmListener() {
                @Override
                public void onConfirm(List<InputItemBean> inputItemBeans) {
                    if (inputItemBeans != null && items != null) {
                        // Fields and items are matched by index, so nothing happens unless both
                        // lists are the same size.
                        if (inputItemBeans.size() == items.size()) {
                            for (int inputIndex = 0; inputIndex < items.size(); inputIndex++) {
                                String value = inputItemBeans.get(inputIndex).getValue();
                                BaseItem item = items.get(inputIndex);

                                // Items are checked and stored in order, so an out-of-range value
                                // stops the loop after earlier items were already updated. For
                                // example, with three fields where the second is out of range, the
                                // first item keeps its new value, a toast is shown, and nothing is
                                // written.
                                if (item.isOutOfRange(value)) {
                                    ToastHelper.show(getContext(), getString(R.string.local_out_of_range));
                                    return;
                                }
                                item.setInputHexValue(value);
                            }
                            writeItems(items);
                        }
                    }
                }
            });
            multiInputDialog.show();
        }

        @Override
        public void onInputListEnabled(boolean enabled) {
            if (multiInputDialog != null) {
                multiInputDialog.setConfirmEnabled(enabled);
            }
        }

        @Override
        public void onInputListDismiss() {
            if (multiInputDialog != null) {
                multiInputDialog.dismiss();
            }
        }
    };

    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceSn = arguments.getString("device");
            password = arguments.getString("password");
            directory = arguments.getParcelable("directory");
        }
    }

    /**
     * Loads only once the view exists and the page is visible to the user, so in a pager only the
     * page being shown queries the presenter, and it queries again each time it becomes visible.
     */
    private void loadItems() {
        if (rootView != null && getUserVisibleHint()) {
            resourcePresenter.loadItems(directory);
        }
    }

    private void startReadingItems() {
        readPresenter.readItems(deviceSn, adapter.getItems());
    }

    /**
     * When the view is created again, the old presenters are detached before new ones replace
     * them. The null check on resourcePresenter stands for all three, because they are always
     * created together. deviceSn must already be parsed, since ResourcePresenter takes it in its
     * constructor.
     */
    private void initPresenters() {
        if (resourcePresenter != null) {
            resourcePresenter.detachView();
            readPresenter.detachView();
            writePresenter.detachView();
        }
        resourcePresenter = new ResourcePresenter(getContext(), deviceSn);
        resourcePresenter.attachView(resourceListener);

        readPresenter = new ReadPresenter(getContext());
        readPresenter.attachView(readListener);

        writePresenter = new WritePresenter(getContext());
        writePresenter.attachView(writeListener);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.local_theme));
        refreshLayout.setOnRefreshListener(refreshListener);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.lvItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter(getContext());
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        loadingBar = (ProgressBar) rootView.findViewById(R.id.pbLoading);
    }

    /**
     * Matches by title rather than by position: every row of the presenter's picker list whose
     * title equals the item's title is redrawn at that index. Nothing is redrawn if no picker
     * dialog has been shown yet.
     */
    private void refreshPickerItem(BaseItem item) {
        int count = writePresenter.getPickerItems().size();
        for (int i = 0; i < count; i++) {
            BaseItem bindItem = writePresenter.getPickerItems().get(i);
            if (bindItem.getTitle().equals(item.getTitle())) {
                if (itemPickerDialog != null) {
                    itemPickerDialog.updateItem(i, item);
                }
            }
        }
    }

    private void onItemSelected(int position) {
        // The presenter receives the directory, the full list and the tapped item, and decides
        // which input callback to open.
        writePresenter.selectItem(directory, adapter.getItems(), adapter.getItems().get(position));
    }

    private void writeSingleItem(BaseItem item) {
        writePresenter.writeItem(deviceSn, item);
    }

    private void writeItems(List<BaseItem> items) {
        // A batch write also passes the reader's current state along with the items.
        writePresenter.writeItems(deviceSn, items, readPresenter.getReadState());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.local_item_list_fragment, container, false);
        loadArguments();
        initViews();
        initPresenters();
        loadItems();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // This assumes onCreateView already ran, because the presenters are only created there.
        resourcePresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadItems();
    }

}
