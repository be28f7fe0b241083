package com.draradex.localmode.deye_5411_full.bean.item;

import java.io.Serializable;

public class ErrorCodeItem extends BaseItemEntity implements Serializable {
}
