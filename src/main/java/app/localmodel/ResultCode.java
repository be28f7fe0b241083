/*
 * Integer status codes, positive for enabled, pending, done and cancelled and negative for
 * disabled and error, plus a marker annotation.
 */
package app.localmodel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**本地的结果码*/
public final class ResultCode {
    /**启用状态*/
    public static final int STATE_ENABLED = 0x01;
    /**禁用状态*/
    public static final int STATE_DISABLED = -1;

    /**进行中*/
    public static final int STATE_PENDING = 0x02;
    /**错误*/
    public static final int STATE_ERROR = -2;
    /**完成*/
    public static final int STATE_DONE = 0x03;
    /**取消*/
    public static final int STATE_CANCELLED = 0x04;

    /**
     * SOURCE retention keeps this annotation out of class files, so reflection can never see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyAnnotation {
    }
}
