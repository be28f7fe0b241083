/*
 * Presenter base that keeps a context given at construction, a model set later through setModel,
 * and a view callback that exists only between attachView and detachView. Subclasses read these
 * through the getters. They use setRegisterValues to copy a hex reply, split into four-digit
 * words, onto the registers of a list of items by address offset.
 */
package com.draradex.local.syw.base.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.draradex.local.syw.base.model.bean.item.BaseItem;
import com.draradex.local.syw.base.model.bean.item.Register;
import com.draradex.local.syw.base.util.HexUtils;

import java.util.List;

/**
 * 注释信息：Mvp的p层
 *
 * @param <Model>       model层
 *                      <p>
 *                      ViewCallback：回调view层
 */
public abstract class BasePresenter<Model, IViewCallback> {

    private Model model;

    private Context context;

    private IViewCallback viewCallback;

    public BasePresenter(Context context) {
        this.context = context;
    }

    /**
     * 注释信息：绑定view
     */
    public final void attachView(IViewCallback iViewCallback) {
        this.viewCallback = iViewCallback;
    }

    public final void detachView() {
        // After this, getViewCallback returns null until attachView runs again.
        this.viewCallback = null;
    }

    /**
     * 注释信息：SV传递数据
     *
     * @param items       寄存器列表
     * @param address_min 寄存器地址（最小值）
     * @param address_max 寄存器地址（最大值）
     * @param result      寄存器结果
     */
    protected void setRegisterValues(List<BaseItem> items, int address_min, int address_max, String result) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // The reply must hold whole 16-bit words of four hex digits each; a length such as 6 drops
        // the whole update, not just the tail.
        if (TextUtils.isEmpty(result) || result.length() % 4 != 0) {
            return;
        }
        int length = result.length() / 4;
        String[] addresses = new String[length];
        for (int i = 0; i < length; i++) {
            int start = i * 4;
            int end = start + 4;
            String item = result.substring(start, end);
            addresses[i] = item;
        }
        for (BaseItem baseItem : items) {
            for (Register register : baseItem.getRegisters()) {
                int address = HexUtils.hexToUnsigned16(register.getAddress());
                // Word i of the reply belongs to address address_min + i. Example: address_min 16,
                // reply "000A000B", register "0011" gives 17 and index 1, so its value becomes
                // "000B"; register "0012" gives index 2, past the two words, and is left
                // unchanged.
                if (address >= address_min && address <= address_max) {
                    int index = address - address_min;
                    if (length > index) {
                        register.setValue(addresses[index]);
                    }
                }
            }
        }
    }

    protected final Context getContext() {
        return context;
    }

    public Model getModel() {
        return model;
    }

    protected final IViewCallback getViewCallback() {
        return viewCallback;
    }

    public final void setModel(Model model) {
        this.model = model;
    }
}
