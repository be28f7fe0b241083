/*
 * Writes one register value to the device and reports the outcome to a WriteView. buildOrder
 * addresses the first item's first register and sends the value produced by formatValue, which
 * scales the user's number by the item's ratio and turns it into hex. The reply listener routes
 * errors and replies by the single item's interaction type, or uses a general path when several
 * items are written together. Registers from 0x71 up hold two byte items, which getDependentItems
 * pairs and needsConfirm flags.
 */
package com.draradex.localmode.fsy.presenter.write;

import app.async.ReplyListener;

import util.HexUtils;
import util.ValidationUtils;

import android.content.Context;

import com.draradex.localmode.fsy.model.WriteOrderModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfWriteBusinessField;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary.presenter.write.WriteView;

import modeldata.ErrorMessages;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class WritePresenter extends com.draradex.localmodelibrary.presenter.write.WritePresenter<SendOrder, ReplyOrder> {

    /**
     * Function code put into every write order.
     */
    private static final String writeFunctionCode = "06";

    private Context context;
    private String deviceNo;

    public WritePresenter(Context context, String deviceNo) {
        this.context = context;
        this.deviceNo = deviceNo;

        bind(new WriteOrderModel(), replyCallback);
    }

    private ReplyListener<ReplyOrder> replyCallback = new ReplyListener<ReplyOrder>() {
        @Override
        public void onError(String error) {
            // A reply can arrive after the view has gone, and then nothing is shown.
            if (getView() == null) {
                return;
            }

            // error must hold a decimal integer code, or parseInt throws NumberFormatException.
            int code = Integer.parseInt(error);
            error = ErrorMessages.getErrorMessage(context, code);

            List<Item> items = getItems();
            // Zero or several items get the format error; only with a single item does the
            // interaction type choose the message, and types other than 1 to 4 show nothing.
            if (items.size() != 1) {
                ((WriteView) getView()).showFormatError(error);
                return;
            }

            int interactionType = items.get(0).getValueInfo().getInteractionType();
            switch (interactionType) {
                case 1:
                    ((WriteView) getView()).showValidationError(error);
                    break;
                case 2:
                    ((WriteView) getView()).showError(error);
                    break;
                case 3:
                    ((WriteView) getView()).showResult(error);
                    break;
                case 4:
                    ((WriteView) getView()).showLoading();
                    ((WriteView) getView()).showRangeError(error);
                    break;
            }
        }

        @Override
        public void onReply(ReplyOrder order) {
            if (getView() == null) {
                return;
            }

            // With one item the interaction type picks the view's reaction, with several items
            // onWriteDone is called, and either way each item then gets a confirm dialog.
            List<Item> items = getItems();
            if (items.size() == 1) {
                int interactionType = items.get(0).getValueInfo().getInteractionType();
                switch (interactionType) {
                    case 1:
                        ((WriteView) getView()).hideLoading();
                        break;
                    case 2:
                        ((WriteView) getView()).onWriteCancelled();
                        break;
                    case 3:
                        ((WriteView) getView()).onWriteStarted();
                        break;
                    case 4:
                        ((WriteView) getView()).showLoading();
                        break;
                }
            } else {
                ((WriteView) getView()).onWriteDone();
            }

            for (Item item : items) {
                ((WriteView) getView()).showConfirmDialog(item);
            }
        }
    };

    /**
     * Unsigned values go through byteToHex; signed ones are cast to short first, so only the low
     * 16 bits of the int are kept and -1 becomes 0xFFFF in two's complement.
     */
    private String toHexValue(int value, boolean notAllowMinus) {
        String hexValue;
        if (notAllowMinus) {
            // Minus not allowed
            hexValue = HexUtils.byteToHex(value);
        } else {
            // Minus allowed
            hexValue = HexUtils.shortToHex((short) value);
        }
        return HexUtils.padLeft(hexValue, 2);
    }

    @Override
    protected SendOrder buildOrder(String value) {
        List<Item> items = getItems();
        // Only the first item's first register gives the write address, and the value is sent as
        // given.
        int address = items.get(0).getRegisters().get(0).getAddress();

        List<Register> registers = items.get(items.size() - 1).getRegisters();
        registers.get(registers.size() - 1).getAddress();

        SendOfWriteBusinessField businessField = new SendOfWriteBusinessField(writeFunctionCode, address, value);
        return new SendOrder(deviceNo, businessField);
    }

    @Override
    public String formatValue(Item item, String originalValue) {
        String formattedValue = "";
        if (item == null || ValidationUtils.isEmptyString(originalValue)) {
            return formattedValue;
        }

        ValueInfo valueInfo = item.getValueInfo();
        // A non-numeric input makes parseDouble throw; going through Double.toString keeps
        // BigDecimal from carrying the binary error of the double, so 0.1 stays exactly 0.1.
        double value = Double.parseDouble(originalValue);
        BigDecimal parsedValue = new BigDecimal(Double.toString(value));
        // The division keeps ten decimals rounded half up, then the int cast drops the fraction:
        // input 12.57 with ratio 0.1 gives 125.7 and writes 125. A zero ratio makes divide throw
        // ArithmeticException.
        BigDecimal ratio = new BigDecimal(Double.toString(valueInfo.getRatio()));

        // Scale value according to ratio
        formattedValue = toHexValue((int) parsedValue.divide(ratio, 10,
                BigDecimal.ROUND_HALF_UP).doubleValue(), !valueInfo.isAllowMinus());

        return formattedValue;
    }

    /**
     * Returns 1 for odd indices and 0 for even ones, so index 3 gives 1 and index 4 gives 0.
     */
    @Override
    public int getMaxLength(Item item) {
        int maxLength;

        int index = item.getIndex();
        // Since index is start from 0, the indices for high byte is 0, 2, 4, ... while indices for low byte is 1, 3, 5, ...
        if (0 == (index + 1) % 2) {
            maxLength = 1;
        } else {
            maxLength = 0;
        }

        return maxLength;
    }

    /**
     * Returns the two items that share a register, high byte first: index 3 gives items 2 and 3,
     * and index 4 gives items 4 and 5. items must be ordered so that each position equals
     * getIndex() and the partner must exist, or get throws.
     */
    @Override
    public List<Item> getDependentItems(List<Item> items, Item item) {
        List<Item> dependentItems = new ArrayList<>();

        int index = item.getIndex();

        if (0 == (index + 1) % 2) {
            dependentItems.add(items.get(index - 1));
            dependentItems.add(item);
        } else {
            dependentItems.add(item);
            dependentItems.add(items.get(index + 1));
        }

        return dependentItems;
    }

    /**
     * Addresses from 0x71 up, the registers split into byte items, need confirmation.
     */
    @Override
    public boolean needsConfirm(Item item) {
        int address = item.getRegisters().get(0).getAddress();
        if (address >= 0x71) {
            return true;
        }

        return false;
    }
}
