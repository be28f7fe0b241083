/*
 * Subclasses the JPush library's common service without adding or overriding any behavior.
 */
package com.draradex.rrgf.jpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
