/*
 * Writes one value to an item's register and drives the matching input view. startWrite stores the
 * item, shows the input for its interaction type and sends a write frame through AltVerifyModel.
 * writeCallback uses the same stored currentItem to choose which input to hide on success, or
 * where to show the error text. Types map 1 switch, 2 text, 3 number, 4 time; any other type gets
 * no view call, but the write is still sent. Because currentItem is shared, a second startWrite
 * before a reply changes which item that reply is handled for.
 */
package com.draradex.local.syl3005.presenter.parameters;

import android.content.Context;

import app.frame.parse.TextFrame;
import app.device.frame.WriteFrame;

import com.draradex.local.syl3005.model.AltVerifyModel;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;

import instruction.SendInstruction;

public class SingleParameterPresenter extends BasePresenter<SendInstruction, TextFrame> {

    /**
     * Function code used for every write frame.
     */
    private static final String writeCode = "06";

    private String deviceSn;

    private Item currentItem;

    private PresenterCallbacks.ReplyListener<TextFrame> writeCallback = new PresenterCallbacks.ReplyListener<TextFrame>() {

        @Override
        public void onError(String error) {

            if (getCallback() == null) {

                return;

            }

            // The error text goes into the value field for types 1 to 3; type 4 also hides the
            // time input first.
            switch (currentItem.getValueInfo().getInteractionType()) {

                case 1:

                    ((ParameterView) getCallback()).showSwitchValue(error);

                    break;

                case 2:

                    ((ParameterView) getCallback()).showTextValue(error);

                    break;

                case 3:

                    ((ParameterView) getCallback()).showNumberValue(error);

                    break;

                case 4:

                    ((ParameterView) getCallback()).hideTimeInput();
                    ((ParameterView) getCallback()).showTimeValue(error);

                    break;

                default:

                    break;

            }

        }

        @Override
        public void onReply(TextFrame reply) {

            // With no view attached, a successful reply is dropped.
            if (getCallback() == null) {

                return;

            }

            switch (currentItem.getValueInfo().getInteractionType()) {

                case 1:

                    ((ParameterView) getCallback()).hideSwitchInput();

                    break;

                case 2:

                    ((ParameterView) getCallback()).hideTextInput();

                    break;

                case 3:

                    ((ParameterView) getCallback()).hideNumberInput();

                    break;

                case 4:

                    ((ParameterView) getCallback()).hideTimeInput();

                    break;

                default:

                    break;

            }


        }

    };


    public SingleParameterPresenter(Context context, String deviceSn) {

        super(context);

        this.deviceSn = deviceSn;

        setModel(new AltVerifyModel(context, writeCallback));

    }

    private SendInstruction buildWriteRequest(String writeValue, Item item) {

        // Only the first register's address is used, as both start and end of the frame, so
        // exactly one register is written. Precondition: the item has at least one register.
        Register registers = item.getRegisters().get(0);

        int address = registers.getAddress();

        WriteFrame writeFrame = new WriteFrame(writeCode, address, address, writeValue);

        return new SendInstruction(deviceSn, writeFrame);

    }

    public Item getCurrentItem() {

        return currentItem;

    }


    public void startWrite(String writeValue, Item item) {

        // Without a view, nothing is stored and nothing is sent.
        if (getCallback() == null) {

            return;

        }

        currentItem = item;

        // There is no default branch, so other types show no input but still send.
        switch (item.getValueInfo().getInteractionType()) {


            case 1:

                ((ParameterView) getCallback()).showSwitchInput();

                break;

            case 2:

                ((ParameterView) getCallback()).showTextInput();

                break;

            case 3:

                ((ParameterView) getCallback()).showNumberInput();

                break;

            case 4:

                ((ParameterView) getCallback()).showTimeInput();

                break;

        }

        send(buildWriteRequest(writeValue, item));

    }


    /**
     * Binds the item to the editor for its interaction type; other types bind nothing, and
     * bindDefaultItem is not called here.
     */
    public void bindItemView(Item item) {

        switch (item.getValueInfo().getInteractionType()) {

            case 1:

                ((ParameterView) getCallback()).bindSwitchItem(item);

                break;

            case 2:

                ((ParameterView) getCallback()).bindTextItem(item);

                break;

            case 3:

                ((ParameterView) getCallback()).bindNumberItem(item);

                break;

            case 4:

                ((ParameterView) getCallback()).bindTimeItem(item);

                break;

            default:

                break;

        }


    }

}
