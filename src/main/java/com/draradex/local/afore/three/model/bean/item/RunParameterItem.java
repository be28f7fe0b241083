package com.draradex.local.afore.three.model.bean.item;

import com.draradex.local.afore.three.base.model.bean.item.BaseItem;

/**
 * A directory of run parameters: its items are one register block, edited together and written
 * as a whole.
 */
public class RunParameterItem extends BaseItem {
}
