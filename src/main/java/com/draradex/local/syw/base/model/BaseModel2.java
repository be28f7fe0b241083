/*
 * Base for models that hold a context, a callback and an ordered list of request commands with a
 * cursor into that list. Subclasses implement sendCommand, move the cursor with setCommandIndex
 * and read the command under it with getCurrentCommand. mapRegisterValues writes a hex response
 * onto the registers of the items whose addresses fall in a range.
 */
package com.draradex.local.syw.base.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.util.HexUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseModel2<RequestCommand, IModelCallback> {
    private Context context;
    private IModelCallback modelCallback;

    private int requestCommandIndex;
    private List<RequestCommand> requestCommands = new ArrayList<>();

    public BaseModel2(Context context, IModelCallback callback) {
        this.context = context;
        this.modelCallback = callback;
    }

    public abstract void sendCommand(RequestCommand baseCommand);

    /**
     * 把valueField按每4个字符拆分，写入地址在startAddr~endAddr之内的寄存器，
     * 并返回拥有这些寄存器的item（每个item只添加一次）
     */
    protected List<BaseItem> mapRegisterValues(@NonNull List<BaseItem> itemList, @NonNull String startAddr, @NonNull String endAddr, String valueField) {
        List<BaseItem> savedRegs = new ArrayList<>();
        String[] values = null;
        // If the value field is empty or its length is not a multiple of four, values stays null.
        // No register is then written, but in-range items are still returned. For example,
        // "000A000B000C" splits into 000A, 000B and 000C.
        if (!TextUtils.isEmpty(valueField) && valueField.length() % 4 == 0) {
            values = new String[valueField.length() / 4];
            for (int i = 0; i < values.length; i++) {
                values[i] = valueField.substring(i * 4, i * 4 + 4);
            }
        }

        for (BaseItem item : itemList) {
            for (Register reg : item.getRegisters()) {
                int iAddr = HexUtils.hexToUnsigned16(reg.getAddress());
                int startAddrN = HexUtils.hexToUnsigned16(startAddr);
                int endAddrN = HexUtils.hexToUnsigned16(endAddr);

                if (iAddr < startAddrN || iAddr > endAddrN) continue;

                // The offset from startAddr picks the chunk. With startAddr 0010 and a register at
                // 0012, index is 2 and the register gets the third chunk, 000C. A register past
                // the last chunk keeps its old value.
                int index = iAddr - startAddrN;
                if (values != null && values.length > index) {
                    reg.setValue(values[index]);
                }

                // Added once, however many of its registers lie in range; registers with no chunk
                // are still counted.
                if (!savedRegs.contains(item)) {
                    savedRegs.add(item);
                }
            }
        }

        return savedRegs;
    }

    protected final Context getContext() {
        return context;
    }

    @NonNull
    protected final RequestCommand getCurrentCommand() {
        // Throws IndexOutOfBoundsException while the list is still the default empty one, or when
        // the index is past its end.
        return requestCommands.get(requestCommandIndex);
    }

    protected final IModelCallback getModelCallback() {
        return modelCallback;
    }

    protected final int getCommandIndex() {
        return requestCommandIndex;
    }

    @NonNull
    protected final List<RequestCommand> getRequestCommands() {
        return requestCommands;
    }

    protected void setCommandIndex(int index) {
        requestCommandIndex = index;
    }

    protected void setRequestCommands(@NonNull List<RequestCommand> commands) {
        // Stores the given list itself, not a copy, and leaves the command index unchanged.
        requestCommands = commands;
    }
}
