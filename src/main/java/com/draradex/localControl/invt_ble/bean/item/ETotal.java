package com.draradex.localControl.invt_ble.bean.item;

import com.draradex.localmode.deye_5406_ble.bean.item.BaseItemEntity;

import java.io.Serializable;

/**
 * The item class the catalog loader picks for this entry by its position in the asset file. The
 * tree holds no parsing of its own for it, so it shows and writes its value as any item does.
 */
public class ETotal extends BaseItemEntity implements Serializable {
}
