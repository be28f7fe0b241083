/*
 * Connects the write presenter to ParametersFragment's widgets. The show methods for text, option,
 * multi-choice, date and batch input each create a dialog or popup, store it in the matching
 * fragment field and attach one of the result listener classes, which read the same fields back
 * through fragment. The remaining callbacks dismiss those stored dialogs or toggle their loading
 * and error views. Each of them needs its dialog to have been created by an earlier show call;
 * until then the field is null.
 */
package com.draradex.localmode.fsy.view;

import range.OptionRange;

import android.util.SparseArray;
import android.view.View;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.draradex.localmode.fsy.AppResources;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.presenter.write.WriteView;
import com.draradex.localmodelibrary.view.widget.CustomToast;
import com.draradex.localmodelibrary.view.widget.InputDialog;
import com.draradex.localmodelibrary.view.widget.ItemListPopup;
import com.draradex.localmodelibrary.view.widget.OptionDialog2;
import com.draradex.localmodelibrary.view.widget.OptionDialog3;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Write callbacks of ParametersFragment: opens the input dialogs and shows write results.
 */

class WriteCallbacks implements WriteView {
    /**
     * Gives the result listeners access to the fragment's presenters, dialogs and batchMode flag.
     */
    final ParametersFragment fragment;

    WriteCallbacks(ParametersFragment fragment) {
        this.fragment = fragment;
    }

    private void showErrorDialog(String msg) {
        // Every error and result message goes through this short toast.
        new CustomToast.Builder(fragment.getContext())
                .setMessage(msg)
                .setDuration3(Toast.LENGTH_SHORT)
                .build()
                .show();
    }

    final void refreshAfterWrite(Item item, String displayValue) {
        this.updateItemValue(item, displayValue);
        // Needs itemPopup, which only showBatchItems creates; the popup row is redrawn with the
        // new value and the write presenter's maximum length for the item.
        this.fragment.itemPopup.updateItem(this.fragment.writePresenter.getMaxLength(item), item);
    }

    /**
     * Replaces the displayed values with the single entry displayValue and marks the item as
     * changed.
     */
    final void updateItemValue(Item item, String displayValue) {
        List<String> checkedValues = new ArrayList<>();
        checkedValues.add(displayValue);
        item.getValueInfo().setViewValues(checkedValues);
        item.setChanged(true);
    }

    @Override
    public void showTextInput(Item item) {
        // A new dialog replaces the field each time, and TextInputResultListener shows its errors
        // through that field, so it must still point to this dialog when the user confirms.
        fragment.inputDialog = new InputDialog(fragment.getContext());
        fragment.inputDialog.setTitleText(item.getTitle());
        fragment.inputDialog.setInputHint(fragment.writePresenter.getRangeText(item));
        fragment.inputDialog.setInputType(fragment.writePresenter.getInputType(item));
        fragment.inputDialog.setPositiveButton(null, new TextInputResultListener(this, item));
        fragment.inputDialog.show();
    }

    @Override
    public void showBatchItems(List<Item> items) {
        // Stored so TimeSelectListener can rebuild the popup after its picker closes; the item and
        // submit listeners share this same list.
        this.fragment.pendingItems = items;
        fragment.itemPopup = new ItemListPopup(fragment.getContext(), new ItemPopupClickListener(this, items), new SubmitClickListener(this, items));
        fragment.itemPopup.setItems(items);
        fragment.itemPopup.show();
    }

    @Override
    public void showOptionPicker(Item item) {
        // The item's first range must be an OptionRange, otherwise the cast fails.
        SparseArray<String> optionList = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
        // The dialog gets the full option list, so a reported position indexes optionList directly
        // in OptionResultListener.
        fragment.optionDialog = new OptionDialog3(fragment.getContext(), optionList);
        fragment.optionDialog.setTitleText(item.getTitle());
        fragment.optionDialog.setPositiveButton(null, new OptionResultListener(this, item, optionList));
        fragment.optionDialog.show();
    }

    @Override
    public void showError(String msg) {
        // Assumes showOptionPicker created optionDialog; its spinner is hidden before the message
        // toast.
        fragment.optionDialog.setLoadingVisibility(View.GONE);
        this.showErrorDialog(msg);
    }

    @Override
    public void onWriteStarted() {
        // Dismisses the dialog made by showDialog, so showDialog must have run first.
        fragment.multiChoiceDialog.dismiss();
    }

    @Override
    public void onWriteCancelled() {
        fragment.optionDialog.dismiss();
    }

    @Override
    public void showLoading() {
        // Uses the dialog built in initViews, the only one of these dialog fields set from the
        // start.
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void hideLoading() {
        // Assumes showTextInput has already created inputDialog.
        fragment.inputDialog.dismiss();
    }

    @Override
    public void showSwitchPicker() {
        fragment.optionDialog.setErrorVisibility(View.GONE);
        fragment.optionDialog.setLoadingVisibility(View.VISIBLE);
    }

    @Override
    public void showCheckList() {
        fragment.multiChoiceDialog.setErrorVisibility(View.GONE);
        fragment.multiChoiceDialog.setLoadingVisibility(View.VISIBLE);
    }

    @Override
    public void showDatePicker() {
        fragment.loadingDialog.show();
    }

    @Override
    public void showRawInput(Item item) {
        // TimeSelectListener receives the picked date for this item.
        TimePickerView.Builder pvTime = new TimePickerView.Builder(fragment.getContext(), new TimeSelectListener(this, item));
        pvTime.setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN);
        // The labels put "-" after year and month and ":" after the hour; the picker starts at the
        // current time and an outside tap does not cancel it.
        pvTime.setLabel("-", "-", "", ":", "", "");
        pvTime.isCenterLabel(true).setDividerColor(fragment.getResources().getColor(AppResources.color.divierColor)).setTextColorCenter(fragment.getResources().getColor(AppResources.color.theme)).setTextColorOut(fragment.getResources().getColor(AppResources.color.lightBlack)).setContentSize(14).setDate(Calendar.getInstance()).setLineSpacingMultiplier(4.0F).setCancelColor(fragment.getResources().getColor(AppResources.color.lightBlack)).setSubmitText(fragment.getString(AppResources.string.confirm)).setSubmitColor(fragment.getResources().getColor(AppResources.color.theme)).setOutSideCancelable(false);
        pvTime.build().show();
    }

    @Override
    public void showNumberInput() {
        fragment.inputDialog.setErrorVisibility(View.GONE);
        fragment.inputDialog.setLoadingVisibility(View.VISIBLE);
    }

    @Override
    public void showResult(String result) {
        fragment.multiChoiceDialog.setLoadingVisibility(View.GONE);
        this.showErrorDialog(result);
    }

    @Override
    public void showPreparing() {
        fragment.itemPopup.setLoadingVisible(true);
    }

    @Override
    public void showValidationError(String msg) {
        fragment.inputDialog.setLoadingVisibility(View.GONE);
        this.showErrorDialog(msg);
    }

    @Override
    public void showRangeError(String msg) {
        this.showErrorDialog(msg);
    }

    @Override
    public void showFormatError(String msg) {
        fragment.itemPopup.setLoadingVisible(false);
        this.showErrorDialog(msg);
    }

    @Override
    public void onWriteDone() {
        fragment.itemPopup.dismiss();
    }

    @Override
    public void showDialog(Item item) {
        // The same cast as in showOptionPicker; key 0 of this list is left out of the dialog
        // below.
        SparseArray<String> optionList = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();
        // Cloning keeps remove(0) from changing the item's own option list, which the listener
        // still needs whole; for keys 0 to 3, the dialog shows keys 1 to 3.
        SparseArray<String> shownOptions = optionList.clone();
        shownOptions.remove(0);
        fragment.multiChoiceDialog = new OptionDialog2(fragment.getContext(), shownOptions);
        fragment.multiChoiceDialog.setTitleText(item.getTitle());
        fragment.multiChoiceDialog.setPositiveButton(null, new MultiChoiceResultListener(this, item, optionList));
        fragment.multiChoiceDialog.show();
    }

    @Override
    public void showConfirmDialog(Item item) {
        // Only redraws the item's row at its index, with the item as payload.
        fragment.itemAdapter.notifyItemChanged(item.getIndex(), item);
    }
}
