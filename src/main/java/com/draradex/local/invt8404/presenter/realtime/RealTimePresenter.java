/*
 * Shows live values for a group of items read from the device over register requests.
 * loadDirectory parses the item groups and passes them to the view. onDirectoryLoaded stores the
 * chosen group's items and sends a one-register probe at 0x2608. The probe's reply picks which
 * items are kept. loadItems then builds the request list for that item set and sends the requests
 * one at a time, and replyListener fills the items from each reply before sending the next. The
 * fields items, requests and index are shared by all of these steps, so only one load sequence
 * should run at a time.
 */
package com.draradex.local.invt8404.presenter.realtime;

import android.content.Context;

import com.draradex.local.invt8404.model.VerifyModel;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;

import devicecode.DeviceCodeLong;
import device.module.ModuleInfo;
import app.localmodel.ItemParser;
import protocol.RequestFrame;
import app.protocol.RegisterFrame;
import app.item.view.ItemView;

import java.util.ArrayList;
import java.util.List;

public final class RealTimePresenter extends BasePresenter<RequestFrame, ModuleInfo> {

    /**
     * Item layout file that loadDirectory parses through ItemParser.
     */
    private static final String fileName = "INVT8404_Real.txt";
    /**
     * The same function code goes into the probe and into every data request built by
     * createRequest.
     */
    private static final String functionCode = "03";

    private String device;
    /**
     * Rebuilt by loadItems and walked in order by onReply; index is the position of the request
     * whose reply is awaited.
     */
    private List<RequestFrame> requests = new ArrayList<>();

    private List<Item> items;

    private int index;

    public RealTimePresenter(Context context, String device) {
        super(context);
        this.device = device;
        setModel(new VerifyModel(context, replyListener));
    }

    /**
     * Both callbacks read the start address of the frame from getSendInstruction() to tell the
     * 0x2608 probe apart from the data requests.
     */
    private PresenterCallbacks.ReplyListener<ModuleInfo> replyListener = new PresenterCallbacks.ReplyListener<ModuleInfo>() {

        @Override
        public void onError(String message) {
            int startAddress = getStartAddress(getSendInstruction());

            // A failed probe still shows and loads the whole unfiltered list, so the page fills
            // even when the type could not be read.
            if (startAddress == 0x2608) {
                showItems(items);
                loadItems(items);
            } else {
                // A data request failed, so the remaining requests are not sent and every item
                // leaves its loading state.
                for (Item item : items) {
                    item.setLoading(false);
                    notifyItem(item);
                }
                notifyComplete();
                notifyError(message);
            }
        }

        @Override
        public void onReply(ModuleInfo module) {
            int startAddress = getStartAddress(getSendInstruction());
            int endAddress = getEndAddress(getSendInstruction());

            String[] values = parseValues(module);

            // Probe reply: only the first value is used. adjustItems filters the list and starts
            // the data requests, so nothing is filled here.
            if (startAddress == 0x2608) {
                adjustItems(HexUtils.hexToInt16(values[0]));
                return;
            }

            // fillRegisterValues puts the values into the items whose registers fall in the start
            // to end range, and only those items are redrawn.
            List<Item> list = fillRegisterValues(items, startAddress, endAddress, values);
            for (Item item : list) {
                updateViewValues(item);
                item.setLoading(false);
                notifyItem(item);
            }

            // Each request is sent only after the previous reply arrives; after the last reply the
            // view is told that loading is complete.
            if (index < requests.size() - 1) {
                send(requests.get(++index));
            } else {
                notifyComplete();
            }
        }
    };

    /**
     * Returns the last register covered. For example, start 0x2664 with quantity 13 gives 0x2664 +
     * 13 - 1 = 0x2670.
     */
    private int getEndAddress(RequestFrame instruction) {
        RegisterFrame registerFrame = (RegisterFrame) instruction.getContent().getText();
        int startAddress = HexUtils.hexToInt16(registerFrame.getStartAddress());
        return startAddress + HexUtils.hexToInt16(registerFrame.getQuantity()) - 1;
    }

    private int getStartAddress(RequestFrame instruction) {
        return HexUtils.hexToInt16(((RegisterFrame) instruction.getContent().getText()).getStartAddress());
    }

    private RequestFrame createRequest(int startAddress, int endAddress) {
        return new RequestFrame(device, new RegisterFrame(functionCode, startAddress, endAddress));
    }

    /**
     * Cuts the reply payload into chunks of four hex characters, one 16-bit value each, in
     * register order.
     */
    private String[] parseValues(ModuleInfo module) {
        DeviceCodeLong deviceCodeLong = (DeviceCodeLong) module.getModuleId().getDeviceCode();
        return CollectionUtils.splitByWidth(deviceCodeLong.getPayload(), 4);
    }

    /**
     * A null group is ignored and no probe is sent.
     */
    public void onDirectoryLoaded(ItemGroup itemGroup) {
        if (itemGroup == null) {
            return;
        }

        items = itemGroup.getItems();
        // the reply to register 0x2608 decides which items are kept
        send(new RequestFrame(device, new RegisterFrame(functionCode, 0x2608, 0x2608)));
    }

    /**
     * Replaces items, resets the request list and the index, then starts the first request. An
     * empty or null list changes nothing.
     */
    private void loadItems(List<Item> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        items = itemList;
        requests.clear();

        index = 0;

        // Only the first register of the first item chooses the request set, so the list has to
        // start at one of the addresses known to addRequestsForAddress.
        Register register = items.get(0).getRegisters().get(0);
        int startAddress = register.getAddress();

        addRequestsForAddress(startAddress);

        // An unknown first address yields no requests. The method returns before notifyPrepare, so
        // the view never enters its loading state.
        if (CollectionUtils.isEmpty(requests)) {
            return;
        }

        notifyPrepare();
        resetItems(items);

        send(requests.get(0));
    }

    /**
     * Clears old register and display values and marks each item as loading before the list is
     * shown, so no stale value stays on screen during the reload.
     */
    private void resetItems(List<Item> items) {
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }

            item.getValueInfo().setViewValues(null);

            item.setLoading(true);
        }

        showItems(items);
    }

    /**
     * Works on a copy of items; the field itself is replaced only when loadItems runs. Example:
     * first address 0x2677 with a type other than 0x0002 removes position 3, the later items move
     * down by one, and the loop renumbers them so each getIndex() again equals its list position.
     */
    private void adjustItems(int gentype) {
        List<Item> newItems = new ArrayList<>(items);

        int firstAddress = newItems.get(0).getRegisters().get(0).getAddress();

        // drop the item that does not apply to the reported type
        if (firstAddress == 0x2664 && gentype == 0x0002) {
            newItems.remove(8);
        } else if (firstAddress == 0x2677 && gentype != 0x0002) {
            newItems.remove(3);
        }

        int size = newItems.size();

        for (int i = 0; i < size; i++) {
            if (i != newItems.get(i).getIndex()) {
                newItems.get(i).setIndex(i);
            }
        }

        showItems(newItems);
        loadItems(newItems);
    }

    private void showDirectories(List<ItemGroup> itemGroupList) {
        if (getCallback() == null) {
            return;
        }

        ItemView callback = (ItemView) getCallback();
        callback.showSubItems(itemGroupList);
    }

    /**
     * The 0x2664 set needs two requests for two separate ranges, so its items fill in two steps.
     * Any other address adds nothing.
     */
    private void addRequestsForAddress(int startAddress) {
        switch (startAddress) {
            case 0x2664:
                requests.add(createRequest(0x2664, 0x2670));
                requests.add(createRequest(0x2632, 0x263C));
                break;
            case 0x2677:
                requests.add(createRequest(0x2677, 0x2680));
                break;
            case 0x2690:
                requests.add(createRequest(0x2690, 0x2690));
                break;
        }
    }

    private void showItems(List<Item> items) {
        if (getCallback() == null) {
            return;
        }

        ((ItemView) getCallback()).showItems(items);
    }

    /**
     * Only shows the group list. Loading items starts later, when onDirectoryLoaded is called with
     * a group.
     */
    public void loadDirectory() {
        showDirectories(ItemParser.parseItemGroups(getContext(), fileName));
    }
}
