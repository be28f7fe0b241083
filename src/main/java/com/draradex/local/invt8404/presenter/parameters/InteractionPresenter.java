/*
 * Writes one value to a device parameter and reflects the result on a ParametersView. beginEdit
 * remembers the item, puts the view into the input state for the item's interaction type (1 to 4)
 * and sends a single-register write through VerifyModelAlt. The model answers through
 * writeCallback, which picks the view method by the interaction type of that same remembered item.
 * showEditorFor opens the matching editor without sending anything.
 */
package com.draradex.local.invt8404.presenter.parameters;

import android.content.Context;

import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import app.protocol.RegisterWriteFrame;
import com.draradex.local.invt8404.model.VerifyModelAlt;
import device.module.ModuleInfo;
import protocol.RequestFrame;

public class InteractionPresenter extends BasePresenter<RequestFrame, ModuleInfo> {
    private static final String FUNCTION_CODE_WRITE = "10";
    private Item currentItem;
    /**
     * Serial placed in every write request frame.
     */
    private String deviceSn;

    public InteractionPresenter(Context context, String deviceSn) {
        super(context);
        this.deviceSn = deviceSn;
        // Field initializers run before the constructor body, so writeCallback is already set when
        // the model is created.
        setModel(new VerifyModelAlt(context, writeCallback));
    }

    private PresenterCallbacks.ReplyListener<ModuleInfo> writeCallback = new PresenterCallbacks.ReplyListener<ModuleInfo>() {
        @Override
        public void onError(String message) {
            // With no view attached the result is dropped.
            if (getCallback() == null) {
                return;
            }

            // Uses the item stored by beginEdit; interaction types other than 1 to 4 cause no view
            // update.
            switch (currentItem.getValueInfo().getInteractionType()) {
                case 1:
                    ((ParametersView) getCallback()).showTypeOneResult(message);
                    break;
                case 2:
                    ((ParametersView) getCallback()).showTypeTwoResult(message);
                    break;
                case 3:
                    ((ParametersView) getCallback()).showTypeThreeResult(message);
                    break;
                case 4:
                    ((ParametersView) getCallback()).clearResult();
                    ((ParametersView) getCallback()).showTypeFourResult(message);
                    break;
            }
        }

        @Override
        public void onReply(ModuleInfo moduleInfo) {
            if (getCallback() == null) {
                return;
            }

            switch (currentItem.getValueInfo().getInteractionType()) {
                case 1:
                    ((ParametersView) getCallback()).showTypeOneReady();
                    break;
                case 2:
                    ((ParametersView) getCallback()).showTypeTwoReady();
                    break;
                case 3:
                    ((ParametersView) getCallback()).showTypeThreeReady();
                    break;
                case 4:
                    ((ParametersView) getCallback()).clearResult();
                    break;
            }
        }
    };

    /**
     * Only the first register's address is used, as both start and end, so a single register is
     * written. For example, address 9791 gives a write frame with function "10", start 9791, end
     * 9791 and the value.
     */
    private RequestFrame buildWriteRequest(String value, Item item) {
        int startAddress = item.getRegisters().get(0).getAddress();
        RegisterWriteFrame registerFrame =
                new RegisterWriteFrame(FUNCTION_CODE_WRITE, startAddress, startAddress, value);
        return new RequestFrame(deviceSn, registerFrame);
    }

    public Item getCurrentItem() {
        return currentItem;
    }

    /**
     * Returns before storing the item or sending anything if no view is attached. The item is
     * stored before sending so the reply callback reads this item's interaction type.
     */
    public void beginEdit(String value, Item item) {
        if (getCallback() == null) {
            return;
        }

        currentItem = item;
        switch (item.getValueInfo().getInteractionType()) {
            case 1:
                ((ParametersView) getCallback()).showTypeOneInput();
                break;
            case 2:
                ((ParametersView) getCallback()).showTypeTwoInput();
                break;
            case 3:
                ((ParametersView) getCallback()).showTypeThreeInput();
                break;
            case 4:
                ((ParametersView) getCallback()).showTypeFourInput();
                break;
        }
        send(buildWriteRequest(value, item));
    }

    /**
     * Only picks the editor for types 1 to 4; no request is sent until beginEdit.
     */
    public void showEditorFor(Item item) {
        switch (item.getValueInfo().getInteractionType()) {
            case 1:
                ((ParametersView) getCallback()).editTypeOne(item);
                break;
            case 2:
                ((ParametersView) getCallback()).editTypeTwo(item);
                break;
            case 3:
                ((ParametersView) getCallback()).editTypeThree(item);
                break;
            case 4:
                ((ParametersView) getCallback()).editTypeFour(item);
                break;
        }
    }
}
