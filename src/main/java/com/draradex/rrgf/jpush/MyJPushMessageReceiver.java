/*
 * Subclasses the JPush message receiver with an empty constructor, overriding none of its
 * callbacks.
 */
package com.draradex.rrgf.jpush;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushMessageReceiver extends JPushMessageReceiver {
    public MyJPushMessageReceiver() {}
}
