/*
 * Presenter for a parameter screen that passes view requests to a ParamsModel and turns the
 * model's callbacks into view updates. The model is built in attachView with the anonymous
 * callback below, so every request method needs attachView to have run first. Reading values
 * disables category change and refresh, marks each item as loading and clears its registers. Each
 * per-item result then clears that item's loading flag, and allItemsComplete re-enables the
 * controls. Writes go through setValue and end in writeSuccess or writeFailed.
 */
package com.draradex.localmode.afore_1e20.presenter;

import android.content.Context;

import com.draradex.localmode.afore_1e20.R;
import com.draradex.localmode.afore_1e20.bean.item.BaseItemEntity;
import com.draradex.localmode.afore_1e20.bean.item.CatalogEntity;
import com.draradex.localmode.afore_1e20.bean.item.RegisterEntity;
import com.draradex.localmode.afore_1e20.contract.IParamsContract;
import com.draradex.localmode.afore_1e20.model.ParamsModel;

import java.util.List;

public final class ParamsPresenter extends BasePres<IParamsContract.IViewCallback> {

    private ParamsModel mParamsModel;

    /**
     * Every callback checks isAttach, so results that arrive after detachView are dropped and
     * never reach a released view.
     */
    private final IParamsContract.IModelCallback mModelCallback = new IParamsContract.IModelCallback() {
        @Override
        public void getResource(List<CatalogEntity> catalogEntityList) {
            if (isAttach()) {
                getViewCallback().onCatalogList(catalogEntityList);
            }
        }

        @Override
        public void getItemList(List<BaseItemEntity> baseItemEntityList) {
            if (isAttach()) {
                getViewCallback().showLoading(false);
                getViewCallback().onItemList(baseItemEntityList);
            }
        }

        @Override
        public void getItemValue(BaseItemEntity baseItemEntity) {
            if (isAttach()) {
                baseItemEntity.setLoading(false);
                getViewCallback().onRefreshItem(baseItemEntity);
            }
        }

        @Override
        public void allItemsComplete() {
            if (!isAttach()) {
                return;
            }
            getViewCallback().setChangeCategoryEnable(true);
            getViewCallback().onRefreshable(true);
        }

        @Override
        public void writeSuccess() {
            if (isAttach()) {
                getViewCallback().onWriteLoading(false, null);
                getViewCallback().onWriteSuccess();
            }
        }

        @Override
        public void writeFailed(String errorMessage) {
            if (isAttach()) {
                getViewCallback().onWriteLoading(false, null);
                // The shown text is a string resource plus the error in brackets. A message
                // starting with "01" keeps only its first four characters, so "01234567" gives
                // "(0123)", while "timeout" stays "(timeout)".
                String writeFailedErrorMsg = getContext().getString(R.string.local_afore_1e20_write_error);
                if (errorMessage.startsWith("01")) {
                    writeFailedErrorMsg = writeFailedErrorMsg + "(" + errorMessage.substring(0, 4) + ")";
                } else {
                    writeFailedErrorMsg = writeFailedErrorMsg + "(" + errorMessage + ")";
                }
                getViewCallback().onWriteFailed(writeFailedErrorMsg);
            }
        }
    };

    public ParamsPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(IParamsContract.IViewCallback viewCallback) {
        super.attachView(viewCallback);
        // A new model is created on every attach and bound to mModelCallback; the request methods
        // below use it without a null check.
        mParamsModel = new ParamsModel(getContext(), mModelCallback);
    }

    /**
     * There is no isAttach check here, and calling before attachView fails because mParamsModel is
     * still null.
     */
    public void getCatalogs() {
        mParamsModel.getResource();
    }

    public void getItemList(CatalogEntity catalogEntity) {
        if (!isAttach()) {
            return;
        }
        // The getItemList model callback turns this loading indicator off again.
        getViewCallback().showLoading(true);
        mParamsModel.getItemList(catalogEntity);
    }

    public void getItemListValues(CatalogEntity catalogEntity, List<BaseItemEntity> baseItemEntityList) {
        if (!isAttach()) {
            return;
        }
        getViewCallback().setChangeCategoryEnable(false);
        getViewCallback().onRefreshable(false);
        // 重置为“加载中”
        for (BaseItemEntity baseItemEntity : baseItemEntityList) {
            baseItemEntity.setLoading(true);
            for (RegisterEntity registerEntity : baseItemEntity.getRegisters()) {
                registerEntity.setValue("");
            }
        }
        getViewCallback().onItemListLoading(baseItemEntityList);
        mParamsModel.getItemListValues(catalogEntity, baseItemEntityList);
    }

    public void showDialog(BaseItemEntity baseItemEntity) {
        if (!isAttach()) {
            return;
        }
        // Interaction codes map in groups onto one dialog type each; any other value, for example
        // 2 or 5, opens nothing.
        int interaction = baseItemEntity.getInteraction();
        switch (interaction) {
            case 0:
                getViewCallback().onNormalDialog(true, baseItemEntity);
                break;
            case 1:
            case 3:
                getViewCallback().onInputDialog(true, baseItemEntity);
                break;
            case 4:
            case 6:
                getViewCallback().onSingleChoiceDialog(true, baseItemEntity);
                break;
            case 7:
            case 9:
                getViewCallback().onMultipleChoiceDialog(true, baseItemEntity);
                break;
            case 10:
            case 12:
                getViewCallback().onTimePicker(true, baseItemEntity);
                break;
        }
    }

    public void setValue(BaseItemEntity baseItemEntity, String value) {
        if (!isAttach()) {
            return;
        }
        // All five dialogs are closed, whichever one was open, before the write spinner is shown;
        // writeSuccess or writeFailed hides it later.
        getViewCallback().onNormalDialog(false, baseItemEntity);
        getViewCallback().onInputDialog(false, baseItemEntity);
        getViewCallback().onSingleChoiceDialog(false, baseItemEntity);
        getViewCallback().onMultipleChoiceDialog(false, baseItemEntity);
        getViewCallback().onTimePicker(false, baseItemEntity);
        getViewCallback().onWriteLoading(true, baseItemEntity);
        mParamsModel.setValue(baseItemEntity, value);
    }
}
