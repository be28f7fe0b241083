/*
 * Shows the items of one directory in a pull-to-refresh list and lets the user edit them and write
 * them back to a device. Items arrive from ResourceModel through resourceView. When that presenter
 * asks for a read, ReadPresenter fills in live values and drives the refresh state through
 * prepare, onItemUpdated and complete. Editing is driven by WritePresenter, which calls back into
 * writeView to open an input, single-choice, multi-choice, time or choice-list dialog. With the
 * immediate flag a value is written at once; otherwise it is staged in the choice list and written
 * as a group on confirm. Loading only runs once the view exists and the page is visible to the
 * user.
 */
package com.draradex.local.afore.three.view.real;

import toast.ToastHelper;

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
import com.draradex.local.afore.three.AppResources;
import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.base.view.adapter.ItemListAdapter;
import com.draradex.localmode.invt.view.ItemClickListener;
import com.draradex.local.afore.three.base.view.widget.ChoiceListDialog;
import com.draradex.local.afore.three.base.view.widget.InputDialog;
import com.draradex.local.afore.three.base.view.widget.MultiChoiceDialog;
import com.draradex.local.afore.three.base.view.widget.SingleChoiceDialog;
import com.draradex.local.afore.three.presenter.read.ReadContract;
import com.draradex.local.afore.three.presenter.read.ReadPresenter;
import com.draradex.local.afore.three.presenter.resource.ResourceContract;
import com.draradex.local.afore.three.presenter.resource.ResourceModel;
import com.draradex.local.afore.three.presenter.write.WriteContract;
import com.draradex.local.afore.three.presenter.write.WritePresenter;
import com.draradex.local.afore.three.view.SJMainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ItemListFragment extends AbstractFragment<SJMainActivity> {

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ItemListAdapter adapter;
    private ProgressBar loadingBar;

    /**
     * Each show method in writeView replaces the matching field with a new dialog, so the dismiss
     * and loading callbacks act on the most recently shown one. The fields stay null until the
     * first dialog of that kind is shown, which is why every callback checks for null.
     */
    private InputDialog inputDialog;
    private SingleChoiceDialog singleChoiceDialog;
    private MultiChoiceDialog multiChoiceDialog;
    private ChoiceListDialog choiceListDialog;

    /**
     * Filled from the arguments bundle under the keys device, password and directory, and left
     * null when no arguments were set.
     */
    private String deviceSn;
    private String password;
    private BaseItem directory;
    private ResourceModel resourcePresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceSn = arguments.getString("device");
            password = arguments.getString("password");
            // readFromDevice and writeItemGroup dereference directory, so the bundle must carry
            // it.
            directory = arguments.getParcelable("directory");
        }
    }

    /**
     * Called from onCreateView, setUserVisibleHint, a pull-to-refresh and a successful write.
     * setUserVisibleHint can arrive before onCreateView, while rootView and the presenters are
     * still null, so the rootView check skips the load then; onCreateView retries it at its end. A
     * page that is built but not shown is not loaded until it becomes visible.
     */
    private void refreshIfVisible() {
        if (rootView != null && getUserVisibleHint()) {
            resourcePresenter.loadItems(directory);
        }
    }

    /**
     * Reads live values for every row the adapter holds at this moment, using the directory's read
     * function code; results come back through readView.
     */
    private void readFromDevice() {
        readPresenter.readItems(deviceSn, adapter.getItems(), directory.getFunctionCodeRead());
    }

    /**
     * When the view is recreated for the same fragment instance, the presenters from the previous
     * view are still held here, so they are detached before being replaced. The read and write
     * presenters are only ever created together with the resource presenter, so checking that one
     * field is enough.
     */
    private void initPresenters() {
        if (resourcePresenter != null) {
            resourcePresenter.detachView();
            readPresenter.detachView();
            writePresenter.detachView();
        }
        resourcePresenter = new ResourceModel(getContext(), deviceSn);
        resourcePresenter.attachView(resourceView);
        readPresenter = new ReadPresenter(getContext());
        readPresenter.attachView(readView);
        writePresenter = new WritePresenter(getContext());
        writePresenter.attachView(writeView);
    }

    /**
     * Must run after rootView is inflated and before initPresenters, because the presenter
     * callbacks touch refreshLayout, recyclerView, adapter and loadingBar.
     */
    private void initViews() {
        refreshLayout = rootView.findViewById(AppResources.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.local_theme));
        refreshLayout.setOnRefreshListener(refreshListener);
        recyclerView = rootView.findViewById(AppResources.id.lvItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter(getContext());
        adapter.setClickable(false);
        recyclerView.setAdapter(adapter);
        loadingBar = rootView.findViewById(AppResources.id.pbLoading);
    }

    /**
     * Refreshes the staged value shown in the open choice list. Every entry of the presenter's
     * write list whose title equals the edited item's title is updated at its own index, so
     * entries sharing a title all get the new value. Example: with write items titled A, B, C and
     * an edited B, only index 1 is updated.
     */
    private void updateItem(BaseItem item) {
        List<BaseItem> multipleChoiceItems = writePresenter.getWriteItems();
        int size = multipleChoiceItems.size();
        for (int i = 0; i < size; i++) {
            if (multipleChoiceItems.get(i).getTitle().equals(item.getTitle())) {
                choiceListDialog.updateItem(i,item);//更新AdapterView
            }
        }
    }

    private void writeItemsAt(int index) {
        writeItemList(adapter.getItems(), index);
    }

    /**
     * Hands the whole list and the index to the write presenter together with this directory;
     * writeItemsAt does this for the rows the adapter currently shows.
     */
    private void writeItemList(List<BaseItem> items, int index) {
        writePresenter.selectItem(directory, items, index);
    }

    private void writeItem(BaseItem item) {
        writePresenter.writeItem(deviceSn, item);
    }

    /**
     * Writes the staged group in one request, passing the latest read result alongside the items
     * and the directory's write function code.
     */
    private void writeItemGroup(List<BaseItem> items) {
        writePresenter.writeItems(deviceSn, items, readPresenter.getReadResult(), directory.getFunctionCodeWrite());
    }

    // region listener

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        // The swipe spinner is stopped at once; progress is shown instead through showLoading,
        // which swaps the list for loadingBar.
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            refreshIfVisible();
        }
    };

    private ResourceContract.ResourceView resourceView = new ResourceContract.ResourceView() {

        @Override
        public void onDirectoriesLoaded(boolean loadDirectory, List<BaseItem> items) {
        }

        @Override
        public void showLoading(boolean show) {
            recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
            loadingBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setRefreshEnabled(boolean enable) {
            refreshLayout.setEnabled(enable);
        }

        @Override
        public void onItemsLoaded(List<BaseItem> items) {
            adapter.setItems(items);
        }

        // readFromDevice reads whatever rows the adapter holds at that moment, so this relies on
        // onItemsLoaded having filled it first.
        @Override
        public void onReadRequested() {
            readFromDevice();
        }
    };

    private ReadContract.ReadView readView = new ReadContract.ReadView() {

        @Override
        public void onItemsLoaded(List<BaseItem> items) {
            adapter.setItems(items);
        }

        // Re-enables the pull-to-refresh that prepare turned off, so no new refresh can start
        // while a read runs, and rebinds every row with the final values.
        @Override
        public void complete() {
            refreshLayout.setEnabled(true);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemUpdated(BaseItem item) {
            // The item's id is used as its adapter position and the item itself as the change
            // payload, so ids must match list positions for the right row to redraw; for example
            // an item with id 3 redraws the fourth row.
            adapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void prepare() {
            refreshLayout.setEnabled(false);
        }
    };

    private WriteContract.WriteView writeView = new WriteContract.WriteView() {
        // Each enable callback inverts its flag: enabled false puts the current dialog into its
        // loading state.
        @Override
        public void onInputEnabled(boolean enabled) {
            if (inputDialog != null)
                inputDialog.setLoading(!enabled);
        }

        @Override
        public void onDismissChoiceList() {
            if (choiceListDialog != null)
                choiceListDialog.dismiss();
        }

        @Override
        public void onChoiceListEnabled(boolean enabled) {
            if (choiceListDialog != null)
                choiceListDialog.setLoading(!enabled);
        }

        @Override
        public void onMultiChoiceEnabled(boolean enabled) {
            if (multiChoiceDialog != null)
                multiChoiceDialog.setLoading(!enabled);
        }

        @Override
        public void onDismissMultiChoice() {
            if (multiChoiceDialog != null)
                multiChoiceDialog.dismiss();
        }

        @Override
        public void onDismissInput() {
            if (inputDialog != null)
                inputDialog.dismiss();
        }

        @Override
        public void onMessage(String message) {
            ToastHelper.show(getContext(), message);
        }

        @Override
        public void onSingleChoiceEnabled(boolean enabled) {
            if (singleChoiceDialog != null)
                singleChoiceDialog.setLoading(!enabled);
        }

        @Override
        public void onWriteStart() {
        }

        @Override
        public void onDismissSingleChoice() {
            if (singleChoiceDialog != null)
                singleChoiceDialog.dismiss();
        }

        @Override
        public void onWriteSuccess() {
            ToastHelper.show(getContext(), getString(AppResources.string.local_success));
            // The list is reloaded through refreshIfVisible so the rows are fetched again; nothing
            // reloads if the page is no longer visible.
            refreshIfVisible();
        }

        @Override
        public void onWriteProgress(boolean busy) {
        }

        @Override
        public void showChoiceList(final List<BaseItem> items) {
            // Clicking a row asks the presenter to edit that item with the flag set to false, so
            // the dialog it opens only stages the value in this list.
            choiceListDialog = new ChoiceListDialog(getContext(), new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    writePresenter.editItem(items, items.get(position), false);

                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is written only when checkValues passes; otherwise a message is
                    // shown and the dialog stays open for correction.
                    if (writePresenter.checkValues()) {
                        writeItemGroup(items);
                    } else {
                        ToastHelper.show(getContext(), ItemListFragment.this.getResources().getString(AppResources.string.local_invalid_value));
                    }
                }
            });
            choiceListDialog.setItems(items);
            choiceListDialog.showList();
        }

        @Override
        public void showMultiChoice(BaseItem item, final boolean immediate) {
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
                public void onChoicesSelected(final List<Integer> selected) {
                    // The selected option keys are copied into a plain int array before being
                    // stored on the item; for example the list [1, 4] becomes new int[]{1, 4}.
                    final int size = selected.size();
                    final int[] selectedvalues = new int[size];
                    for (int i = 0; i < size; i++)
                        selectedvalues[i] = selected.get(i);
                    item.setMultipleChoiceHexValues(selectedvalues);
                    // In immediate mode the dialog is left open for onDismissMultiChoice and
                    // onMultiChoiceEnabled to close or lock; otherwise it closes and the matching
                    // choice-list row is refreshed.
                    if (immediate) {
                        writeItem(item);
                    } else {
                        multiChoiceDialog.dismiss();
                        updateItem(item);
                        for (BaseItem multipleChoiceItem : writePresenter.getWriteItems()) {
                        }
                    }
                }
            });
            multiChoiceDialog.show();
        }

        @Override
        public void showInputDialog(BaseItem item, boolean immediate) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setHint(item.getInputRangeHint());

            // The field is pre-filled with the item's first value when it has one; an empty value
            // list leaves it blank.
            List<String> values = item.getValues();
            if (values.size() > 0)
                inputDialog.setValue(values.get(0));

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
                    String input = inputDialog.getInputValue();
                    // An out-of-range entry only shows a message and keeps the dialog open; a
                    // valid one is stored on the item as its hex value before it is written or
                    // staged.
                    if (item.isOutOfRange(input)) {
                        ToastHelper.show(getContext(), getString(AppResources.string.local_out_of_range));
                    } else {
                        item.setInputHexValue(input);
                        if (immediate) {
                            writeItem(item);
                        } else {
                            inputDialog.dismiss();
                            updateItem(item);
                        }
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void showTimePicker(BaseItem item, final boolean immediate) {
            TimePickerView.Builder builder =
                    new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The chosen time is stored on the item, then written at once or only
                            // staged in the choice list.
                            item.setDateTimeHexValue(date);
                            if (immediate)
                                writeItem(item);
                            else
                                updateItem(item);
                        }
                    });
            // Only hours and minutes are offered, starting at the current time, with a colon as
            // the hour label so the wheels read like a clock; tapping outside the picker does not
            // cancel it.
            builder.setType(TimePickerView.Type.HOURS_MINS);
            builder.setLabel("", "", "", ":", "", "");
            TimePickerView pickerView = builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(AppResources.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(AppResources.color.local_theme))
                    .setTextColorOut(getResources().getColor(AppResources.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4.0f)
                    .setCancelColor(getResources().getColor(AppResources.color.local_lightBlack))
                    .setSubmitText(getString(AppResources.string.local_confirm))
                    .setSubmitColor(getResources().getColor(AppResources.color.local_theme))
                    .setOutSideCancelable(false)
                    .build();
            pickerView.show();
        }

        @Override
        public void showSingleChoice(BaseItem item, boolean immediate) {
            SparseArray<String> optionRanges = item.getOptionRanges();
            singleChoiceDialog = new SingleChoiceDialog(getContext(), optionRanges, new SingleChoiceDialog.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(int selectedOptionIndex) {
                    // The chosen option index is stored on the item. In immediate mode the dialog
                    // is left open for the write callbacks; otherwise it closes and the staged row
                    // is refreshed.
                    item.setIndividualChoiceHexValue(selectedOptionIndex);
                    if (immediate) {
                        writeItem(item);
                    } else {
                        singleChoiceDialog.dismiss();
                        updateItem(item);
                        for (BaseItem multipleChoiceItem : writePresenter.getWriteItems()) {
                        }
                    }
                }
            });
            singleChoiceDialog.setTitleText(item.getTitle());
            singleChoiceDialog.show();
        }
    };

    // endregion

    // region life circle

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments and views must exist before the presenters are attached, and the first load
        // runs last so its callbacks find every view ready.
        rootView = inflater.inflate(AppResources.layout.local_item_list_fragment, container, false);
        readArguments();
        initViews();
        initPresenters();
        refreshIfVisible();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches all three presenters so their callbacks stop reaching this fragment; this
        // relies on onCreateView having created them.
        resourcePresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads the page when it becomes visible in the pager; before the view exists
        // refreshIfVisible does nothing.
        super.setUserVisibleHint(isVisibleToUser);
        refreshIfVisible();
    }

    // endregion
}
