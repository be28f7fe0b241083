/*
 * Reads a directory's items and fills in their values. readItems shows the items and sends one
 * request on a socket task. On an effective reply it keeps the reply's value as readResult and
 * cuts it into the items. finish then hands each item to the view and completes. The reading flag
 * keeps a second call out until the first one finishes, and it is reset even when the view has
 * detached in the meantime.
 */
package com.draradex.local.afore.three.presenter.read;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;
import com.draradex.local.afore.three.model.bean.command.RequestCommand;
import com.draradex.local.afore.three.model.bean.command.ResponseReadCommand;
import com.draradex.local.syw.base.model.task.SocketCommandTask;

import java.util.ArrayList;
import java.util.List;

import util.HexUtils;
import util.ProtocolUtils;

/**
 * Reads a directory with one request (the directory's read function code); the reply's value is
 * the directory's block, cut into the items in order, each taking its data length in bytes. An
 * item's value is its number by parser rule times its ratio (rule 1: text; single choice: the
 * option of that key; multiple choice: the options whose bits are set). The block last read is
 * the read result, from which a group write takes the values it does not change.
 */
public final class ReadPresenter {
    private final Context context;
    private ReadContract.ReadView view;
    /**
     * Stays empty until a read succeeds, and goes back to empty when parsing a reply throws; an
     * ineffective reply leaves the previous block in place.
     */
    private String readResult = "";
    private boolean reading;

    public ReadPresenter(Context context) {
        this.context = context;
    }

    public void attachView(ReadContract.ReadView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public String getReadResult() {
        return readResult;
    }

    public void readItems(String deviceSn, final List<BaseItem> items, final String functionCode) {
        // A call made while another read runs, or one with no items, is dropped without any view
        // callback.
        if (reading || items == null) {
            return;
        }
        reading = true;
        if (view != null) {
            view.prepare();
            view.onItemsLoaded(items);
        }
        String frame = new RequestCommand.Builder(deviceSn, functionCode).build().toString();
        new SocketCommandTask(new SocketCommandTask.TaskCallback() {
            @Override
            public void onResult(String response) {
                try {
                    ResponseReadCommand reply = new ResponseReadCommand(response);
                    if (reply.getModbusFrame() != null && reply.getModbusFrame().isEffective()) {
                        readResult = reply.getModbusFrame().getValue();
                        setValues(items, readResult);
                    }
                } catch (RuntimeException e) {
                    readResult = "";
                }
                // Reached after success, after an ineffective reply and after a caught exception,
                // so in each case the flag clears and an attached view hears complete.
                finish(items);
            }

            @Override
            public void onFailure() {
                finish(items);
            }
        }, frame).execute();
    }

    private void setValues(List<BaseItem> items, String block) {
        int position = 0;
        for (BaseItem item : items) {
            // Data length counts bytes and the block is hex at two digits per byte; items of 2, 1
            // and 4 bytes start at digits 0, 4 and 6.
            int length = item.getDataLen() * 2;
            // A block shorter than the items leaves the rest with their earlier values instead of
            // reading past its end.
            if (position + length > block.length()) {
                break;
            }
            String hex = block.substring(position, position + length);
            position += length;
            item.setOriginalValue(hex);
            showValue(item, hex);
        }
    }

    private static void showValue(BaseItem item, String hex) {
        if (item.getParserRule() == 1) {
            item.setValue(ProtocolUtils.hexToString(hex));
            return;
        }
        long dec = ProtocolUtils.hexToDecByRule(item.getParserRule(), hex);
        switch (Math.abs(item.getInteractionType())) {
            case 2:
            case 20:
                // The decoded number is the key into the item's options; a key with no option
                // shows the number itself.
                String option = item.getOptionRanges().get((int) dec);
                item.setValue(option != null ? option : String.valueOf(dec));
                break;
            case 3:
            case 30:
                List<String> values = new ArrayList<>();
                for (int i = 0; i < item.getOptionRanges().size(); i++) {
                    // Each option's key is a bit position: dec 5 (binary 101) selects the options
                    // keyed 0 and 2, shown joined by commas.
                    if ((dec >> item.getOptionRanges().keyAt(i) & 1) != 0) {
                        values.add(item.getOptionRanges().valueAt(i));
                    }
                }
                item.setValues(values);
                item.setValue(TextUtils.join(",", values));
                break;
            default:
                // With raw 2305, ratio 0.1 and offset 0 the value is 230.5, which HexUtils then
                // formats according to the ratio.
                double value = dec * item.getRatio() + item.getOffset();
                item.setValue(HexUtils.formatByRatio(String.valueOf(value), item.getRatio()));
                break;
        }
    }

    private void finish(List<BaseItem> items) {
        reading = false;
        if (view == null) {
            return;
        }
        for (BaseItem item : items) {
            view.onItemUpdated(item);
        }
        view.complete();
    }
}
