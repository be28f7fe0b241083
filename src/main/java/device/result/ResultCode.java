/*
 * Defines integer result codes for device operations and maps each to a localized message from the
 * app's string resources. Zero is success, the negatives are failures such as out of range, and
 * the positives name protocol faults such as checksum or length errors.
 */
package device.result;

import android.content.Context;

import com.draradex.localmode.invt.AppResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResultCode {
    public static final String DEFAULT_ADDRESS = "01"; // 默认的设备地址

    /**
     * Source-only marker for parameters that take these codes. It lists no values, so the compiler
     * accepts any int where it is used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Code {
    }

    /**
     * Each value must stay distinct, since getErrorMessage switches on them and a duplicate case
     * label would not compile.
     */
    public static final int SUCCESS = 0;                //成功
    public static final int FAIL = -1;                  //失败
    public static final int OUT_OF_RANGE = -2;          //超出设备支持范围
    public static final int ABNORMAL_INSTRUCTION = -3;  //异常指令

    public static final int CHECK_SUM_ERROR = 1;        //校验和错误
    public static final int FORMAT_ERROR = 2;           //格式有问题
    public static final int SERIAL_NUMBER_ERROR = 3;    //序列号不符
    public static final int DATA_LENGTH_ERROR = 4;      //数据长度有误
    public static final int NO_DATA_ERROR = 5;          //无数据
    public static final int OTHER_ERROR = 6;            //其它错误

    /**
     * Looks up the text for the current locale through Context.getString. An unlisted code such as
     * 7 or -4 returns null rather than throwing, so callers must handle null.
     */
    public static String getErrorMessage(Context context, @Code int resultCode) {
        int resId;
        switch (resultCode) {
        case SUCCESS:
            resId = AppResources.string.success;
            break;

        case FAIL:
            resId = AppResources.string.fail;
            break;

        case OUT_OF_RANGE:
            resId = AppResources.string.out_of_range;
            break;

        case ABNORMAL_INSTRUCTION:
            resId = AppResources.string.abnormal_instruction;
            break;

        case CHECK_SUM_ERROR:
            resId = AppResources.string.check_sum_error;
            break;

        case FORMAT_ERROR:
            resId = AppResources.string.format_error;
            break;

        case SERIAL_NUMBER_ERROR:
            resId = AppResources.string.serial_number_error;
            break;

        case DATA_LENGTH_ERROR:
            resId = AppResources.string.data_length_error;
            break;

        case NO_DATA_ERROR:
            resId = AppResources.string.no_data_error;
            break;

        case OTHER_ERROR:
            resId = AppResources.string.other_error;
            break;

        default:
            return null;
        }

        // Every case sets resId before its break, which Java's definite-assignment rule requires
        // for this read.
        return context.getString(resId);
    }
}
