package com.draradex.localmodelibrary.bean.item;

import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;

/**
 * One entry of a catalog over this library's Register and ValueInfo.
 */
public class Item extends RegisterItem<Register, ValueInfo> {

    public Item(int index, String title) {
        super(index, title);
    }
}
