/*
 * Sends a one-address read to a device and uses the reply value to prune a caller-supplied
 * directory list before handing it to the view. requestDirectory stores the list and mode, and the
 * callback bound in the constructor reads them when the reply or error arrives, so a request must
 * come before the callback. The list is changed in place, and each entry's index is renumbered to
 * its position.
 */
package com.draradex.localmode.fsy.presenter.directoryList;

import util.HexUtils;
import util.ValidationUtils;

import app.async.ReplyListener;

import com.draradex.localmode.fsy.model.ReadOrderModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class DirectoryListPresenter extends BasePresenter<SendOrder, ReplyOrder,
        DirectoryListView> {

    private boolean loadedFromTable;
    private List<Directory> directories;

    private ReplyListener<ReplyOrder> callback = new ReplyListener<ReplyOrder>() {

        @Override
        public void onError(String errorMessage) {
            if (getView() == null) {
                return;
            }
            getView().complete();
            // An error is treated as value 0: from the table this removes positions 6 to 13,
            // otherwise it removes position 1.
            getView().showDirectories(loadedFromTable ? removeDirectoryRange(0) : trimDirectories(0));
        }

        @Override
        public void onReply(ReplyOrder replyOrder) {
            if (getView() == null) {
                return;
            }
            getView().complete();
            int value = HexUtils.parseHex(((ReplyOfReadBusinessField)
                    replyOrder.getDataField().getBusinessField()).getValue());
            getView().showDirectories(loadedFromTable ? removeDirectoryRange(value) :
                    trimDirectories(value));
        }
    };

    public DirectoryListPresenter() {
        bind(new ReadOrderModel(), callback);
    }

    private List<Directory> trimDirectories(int index) {
        if (index < 1 || index > 8) {
            // Only values from 1 to 8 keep the list whole; any other value drops the entry at
            // position 1.
            directories.remove(1);
        }
        reindexDirectories();
        return directories;
    }

    private List<Directory> removeDirectoryRange(int index) {
        // Example: value 2 gives begin 8, removing positions 8 through 13 where they exist;
        // entries are collected first so the loop's indexes don't shift.
        int begin = index + 6;
        List<Directory> toRemove = new ArrayList<>();
        for (int i = Math.max(begin, 0); i <= 13 && i < directories.size(); i++) {
            toRemove.add(directories.get(i));
        }
        directories.removeAll(toRemove);
        reindexDirectories();
        return directories;
    }

    private void reindexDirectories() {
        for (int i = 0, size = directories.size(); i < size; i++) {
            Directory directory = directories.get(i);
            if (directory.getIndex() != i) {
                directory.setIndex(i);
            }
        }
    }

    public void requestDirectory(String deviceSN, boolean loadedFromTable, List<Directory>
            directories) {
        if (ValidationUtils.isEmptyString(deviceSN) || ValidationUtils.isEmptyList(directories)
                || getView() == null) {
            return;
        }

        getView().prepare();
        this.loadedFromTable = loadedFromTable;
        this.directories = directories;
        // Reads from address 0x40 to 0x40 with function code 03, so the request covers a single
        // address.
        sendOrder(new SendOrder(deviceSN, new SendOfReadBusinessField("03", 0x40, 0x40)));
    }
}
