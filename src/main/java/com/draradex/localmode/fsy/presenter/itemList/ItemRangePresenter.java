/*
 * Loads a directory's items from one or more device reads and trims the list by the first reading.
 * For directory index 0 it also attaches a value range to items at selected register addresses.
 * startRead builds the order queue and sends the first order; each reply or error goes to
 * handleReply, which uses step to store the value and send the next order, so replies must arrive
 * in the order sent. For index 0 the three readings become firstValue, channelCount and modelCode,
 * after which applyRanges runs and the view is shown. For index 1 the single reading only trims
 * the list.
 */
package com.draradex.localmode.fsy.presenter.itemList;

import app.async.ReplyListener;
import com.draradex.localmode.fsy.model.ReadOrderModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import range.Range;
import range.RangeRule;
import util.HexUtils;
import util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public final class ItemRangePresenter extends BasePresenter<SendOrder, ReplyOrder, ItemListView> {
    private Directory directory;
    private String deviceSn;
    /**
     * Position in orders of the read whose reply is awaited; it also selects which field
     * handleReply fills.
     */
    private int step;
    private int firstValue;
    private int channelCount;
    private int modelCode;
    private List<SendOrder> orders = new ArrayList<>();
    /**
     * List trimmed at step 0, later given ranges, and shown to the view at the end.
     */
    private List<Item> items;

    private static final String readFunctionCode = "03";

    public ItemRangePresenter() {
        // Field initializers run before this constructor body, so replyCallback is already set
        // when it is bound.
        bind(new ReadOrderModel(), replyCallback);
    }

    public void startRead(String deviceSn, Directory directory) {
        if (ValidationUtils.isEmptyString(deviceSn)) {
            return;
        }

        if (directory == null) {
            return;
        }

        if (getView() == null) {
            return;
        }

        getView().prepare();

        this.deviceSn = deviceSn;
        this.directory = directory;

        // Clearing the queue and resetting step make a repeated startRead begin from the first
        // order instead of appending to an old queue.
        orders.clear();
        step = 0;
        // The queue must be filled before orders.get(step), which would throw on an empty list.
        enqueueReadOrders();
        sendOrder(orders.get(step));
    }

    private ReplyListener<ReplyOrder> replyCallback = new ReplyListener<ReplyOrder>() {
        @Override
        public void onReply(ReplyOrder replyOrder) {
            if (getView() == null) {
                return;
            }

            // The cast expects every reply to carry a read business field, since every queued
            // order is a read.
            ReplyOfReadBusinessField bf = (ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField();
            int value = HexUtils.parseHex(bf.getValue());
            handleReply(value);
        }

        @Override
        public void onError(String errorMessage) {
            if (getView() == null) {
                return;
            }

            // A failed read takes the same path with value 0. At step 0 of index 0 this removes
            // items 5 to 10, a channel count of 0 falls to the default rows, and a model code of 0
            // gives 210.0 to 240.0.
            handleReply(0);
        }
    };

    private void handleReply(int value) {
        // Only the first reading trims the list; later readings feed the range lookups.
        if (step == 0) {
            items = selectItems(value);
        }

        // 目录索引为 1 时只读取一次，直接显示结果
        if (directory.getIndex() == 1) {
            getView().complete();
            getView().showItems(items);
            return;
        }

        // Each step stores its reading and sends the next queued order, so step 2 is reached only
        // after three replies.
        if (step == 0) {
            firstValue = value;
            step++;
            sendOrder(orders.get(step));
        } else if (step == 1) {
            channelCount = value;
            step++;
            sendOrder(orders.get(step));
        } else if (step == 2) {
            modelCode = value;
            // All three readings are known here, and each range lookup reads firstValue,
            // channelCount or modelCode.
            applyRanges(items);
            getView().complete();
            getView().showItems(items);
        }
    }

    // 地址 37 的取值范围，由通道数与首次读取值决定
    private RangeRule rangeForChannelCount(){
        // Each row is the one-channel range scaled by channelCount. A firstValue of 0 or 1 gives
        // 13 to 14 per channel, 2 gives 11 to 12, and 3 gives 12 to 14; for example, 4 channels
        // with firstValue 2 give 44.0 to 48.0. Any other firstValue, or a channel count outside 1,
        // 2, 4, 6 and 8, gives 26.0 to 28.0.
        switch (channelCount) {
            case 1:
                return firstValue == 0 || firstValue == 1 ? new RangeRule(13.0, 14.0) :
                        firstValue == 2 ?  new RangeRule(11.0, 12.0):
                                firstValue == 3 ? new RangeRule(12.0, 14.0) :
                                        new RangeRule(26.0, 28.0);
            case 2:
                return firstValue == 0 || firstValue == 1 ? new RangeRule(26.0, 28.0) :
                        firstValue == 2 ?  new RangeRule(22.0, 24.0):
                                firstValue == 3 ? new RangeRule(24.0, 28.0) :
                                        new RangeRule(26.0, 28.0);
            case 4:
                return firstValue == 0 || firstValue == 1 ? new RangeRule(52.0, 56.0) :
                        firstValue == 2 ?  new RangeRule(44.0, 48.0):
                                firstValue == 3 ? new RangeRule(48.0, 56.0) :
                                        new RangeRule(26.0, 28.0);
            case 6:
                return firstValue == 0 || firstValue == 1 ? new RangeRule(78.0, 84.0) :
                        firstValue == 2 ?  new RangeRule(66.0, 72.0):
                                firstValue == 3 ? new RangeRule(72.0, 84.0) :
                                        new RangeRule(26.0, 28.0);
            case 8:
                return firstValue == 0 || firstValue == 1 ? new RangeRule(104.0, 112.0) :
                        firstValue == 2 ?  new RangeRule(88.0, 96.0):
                                firstValue == 3 ? new RangeRule(96.0, 112.0) :
                                        new RangeRule(26.0, 28.0);
            default:
                return new RangeRule(26.0, 28.0);

        }

    }
    /**
     * Ranges for 0x0016 to 0x001A and 0x0023 grow in proportion to channelCount, and unlisted
     * counts use the two-channel row. For example, 0x0017 with 6 channels gives 6 × 14.0 to 6 ×
     * 14.5, which is 84.0 to 87.0. Addresses not listed return null, but applyRanges never asks
     * for them because isRangedAddress gates the call.
     */
    private RangeRule rangeForAddress(int address) {

        switch (address) {
            case 0x0016: // 22
                switch (channelCount) {
                    case 1:return new RangeRule(13.0, 14.5);
                    case 2:return new RangeRule(26.0, 29.0);
                    case 4:return new RangeRule(52.0, 58.0);
                    case 6:return new RangeRule(78.0, 87.0);
                    case 8:return new RangeRule(104.0, 116.0);
                    default:return new RangeRule(26.0, 29.0);
                }
            case 0x0017: // 23
                switch (channelCount) {
                    case 1:return new RangeRule(14.0, 14.5);
                    case 2:return new RangeRule(28.0, 29.0);
                    case 4:return new RangeRule(56.0, 58.0);
                    case 6:return new RangeRule(84.0, 87.0);
                    case 8:return new RangeRule(112.0, 116.0);
                    default:return new RangeRule(28.0, 29.0);
                }
            case 0x0018: // 24
                switch (channelCount) {
                    case 1:return new RangeRule(9.0, 11.0);
                    case 2:return new RangeRule(18.0, 22.0);
                    case 4:return new RangeRule(36.0, 44.0);
                    case 6:return new RangeRule(54.0, 66.0);
                    case 8:return new RangeRule(72.0, 88.0);
                    default:return new RangeRule(18.0, 22.0);
                }
            case 0x0019: // 25
                switch (channelCount) {
                    case 1:return new RangeRule(10.2, 11.5);
                    case 2:return new RangeRule(20.4, 23.0);
                    case 4:return new RangeRule(40.8, 46.0);
                    case 6:return new RangeRule(61.2, 69.0);
                    case 8:return new RangeRule(81.6, 92.0);
                    default:return new RangeRule(20.4, 23.0);
                }
            case 0x001A: // 26
                switch (channelCount) {
                    case 1:return new RangeRule(12.5, 13.8);
                    case 2:return new RangeRule(25.0, 27.6);
                    case 4:return new RangeRule(50.0, 55.2);
                    case 6:return new RangeRule(75.0, 82.8);
                    case 8:return new RangeRule(100.0, 110.4);
                    default:return new RangeRule(25.0, 27.6);
                }
            case 0x0023: // 35
                switch (channelCount) {
                    case 1:return new RangeRule(12.0, 14.0);
                    case 2:return new RangeRule(24.0, 28.0);
                    case 4:return new RangeRule(48.0, 56.0);
                    case 6:return new RangeRule(72.0, 84.0);
                    case 8:return new RangeRule(96.0, 112.0);
                    default:return new RangeRule(24.0, 28.0);
                }

            case 0x0025: // 37
                return rangeForChannelCount();

            case 0x001B: // 27
                return rangeForModel();

            default:
                return null;
        }
    }

    /**
     * Replaces each matching item's range list with a single rule chosen by its first register's
     * address; other items keep their ranges.
     */
    private void applyRanges(List<Item> itemsToApply) {
        for (Item item : itemsToApply) {
            List<Register> registers = item.getRegisters();
            int address = registers.get(0).getAddress();
            if (isRangedAddress(address)) {
                RangeRule range = rangeForAddress(address);
                List<Range> values = new ArrayList<>();
                values.add(range);
                item.getValueInfo().setRanges(values);
            }
        }
    }

    /**
     * Must list the same addresses as the cases in rangeForAddress, or a null rule would be stored
     * in an item.
     */
    private boolean isRangedAddress(int address) {
        return address == 0x0016 || address == 0x0017 || address == 0x0018 || address == 0x0019
                || address == 0x001A || address == 0x0023 || address == 0x0025 || address == 0x001B;
    }


    private RangeRule rangeForModel() {
        if (modelCode == 110) {
            return new RangeRule(105.0, 120.0);
        }
        return new RangeRule(210.0, 240.0);
    }

    /**
     * Index 0 queues three reads that match handleReply's steps 0 to 2; any other index queues
     * one.
     */
    private void enqueueReadOrders() {
        if (directory.getIndex() == 0) {
            // 依次读取 0x0020、0x0003、0x0080
            orders.add(new SendOrder(deviceSn, new SendOfReadBusinessField(readFunctionCode, 0x0020, 0x0020)));
            orders.add(new SendOrder(deviceSn, new SendOfReadBusinessField(readFunctionCode, 0x0003, 0x0003)));
            orders.add(new SendOrder(deviceSn, new SendOfReadBusinessField(readFunctionCode, 0x0080, 0x0080)));
        } else {
            // 只读取 0x0040
            orders.add(new SendOrder(deviceSn, new SendOfReadBusinessField(readFunctionCode, 0x0040, 0x0040)));
        }
    }

    /**
     * Works on a copy of the directory's list. For index 0 the list needs at least 11 items, and a
     * reading of 3 keeps all of them. Otherwise positions value*2 through 15 are removed. Value 3
     * removes positions 6 to 15 and keeps 0 to 5 plus any beyond 15. Value 8 or more removes
     * nothing. Value 0 removes the first 16. Whenever value*2 is 15 or less, positions up to 15
     * must exist.
     */
    private List<Item> selectItems(int value) {

        List<Item> filteredItems = new ArrayList<>(directory.getItemList());
        List<Item> itemsToRemove = new ArrayList<>();

        if (directory.getIndex() == 0) {
            // 读数不为 3 时移除第 5~10 项
            if (value != 3) {
                int start = 5;
                int end = 10;
                for (int index = start; index <= end; index++) {
                    itemsToRemove.add(filteredItems.get(index));
                }
                // Positions are collected first and removed together, so indices stay stable while
                // collecting; removeAll drops every element equal to a collected one.
                filteredItems.removeAll(itemsToRemove);
            }


        } else {
            int start = value * 2;
            int end = 15;
            for (int index = start; index <= end; index++) {
                itemsToRemove.add(filteredItems.get(index));
            }
            filteredItems.removeAll(itemsToRemove);
        }

        reindex(filteredItems);

        return filteredItems;
    }

    /**
     * Renumbers the Item objects themselves to match their new positions.
     */
    private void reindex(List<Item> list) {
        int size = list.size();
        for(int index = 0; index < size; index++) {
            Item item = list.get(index);
            if (item.getIndex() != index) {
                item.setIndex(index);
            }
        }
    }

}
