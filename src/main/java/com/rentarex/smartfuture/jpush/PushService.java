/*
 * Subclasses JPush's JCommonService without overrides, so the library's service behaviour applies
 * unchanged.
 */
package com.rentarex.smartfuture.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
