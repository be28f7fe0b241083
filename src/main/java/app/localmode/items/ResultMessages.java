/*
 * Turns a numeric result code into a localized message string loaded through the given Context.
 */
package app.localmode.items;

import android.content.Context;

import com.draradex.sdrlocalmode.AppResources;

public class ResultMessages {

    /**
     * The public codes are zero and below, so callers outside this class can only name success and
     * the three negative outcomes.
     */
    public static final int SUCCESS = 0;
    public static final int FAIL = -1;
    public static final int OUT_OF_RANGE = -2;
    public static final int ABNORMAL_INSTRUCTION = -3;

    /**
     * The positive codes 1 to 6 select the detailed error texts. They sit apart from the public
     * zero and negative codes, so both ranges can share one switch without clashing.
     */
    private static final int CHECK_SUM_ERROR = 1;
    private static final int FORMAT_ERROR = 2;          // 格式错误
    private static final int SERIAL_NUMBER_ERROR = 3;   // 流水号错误
    private static final int DATA_LENGTH_ERROR = 4;     // 数据长度错误
    private static final int NO_DATA_ERROR = 5;         // 数据不存在
    private static final int OTHER_ERROR = 6;           // 其它错误

    /**
     * Resolves each code to its string resource. Any code not listed, such as 7 or -4, falls back
     * to the same other_error text as code 6.
     */
    public static String getMessage(Context context, int resultCode) {
        switch (resultCode) {
            case SUCCESS:
                return context.getString(AppResources.string.success);
            case FAIL:
                return context.getString(AppResources.string.fail);
            case ABNORMAL_INSTRUCTION:
                return context.getString(AppResources.string.abnormal_instruction);
            case OUT_OF_RANGE:
                return context.getString(AppResources.string.out_of_range);
            case CHECK_SUM_ERROR:
                return context.getString(AppResources.string.check_sum_error);
            case FORMAT_ERROR:
                return context.getString(AppResources.string.format_error);
            case SERIAL_NUMBER_ERROR:
                return context.getString(AppResources.string.serial_number_error);
            case DATA_LENGTH_ERROR:
                return context.getString(AppResources.string.data_length_error);
            case NO_DATA_ERROR:
                return context.getString(AppResources.string.no_data_error);
            case OTHER_ERROR:
                return context.getString(AppResources.string.other_error);
            default:
                return context.getString(AppResources.string.other_error);
        }
    }

}
