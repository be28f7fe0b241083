/*
 * Lists parameter groups and their items for one device and lets the user edit item values.
 * ParametersPresenter supplies the groups and items. InteractionPresenter handles edits: it picks
 * the editor through the editType callbacks, reports progress through the showType Input, Result
 * and Ready callbacks, and writes values to the device. Both presenters report back through the
 * single presenterCallback object, which fills the two adapters and opens the dialogs. prepare and
 * complete lock and unlock the screen around each presenter operation.
 */
package com.draradex.local.invt8404.view.parameters;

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
import com.draradex.local.invt8404.AppResources;
import com.draradex.local.invt8404.presenter.parameters.InteractionPresenter;
import com.draradex.local.invt8404.presenter.parameters.ParametersPresenter;
import com.draradex.local.invt8404.presenter.parameters.ParametersView;
import com.draradex.local.invt8404.view.INVT8404MainActivity;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.view.adapter.DirectoryListAdapter;
import com.draradex.localmodelibrary2.view.adapter.ItemListAdapter;
import com.draradex.localmodelibrary2.view.widget.CategoryPopupWindow;
import com.draradex.localmodelibrary2.view.widget.CustomToast;
import com.draradex.localmodelibrary2.view.widget.InputDialog;
import com.draradex.localmodelibrary2.view.widget.LoadingDialog2;
import com.draradex.localmodelibrary2.view.widget.SingleChoiceDialog;

import com.draradex.localmode.invt.view.ItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ParametersFragment extends AbstractFragment<INVT8404MainActivity>
        implements View.OnClickListener, ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private String device;

    /**
     * Horizontal strip of group names. Its adapter holds the selected index that every group load
     * reads.
     */
    private RecyclerView directoryList;

    private SwipeRefreshLayout refreshLayout;

    private ItemListAdapter itemAdapter;
    private DirectoryListAdapter directoryAdapter;

    /**
     * Created anew on each edit by editTypeOne or editTypeTwo. The callbacks that touch them
     * assume the matching editor has already been opened.
     */
    private InputDialog inputDialog;
    private SingleChoiceDialog optionDialog;
    private LoadingDialog2 loadingDialog;

    private TextView directoryButton;

    private ParametersPresenter parametersPresenter;
    private InteractionPresenter valuePresenter;

    private void readArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            device = bundle.getString("device");
        }
    }

    /**
     * Asks the presenter for the groups. Its showSubItems callback then fills the strip and loads
     * the selected group.
     */
    private void requestParameters() {
        parametersPresenter.showSavedParams();
    }

    /**
     * Loads the items of the selected group. Nothing happens while no groups have arrived.
     */
    private void showSelectedDirectory() {
        if (directoryAdapter.getItems().isEmpty()) {
            return;
        }
        parametersPresenter.loadItemGroup(directoryAdapter.getItems().get(directoryAdapter.getSelectedIndex()));
    }

    /**
     * Detaches the old pair when the view is created again, so an old presenter no longer calls
     * back into this fragment. Both presenters are always created and detached together.
     */
    private void initPresenters() {
        if (parametersPresenter != null) {
            parametersPresenter.detach();
            valuePresenter.detach();
        }
        parametersPresenter = new ParametersPresenter(getContext(), device);
        parametersPresenter.setCallback(this.presenterCallback);

        valuePresenter = new InteractionPresenter(getContext(), device);
        valuePresenter.setCallback(this.presenterCallback);
    }

    private void initViews(View rootView) {
        directoryList = rootView.findViewById(AppResources.id.lvDirectoryList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        directoryList.setLayoutManager(layoutManager);

        directoryAdapter = new DirectoryListAdapter(getContext(), this);
        directoryList.setAdapter(directoryAdapter);

        directoryButton = rootView.findViewById(AppResources.id.tvAll);
        directoryButton.setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(AppResources.id.layoutRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(AppResources.color.theme));
        refreshLayout.setOnRefreshListener(this);

        RecyclerView itemList = (RecyclerView) rootView.findViewById(AppResources.id.lvItemList);
        itemList.setLayoutManager(new LinearLayoutManager(getContext()));

        itemAdapter = new ItemListAdapter(getContext(), this);
        itemList.setAdapter(itemAdapter);

        loadingDialog = new LoadingDialog2(getContext(), AppResources.style.LoadingStyle);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setLoadingMessage(getString(AppResources.string.localmode_sending_instruction));
    }

    /**
     * Choosing the group that is already selected does not reload it.
     */
    private void selectDirectory(int index) {
        if (index == directoryAdapter.getSelectedIndex()) {
            return;
        }

        directoryAdapter.setSelectedIndex(index);
        directoryList.scrollToPosition(index);
        showSelectedDirectory();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == AppResources.id.tvAll) {
            showDirectoryPicker();
        }
    }

    /**
     * Uses the item's getIndex() as its adapter position, so item indexes must match list
     * positions.
     */
    private void refreshCurrentItem() {
        Item item = valuePresenter.getCurrentItem();
        itemAdapter.notifyItemChanged(item.getIndex(), item);
    }

    /**
     * Called with false on prepare and true on complete. It blocks refresh, group changes and item
     * taps while a presenter operation runs, and rebinds every row so the clickable state applies.
     */
    private void setLoadingState(boolean isEnabled) {
        refreshLayout.setEnabled(isEnabled);
        directoryAdapter.setClickable(isEnabled);
        directoryButton.setClickable(isEnabled);
        itemAdapter.setClickable(isEnabled);
        itemAdapter.notifyDataSetChanged();
    }

    private void writeValue(String value, Item item) {
        valuePresenter.beginEdit(value, item);
    }

    private void showDirectoryPicker() {
        // The popup lists the same groups as the strip and starts at the current selection.
        CategoryPopupWindow categoryPopupWindow = new CategoryPopupWindow(getContext(), directoryAdapter.getItems());
        categoryPopupWindow.setSelectedIndex(directoryAdapter.getSelectedIndex());
        categoryPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                categoryPopupWindow.setSelectedIndex(position);
                selectDirectory(position);
            }
        });
        categoryPopupWindow.showPopup();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.local_invt8404_fragment_common, container, false);

        readArguments();
        initViews(rootView);
        initPresenters();

        requestParameters();

        return rootView;
    }

    @Override
    public void onDestroy() {
        parametersPresenter.detach();
        valuePresenter.detach();

        super.onDestroy();
    }

    /**
     * One listener serves both adapters and tells the clicks apart by view id: a group name
     * selects that group, and an item row asks the presenter for that item's editor.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        int id = itemView.getId();

        if (id == AppResources.id.tvText) {
            selectDirectory(position);
            return;
        }

        if (id == AppResources.id.layoutItem) {
            Item item = itemAdapter.getItems().get(position);
            valuePresenter.showEditorFor(item);
            return;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once; progress is shown through prepare and complete instead.
        refreshLayout.setRefreshing(false);
        showSelectedDirectory();
    }

    //--- Presenter Callback ---
    private ParametersView presenterCallback = new ParametersView() {
        @Override
        public void showSubItems(List<ItemGroup> itemGroupList) {
            directoryAdapter.setItems(itemGroupList);
            showSelectedDirectory();
        }

        @Override
        public void showItems(List<Item> items) {
            itemAdapter.setItems(items);
        }

        @Override
        public void updateItems(List<Item> items) {
        }

        @Override
        public void showTypeOneInput() {
            // Write in progress from the text input: hides the old error and shows the dialog's
            // spinner.
            inputDialog.setErrorVisibility(View.GONE);
            inputDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void showTypeTwoInput() {
            optionDialog.setErrorVisibility(View.GONE);
            optionDialog.setLoadingVisibility(View.VISIBLE);
        }

        @Override
        public void showTypeThreeInput() {
        }

        @Override
        public void showTypeFourInput() {
            // Time writes show a separate loading dialog, which clearResult later dismisses.
            loadingDialog.show();
        }

        @Override
        public void showTypeOneResult(String message) {
            inputDialog.setLoadingVisibility(View.GONE);
            showToast(message);
        }

        @Override
        public void showTypeThreeResult(String message) {
        }

        @Override
        public void showTypeFourResult(String message) {
            showToast(message);
        }

        @Override
        public void showTypeOneReady() {
            inputDialog.dismiss();
            refreshCurrentItem();
        }

        @Override
        public void showTypeTwoReady() {
            optionDialog.dismiss();
            refreshCurrentItem();
        }

        @Override
        public void showTypeThreeReady() {
        }

        @Override
        public void hideEditors() {
        }

        @Override
        public void clearResult() {
            loadingDialog.dismiss();
            refreshCurrentItem();
        }

        @Override
        public void showTypeTwoResult(String message) {
            optionDialog.setLoadingVisibility(View.GONE);
            showToast(message);
        }

        @Override
        public void prepare() {
            setLoadingState(false);
        }

        @Override
        public void complete() {
            setLoadingState(true);
        }

        @Override
        public void showText(String message) {
            showToast(message);
        }

        @Override
        public void showError(String message) {
            showToast(message);
        }

        private void showToast(String message) {
            new CustomToast.Builder(getContext())
                    .setMessage(message)
                    .setDuration(Toast.LENGTH_SHORT)
                    .build()
                    .show();
        }

        @Override
        public void showEmptyState() {
            refreshCurrentItem();
        }

        @Override
        public void showItemDetail(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onItemUpdated(Item item) {
            itemAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void editTypeOne(Item item) {
            inputDialog = new InputDialog(getContext());
            inputDialog.setTitleText(item.getTitle());
            inputDialog.setHint(valuePresenter.getRangeText(item));
            inputDialog.setPositiveButton(null, new InputDialog.OnInputListener() {
                @Override
                public void onInput(String text) {
                    if (CollectionUtils.isEmptyText(text)) {
                        inputDialog.setErrorMessage(getString(AppResources.string.localmode_cannot_be_empty));
                        return;
                    }

                    if (valuePresenter.isOutOfRange2(item, text)) {
                        inputDialog.setErrorMessage(getString(AppResources.string.localmode_out_of_range));
                        return;
                    }

                    String value = valuePresenter.formatValue(item, text);
                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(text);

                    setItemViewValues(item, viewValues);

                    writeValue(value, item);
                }
            });

            inputDialog.show();
        }

        @Override
        public void editTypeTwo(Item item) {
            // The first register's address decides whether the option list is shortened.
            int address = item.getRegisters().get(0).getAddress();
            // Only the first range is read, and it must be an OptionRange. The dialog gets a copy, so the item keeps
            // its full option list.
            SparseArray<String> values = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions().clone();

            // the first option is not offered at this address
            if (address == 0x263F) {
                // Removing the first option moves every later option down one position in the
                // dialog.
                values.removeAt(0);
            }

            optionDialog = new SingleChoiceDialog(getContext(), values);
            optionDialog.setTitleText(item.getTitle());
            optionDialog.setPositiveButton(null, new SingleChoiceDialog.OnSingleSelectListener() {
                @Override
                public void onSelected(int which) {
                    List<String> viewValues = new ArrayList<>();
                    // The display text is read before which is shifted, because it indexes the
                    // shortened copy.
                    viewValues.add(values.valueAt(which));
                    if (address == 0x263F) {
                        // Maps the dialog position back to the full option list. For example,
                        // dialog position 0 becomes position 1 in the item's own options.
                        which = which + 1;
                    }
                    String value = valuePresenter.getOptionKey(item, which);
                    // The register value is set here, before the write starts, so the item already
                    // holds the chosen key.
                    item.getRegisters().get(0).setValue(value);

                    setItemViewValues(item, viewValues);

                    writeValue(value, item);
                }
            });
            optionDialog.show();
        }

        @Override
        public void editTypeThree(Item item) {
        }

        @Override
        public void editTypeFour(Item item) {
            TimePickerView.Builder builder = new TimePickerView.Builder(getContext(), new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // formatTimestamp's hex text is cut into four-character chunks, one per
                    // register in order. It needs at least four characters per register, or the
                    // loop indexes past the array.
                    String value = valuePresenter.formatTimestamp(item, date);
                    String[] values = CollectionUtils.splitByWidth(value, 4);

                    for (int i = 0; i < item.getRegisters().size(); i++) {
                        item.getRegisters().get(i).setValue(values[i]);
                    }

                    Register register = item.getRegisters().get(0);
                    register.setValue(values[0]);

                    String string = parametersPresenter.formatDateString(value, item);
                    List<String> viewValues = new ArrayList<>();
                    viewValues.add(string);

                    setItemViewValues(item, viewValues);

                    writeValue(value, item);
                }
            });

            int address = item.getRegisters().get(0).getAddress();
            // Only a first register at 0x16 gets the full date and time picker; every other item
            // picks just hours and minutes.
            boolean hasYear = address == 0x16;

            if (hasYear) {
                builder.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
            } else {
                builder.setType(TimePickerView.Type.HOURS_MINS);
            }

            if (hasYear) {
                // The labels join the year, month and day with "-" and the hour and minute with
                // ":".
                builder.setLabel("-", "-", "", ":", "", "");
            } else {
                builder.setLabel("", "", "", ":", "", "");
            }

            builder.isCenterLabel(true)
                    .setDividerColor(getResources().getColor(AppResources.color.divierColor))
                    .setTextColorCenter(getResources().getColor(AppResources.color.theme))
                    .setTextColorOut(getResources().getColor(AppResources.color.lightBlack))
                    .setContentSize(14)
                    .setDate(Calendar.getInstance())
                    .setLineSpacingMultiplier(4)
                    .setCancelColor(getResources().getColor(AppResources.color.lightBlack))
                    .setSubmitText(getString(AppResources.string.localmode_confirm))
                    .setSubmitColor(getResources().getColor(AppResources.color.theme))
                    .setOutSideCancelable(false);

            builder.build().show();
        }

        // Marks the item as changed along with its new display text, so the row can show the edit
        // before the device confirms it.
        private void setItemViewValues(Item item, List<String> viewValues) {
            item.getValueInfo().setViewValues(viewValues);
            item.setChanged(true);
        }
    };
}
