/*
 * Reads device registers in address blocks and shows their values. buildOrders turns the first
 * item's first register address into one read order, the base class sends it, and the reply
 * listener splits the returned hex text into four-character register values. onReplyValues uses
 * the start address and size of the order last sent to fill the matching items, clears their
 * loading state and pushes them to the view. It then either reports completion or sends the order
 * at the base class's current index. The format, check and mapping overrides change how particular
 * addresses are shown.
 */
package com.draradex.localmode.fsy.presenter.read;

import range.OptionRange;

import app.async.ReplyListener;

import util.HexUtils;
import util.ValidationUtils;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmode.fsy.R;
import com.draradex.localmode.fsy.model.ReadOrderModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;

import java.util.ArrayList;
import java.util.List;

public class ReadPresenter extends com.draradex.localmodelibrary.presenter.read.ReadPresenter<SendOrder, ReplyOrder> {

    /**
     * Function code put into every read order built by buildReadOrder.
     */
    private static final String readFunctionCode = "03";

    private Context context;
    private String deviceNo;

    public ReadPresenter(Context context, String deviceNo) {
        this.context = context;
        this.deviceNo = deviceNo;

        // replyCallback is a field initializer, which Java runs before the constructor body, so it
        // is already set when it is bound here.
        bind(new ReadOrderModel(), replyCallback);
    }

    private ReplyListener<ReplyOrder> replyCallback = new ReplyListener<ReplyOrder>() {
        @Override
        public void onError(String error) {
            // A failed exchange still goes through onReplyValues with null in place of values, so
            // the rest of that method still runs.
            onReplyValues(null);
        }

        @Override
        public void onReply(ReplyOrder order) {
            ReplyOfReadBusinessField businessField = (ReplyOfReadBusinessField) order.getDataField().getBusinessField();
            // Splits the reply's hex value into pieces four characters long, one per register
            // value.
            String[] values = ValidationUtils.splitFixed(businessField.getValue(), 4);
            onReplyValues(values);
        }
    };

    private void onReplyValues(String[] values) {
        // Address and size come from the order last sent, not from the reply, so they tell which
        // registers these values belong to; both are hex text parsed to ints.
        SendOfReadBusinessField businessField = (SendOfReadBusinessField) getOrder().getDataField().getBusinessField();
        int address = HexUtils.parseHex(businessField.getStartAddress());
        int length = HexUtils.parseHex(businessField.getAddressSize());

        List<Item> items = fillItems(address, length, values);
        for (Item item : items) {
            // Update loading status
            item.setLoading(false);
            updateViewValues(item);

            notifyItem(item);
        }

        // When collect returns true, completion is reported and no further order goes out;
        // otherwise the order list is rebuilt from the current items and the entry at getIndex()
        // is sent.
        if (collect(items)) {
            notifyComplete();

            return;
        }

        List<SendOrder> orders = buildOrders();
        SendOrder order = orders.get(getIndex());
        sendOrder(order);
    }

    private SendOrder buildReadOrder(int startAddress, int endAddress) {
        SendOfReadBusinessField businessField = new SendOfReadBusinessField(readFunctionCode,
                startAddress, endAddress);
        return new SendOrder(deviceNo, businessField);
    }

    /**
     * Builds a single read order whose range is fixed by the first register address of the first
     * item, so a first address of 0x05 gives one order from 0x05 to 0x30. An address without a
     * case leaves the list empty, and items must hold at least one item with a register.
     */
    @Override
    protected List<SendOrder> buildOrders() {
        List<SendOrder> orders = new ArrayList<>();

        List<Item> items = getItems();
        Item firstItem = items.get(0);
        int address = firstItem.getRegisters().get(0).getAddress();
        switch (address) {
            case 0x01:
                orders.add(buildReadOrder(0x01, 0x04));
                break;
            case 0x05:
                orders.add(buildReadOrder(0x05, 0x30));
                break;
            case 0x11:
                orders.add(buildReadOrder(0x11, 0x40));
                break;
            case 0x31:
                orders.add(buildReadOrder(0x31, 0x31));
                break;
            case 0x32:
                orders.add(buildReadOrder(0x32, 0x33));
                break;
            case 0x34:
                orders.add(buildReadOrder(0x34, 0x34));
                break;
            case 0x35:
                orders.add(buildReadOrder(0x35, 0x36));
                break;
            case 0x41:
                orders.add(buildReadOrder(0x41, 0x45));
                break;
            case 0x46:
                orders.add(buildReadOrder(0x46, 0x4a));
                break;
            case 0x4b:
                orders.add(buildReadOrder(0x4b, 0x4f));
                break;
            case 0x50:
                orders.add(buildReadOrder(0x50, 0x54));
                break;
            case 0x55:
                orders.add(buildReadOrder(0x55, 0x59));
                break;
            case 0x5a:
                orders.add(buildReadOrder(0x5a, 0x5e));
                break;
            case 0x5f:
                orders.add(buildReadOrder(0x5f, 0x63));
                break;
            case 0x64:
                orders.add(buildReadOrder(0x64, 0x68));
                break;
            case 0x71:
                orders.add(buildReadOrder(0x71, 0x78));
                break;
        }

        return orders;
    }

    /**
     * Registers 0x35 and 0x36 are shown as a version made from characters two and three of the
     * value, so "0012" reads "V1.2"; the value needs at least four characters. Other addresses use
     * the base formatting.
     */
    @Override
    public String getFormattedValue(Item item) {
        Register register = item.getRegisters().get(0);
        int address = register.getAddress();

        String text;
        switch (address) {
            case 0x35:
            case 0x36:
                text = register.getValue();
                text = "V" + text.substring(2, 3) + "." + text.substring(3, 4);
                break;
            default:
                text = super.getFormattedValue(item);
        }
        return text;
    }

    /**
     * For register 0x31 the localized normal text is added when the base class returns an empty
     * list of checked values.
     */
    @Override
    public List<String> getCheckedValues(Item item) {
        List<String> values = super.getCheckedValues(item);
        Register register = item.getRegisters().get(0);
        int address = register.getAddress();
        if (address == 0x31 && ValidationUtils.isEmptyList(values)) {
            values.add(context.getString(R.string.normal));
        }

        return values;
    }

    /**
     * From 0x71 up, each register value is split by byte, and the item's index picks which byte is
     * looked up in the first range's options. For value "0A03", index 1 takes "03" and looks up 3,
     * while index 0 takes "0A" and looks up 10. With no matching option the number itself is
     * returned, and an empty value gives null.
     */
    @Override
    public String getMappedValue(Item item) {
        Register register = item.getRegisters().get(0);
        int address = register.getAddress();
        String mappedValue;
        if (address >= 0x71) {
            SparseArray<String> options = ((OptionRange) item.getValueInfo().getRanges().get(0)).getOptions();

            String value = register.getValue();
            if (ValidationUtils.isEmptyString(value)) {
                return null;
            }

            int index = item.getIndex();
            int hex = 0;
            // Since index is start from 0, the indices for high byte is 0, 2, 4, ... while indices for low byte is 1, 3, 5, ...
            if (0 == (index + 1) % 2) {
                hex = HexUtils.parseHex(value.substring(2, 4));
            } else {
                hex = HexUtils.parseHex(value.substring(0, 2));
            }
            mappedValue = options.get(hex);

            if (ValidationUtils.isEmptyString(mappedValue)) {
                mappedValue = String.valueOf(hex);
            }
        } else {
            mappedValue = super.getMappedValue(item);
        }

        return mappedValue;
    }
}
