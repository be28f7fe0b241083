package com.draradex.lib.localmodetool.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

/**
 * Formats doubles as plain decimal strings with a '.' separator, truncating by default
 * (RoundingMode.DOWN).
 */
object NumberUtil {
    /**
     * 将数字格式化，保留的小数位数为自身的小数位数
     *
     * @param oldNumber 要格式化的数字
     * @return 格式化后的数字
     */
    fun formatDecimalNumber(oldNumber: Double) =
        formatDecimalNumber(oldNumber, parseDecimalPlaces(oldNumber))

    /**
     * 根据位数格式化数字
     *
     * @param decimalPlaces 保留的位数
     * @return 目标转换器
     */
    fun parseDecimalFormat(decimalPlaces: Int) =
        parseDecimalFormat(decimalPlaces, RoundingMode.DOWN)

    /**
     * 获取数字字符串中小数点后的位数
     *
     * @param oldNumber 要计算的数字
     * @return 小数点后的位数
     */
    fun parseDecimalPlaces(oldNumber: Double): Int {
        // Counts every character after the dot of the plain decimal form: 12.345 gives "12.345", dot at
        // 2, length 6, so 3 places; 3.0 gives 1; 1.0E10 gives "10000000000", so 0.
        val oldNumberStr = if (oldNumber.isFinite()) {
            BigDecimal.valueOf(oldNumber).toPlainString()
        } else {
            oldNumber.toString()
        }
        val decimalIndex = oldNumberStr.indexOf('.')
        // No dot, or a dot as the last character, means no decimal places.
        val decimalPlaces = if (decimalIndex == -1 || decimalIndex + 1 >= oldNumberStr.length) {
            0
        } else {
            oldNumberStr.length - decimalIndex - 1
        }
        return decimalPlaces
    }

    /**
     * 将数字格式化保留指定位数的小数，向下取整RoundingMode.DOWN
     *
     * @param oldNumber     要格式化的数字
     * @param decimalPlaces 保留的小数点位数
     * @return 格式化后的数字
     */
    fun formatDecimalNumber(oldNumber: Double, decimalPlaces: Int) =
        formatDecimalNumber(oldNumber, decimalPlaces, RoundingMode.DOWN)

    /**
     * 根据位数格式化数字
     *
     * @param decimalPlaces 保留的位数
     * @param needZero      保留位数后不足的是否要0补充
     * @return 目标转换器
     */
    fun parseDecimalFormat(decimalPlaces: Int, needZero: Boolean) =
        parseDecimalFormat(decimalPlaces, needZero, RoundingMode.DOWN)

    /**
     * 将数字格式化保留指定位数的小数点，不足的位数用0补充
     *
     * @param oldNumber     要格式化的数字
     * @param decimalPlaces 保留的小数点位数
     * @param roundingMode  取整规则
     * @return 格式化后的数字
     */
    fun formatDecimalNumber(
        oldNumber: Double,
        decimalPlaces: Int? = 0,
        roundingMode: RoundingMode
    ) = formatDecimalNumber(oldNumber, decimalPlaces, true, roundingMode)

    /**
     * 将数字格式化保留指定位数的小数点
     *
     * @param oldNumber     要格式化的数字
     * @param decimalPlaces 保留的小数点位数
     * @param needZero      保留位数后不足的是否要0补充
     * @param roundingMode  取整规则
     * @return 格式化后的数字
     */
    fun formatDecimalNumber(
        oldNumber: Double,
        decimalPlaces: Int? = 0,
        needZero: Boolean = true,
        roundingMode: RoundingMode = RoundingMode.DOWN
    ): String =
        parseDecimalFormat(
            decimalPlaces ?: parseDecimalPlaces(oldNumber),
            needZero,
            roundingMode
        ).format(oldNumber)

    /**
     * 根据位数格式化数字
     *
     * @param decimalPlaces 保留的位数
     * @param roundingMode  取整规则
     * @return 目标转换器
     */
    fun parseDecimalFormat(decimalPlaces: Int, roundingMode: RoundingMode) =
        parseDecimalFormat(decimalPlaces, true, roundingMode)

    /**
     * 将数字按自身的小数位数格式化为常规数字输出，向下取整RoundingMode.DOWN
     *
     * @param oldNumber 要格式化的数字
     * @param needZero  保留位数后不足的是否要0补充
     * @return 格式化后的字符串
     */
    fun formatDecimalNumber(oldNumber: Double, needZero: Boolean) =
        formatDecimalNumber(oldNumber, needZero, RoundingMode.DOWN)

    /**
     * 根据位数格式化数字
     *
     * @param decimalPlaces 保留的位数
     * @param needZero      保留位数后不足的是否要0补充
     * @param roundingMode  取整规则
     * @return 目标转换器
     */
    fun parseDecimalFormat(
        decimalPlaces: Int = 0,
        needZero: Boolean = true,
        roundingMode: RoundingMode = RoundingMode.DOWN
    ): DecimalFormat {
        val result = StringBuilder()
        // The leading "0" keeps at least one integer digit, so 0.5 prints "0.5", not ".5".
        result.append("0")
        // With zero or fewer places the pattern stays "0" and output is a whole number.
        if (decimalPlaces > 0) { //保留的位数大于0
            result.append(".")
            for (i in 0 until decimalPlaces) { //构造位数
                // "0" pads to a fixed width, "#" drops trailing zeros: 1.5 with 3 places gives
                // "1.500" or "1.5".
                if (needZero) {
                    result.append("0")
                } else {
                    result.append("#")
                }
            }
        }
        val format = DecimalFormat(result.toString())
        // DecimalFormat rounds HALF_EVEN unless told otherwise; with DOWN, 1.239 at 2 places gives
        // "1.23".
        format.roundingMode = roundingMode
        // These symbols follow the default locale, which may use ',' as the decimal separator.
        val symbols = DecimalFormatSymbols()
        // Forcing '.' keeps the output the same whatever the device locale.
        symbols.decimalSeparator = '.'
        format.decimalFormatSymbols = symbols
        return format
    }

    /**
     * 将数字按自身的小数位数格式化
     *
     * @param oldNumber   要格式化的数字
     * @param roundingMode 取整规则
     * @return 格式化后的数字
     */
    fun formatDecimalNumber(oldNumber: Double, roundingMode: RoundingMode) =
        formatDecimalNumber(oldNumber, true, roundingMode)

    /**
     * 将数字按自身的小数位数格式化
     *
     * @param oldNumber    要格式化的数字
     * @param needZero     保留位数后不足的是否要0补充
     * @param roundingMode 取整规则
     * @return 格式化后的数字
     */
    fun formatDecimalNumber(
        oldNumber: Double,
        needZero: Boolean = true,
        roundingMode: RoundingMode = RoundingMode.DOWN
    ) = formatDecimalNumber(
        oldNumber,
        parseDecimalPlaces(oldNumber),
        needZero,
        roundingMode
    )
}
