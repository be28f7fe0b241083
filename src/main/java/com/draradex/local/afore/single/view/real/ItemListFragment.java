/*
 * Shows the items of one directory in a list and lets the user edit their values and write them to
 * a device through dialogs. On view creation it reads the device id, password and directory from
 * its arguments and builds the list. It then creates three presenters: one loads the directory's
 * items, one reads their values from the device, and one drives editing and writing. Each
 * presenter reports back through its own callback field, and those callbacks update the adapter,
 * the progress bar, the refresh control and the dialogs. Items are reloaded on swipe, after a
 * successful write, and when the page becomes visible.
 */
package com.draradex.local.afore.single.view.real;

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
import com.draradex.local.afore.single.AppResource;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemListFragment extends AbstractFragment<SJMainActivity> {

    /**
     * Stays null until onCreateView inflates the layout; refreshItems checks it so that visibility
     * changes arriving before the view exists do not start a load.
     */
    private View rootView;
    private ProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ItemListAdapter adapter;
    private InputDialog inputDialog;
    private SingleChoiceDialog singleChoiceDialog;
    private MultiChoiceDialog multiChoiceDialog;
    private ItemPickerDialog itemPickerDialog;
    private InputListDialog inputListDialog;
    /**
     * Parcelable taken from the "directory" argument; it is passed to the resource presenter to
     * load this page's items and to the write presenter in selectItem.
     */
    private BaseItem directory;
    private String deviceId;
    private String password;

    private ResourcePresenter resourcePresenter;
    private ReadPresenter readPresenter;
    private WritePresenter writePresenter;

    /**
     * The swipe spinner is stopped at once rather than kept for the whole load, because onLoading
     * shows the progress bar in the list's place while loading runs.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            refreshItems();
        }
    };

    /**
     * Loaded items go straight into the adapter. onReload starts a device read of
     * adapter.getItems(), so that read covers whatever list the last onItemsLoaded set.
     */
    private ResourceContract.ResourceCallback resourceCallback = new ResourceContract.ResourceCallback() {
        @Override
        public void onDataUpdated(boolean directory, List<BaseItem> items) {
        }

        @Override
        public void onItemsLoaded(List<BaseItem> items) {
            adapter.setItems(items);
        }

        @Override
        public void onLoading(boolean loading) {
            // The list and the progress bar swap visibility, so one of them shows at a time.
            recyclerView.setVisibility(loading ? View.GONE : View.VISIBLE);
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onReload() {
            readItems();
        }

        @Override
        public void onRefreshEnabled(boolean enabled) {
            refreshLayout.setEnabled(enabled);
        }
    };

    /**
     * Refresh is disabled from prepare until complete, so a swipe cannot start a new load while a
     * device read is running.
     */
    private ReadContract.ReadCallback readCallback = new ReadContract.ReadCallback() {
        @Override
        public void onItemRead(BaseItem item) {
            // The item's id is passed as the adapter position, with the item as payload, so only
            // that row is rebound.
            adapter.notifyItemChanged(item.getId(), item);
        }

        @Override
        public void complete() {
            refreshLayout.setEnabled(true);
            // After the per-item updates, a full rebind makes every row show the final values.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void prepare() {
            refreshLayout.setEnabled(false);
        }

        @Override
        public void onItemsRead(List<BaseItem> items) {
            adapter.setItems(items);
        }
    };
    /**
     * The write presenter asks this callback to open an editor for each kind of item: text, time,
     * single choice, multi choice, an input list or a picker of several items. It can also ask it
     * to close or enable each editor. Each editor takes writeNow: when true, the edited item is
     * written to the device at once. When false, the new value is only stored on the item and its
     * row in the picker dialog is refreshed, so the items can be written together later.
     */
    private WriteContract.WriteCallback writeCallback = new WriteContract.WriteCallback() {
        @Override
        public void onMessage(String message) {
            ToastHelper.show(getContext(),message);
        }

        @Override
        public void onWriteStart() {
        }

        @Override
        public void onWriteSuccess() {
            //写成功后
            ToastHelper.show(getContext(),getString(AppResource.string.local_success));
            // Reloading after the write makes the list show the values now on the device.
            refreshItems();
        }

        @Override
        public void onTextInput(final BaseItem item, final boolean writeNow) {

            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setHint(item.getInputRangeHint());

            List<String> values = item.getValues();
            String value = item.getValue();

            // The field is prefilled with the first entry of getValues() when that list has
            // entries, and otherwise with getValue().
            if (values == null || values.size() == 0) {
                inputDialog.setValue(value);
            } else {
                if (values.size() > 0){
                    inputDialog.setValue(values.get(0));
                }
            }
            inputDialog.setUnit(item.getUnit());
            inputDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputDialog.dismiss();
                }
            });
            inputDialog.setOnConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String input = inputDialog.getInputValue();
                    // Out-of-range input shows a toast and keeps the dialog open; the item is left
                    // unchanged.
                    if (item.isOutOfRange(input)) {
                        ToastHelper.show(getContext(), getString(AppResource.string.local_out_of_range));
                    } else {
                        item.setInputHexValue(inputDialog.getInputValue());
                        if (writeNow) {
                            writeItem(item);
                        } else {
                            // In the deferred path the dialog closes here. With writeNow it stays
                            // open, and the presenter can close it through onInputDismiss or
                            // toggle its confirm button through onInputEnabled.
                            inputDialog.dismiss();
                            updatePickerItem(item);

                            List<BaseItem> items = writePresenter.getWriteItems();
                            for (BaseItem i : items) {

                            }
                        }
                    }
                }
            });
            inputDialog.show();
        }

        @Override
        public void onTimeInput(final BaseItem item, final boolean writeNow) {
            // The selected date is stored on the item as its hex value before the writeNow branch
            // runs.
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View view) {
                    // Without writeNow the date is stored on the item and its picker row refreshed.
                    item.setDateTimeHexValue(date);
                    if (writeNow) {
                        writeItem(item);
                    } else {
                        updatePickerItem(item);
                    }
                }
            });
            builder.setType(TimePickerView.Type.ALL);
            // Empty labels leave the wheels without unit text beside them.
            builder.setLabel("", "", "", "", "", "");
            // The picker opens at the item's current date-time and cannot be cancelled by tapping
            // outside it.
            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(AppResource.color.local_dividerColor))
                    .setTextColorCenter(getResources().getColor(AppResource.color.local_theme))
                    .setTextColorOut(getResources().getColor(AppResource.color.local_lightBlack))
                    .setContentSize(14)
                    .setDate(item.getDateTime())
                    .setLineSpacingMultiplier(4.0F)
                    .setCancelColor(getResources().getColor(AppResource.color.local_lightBlack))
                    .setSubmitText(getString(AppResource.string.local_confirm))
                    .setSubmitColor(getResources().getColor(AppResource.color.local_theme))
                    .setOutSideCancelable(false);
            builder.build().show();
        }

        @Override
        public void onChoiceInput(final BaseItem item, final boolean writeNow) {
            // The same option map feeds the dialog; the index it reports back becomes the item's
            // hex value.
            final SparseArray<String> options = item.getOptionRanges();
            singleChoiceDialog = new SingleChoiceDialog(getContext(), options, new SingleChoiceDialog.OnOptionSelectListener() {
                @Override
                public void onOptionSelected(int which) {
                    item.setIndividualChoiceHexValue(which);
                    if(writeNow){
                        writeItem(item);
                    }else{
                        singleChoiceDialog.dismiss();
                        updatePickerItem(item);
                        List<BaseItem> items = writePresenter.getWriteItems();
                        for(BaseItem i : items){

                        }
                    }
                }
            });
            // The item's current choice is preselected, so confirming without a change keeps it.
            singleChoiceDialog.setSelectedIndex(item.getIndividualChoiceKeyIndex());
            singleChoiceDialog.setTitleText(item.getTitle());
            singleChoiceDialog.show();
        }

        @Override
        public void onMultiChoiceInput(final BaseItem item, final boolean writeNow) {
            final SparseArray<String> options = item.getOptionRanges();
            multiChoiceDialog = new MultiChoiceDialog(getContext(), options);
            multiChoiceDialog.setTitleText(item.getTitle());
            multiChoiceDialog.setNegativeButton(null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    multiChoiceDialog.dismiss();
                }
            });
            multiChoiceDialog.setPositiveButton(null, new MultiChoiceDialog.OnMultiChoiceListener() {
                @Override
                public void onChoicesSelected(List<Integer> selectedList) {
                    // The selected indexes are unboxed in order into an int array; for example, a
                    // selection [0, 2] becomes {0, 2}.
                    int length = selectedList.size();
                    int[] values = new int[length];
                    for(int i = 0;i < length;i ++){
                        int index = selectedList.get(i);
                        values[i] = index;
                    }
                    item.setMultipleChoiceHexValues(values);
                    if(writeNow){
                        writeItem(item);
                    }else{
                        multiChoiceDialog.dismiss();
                        updatePickerItem(item);
                        List<BaseItem> items = writePresenter.getWriteItems();
                        for(BaseItem i : items){

                        }
                    }
                }
            });
            // Boxes for the item's existing choices are checked before the dialog is shown.
            multiChoiceDialog.setCheckedIndexes(item.getMultipleChoiceIndexs());
            multiChoiceDialog.show();
        }

        @Override
        public void onInputListShow(List<BaseItem> items, String title) {
            // One bean is built per item, in the same order as the items, so that on confirm input
            // i can be paired with item i. A null or empty list gives an empty dialog.
            List<InputItemBean> input = new ArrayList<>();
            if (items != null && !items.isEmpty()) {
                for (BaseItem item : items) {
                    // Prefill uses the same rule as onTextInput, with "" in place of a null single
                    // value.
                    String value = "";
                    List<String> values = item.getValues();
                    if(values == null || item.getValues().size() == 0){
                        if(item.getValue() != null){
                            value = item.getValue();
                        }
                    }else {
                        if (item.getValues().size() > 0) {
                            value = item.getValues().get(0);
                        }
                    }
                    InputItemBean bean = new InputItemBean(item.getTitle(), value, item.getInputRangeHint(), item.getUnit());
                    input.add(bean);
                }
            }
            inputListDialog = new InputListDialog(getContext(), input);
            inputListDialog.setTitleText(title);
            inputListDialog.setCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inputListDialog.dismiss();
                }
            });
            inputListDialog.setConfirmListener(new InputListDialog.InputConfirmListener() {
                @Override
                public void onConfirm(List<InputItemBean> input) {
                    // The write runs only when the dialog returns one value per item. Values are
                    // checked and stored item by item, and the first out-of-range value shows a
                    // toast and returns before writeItems runs.
                    if (input != null && items != null && input.size() == items.size()) {
                        for (int i = 0; i < items.size(); i++) {
                            String in = input.get(i).getValue();
                            BaseItem item = items.get(i);
                            if (item.isOutOfRange(in)) {
                                ToastHelper.show(getContext(), getString(AppResource.string.local_out_of_range));
                                return;
                            }
                            item.setInputHexValue(in);
                        }
                        writeItems(items);
                    }
                }
            });
            inputListDialog.show();
        }

        @Override
        public void onPickerShow(final List<BaseItem> items) {
            // Tapping a row asks the presenter to edit that item with writeNow false. The editor
            // that opens stores its result back through updatePickerItem. The confirm button
            // writes every item, but only if the presenter reports all inputs valid.
            itemPickerDialog = new ItemPickerDialog(getContext(),new ItemClickListener(){

                @Override
                public void onItemClick(View view, int position) {
                    BaseItem item = items.get(position);
                    writePresenter.editItem(item,false);
                }
            },new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ok = writePresenter.isAllInputValid();
                    if(ok){
                        writeItems(items);
                    }else{
                        ToastHelper.show(getContext(),getResources().getString(AppResource.string.local_invalid_value));
                    }
                }
            });
            itemPickerDialog.setItems(items);
            itemPickerDialog.showPicker();
        }

        @Override
        public void onPickerDismiss() {
            if(itemPickerDialog != null){
                itemPickerDialog.dismiss();
            }
        }

        @Override
        public void onInputDismiss() {
            if(inputDialog != null){
                inputDialog.dismiss();
            }
        }

        @Override
        public void onMultiChoiceDismiss() {
            if(multiChoiceDialog != null){
                multiChoiceDialog.dismiss();
            }
        }

        @Override
        public void onChoiceDismiss() {
            if(singleChoiceDialog != null){
                singleChoiceDialog.dismiss();
            }
        }

        @Override
        public void onInputListDismiss() {
            if(inputListDialog != null){
                inputListDialog.dismiss();
            }
        }

        // When enabled is false, the dialog's progress indicator is shown while the presenter
        // works.
        @Override
        public void onInputListEnabled(boolean enabled) {
            if(inputListDialog != null){
                inputListDialog.setProgressVisible(!enabled);
            }
        }

        @Override
        public void onMultiEnabled(boolean show) {
        }

        @Override
        public void onMultiChoiceEnabled(boolean enabled) {
            if(multiChoiceDialog != null){
                multiChoiceDialog.setLoading(!enabled);
            }
        }

        @Override
        public void onChoiceEnabled(boolean enable) {
            if(singleChoiceDialog != null){
                singleChoiceDialog.setConfirmEnabled(enable);
            }
        }

        @Override
        public void onPickerEnabled(boolean enabled) {
            if(itemPickerDialog != null){
                itemPickerDialog.setProgressVisible(!enabled);
            }
        }

        @Override
        public void onInputEnabled(boolean enable) {
            if(inputDialog != null){
                inputDialog.setConfirmEnabled(enable);
            }
        }
    };

    /**
     * The keys match those that RealTimeFragment.createPages puts; without arguments all three
     * fields stay null.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceId = arguments.getString("device");
            password = arguments.getString("password");
            directory = arguments.getParcelable("directory");
        }
    }

    /**
     * Loading happens only once the view exists and the page is visible to the user, so pages a
     * pager keeps off screen do not load.
     */
    private void refreshItems() {
        if (rootView != null && getUserVisibleHint()) {
            resourcePresenter.loadItems(directory);
        }
    }

    private void readItems() {
        // Reads values for the rows now in the adapter, using the device id from the arguments.
        readPresenter.readItems(deviceId, adapter.getItems());
    }

    /**
     * Any earlier set of presenters is detached before being replaced, so old presenters stop
     * calling these callbacks. Only resourcePresenter is checked, since all three are created
     * together below.
     */
    private void initPresenters() {
        if (resourcePresenter != null) {
            resourcePresenter.detachView();
            readPresenter.detachView();
            writePresenter.detachView();
        }
        resourcePresenter = new ResourcePresenter(getContext(), deviceId);
        resourcePresenter.attachView(resourceCallback);
        readPresenter = new ReadPresenter(getContext());
        readPresenter.attachView(readCallback);
        writePresenter = new WritePresenter(getContext());
        writePresenter.attachView(writeCallback);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(AppResource.id.srRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResource.color.local_theme));
        refreshLayout.setOnRefreshListener(refreshListener);

        recyclerView = (RecyclerView) rootView.findViewById(AppResource.id.lvItemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemListAdapter(getContext());
        adapter.setClickEnabled(false);
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar) rootView.findViewById(AppResource.id.pbLoading);
    }

    // Replaces the entry with the same title in the item picker
    private void updatePickerItem(BaseItem item) {
        // Entries in the presenter's write list are matched by title, and each match is replaced
        // at its index in the picker. This relies on itemPickerDialog having been created in
        // onPickerShow.
        List<BaseItem> items = writePresenter.getWriteItems();
        int size = items.size();
        for(int i = 0;i < size;i ++){
            BaseItem it = items.get(i);
            if(it.getTitle().equals(item.getTitle())){
                itemPickerDialog.updateItem(i,item);
            }
        }
    }

    /**
     * Hands the presenter this page's directory, the full list, and the item at the given adapter
     * position.
     */
    private void selectItem(int position) {
        BaseItem directory = this.directory;
        List<BaseItem> items = adapter.getItems();
        BaseItem item = items.get(position);

        writePresenter.selectItem(directory,items,item);
    }

    private void writeItem(BaseItem item) {
        writePresenter.writeItem(deviceId, item);
    }

    private void writeItems(List<BaseItem> items) {
        // The read presenter's current state is passed along with the batch.
        writePresenter.writeItems(deviceId, items, readPresenter.getReadState());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are loaded before the presenters because ResourcePresenter takes deviceId.
        // Views come before presenters because the callbacks touch the adapter, list and refresh
        // layout. The first refresh runs last, when everything it needs exists.
        rootView = inflater.inflate(AppResource.layout.local_item_list_fragment, container, false);
        loadArguments();
        initViews();
        initPresenters();
        refreshItems();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaching stops the presenters from calling callbacks that reference this fragment's
        // views.
        resourcePresenter.detachView();
        readPresenter.detachView();
        writePresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager calls this as the page gains or loses visibility. Calls made before
        // onCreateView find rootView null and do nothing, and a hidden page fails the visibility
        // check, so only becoming visible reloads items.
        refreshItems();
    }
}
