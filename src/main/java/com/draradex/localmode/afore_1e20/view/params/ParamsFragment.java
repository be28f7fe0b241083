/*
 * Parameter screen with a horizontal catalog list above a pull-to-refresh item list, driven by
 * ParamsPresenter through one IViewCallback. After the widgets and listeners are set, the
 * presenter is attached and asked for catalogs; the first catalog is selected, its items shown,
 * then their values requested. A tap on an item goes to the presenter, which answers with one of
 * five dialog callbacks; confirming writes a hex value, and a successful write reloads the list.
 * At most one dialog, one time picker and one progress dialog are held at a time, and all are
 * closed in onDestroyView.
 */
package com.draradex.localmode.afore_1e20.view.params;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.contract.IParamsContract;
import com.draradex.localmode.afore_1e20.databinding.LocalAfore1e20FragmentParamsBinding;
import com.draradex.localmode.afore_1e20.presenter.ParamsPresenter;
import com.draradex.localmode.afore_1e20.view.adapter.CatalogAdapter;
import com.draradex.localmode.afore_1e20.view.adapter.ItemListAdapter;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseAdapter;
import com.draradex.localmode.afore_1e20.view.base.AbsBaseFragment;
import com.draradex.localmode.afore_1e20.widget.InputDialog;
import com.draradex.localmode.afore_1e20.widget.MultipleChoiceDialog;
import com.draradex.localmode.afore_1e20.widget.NormalDialog;
import com.draradex.localmode.afore_1e20.widget.SingleChoiceDialog;

import java.util.Calendar;
import java.util.List;

/**
 * The parameter tab: the catalog strip over the selected catalog's items. A tap on an item opens
 * the dialog its interaction asks for; the value chosen there is written and the list read again.
 */
public final class ParamsFragment extends AbsBaseFragment<LocalAfore1e20FragmentParamsBinding> {

    private CatalogAdapter mCatalogAdapter;
    private ItemListAdapter mItemListAdapter;
    private ParamsPresenter mPresenter;
    /**
     * Catalog whose items are shown. It is null until a non-empty catalog list arrives or a
     * catalog is tapped, and getItemList does nothing while it is null.
     */
    private CatalogEntity mCatalog;
    /**
     * The one open normal, input, single-choice or multiple-choice dialog, replaced only through
     * setDialog.
     */
    private Dialog mDialog;
    /**
     * The time picker and progress dialog are held apart from mDialog, so a progress dialog can
     * show over an open editor.
     */
    private TimePickerView mTimePicker;
    private ProgressDialog mWriteLoading;

    /**
     * Marks the tapped catalog, makes it current and reloads its items.
     */
    private final AbsBaseAdapter.OnItemClickListener mOnCatalogClickListener = (view, position) -> {
        mCatalogAdapter.setSelectPosition(position);
        mCatalog = mCatalogAdapter.getData(position);
        getItemList();
    };

    /**
     * The position indexes the adapter's current data, so the item handed over is the row that was
     * tapped.
     */
    private final AbsBaseAdapter.OnItemClickListener mOnItemClickListener = (view, position) ->
            mPresenter.showDialog(mItemListAdapter.getData(position));

    @Override
    protected LocalAfore1e20FragmentParamsBinding bindingView(LayoutInflater inflater, ViewGroup container) {
        return LocalAfore1e20FragmentParamsBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        getBindingView().lvCatalogList.setLayoutManager(layoutManager);
        mCatalogAdapter = new CatalogAdapter();
        getBindingView().lvCatalogList.setAdapter(mCatalogAdapter);

        getBindingView().lyRefresh.setColorSchemeColors(getResources().getColor(R.color.local_afore_1e20_theme));
        getBindingView().lvItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemListAdapter = new ItemListAdapter();
        getBindingView().lvItemList.setAdapter(mItemListAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCatalogAdapter.setOnItemClickListener(mOnCatalogClickListener);
        mItemListAdapter.setOnItemClickListener(mOnItemClickListener);
        getBindingView().lyRefresh.setOnRefreshListener(() -> {
            // The swipe spinner is stopped at once; any later spinner comes from the presenter's
            // showLoading callback.
            getBindingView().lyRefresh.setRefreshing(false);
            getItemList();
        });
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        mPresenter = new ParamsPresenter(getContext());
        mPresenter.attachView(mViewCallback);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only catalogs are requested here; items follow from onCatalogList.
        mPresenter.getCatalogs();
    }

    private void getItemList() {
        if (mCatalog != null) {
            mPresenter.getItemList(mCatalog);
        }
    }

    /**
     * Closes whatever dialog is showing, then keeps and shows the new one only when isShow is
     * true. For example, setDialog(false, d) just dismisses the old dialog, never shows d, and
     * leaves mDialog null.
     */
    private void setDialog(boolean isShow, Dialog dialog) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = isShow ? dialog : null;
        if (mDialog != null) {
            mDialog.show();
        }
    }

    private final IParamsContract.IViewCallback mViewCallback = new IParamsContract.IViewCallback() {
        @Override
        public void onCatalogList(List<CatalogEntity> catalogEntities) {
            mCatalogAdapter.setDatas(catalogEntities);
            // An empty list leaves mCatalog as it was and loads no items.
            if (!catalogEntities.isEmpty()) {
                mCatalogAdapter.setSelectPosition(0);
                mCatalog = catalogEntities.get(0);
                getItemList();
            }
        }

        @Override
        public void showLoading(boolean isShow) {
            getBindingView().lyRefresh.setRefreshing(isShow);
        }

        @Override
        public void onItemList(List<BaseItemEntity> itemEntities) {
            mItemListAdapter.setDatas(itemEntities);
            // The adapter's own list is passed, so values land on the rows shown. onRefreshItem
            // later uses item.getIndex() as the adapter position, so that index must match the
            // row's place in this list.
            mPresenter.getItemListValues(mCatalog, mItemListAdapter.getDatas());
        }

        @Override
        public void onItemListLoading(List<BaseItemEntity> itemEntities) {
            mItemListAdapter.setDatas(itemEntities);
        }

        @Override
        public void onRefreshItem(BaseItemEntity item) {
            mItemListAdapter.notifyItemChanged(item.getIndex(), item);
        }

        @Override
        public void onRefreshable(boolean isRefreshable) {
            getBindingView().lyRefresh.setEnabled(isRefreshable);
        }

        @Override
        public void setChangeCategoryEnable(boolean isEnable) {
            // Locks or unlocks taps on both lists together.
            mCatalogAdapter.setItemClickable(isEnable);
            mItemListAdapter.setItemClickable(isEnable);
        }

        @Override
        public void onNormalDialog(boolean isShow, BaseItemEntity item) {
            // A dialog is built even when isShow is false; setDialog then only closes the current
            // one and drops this one.
            NormalDialog dialog = new NormalDialog(getContext(), item);
            // Confirm writes item.getHexFromOther() without reading anything from the dialog.
            dialog.setOnConfirmClickListener(v -> mPresenter.setValue(item, item.getHexFromOther()));
            setDialog(isShow, dialog);
        }

        @Override
        public void onInputDialog(boolean isShow, BaseItemEntity item) {
            InputDialog dialog = new InputDialog(getContext(), item);
            dialog.setOnConfirmClickListener(v -> mPresenter.setValue(item, item.getHexFromInputValue(dialog.getInputValue())));
            setDialog(isShow, dialog);
        }

        @Override
        public void onSingleChoiceDialog(boolean isShow, BaseItemEntity item) {
            SingleChoiceDialog dialog = new SingleChoiceDialog(getContext(), item);
            dialog.setSingleChoiceListener(optionRange -> mPresenter.setValue(item, item.getHexFromSingleChoiceValue(optionRange)));
            setDialog(isShow, dialog);
        }

        @Override
        public void onMultipleChoiceDialog(boolean isShow, BaseItemEntity item) {
            MultipleChoiceDialog dialog = new MultipleChoiceDialog(getContext(), item);
            dialog.setListener(selectedIndex -> mPresenter.setValue(item, item.getHexFromMultipleChoiceValue(selectedIndex)));
            setDialog(isShow, dialog);
        }

        @Override
        public void onTimePicker(boolean isShow, BaseItemEntity item) {
            // Any open picker is closed first, so only one is held; with isShow false this only
            // closes it.
            if (mTimePicker != null) {
                mTimePicker.dismiss();
                mTimePicker = null;
            }
            if (isShow) {
                // Opens on the current date and time down to the minute; the picked Date is turned
                // into hex and written.
                mTimePicker = new TimePickerView.Builder(getContext(), (date, v) -> mPresenter.setValue(item, item.getHexFromTimeValue(date)))
                        .setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN)
                        .setDate(Calendar.getInstance())
                        .build();
                mTimePicker.show();
            }
        }

        @Override
        public void onWriteLoading(boolean isShow, BaseItemEntity item) {
            if (mWriteLoading != null) {
                mWriteLoading.dismiss();
                mWriteLoading = null;
            }
            if (isShow) {
                // Shown with no title and the item's title as its message.
                mWriteLoading = ProgressDialog.show(getContext(), null, item.getItemTitle());
            }
        }

        @Override
        public void onWriteSuccess() {
            // A write success reloads the whole current catalog so the new value is read back.
            getItemList();
        }

        @Override
        public void onWriteFailed(String errorMsg) {
            Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onDestroyView() {
        mPresenter.detachView();
        setDialog(false, null);
        // The null items passed here are never read, because each method reads item only when
        // isShow is true.
        mViewCallback.onTimePicker(false, null);
        mViewCallback.onWriteLoading(false, null);
        super.onDestroyView();
    }
}
