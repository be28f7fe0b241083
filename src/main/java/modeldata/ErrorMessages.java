/*
 * Turns the integer status codes used by device writes into localized message strings taken from
 * the given Context's string resources. The public constants cover success, failure, out-of-range
 * and abnormal-instruction results; the private constants 1 to 6 are separate error kinds that are
 * matched only inside getErrorMessage.
 */
package modeldata;

import android.content.Context;

import com.draradex.localmodelibrary.AppResources;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ErrorMessages {

  /**
   * Success is 100 rather than 0 because 0 is already taken by FAIL.
   */
  public static final int SUCCESS = 100;
  public static final int OUT_OF_RANGE = -2;
  public static final int ABNORMAL_INSTRUCTION = -3;
  //判断写入设备数据是否成功
  public static final int FAIL = 0;

  /**
   * Even though these constants are private, callers that pass the raw values 1 to 6 still receive
   * the matching messages.
   */
  private static final int CHECK_SUM_ERROR = 1;
  private static final int FORMAT_ERROR = 2;
  private static final int SERIAL_NUMBER_ERROR = 3;
  private static final int DATA_LENGTH_ERROR = 4;
  private static final int NO_DATA_ERROR = 5;
  private static final int OTHER_ERROR = 6;

  /**
   * The annotation has no members and is kept only in source, so it labels int parameters without
   * any checking at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface ErrorCode {

  }

  /**
   * Any code not listed, for example -1 or 7, returns null rather than a message.
   */
  public static String getErrorMessage(Context mActivity, @ErrorCode int errorCode) {
    switch (errorCode) {
      case SUCCESS:
        return mActivity.getString(AppResources.string.success);
      case ABNORMAL_INSTRUCTION:
        return mActivity.getString(AppResources.string.abnormal_instruction);
      case OUT_OF_RANGE:
        return  mActivity.getString(AppResources.string.out_of_range);

      case FAIL:
        return  mActivity.getString(AppResources.string.fail);

      case CHECK_SUM_ERROR:
        return  mActivity.getString(AppResources.string.check_sum_error);

      case FORMAT_ERROR:
        return  mActivity.getString(AppResources.string.format_error);

      case SERIAL_NUMBER_ERROR:
        return  mActivity.getString(AppResources.string.serial_number_error);

      case DATA_LENGTH_ERROR:
        return  mActivity.getString(AppResources.string.data_length_error);

      case NO_DATA_ERROR:
        return  mActivity.getString(AppResources.string.no_data_error);

      case OTHER_ERROR:
        return  mActivity.getString(AppResources.string.other_error);

      default:
        return null;

    }


  }


}
