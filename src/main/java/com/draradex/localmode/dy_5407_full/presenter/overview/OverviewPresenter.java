/*
 * Loads a catalog of item groups from a JSON asset and fills their register values by reading a
 * fixed list of address ranges, one request at a time. loadOverview must run first to set
 * directoryList. startReading then rebuilds the range list for the current link, marks every item
 * as loading and sends only the first range. After each reply or error, readCallback advances
 * instructionIndex and sends the next range, so requests never overlap; after the last range it
 * pushes the directories and calls notifyComplete. Each reply spreads values into registers, and
 * items whose registers are all filled are pushed to the view.
 */
package com.draradex.localmode.dy_5407_full.presenter.overview;

import config.LocalModeConfig;
import app.localmodel.ItemParser;
import app.format2.HexUtils;

import android.content.Context;

import com.draradex.localmode.dy_5407_full.bean.command.BLE.BLESendOfReadCommand;
import com.draradex.localmode.dy_5407_full.bean.command.base.ReceiveReadInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.base.SendInstructions;
import com.draradex.localmode.dy_5407_full.bean.command.wifi.WifiSendOfReadCommand;
import com.draradex.localmode.dy_5407_full.model.ReadModel;
import com.draradex.localmode.dy_5407_full.presenter.DeviceView;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks.ReplyListener;
import com.draradex.localmodelibrary2.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class OverviewPresenter extends BasePresenter<SendInstructions, ReceiveReadInstructions> {

    /**
     * Default catalog asset, used by the two-argument constructor.
     */
    private static final String OVERVIEW_FILE_NAME = "local_5407_overview.json";
    private static final String READ_FUNCTION_CODE = "03";
    /**
     * Null until loadOverview runs; startReading does nothing while it is null or empty.
     */
    private List<ItemGroup> directoryList;
    /**
     * Holds the ranges of the current pass in reading order; instructionIndex points at the range
     * in flight.
     */
    private List<SendInstructions> instructions = new ArrayList<>();
    private int instructionIndex;
    /**
     * Created as a field initializer, so it already exists when the constructor hands it to
     * ReadModel.
     */
    private ReplyListener<ReceiveReadInstructions> readCallback = new ReplyListener<ReceiveReadInstructions>() {

        @Override
        public void onError(String tips) {
            // A failed range is skipped rather than retried: with 17 BLE ranges, an error at index
            // 5 moves straight on to index 6.
            if (instructionIndex < instructions.size() - 1) {
                instructionIndex++;
                send(instructions.get(instructionIndex));
            } else {
                // After the last range fails, every item's loading flag is cleared, including
                // items that were never filled, so none stays marked as loading.
                for (ItemGroup itemGroup : directoryList) {
                    for (Item item : itemGroup.getItems()) {
                        item.setLoading(false);
                        notifyItem(item);
                    }
                }
                notifyDirectories(directoryList);
                notifyComplete();
            }
        }

        @Override
        public void onReply(ReceiveReadInstructions receiveInstructions) {
            // The bounds of the range that was just sent tell fillRegisterValues which registers
            // the returned values belong to.
            int startAddress = getSendInstruction().getStartAddress();
            int endAddress = getSendInstruction().getEndAddress();
            String[] values = receiveInstructions.getValues();
            for (ItemGroup itemGroup : directoryList) {
                // Every group is offered the same values; only items whose registers fall in the
                // range are expected back to be checked.
                List<Item> fillItems = fillRegisterValues(itemGroup.getItems(), startAddress, endAddress, values);
                for (Item item : fillItems) {
                    refreshReadyItem(item);
                }
            }

            if (instructionIndex < instructions.size() - 1) {
                instructionIndex++;
                send(instructions.get(instructionIndex));
            } else {
                // When the last range succeeds, the directories are pushed once more and
                // completion is reported.
                notifyDirectories(directoryList);
                notifyComplete();
            }
        }
    };
    /**
     * Used only for Wi-Fi read commands; BLE instructions carry no serial.
     */
    private String deviceSn;

    /**
     * Asset name handed to ItemParser each time loadOverview runs.
     */
    private final String catalogFile;

    public OverviewPresenter(Context context, String deviceSn) {
        this(context, deviceSn, OVERVIEW_FILE_NAME);
    }

    /** The older 5407 overview (localmode/dy) reads the same registers through a catalog of its own item order. */
    public OverviewPresenter(Context context, String deviceSn, String catalogFile) {
        super(context);
        this.deviceSn = deviceSn;
        this.catalogFile = catalogFile;
        setModel(new ReadModel(context, readCallback));
    }

    @Override
    public String formatInputValue(String data, Item selectItemData) {
        return super.formatInputValue(data, selectItemData);
    }

    @Override
    public String getOptionText(String value, Item selectItemData) {
        return super.getOptionText(value, selectItemData);
    }

    /**
     * Both addresses are formatted with intToHex16; the Wi-Fi command also carries deviceSn.
     */
    private SendInstructions buildInstruction(int startAddress, int endAddress) {
        if (LocalModeConfig.getInstance().isBleMode()) {
            return new BLESendOfReadCommand(HexUtils.intToHex16(startAddress), HexUtils.intToHex16(endAddress));
        } else {
            return new WifiSendOfReadCommand(deviceSn, HexUtils.intToHex16(startAddress), HexUtils.intToHex16(endAddress));
        }
    }

    /**
     * An item is pushed only once all of its registers have values and it has no view values yet,
     * so an item that is already shown is not notified again.
     */
    private void refreshReadyItem(Item item) {
        Collection<Register> registers = item.getRegisters();
        // The item is ready only when every one of its registers holds a value
        boolean registersReady = true;
        for (Register register : registers) {
            if (CollectionUtils.isEmpty(register.getValue())) {
                registersReady = false;
                break;
            }
        }
        if (CollectionUtils.isEmptyList(item.getValueInfo().getViewValues()) && registersReady) {
            item.setLoading(false);
            notifyItem(item);
        }
    }

    /**
     * Clearing the register values and view values makes refreshReadyItem treat each item as
     * unfilled until fresh data arrives; each group is pushed to the view as it is reset.
     */
    private void resetItems(List<Item> items) {
        for (Item item : items) {
            for (Register register : item.getRegisters()) {
                register.setValue(null);
            }
            item.getValueInfo().setViewValues(null);
            item.setLoading(true);
        }
        notifyItems(items);
    }

    /**
     * With no view attached, the update is dropped.
     */
    private void notifyDirectories(List<ItemGroup> directories) {
        if (getCallback() == null) {
            return;
        }
        ((DeviceView) getCallback()).showDirectories(directories);
    }

    /**
     * The list is only appended to, so the caller must clear it first. BLE reads 17 smaller ranges
     * and Wi-Fi reads 8 larger ones, in the order they are added.
     */
    private void buildInstructionList() {
        if (LocalModeConfig.getInstance().isBleMode()) {
            instructions.add(buildInstruction(13, 18));
            instructions.add(buildInstruction(54, 59));
            instructions.add(buildInstruction(71, 79));
            instructions.add(buildInstruction(80, 86));
            instructions.add(buildInstruction(96, 111));
            instructions.add(buildInstruction(112, 116));
            instructions.add(buildInstruction(150, 158));
            instructions.add(buildInstruction(166, 175));
            instructions.add(buildInstruction(176, 191));
            instructions.add(buildInstruction(193, 195));
            instructions.add(buildInstruction(213, 213));
            instructions.add(buildInstruction(235, 235));
            instructions.add(buildInstruction(280, 286));

            // These BLE ranges are not in ascending address order; reads follow list order
            // regardless.
            instructions.add(buildInstruction(244, 247));
            instructions.add(buildInstruction(417, 417));
            instructions .add(buildInstruction(440, 440));

            instructions.add(buildInstruction(491, 491));
        } else {
            instructions.add(buildInstruction(13, 18));
            instructions.add(buildInstruction(54, 59));
            instructions.add(buildInstruction(71, 169));
            instructions.add(buildInstruction(96, 177));
            instructions.add(buildInstruction(178, 247));

            instructions.add(buildInstruction(286, 286));
            instructions.add(buildInstruction(417, 417));
            instructions .add(buildInstruction(491, 491));
        }
    }

    /**
     * With no view attached, the update is dropped.
     */
    private void notifyItems(List<Item> items) {
        if (getCallback() == null) {
            return;
        }
        ((DeviceView) getCallback()).showItems(items);
    }

    @Override
    protected void updateViewValues(Item item) {
        super.updateViewValues(item);
    }

    /**
     * Replaces the group list with a fresh parse and shows it before any reading starts.
     */
    public void loadOverview() {
        directoryList = ItemParser.parseItemGroups(getContext(), catalogFile);
        notifyDirectories(directoryList);
    }

    /**
     * Clearing the list and resetting the index lets a repeated call restart from the first range.
     */
    public void startReading() {
        if (directoryList == null || directoryList.isEmpty()) {
            return;
        }

        instructions.clear();
        instructionIndex = 0;

        buildInstructionList();
        if (CollectionUtils.isEmptyList(instructions)) {
            return;
        }

        // The view is told to prepare before the items are reset and pushed as loading.
        notifyPrepare();
        for (ItemGroup itemGroup : directoryList) {
            resetItems(itemGroup.getItems());
        }
        // Only the first range is sent here; readCallback chains the rest.
        send(instructions.get(instructionIndex));
    }
}
