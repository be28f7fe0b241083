/*
 * Reads the parameter values of one directory from the device in register-range chunks and fills
 * that directory's items as replies come in. loadDirectories parses the groups from a bundled text
 * file and shows them. selectDirectory queues the requests for the directory id, resets its items
 * to loading and sends the first request through VerifyModel. Each reply in readCallback fills the
 * registers of its range and then sends the next queued request, so only one request is ever in
 * flight, with currentIndex as the cursor. After the last reply, or on any error, notifyComplete
 * is called. currentDirectory, pendingRequests and currentIndex are shared between selectDirectory
 * and the callback.
 */
package com.draradex.local.syl3005.presenter.parameters;

import app.device.frame.ReadFrame;
import app.frame.parse.ParsedFrame;
import app.frame.parse.TextFrame;
import app.localmodel.ItemParser;
import protocol2.DataFrame;

import android.content.Context;

import com.draradex.local.syl3005.model.VerifyModel;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.ItemGroup;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.presenter.BasePresenter;
import com.draradex.localmodelibrary2.presenter.PresenterCallbacks;
import com.draradex.localmodelibrary2.util.CollectionUtils;
import com.draradex.localmodelibrary2.util.HexUtils;

import app.item.view2.ItemListView;

import java.util.ArrayList;
import java.util.List;

import instruction.SendInstruction;

public final class ParameterPresenter extends BasePresenter<SendInstruction, TextFrame> {

    /**
     * Asset name passed to ItemParser.parseItemGroups by loadDirectories.
     */
    private static final String paramsFileName = "SYL3005_Params.txt";

    /**
     * Function code used for every read frame that buildRequest creates.
     */
    private static final String readCode = "03";

    private String deviceSn;

    private ItemGroup currentDirectory;

    private List<SendInstruction> pendingRequests = new ArrayList<>();

    /**
     * Position in pendingRequests of the request in flight; set back to 0 on each directory
     * selection.
     */
    private int currentIndex;

    private PresenterCallbacks.ReplyListener<TextFrame> readCallback = new PresenterCallbacks.ReplyListener<TextFrame>() {

        @Override
        public void onError(String error) {

            // On error every item of the directory stops loading, even those already filled, and
            // no later queued request is sent.
            for (Item item : currentDirectory.getItems()) {

                item.setLoading(false);

                notifyItem(item);

            }

            notifyComplete();

            notifyError(error);

        }

        @Override
        public void onReply(TextFrame text) {


            int startIndex = getStartAddress(getSendInstruction());
            int endIndex = getEndAddress(getSendInstruction());

            // The reply data is split at width 4 into the values given to fillRegisterValues.
            String[] params = extractValues(text);

            List<Item> items =
                    fillRegisterValues(currentDirectory.getItems(), startIndex, endIndex, params);

            for (Item item : items) {

                // Only items whose registers are now all filled are shown; the others wait for
                // later chunks.
                fillItemIfEmpty(item);

            }

            // Requests of a directory are sent one after another
            if (currentIndex < pendingRequests.size() - 1) {

                // The cursor moves before the next send. For directory 0, the first reply sees 0 <
                // 1 and sends index 1; the second sees 1 < 1 as false and completes.
                currentIndex++;

                send(pendingRequests.get(currentIndex));

                return;

            } else {

                notifyComplete();

            }


        }

    };


    public ParameterPresenter(Context context, String deviceSn) {

        super(context);

        this.deviceSn = deviceSn;

        setModel(new VerifyModel(context, readCallback));

    }

    private int getEndAddress(SendInstruction sendInstruction) {

        ReadFrame readFrame = (ReadFrame) sendInstruction.getFrameHolder().getFrame();
        // End is start + count − 1. For example, address 0x0FA0 (4000) with count 0x000C (12)
        // gives 4011.
        return HexUtils.hexToInt16(readFrame.getRegisterAddress()) + HexUtils.hexToInt16(readFrame.getRegisterCount()) - 1;

    }

    private int getStartAddress(SendInstruction instruction) {

        ReadFrame readFrame = (ReadFrame) instruction.getFrameHolder().getFrame();

        return HexUtils.hexToInt16(readFrame.getRegisterAddress());

    }


    private SendInstruction buildRequest(int start, int end) {

        ReadFrame readFrame = new ReadFrame(readCode, start, end);

        return new SendInstruction(deviceSn, readFrame);

    }

    private String[] extractValues(TextFrame reply) {

        ParsedFrame parsedFrame = (ParsedFrame) reply.getContent();
        DataFrame dataFrame = (DataFrame) parsedFrame.getText();

        return CollectionUtils.splitByWidth(dataFrame.getData(), 4);

    }

    // Shows the item only once every one of its registers has a value
    private void fillItemIfEmpty(Item item) {

        boolean isFull = true;

        for (Register register : item.getRegisters()) {

            if (CollectionUtils.isEmptyValue(register.getValue())) {

                isFull = false;

                break;

            }

        }

        // The view values must still be empty, so each item is computed and notified at most once
        // per load; resetItems sets them to null before each load.
        if (CollectionUtils.isEmpty(item.getValueInfo().getViewValues()) && isFull) {

            updateViewValues(item);

            item.setLoading(false);

            notifyItem(item);

        }

    }

    /**
     * Sets each item's index to its position in the list.
     */
    private void updateIndexes(List<Item> items) {

        int size = items.size();

        for (int index = 0; index < size; index++) {

            items.get(index).setIndex(index);

        }

    }

    /**
     * Clears register values and view values and marks every item loading before the first
     * request, so the new values are not mixed with earlier ones.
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

        showItemList(items);

    }

    private void showDirectories(List<ItemGroup> itemGroupList) {

        // Without a view the parsed groups are dropped.
        if (getCallback() == null) {

            return;

        }

        ((ItemListView) getCallback()).showItemGroups(itemGroupList);

    }

    // Register ranges read for each directory id
    private void addRequests(int id) {

        switch (id) {

            case 0:

                // Directory 0 reads addresses 4000 to 4011, then the single address 0x1450 (5200).
                // Any other id adds nothing, so selectDirectory returns without sending.
                pendingRequests.add(buildRequest(0x0FA0, 0x0FAB));
                pendingRequests.add(buildRequest(0x1450, 0x1450));

                break;

            default:

                break;

        }

    }

    private void showItemList(List<Item> items) {

        if (getCallback() == null) {

            return;

        }

        ((ItemListView) getCallback()).showItems(items);

    }


    public void loadDirectories() {

        List<ItemGroup> groups = ItemParser.parseItemGroups(getContext(), paramsFileName);
        showDirectories(groups);

    }

    public void selectDirectory(ItemGroup itemGroup) {

        if (itemGroup == null) {

            return;

        }

        // currentDirectory changes even when the id has no requests, though the items are then
        // neither reset nor loaded.
        currentDirectory = itemGroup;

        pendingRequests.clear();
        currentIndex = 0;

        addRequests(itemGroup.getId());

        if (CollectionUtils.isEmpty(pendingRequests)) {

            return;

        }

        // Sent before the reset and the first send, so the view can disable its controls for the
        // whole chain.
        notifyPrepare();

        resetItems(itemGroup.getItems());

        send(pendingRequests.get(currentIndex));

    }

}
