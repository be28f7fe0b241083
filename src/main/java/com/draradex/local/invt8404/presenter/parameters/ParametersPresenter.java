/*
 * Reads the parameter values of one item group from the device in a chain of register-range
 * requests. loadItemGroup resets the group's items, builds the requests for the group id and sends
 * the first one. Each reply's payload is split into register values and filled into the items by
 * address; items whose registers are all filled get view values and are pushed to the view. The
 * next request is sent only after a reply, until the last one completes the load. An error stops
 * the chain, clears every item's loading state and reports the message. pendingRequests, index and
 * itemGroup are shared between loadItemGroup and readCallback, so only one group load can be in
 * flight.
 */
package com.draradex.local.invt8404.presenter.parameters;

import app.localmodel.ItemParser;

import android.content.Context;
import android.text.TextUtils;

import app.item.view.ItemView;
import app.protocol.RegisterFrame;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;
import com.draradex.local.invt8404.model.VerifyModel;
import device.module.ModuleInfo;
import device.module.ModuleId;
import devicecode.DeviceCodeLong;
import protocol.Frame;
import protocol.RequestFrame;

import java.util.ArrayList;
import java.util.List;

public final class ParametersPresenter extends BasePresenter<RequestFrame, ModuleInfo> {
    private static final String PARAMS_FILE_NAME = "INVT8404_Params.txt";
    private static final String FUNCTION_CODE_READ = "03";

    private String deviceSn;
    /**
     * Position in pendingRequests of the request whose reply is awaited.
     */
    private int index;
    private List<RequestFrame> pendingRequests = new ArrayList<>();
    private ItemGroup itemGroup;

    public ParametersPresenter(Context context, String deviceSn) {
        super(context);
        this.deviceSn = deviceSn;
        setModel(new VerifyModel(context, readCallback));
    }

    private PresenterCallbacks.ReplyListener<ModuleInfo> readCallback = new PresenterCallbacks.ReplyListener<ModuleInfo>() {
        @Override
        public void onError(String message) {
            // Clears loading on the whole group, including items that were already filled, then
            // signals completion before the error.
            for (Item item : itemGroup.getItems()) {
                item.setLoading(false);
                notifyItem(item);
            }
            notifyComplete();
            notifyError(message);
        }

        @Override
        public void onReply(ModuleInfo moduleInfo) {
            // The address range is recovered from the request just sent, so values line up with
            // the registers that were read.
            int startAddress = startAddress((RequestFrame) getSendInstruction());
            int endAddress = endAddress((RequestFrame) getSendInstruction());
            String[] values = parseValues(moduleInfo);
            List<Item> items = fillRegisterValues(itemGroup.getItems(), startAddress, endAddress, values);
            for (Item the : items) {
                applyItem(the);
            }
            // Example for group 0 with two requests: the reply at index 0 moves to index 1 and
            // sends it; the reply at index 1 completes the load.
            if (index < pendingRequests.size() - 1) {
                index++;
                send(pendingRequests.get(index));
            } else {
                notifyComplete();
            }
        }
    };

    /**
     * Returns the last address in the range, inclusive: a start of 9872 with a quantity of 12
     * gives 9883.
     */
    private int endAddress(RequestFrame instruction) {
        RegisterFrame registerFrame = (RegisterFrame) ((Frame) instruction.getContent()).getText();
        int startAddress = HexUtils.hexToInt16(registerFrame.getStartAddress());
        int quantity = HexUtils.hexToInt16(registerFrame.getQuantity());
        return startAddress + quantity - 1;
    }

    private int startAddress(RequestFrame instruction) {
        RegisterFrame registerFrame = (RegisterFrame) ((Frame) instruction.getContent()).getText();
        return HexUtils.hexToInt16(registerFrame.getStartAddress());
    }

    public void showSavedParams() {
        List<ItemGroup> groups = ItemParser.parseItemGroups(getContext(), PARAMS_FILE_NAME);

        showItems(groups);
    }

    /**
     * A null group is ignored. If the group id builds no requests, nothing is sent and the items
     * keep their old values.
     */
    public void loadItemGroup(ItemGroup group) {
        if (group != null) {
            this.itemGroup = group;
            pendingRequests.clear();
            index = 0;

            buildRequests(group.getId());

            if (!CollectionUtils.isEmpty(pendingRequests)) {
                notifyPrepare();
                resetItems(group.getItems());
                send(pendingRequests.get(index));
            }
        }
    }

    private RequestFrame createRequest(int startAddress, int endAddress) {
        RegisterFrame registerFrame = new RegisterFrame(
                FUNCTION_CODE_READ,
                startAddress,
                endAddress);
        return new RequestFrame(deviceSn, registerFrame);
    }

    /**
     * The device-code payload holds the register values back to back, 4 characters per register.
     */
    private String[] parseValues(ModuleInfo moduleInfo) {
        DeviceCodeLong deviceCode = (DeviceCodeLong) ((ModuleId) moduleInfo.getModuleId()).getDeviceCode();
        String value = deviceCode.getPayload();
        return CollectionUtils.splitByWidth(value, 4);
    }

    // Fills the item's view values once every one of its registers has a value
    private void applyItem(Item item) {
        boolean allHaveValues = true;
        for (Register register : item.getRegisters()) {
            if (CollectionUtils.isEmptyValue(register.getValue())) {
                allHaveValues = false;
                break;
            }
        }

        // Items that already have view values are skipped, so after resetItems each item is filled
        // and reported once per load.
        if (CollectionUtils.isEmpty(item.getValueInfo().getViewValues()) && allHaveValues) {
            updateViewValues(item);
            item.setLoading(false);
            notifyItem(item);
        }
    }

    /**
     * Sets each item's index to its position in the list, 0 to size minus 1.
     */
    private void updateIndexes(List<Item> items) {
        int count = items.size();
        for (int i = 0; i < count; i++) {
            Item item = items.get(i);
            item.setIndex(i);
        }
    }

    private void updateView(List<Item> items) {
        if (getCallback() == null) {
            return;
        }

        ((ItemView) getCallback()).showItems(items);
    }

    private void showItems(List<ItemGroup> itemGroups) {
        if (getCallback() == null) {
            return;
        }

        ((ItemView) getCallback()).showSubItems(itemGroups);
    }

    /**
     * Clears register and view values so applyItem fills each item again, and marks every item
     * loading until it is filled or an error arrives.
     */
    private void resetItems(List<Item> items) {
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setChanged(false);
            item.setLoading(true);
        }
        updateIndexes(items);
        updateView(items);
    }

    /**
     * Group 0 reads 9821 to 9822 and then 9791; group 1 reads 9872 to 9883 and then 9815. Other
     * ids add no requests.
     */
    private void buildRequests(int groupId) {
        switch (groupId) {
            case 0:
                pendingRequests.add(createRequest(9821, 9822));
                pendingRequests.add(createRequest(9791, 9791));
                break;
            case 1:
                pendingRequests.add(createRequest(9872, 9883));
                pendingRequests.add(createRequest(9815, 9815));
                break;
        }
    }

    @Override
    public String getOptionText(String value, Item item) {
        if (TextUtils.isEmpty(value) || item == null) {
            return "";
        }

        // Register 9791 is shown as "0000" unless it holds 0xAAAA
        return super.getOptionText(item.getRegisters().get(0).getAddress() == 9791
                                           && HexUtils.hexToInt16(value) != 0xaaaa
                                           ? "0000"
                                           : value, item);
    }
}
