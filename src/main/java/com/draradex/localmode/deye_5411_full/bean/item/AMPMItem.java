/*
 * Adds no members to BaseItemEntity; only its own Serializable type distinguishes it.
 */
package com.draradex.localmode.deye_5411_full.bean.item;

import com.draradex.localmode.deye_5406_wifi.bean.item.BaseItemEntity;

import java.io.Serializable;

public class AMPMItem extends BaseItemEntity implements Serializable {
}
