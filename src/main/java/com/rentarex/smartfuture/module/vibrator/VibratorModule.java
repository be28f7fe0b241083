/*
 * Exposes one JS-callable method under the module name VibratorManager that turns a small level
 * code into a vibration length in milliseconds and hands it to VibrationHelper with the
 * application context.
 */
package com.rentarex.smartfuture.module.vibrator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import vibration.VibrationHelper;

/**
 * 手机振动
 * 效果: 短振一下
 */
public final class VibratorModule extends ReactContextBaseJavaModule {
    public VibratorModule(@Nullable ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @NotNull
    @Override
    public String getName() {
        // JS finds the module by this exact string, so renaming it breaks every caller.
        return "VibratorManager";
    }

    // 添加可供 JS 调用的方法
    @ReactMethod
    public final void vibrator(int duration_ms) {
        // The argument is a level code, not a duration: 0, 1 and 2 select 50, 100 and 150 ms, and
        // any other value, such as 7 or -1, keeps the 10 ms default.
        int duration = 10; // 默认震动持续时间为 10 毫秒
        switch (duration_ms) {
            case 0:
                duration = 50; // 震动持续时间为 50 毫秒
                break;
            case 1:
                duration = 100; // 震动持续时间为 100 毫秒
                break;
            case 2:
                duration = 150; // 震动持续时间为 150 毫秒
                break;
        }
        VibrationHelper.instance.vibrate(getReactApplicationContext(), duration);
    }
}
