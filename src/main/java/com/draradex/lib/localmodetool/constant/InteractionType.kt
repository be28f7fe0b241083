package com.draradex.lib.localmodetool.constant

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class InteractionType {
    /**
     * Interaction 1, number input, with JSON value `NUMBER_INPUT`. Renaming INPUT_NUM leaves
     * parsing unchanged, but renaming the serial name does not.
     */
    @SerialName("NUMBER_INPUT")
    INPUT_NUM,


    /**
     * #### 交互方式2. 简单文本输入框
     *
     * ##### json对应值 `TEXT_INPUT`
     *
     * #### Interaction 2. Simple text input box
     *
     * #### json corresponding value `TEXT_INPUT`
     */
    @SerialName("TEXT_INPUT")
    INPUT_TEXT,

    /**
     * #### 交互方式3. 单选框选择
     *
     * ##### json对应值 `DROP_DOWN_SELECTION`
     *
     * #### Interaction 3. Radio button selection
     *
     * #### json corresponding value `DROP_DOWN_SELECTION`
     */
    @SerialName("DROP_DOWN_SELECTION")
    SINGLE,

    /**
     * #### 交互方式4. 多选框选择
     *
     * ##### json对应值 `CHECKBOX_MULTIPLE`
     *
     * #### Interaction 4. Multiple checkbox selection
     *
     * #### json corresponding value `CHECKBOX_MULTIPLE`
     */
    @SerialName("CHECKBOX_MULTIPLE")
    MULTIPLE,

    /**
     * #### 交互方式5. 单选开关
     *
     * ##### json对应值 `STATUS_SWITCH`
     *
     * #### Interaction 5. Single on/off switch
     *
     * #### json corresponding value `STATUS_SWITCH`
     */
    @SerialName("STATUS_SWITCH")
    SWITCH,

    /**
     * #### 交互方式6. 选项选择
     *
     * ##### json对应值 `RADIO_BUTTON`
     *
     * #### Interaction 6. Option selection
     *
     * #### json corresponding value `RADIO_BUTTON`
     */
    @SerialName("RADIO_BUTTON")
    RADIO_BUTTON,


    /**
     * #### 交互方式7. 触发按钮
     *
     * ##### json对应值 `TRIGGER_BUTTON`
     *
     * #### Interaction 7. Trigger button
     *
     * #### json corresponding value `TRIGGER_BUTTON`
     */
    @SerialName("TRIGGER_BUTTON")
    TRIGGER,

    /**
     * #### 交互方式8. 自定义 年月日选择 【id 拼接】，需要按{年，月，日，时，分，秒}顺序拼接
     *
     * ##### json对应值 `TIME_SELECT_YMDHMSW`
     *
     * #### Interaction 8. Custom year-month-day selection [ID splicing], need to splice in {year, month, day, hour, minute, second} order
     *
     * #### json corresponding value `TIME_SELECT_YMDHMSW`
     */
    @SerialName("TIME_SELECT_YMDHMSW")
    TIME_SELECT_YMDHMSW,

    /**
     * #### 交互方式9. 自定义 年月日选择 【id 拼接】，需要按{年，月，日，时，分，秒}顺序拼接
     *
     * ##### json对应值 `TIME_SELECT_YMDHMS`
     *
     * #### Interaction 9. Custom year-month-day selection [ID splicing], need to splice in {year, month, day, hour, minute, second} order
     *
     * #### json corresponding value `TIME_SELECT_YMDHMS`
     */
    @SerialName("TIME_SELECT_YMDHMS")
    TIME_SELECT_YMDHMS,


    /**
     * #### 交互方式10. 自定义 年月日选择 【id 拼接】，需要按{年，月，日，时，分，秒}顺序拼接
     *
     * ##### json对应值 `TIME_SELECT_YMD`
     *
     * #### Interaction 10. Custom year-month-day selection [ID splicing], need to splice in {year, month, day, hour, minute, second} order
     *
     * #### json corresponding value `TIME_SELECT_YMD`
     */
    @SerialName("TIME_SELECT_YMD")
    TIME_SELECT_YMD,

    /**
     * #### 交互方式11. 自定义 年月日选择 【id 拼接】，需要按{年，月，日，时，分，秒}顺序拼接
     *
     * ##### json对应值 `TIME_SELECT_MD`
     *
     * #### Interaction 11. Custom year-month-day selection [ID splicing], need to splice in {year, month, day, hour, minute, second} order
     *
     * #### json corresponding value `TIME_SELECT_MD`
     */
    @SerialName("TIME_SELECT_MD")
    TIME_SELECT_MD,

    /**
     * #### 交互方式12.
     *
     * #### 自定义 月日 选择 【id 拼接】，需要按{月，日，时，分}顺序拼接,时间区间开始─结束时间
     *
     * ##### json对应值 `TIME_SELECT_HM_SINGLE`
     * #### Interaction 12.
     *
     * #### Custom month-day selection [ID splicing], need to splice in {month, day, hour, minute} order, time interval start-end time
     *
     * #### json corresponding value `TIME_SELECT_HM_SINGLE`
     */
    @SerialName("TIME_SELECT_HM_SINGLE")
    TIME_SELECT_HM,

    /**
     * #### 交互方式13.
     *
     * #### 自定义 月日 选择 【id 拼接】，需要按{月，日，时，分}顺序拼接,时间区间开始─结束时间
     *
     * ##### json对应值 `TIME_SELECT_HM_COMBINED`
     * #### Interaction 13.
     *
     * #### Custom month-day selection [ID splicing], need to splice in {month, day, hour, minute} order, time interval start-end time
     *
     * #### json corresponding value `TIME_SELECT_HM_COMBINED`
     */
    @SerialName("TIME_SELECT_HM_COMBINED")
    TIME_SELECT_MH_QUANTUM,
}
