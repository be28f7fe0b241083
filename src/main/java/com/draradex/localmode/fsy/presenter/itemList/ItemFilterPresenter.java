/*
 * Filters a directory's items for display. When the directory's index is 1, one device value is
 * read first; for any other index the items are shown unchanged. startRead checks its input,
 * stores the directory and calls prepare on the view, then either sends one read order or shows
 * the list at once. The reply callback parses the hex reply, drops items at certain register
 * addresses when the value is 3, renumbers the remaining items and shows them. A failed read is
 * treated as a reading of 3, so the view still gets a filtered list after complete.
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
import util.HexUtils;
import util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public final class ItemFilterPresenter extends BasePresenter<SendOrder, ReplyOrder, ItemListView> {

    private Directory directory;

    public ItemFilterPresenter() {
        // Field initializers run before this constructor body, so replyCallback is already set
        // when it is bound to the model.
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

        // Stored for the reply callback, which filters this directory's list once the read
        // returns.
        this.directory = directory;

        if (directory.getIndex() == 1) {
            // 先读取 0x0020，再按读数筛选项
            SendOrder order = new SendOrder(deviceSn, new SendOfReadBusinessField("03", 0x0020, 0x0020));
            sendOrder(order);
        } else {
            // 直接显示原列表
            getView().complete();
            getView().showItems(directory.getItemList());
        }
    }

    private ReplyListener<ReplyOrder> replyCallback = new ReplyListener<ReplyOrder>() {
        @Override
        public void onReply(ReplyOrder replyOrder) {
            if (getView() == null) {
                return;
            }
            
            getView().complete();

            ReplyOfReadBusinessField bf = (ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField();
            int value = HexUtils.parseHex(bf.getValue());
            getView().showItems(selectItems(value));
        }

        @Override
        public void onError(String errorMessage) {
            if (getView() == null) {
                return;
            }

            getView().complete();
            getView().showItems(selectItems(3));
        }
    };

    /**
     * Works on a copy of the directory's list, so removing items leaves that list intact. For
     * example, value 3 drops items whose first register is at 0x0016, 0x0019 or 0x0023 but keeps
     * one at 0x001B, and any other value keeps every item. Every item must have at least one
     * register.
     */
    private List<Item> selectItems(int value) {

        List<Item> filteredItems = new ArrayList<>(directory.getItemList());
        List<Item> itemsToRemove = new ArrayList<>();

        if (value == 3) {
            // 移除地址 0x0016~0x001A 与 0x0023 的项
            for (Item item : filteredItems) {
                List<Register> registers = item.getRegisters();
                int address = registers.get(0).getAddress();
                
                if (address >= 0x0016 && address <= 0x001A) {
                    itemsToRemove.add(item);
                }
                else if (address == 0x0023) {
                    itemsToRemove.add(item);
                }
            }
            filteredItems.removeAll(itemsToRemove);
        }

        reindex(filteredItems);

        return filteredItems;
    }

    /**
     * Sets each item's index to its position by changing the Item objects themselves, which are
     * the same objects the directory's list holds.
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
