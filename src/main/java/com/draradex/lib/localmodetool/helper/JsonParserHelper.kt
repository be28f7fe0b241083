/*
 * Turns one rule JSON text into the library's settings model. The constructor stores the raw text
 * and a language code. On first use, the text has its trailing commas removed and its "ruleV2"
 * object is taken out. From that object, two lazy maps are built: localized titles keyed by code,
 * and decoded rule lists keyed by code. parseDataSource decodes "groups" into ParentGroup objects,
 * stores them in BasicManager.dataSource, and then parseOther gives every group, child group and
 * param its title, input and option ranges, and rule-derived settings before handing each one to
 * SpecialRuleManager. parseBasicInfo and parseSensorVersion read other parts of the same text and
 * do not depend on the other steps.
 */
package com.draradex.lib.localmodetool.helper

import android.text.TextUtils
import com.draradex.lib.localmodetool.bean.protocol.BasicInfo
import com.draradex.lib.localmodetool.bean.protocol.InputRange
import com.draradex.lib.localmodetool.bean.protocol.OptionRange
import com.draradex.lib.localmodetool.bean.protocol.ParentGroup
import com.draradex.lib.localmodetool.bean.protocol.ProtocolParam
import com.draradex.lib.localmodetool.bean.protocol.Title
import com.draradex.lib.localmodetool.bean.protocol.Version
import com.draradex.lib.localmodetool.bean.rule.AddressUni
import com.draradex.lib.localmodetool.bean.rule.AlgorithmInfo
import com.draradex.lib.localmodetool.bean.rule.AssignInfo
import com.draradex.lib.localmodetool.bean.rule.BroadcastInfo
import com.draradex.lib.localmodetool.bean.rule.Condition
import com.draradex.lib.localmodetool.bean.rule.FixedSendInfo
import com.draradex.lib.localmodetool.bean.rule.ParamInfo
import com.draradex.lib.localmodetool.bean.rule.Root
import com.draradex.lib.localmodetool.bean.rule.SelectTime
import com.draradex.lib.localmodetool.bean.rule.SlaveAddress
import com.draradex.lib.localmodetool.constant.InteractionType
import com.draradex.lib.localmodetool.constant.ParseType
import com.draradex.lib.localmodetool.util.LogUtil
import com.draradex.lib.localmodetool.util.parseBitInfoByKey
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * jsonSource is the whole document text, and language selects which text each Title yields. All
 * parsing is lazy or done on demand, so constructing an instance does no work.
 */
class JsonParserHelper(
    private val jsonSource: String,
    private val language: String
) {

    /**
     * isLenient accepts loosely quoted input. ignoreUnknownKeys lets the beans decode objects that
     * carry extra fields. coerceInputValues replaces nulls and unknown enum values with the
     * property defaults when a property is non-null.
     */
    private val jsonDecoder = Json {
        isLenient = true
        ignoreUnknownKeys = true
        coerceInputValues = true
    }

    /**
     * When the text is malformed or has no "ruleV2" object, this falls back to an empty
     * JSONObject. Later lookups then find nothing, and the getJSONArray calls in the lazy maps
     * throw JSONException, which those maps catch, leaving them empty.
     */
    private val ruleJson by lazy {
        try {
            JSONObject(formatJsonString(jsonSource)).getJSONObject("ruleV2");
        } catch (e: JSONException) {
            JSONObject()
        }
    }

    /**
     * Maps each i18n entry's "code" to the text of its "dict" for the chosen language. Entries
     * with an empty or missing code are skipped. A JSONException, such as a missing "dict", ends
     * the loop, and entries added before it are kept.
     */
    private val titleMap by lazy {
        val helper = HashMap<String, String>()
        try {
            val jsonArray: JSONArray = ruleJson.getJSONArray("i18n")
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)
                val code = jsonObj.optString("code", "")
                if (code.isEmpty()) {
                    continue
                }
                val dict = jsonObj.getJSONObject("dict")
                val titleInfo = jsonDecoder.decodeFromString<Title>(dict.toString())
                val title = titleInfo.getText(language)
                helper[code] = title
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        helper
    }

    /**
     * Maps each orderReg entry's code to the Root rules decoded from its "regs" items. A regs list
     * in which no item decodes still stores an empty list under that code.
     */
    private val specialRuleMap by lazy {
        val helper = HashMap<String, ArrayList<Root>>()
        try {
            val jsonArray: JSONArray = ruleJson.getJSONArray("orderReg")
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)
                val code = jsonObj.optString("code", "")
                if (code.isEmpty()) {
                    continue
                }
                val specialRules: ArrayList<Root> = arrayListOf()
                val regsArray = jsonObj.getJSONArray("regs")
                for (i in 0 until regsArray.length()) {
                    // Android's optString returns the text "null" for a JSON null, so both the
                    // empty string and "null" count as absent. When that happens, vrule is used,
                    // for example {"prule":null,"vrule":"{…}"} takes the vrule text.
                    var regs: String? = regsArray.getJSONObject(i).optString("prule", "")
                    val vrule = regsArray.getJSONObject(i).optString("vrule", "")
                    if (regs.isNullOrEmpty() || regs == "null") {
                        if (!vrule.isNullOrEmpty() && vrule != "null") {
                            regs = vrule
                        } else {
                            regs = null
                        }
                    }
                    // Only values that look like a JSON object are decoded. Other strings are
                    // dropped without notice.
                    if (regs?.startsWith("{") == true && regs.endsWith("}")) {
                        val ruleInfo = jsonDecoder.decodeFromString<Root>(regs)
                        specialRules.add(ruleInfo)
                    }
                }
                helper[code] = specialRules
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        helper
    }

    /**
     * Returns true as soon as any entry of list1 also appears in list2, and false when either list
     * is empty. Callers add a whole new list only when this is false. For example, with ["a-b"]
     * against ["a-b","c-d"], nothing is added, "c-d" included.
     */
    private fun checkIsHasContinuousAddress(
        list1: java.util.ArrayList<String>,
        list2: java.util.ArrayList<String>
    ): Boolean {
        if (list1.isEmpty() || list2.isEmpty()) {
            return false
        }
        if (list1.isNotEmpty()) {
            list1.forEach { it ->
                if (list2.contains(it)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Removes a comma that sits directly before a closing bracket or brace, so "[1,2,]" becomes
     * "[1,2]". A comma followed by whitespace is left as it is. The same text inside string values
     * is changed too.
     */
    private fun formatJsonString(jsonString: String): String {
        return jsonString.replace(",]", "]").replace(",}", "}")
    }

    /**
     * Returns an empty list for a code with no orderReg entry, so callers never get null.
     */
    private fun matchingSpecialRules(key: String): ArrayList<Root> {
        val helper = specialRuleMap[key]
        return helper ?: arrayListOf()
    }

    /**
     * An unknown code gives an empty title rather than null.
     */
    private fun matchingTitle(key: String): String {
        val helper = titleMap[key]
        return helper ?: ""
    }

    /**
     * Applies only to INPUT_NUM params whose valueRange uses the nested "[[a,b],[c,d]]" form. A
     * single "[a,b]" adds nothing.
     */
    private fun paramInputRange(param: ProtocolParam) {
        if (param.interactionType == InteractionType.INPUT_NUM) {
            val valueRange = param.valueRange
            if (valueRange.isEmpty()) {
                return
            }
            if (valueRange.startsWith("[[")) {
                // For "[[0,100],[200,300]]", splitting on "],[" gives "[[0,100" and "200,300]]".
                // Stripping the brackets and splitting on commas then gives the pairs 0–100 and
                // 200–300.
                valueRange.split("],[").forEach {
                    val rangeArr = it.replace("[[", "")
                        .replace("]]", "")
                        .split(",")
                    // Pieces that do not have exactly two values are skipped. A non-numeric pair
                    // is logged and skipped, and the remaining pairs are still read.
                    if (rangeArr.size == 2) {
                        try {
                            val rangeBean = InputRange(
                                rangeArr[0].toDouble(),
                                rangeArr[1].toDouble()
                            )
                            param.defInputRanges.add(rangeBean)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }
                    }
                }
                // The parsed defaults are also appended to the working inputRangeList.
                param.inputRangeList.addAll(param.defInputRanges)
            }
        }
    }

    /**
     * Builds option entries from a valueRange such as "[0,1,2]". All brackets are removed and the
     * rest is split on commas. Each option's text comes from the title map under
     * "groupCode-paramCode-optionKey", or from inline text.
     */
    private fun paramOptionRange(param: ProtocolParam, key: String) {
        if (param.needOptionRange) {
            val valueRange = param.valueRange
            if (valueRange.isEmpty()) {
                return
            }
            val optionArr = valueRange.replace("[", "")
                .replace("]", "")
                .split(",")
            val parseType: ParseType = param.parseType
            val interactionType: InteractionType = param.interactionType
            // For MULTIPLE params, this holds the bit keys already handled, so only the first
            // option per bit key produces an entry.
            val optionRanges = ArrayList<String>()
            optionArr.forEach {
                var optionKey = it
                LogUtil.i("开始解析选项key=$key, ${param.code}, $optionKey")
                var optionText = ""
                var bitKey = ""
                // BIT options may carry inline text as "key=text". For example, "3=Fast" gives key
                // "3" with text "Fast". Without "=", the whole item is the key and the text stays
                // empty.
                if (parseType == ParseType.BIT) {
                    val arr = optionKey.split("=")
                    if (arr.size > 1) {
                        optionKey = arr[0]
                        optionText = arr[1]
                    }
                    if (interactionType == InteractionType.MULTIPLE) {
                        val bitInfo = optionKey.parseBitInfoByKey()
                        bitKey = bitInfo?.getBitKey() ?: ""
                    }
                }
                LogUtil.i("判断解析选项key=$optionKey, $bitKey, ${!optionRanges.contains(bitKey)}")
                // An empty bitKey, as with every non-MULTIPLE param, always passes this check. A
                // repeated bitKey skips the option.
                if (TextUtils.isEmpty(bitKey) || !optionRanges.contains(bitKey)) {
                    val newKey = key + "-" + param.code + "-" + optionKey
                    val title = matchingTitle(newKey)
                    LogUtil.i("完成解析选项key=$optionKey, $bitKey, $newKey, $title, $optionText")
                    // A non-empty title replaces the inline text. When the inline text is empty,
                    // the title, which may also be empty, is used.
                    if (!TextUtils.isEmpty(title) || TextUtils.isEmpty(optionText)) {
                        optionText = title
                    }
                    // A SWITCH option survives only if its text is exactly "ON" or "OFF". Any
                    // other text is cleared, so the option is dropped below.
                    if (interactionType == InteractionType.SWITCH
                        && optionText != "ON"
                        && optionText != "OFF"
                    ) {
                        optionText = ""
                    }
                    if (!TextUtils.isEmpty(optionText)) {
                        val optionBean = OptionRange(optionKey, optionText)
                        param.defOptionRangeList.add(optionBean)
                    }
                }
                // The bit key is recorded after the option is handled, so the first option with
                // that key is kept and later ones are skipped.
                if (!TextUtils.isEmpty(bitKey)) {
                    optionRanges.add(bitKey)
                }
            }
            param.optionRangeList.addAll(param.defOptionRangeList)
        }
    }

    /**
     * Takes the first non-empty addressUniList among the rules. Otherwise it returns an empty
     * list. Most of the parse helpers below follow the same rule: the first usable value in rule
     * order wins.
     */
    private fun parseAddressUniList(specialRules: ArrayList<Root>): List<AddressUni> {
        var result = ArrayList<AddressUni>();
        for (rule in specialRules) {
            val addressUniList = rule.addressUniList;
            if (!addressUniList.isNullOrEmpty()) {
                return addressUniList
            }
        }
        return result
    }

    /**
     * Returns the first non-null assign block, or null when no rule has one.
     */
    private fun parseAssignInfo(specialRules: ArrayList<Root>): AssignInfo? {
        for (rule in specialRules) {
            val assign = rule.assign;
            if (assign != null) {
                return assign
            }
        }
        return null
    }

    /**
     * Reads only the first rule's broadcast, even when that is null and a later rule has one.
     */
    private fun parseBroadcastInfo(specialRules: ArrayList<Root>): BroadcastInfo? {
        return if (specialRules.size > 0) specialRules[0].broadcast else null
    }

    /**
     * Gathers entries from both continuousReadSet and continuousRead, but only those containing
     * "-". A continuousReadSet value therefore lands in both the read list and the set list.
     */
    private fun parseContinuousReadList(specialRules: ArrayList<Root>): ArrayList<String> {
        val result = ArrayList<String>()
        for (rule in specialRules) {
            val continuousReadSet = rule.continuousReadSet
            val continuousRead = rule.continuousRead

            if (!continuousReadSet.isNullOrEmpty() && continuousReadSet.contains("-")) {
                result.add(continuousReadSet)
            }
            if (!continuousRead.isNullOrEmpty() && continuousRead.contains("-")) {
                result.add(continuousRead)
            }
        }
        return result
    }

    /**
     * Does the same as the read list, with continuousSet in place of continuousRead.
     */
    private fun parseContinuousSetList(specialRules: ArrayList<Root>): ArrayList<String> {
        val result = ArrayList<String>()
        for (rule in specialRules) {
            val continuousReadSet = rule.continuousReadSet
            val continuousSet = rule.continuousSet
            if (!continuousReadSet.isNullOrEmpty() && continuousReadSet.contains("-")) {
                result.add(continuousReadSet)
            }
            if (!continuousSet.isNullOrEmpty() && continuousSet.contains("-")) {
                result.add(continuousSet)
            }
        }
        return result
    }

    /**
     * Returns true only when every rule has crcLeft. An empty rule list gives true, so a param
     * without rules inherits true when its group's value is true.
     */
    private fun parseCrcLef(specialRules: ArrayList<Root>): Boolean {
        for (rule in specialRules) {
            if (!rule.crcLeft) {
                return false
            }
        }
        return true
    }

    /**
     * Keeps the first dataOpt that is a JSON object, serialized to text. Arrays, primitives and
     * nulls are ignored.
     */
    private fun parseDataOpt(specialRules: ArrayList<Root>): String {
        for (rule in specialRules) {
            val jsonElementDataOpt = rule.dataOpt
            val dataOpt = (jsonElementDataOpt as? JsonObject)?.toString()
            if (!dataOpt.isNullOrEmpty()) {
                return dataOpt;
            }
        }
        return ""
    }

    /**
     * Applies the same first-object rule to dataOptFactor.
     */
    private fun parseDataOptFactor(specialRules: ArrayList<Root>): String {
        for (rule in specialRules) {
            val jsonElementDataOptFactor = rule.dataOptFactor
            val dataOptFactor = (jsonElementDataOptFactor as? JsonObject)?.toString()
            if (!dataOptFactor.isNullOrEmpty()) {
                return dataOptFactor;
            }
        }
        return ""
    }

    /**
     * Reads the array under type, "read" or "set", in a dataOptFactor object. Each element gives
     * "bz" strings, the "qz" radix and optional all/any/not condition lists, for example
     * {"read":[{"bz":["2"],"qz":"10","all":[…]}]}. Empty inputs or a missing array give an empty
     * list.
     */
    private fun parseDataOptFactorList(
        dataOptFactorStr: String,
        type: String
    ): java.util.ArrayList<AlgorithmInfo> {
        val result = ArrayList<AlgorithmInfo>()
        if (dataOptFactorStr.isEmpty() || type.isEmpty()) {
            return result
        }

        try {
            val dataOptFactor = JSONObject(formatJsonString(dataOptFactorStr))
            val optArray = if (dataOptFactor.has(type)) dataOptFactor.optJSONArray(type) else null
            if (optArray == null || optArray.length() == 0) {
                return result
            }

            for (i in 0 until optArray.length()) {
                val fieldFactorArray = ArrayList<String>()

                val optObj = optArray.getJSONObject(i)
                if (optObj != null) {
                    // An empty "all" or "any" array is treated the same as a missing one and
                    // yields null, not an empty list.
                    val allArray = if (optObj.has("all")) optObj.optJSONArray("all") else null
                    val all: ArrayList<Condition>? =
                        if (allArray != null && allArray.length() > 0) {
                            jsonDecoder.decodeFromString<ArrayList<Condition>>(allArray.toString())
                        } else {
                            null
                        }
                    val anyArray = if (optObj.has("any")) optObj.optJSONArray("any") else null
                    val any: ArrayList<Condition>? =
                        if (anyArray != null && anyArray.length() > 0) {
                            jsonDecoder.decodeFromString<ArrayList<Condition>>(anyArray.toString())
                        } else {
                            null
                        }
                    // "not" may be given either as an array or as a single object
                    val notArray = if (optObj.has("not")) optObj.optJSONArray("not") else null
                    // optJSONObject returns null when "not" holds an array, so at most one of
                    // these two lookups yields a value.
                    val notObj = if (optObj.has("not")) optObj.optJSONObject("not") else null
                    val not: ArrayList<Condition>? =
                        if (notArray != null && notArray.length() > 0) {
                            jsonDecoder.decodeFromString<ArrayList<Condition>>(notArray.toString())
                        } else if (notObj != null) {
                            val condition = jsonDecoder.decodeFromString<Condition>(notObj.toString())
                            arrayListOf(condition)
                        } else {
                            null
                        }
                    val factorArray = if (optObj.has("bz")) optObj.optJSONArray("bz") else null
                    if (factorArray != null) {
                        for (j in 0 until factorArray.length()) {
                            fieldFactorArray.add(factorArray[j].toString())
                        }
                    }
                    // A missing "qz" leaves the radix as an empty string.
                    val radix = if (optObj.has("qz")) optObj.optString("qz") else ""

                    val info = AlgorithmInfo(fieldFactorArray, radix, all, any, not)
                    result.add(info)
                }
            }
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Returns the first non-empty deleteStringList, or an empty list.
     */
    private fun parseDeleteStringList(specialRules: ArrayList<Root>): List<String> {
        for (rule in specialRules) {
            val deleteStringList = rule.deleteStringList
            if (!deleteStringList.isNullOrEmpty()) {
                return deleteStringList
            }
        }
        return ArrayList()
    }

    private fun parseExtendedAddress(specialRules: ArrayList<Root>): String {
        for (rule in specialRules) {
            val extendedAddress = rule.extendedAddr
            if (!extendedAddress.isNullOrEmpty()) {
                // Odd-length values get a leading zero so they have an even number of characters.
                // For example, "ABC" becomes "0ABC".
                return if (extendedAddress.length % 2 != 0) {
                    "0$extendedAddress"
                } else {
                    extendedAddress
                }
            }
        }
        return ""
    }

    /**
     * Returns the first non-empty fixedSendInfoList, or an empty list.
     */
    private fun parseFixedSendInfoList(specialRules: ArrayList<Root>): List<FixedSendInfo> {
        for (rule in specialRules) {
            val fixedSendInfoList = rule.fixedSendInfoList

            if (!fixedSendInfoList.isNullOrEmpty()) {
                return fixedSendInfoList
            }
        }
        return ArrayList()
    }

    /**
     * Returns true when any rule sets forcedSuccess, and false for an empty list.
     */
    private fun parseForcedSuccess(specialRules: ArrayList<Root>): Boolean {
        for (rule in specialRules) {
            if (rule.forcedSuccess) {
                return true
            }
        }
        return false
    }

    /**
     * Takes the first non-null intervalMinute from a rule's options block. The zero-or-negative
     * case is handled by the caller.
     */
    private fun parseIntervalMinute(specialRules: ArrayList<Root>): Int? {
        for (rule in specialRules) {
            val intervalMinute = rule.options?.intervalMinute
            if (intervalMinute != null) {
                return intervalMinute
            }
        }
        return null
    }

    /**
     * Walks every entry in BasicManager.dataSource, not only the groups just decoded. Group-level
     * rule values take priority over a param's own values for forcedSuccess, slave addresses,
     * fixed send info, extended address and broadcast. crcLeft needs both levels to be true.
     */
    private fun parseOther() {
        val dataSource = BasicManager.dataSource

        for ((id, parentGroup) in dataSource) {
            parentGroup.title = matchingTitle(parentGroup.code)
            val specialRules = matchingSpecialRules(parentGroup.code)
            parentGroup.specialRules.addAll(specialRules)
            val parentForcedSuccess = parseForcedSuccess(specialRules)
            parentGroup.forcedSuccess = parentForcedSuccess
            val parentCrcLef = parseCrcLef(specialRules)
            val parentExtendedAddr = parseExtendedAddress(specialRules)
            parentGroup.extendedAddress = parentExtendedAddr
            val slaveAddressList = parseSlaveAddressList(specialRules)
            val fixedSendInfoList = parseFixedSendInfoList(specialRules)
            val continuousReadList = parseContinuousReadList(specialRules)
            // The group's own ranges are appended only when none of them is already in the group
            // list.
            if (!checkIsHasContinuousAddress(parentGroup.continuousReadList, continuousReadList)) {
                parentGroup.continuousReadList.addAll(continuousReadList)
            }
            val continuousSetList = parseContinuousSetList(specialRules)
            if (!checkIsHasContinuousAddress(parentGroup.continuousSetList, continuousSetList)) {
                parentGroup.continuousSetList.addAll(continuousSetList)
            }
            val broadcastInfo = parseBroadcastInfo(specialRules)
            parentGroup.broadcastSend = broadcastInfo
            // The group hook runs after the group-level fields are set and before any of its
            // params are processed.
            SpecialRuleManager.parseSpecialParentGroup(parentGroup)

            val childGroupList = parentGroup.childGroupList
            for (childGroup in childGroupList) {
                childGroup.title = matchingTitle(childGroup.code)
            }

            val allParams = parentGroup.allParams
            for ((paramId, param) in allParams) {
                // The def* fields keep the decoded ratio, decimal places and unit before
                // parseSpecialParam runs at the end of this loop.
                param.defRatio = param.ratio
                param.defDecimalPlace = param.decimalPlace
                param.defUnit = param.unit
                param.title = matchingTitle(param.code)
                paramInputRange(param)
                // Option titles are looked up under the parent group's code, not the child
                // group's.
                paramOptionRange(param, parentGroup.code)
                val paramSpecialRules = matchingSpecialRules(param.code)
                param.specialRules.addAll(paramSpecialRules)
                param.selectTime = parseSelectTime(paramSpecialRules)
                param.paramInfo = parseParamInfo(paramSpecialRules)
                // A group-level forcedSuccess applies to every param in the group. Otherwise the
                // param's own rules decide.
                param.forcedSuccess = if (parentForcedSuccess) {
                    true
                } else {
                    parseForcedSuccess(paramSpecialRules)
                }

                // crcLeft is true only if the group's rules and the param's rules all have it.
                // Example: group true and param rules [true, false] gives false.
                if (parentCrcLef) {
                    param.crcLeft = parseCrcLef(paramSpecialRules)
                } else {
                    param.crcLeft = false
                }

                // Group slave addresses replace the param's own. The param's rules are used only
                // when the group has none.
                if (slaveAddressList.isNotEmpty()) {
                    param.slaveAddressList.addAll(slaveAddressList)
                } else {
                    param.slaveAddressList.addAll(parseSlaveAddressList(paramSpecialRules))
                }
                param.writeAddress = parseWriteAddress(paramSpecialRules)

                // A non-empty group extended address wins. Otherwise the param's own is used,
                // already padded to an even length.
                if (parentExtendedAddr.isEmpty()) {
                    param.extendedAddress = parseExtendedAddress(paramSpecialRules)
                } else {
                    param.extendedAddress = parentExtendedAddr
                }

                // Fixed send info follows the same order of priority, with the group's list first
                // and the param's second.
                if (fixedSendInfoList.isNotEmpty()) {
                    param.fixedSendInfoList.addAll(fixedSendInfoList)
                } else {
                    param.fixedSendInfoList.addAll(parseFixedSendInfoList(paramSpecialRules))
                }

                param.addressUniList.addAll(parseAddressUniList(paramSpecialRules))

                val readList = parseContinuousReadList(paramSpecialRules)
                param.continuousReadList.addAll(readList)
                // Each param's ranges are also merged into the group list, unless one of them is
                // already there.
                if (!checkIsHasContinuousAddress(parentGroup.continuousReadList, readList)) {
                    parentGroup.continuousReadList.addAll(readList)
                }

                val setList = parseContinuousSetList(paramSpecialRules)
                param.continuousSetList.addAll(setList)
                if (!checkIsHasContinuousAddress(parentGroup.continuousSetList, setList)) {
                    parentGroup.continuousSetList.addAll(setList)
                }

                val dataOpt = parseDataOpt(paramSpecialRules)
                param.dataOpt = dataOpt
                // The read and set algorithms come from the same dataOpt text. An empty dataOpt
                // leaves both null.
                param.readDataOpt = parseReadDataOpt(dataOpt)
                param.setDataOpt = parseSetDataOpt(dataOpt)

                val dataOptFactor = parseDataOptFactor(paramSpecialRules)
                param.dataOptFactor = dataOptFactor
                // The factor lists are appended, so each one is parsed from the "read" or "set"
                // key of the same dataOptFactor.
                param.readDataOptFactorList.addAll(parseDataOptFactorList(dataOptFactor, "read"))
                param.setDataOptFactorList.addAll(parseDataOptFactorList(dataOptFactor, "set"))

                val readDisplayQk = parseReadDisplayQkList(paramSpecialRules)
                if (readDisplayQk != null) {
                    param.readDisplayQkList.addAll(readDisplayQk)
                }

                // A broadcast from the group's first rule overrides the param's. Otherwise the
                // param's first rule is read.
                if (broadcastInfo != null) {
                    param.broadcastSend = broadcastInfo
                } else {
                    param.broadcastSend = parseBroadcastInfo(paramSpecialRules)
                }

                param.deleteStringList.addAll(parseDeleteStringList(paramSpecialRules))
                param.assign = parseAssignInfo(paramSpecialRules)

                val intervalMinute = parseIntervalMinute(paramSpecialRules)
                // A missing, zero or negative interval becomes 1.
                if (intervalMinute != null && intervalMinute > 0) {
                    param.intervalMinute = intervalMinute
                } else {
                    param.intervalMinute = 1
                }

                //开始解析组成员及参数的特殊项
                SpecialRuleManager.parseSpecialParam(param)
            }
        }
    }

    /**
     * Returns the first non-null paramInfo, or null.
     */
    private fun parseParamInfo(specialRules: ArrayList<Root>): ParamInfo? {
        for (rule in specialRules) {
            val paramInfo = rule.paramInfo
            if (paramInfo != null) {
                return paramInfo;
            }
        }
        return null
    }

    /**
     * Builds an AlgorithmInfo from the "read" object's "bz" list and "qz" value. It returns null
     * when the input is empty, when there is no "read" object, or when a JSONException occurs. A
     * "read" object with neither field still gives an AlgorithmInfo with an empty list and radix.
     */
    private fun parseReadDataOpt(dataOptStr: String): AlgorithmInfo? {
        if (dataOptStr.isEmpty()) {
            return null
        }
        try {
            val dataOpt = JSONObject(formatJsonString(dataOptStr))
            val obj = if (dataOpt.has("read")) dataOpt.optJSONObject("read") else null
            val fieldFactorArray = ArrayList<String>()
            if (obj != null) {

                val factor = if (obj.has("bz")) obj.optJSONArray("bz") else null
                if (factor != null) {
                    for (i in 0 until factor.length()) {
                        fieldFactorArray.add(factor[i].toString())
                    }
                }
                val radix = if (obj.has("qz")) obj.optString("qz") else ""

                return AlgorithmInfo(fieldFactorArray, radix)
            }
        } catch (e: JSONException) {
        }
        return null
    }

    /**
     * Returns the qk list of the first readDisplay that has a non-empty one. The caller skips
     * adding when this is null.
     */
    private fun parseReadDisplayQkList(specialRules: ArrayList<Root>): List<String>? {
        for (rule in specialRules) {
            val readDisplay = rule.readDisplay;
            if (readDisplay != null) {
                val qk = readDisplay.qk
                if (!qk.isNullOrEmpty()) {
                    return readDisplay.qk
                }
            }
        }
        return null
    }

    /**
     * Converts the first non-empty selectTime text with SelectTime.fromValue. It returns null when
     * no rule has one.
     */
    private fun parseSelectTime(specialRules: ArrayList<Root>): SelectTime? {
        for (rule in specialRules) {
            val selectTime = rule.selectTime
            if (!selectTime.isNullOrEmpty()) {
                return SelectTime.fromValue(selectTime)
            }
        }
        return null
    }

    /**
     * Mirrors the read variant for the "set" object.
     */
    private fun parseSetDataOpt(dataOptStr: String): AlgorithmInfo? {
        if (dataOptStr.isEmpty()) {
            return null
        }
        try {
            val dataOpt = JSONObject(formatJsonString(dataOptStr))
            val obj = if (dataOpt.has("set")) dataOpt.optJSONObject("set") else null
            val fieldFactorArray = ArrayList<String>()

            if (obj != null) {
                val factor = if (obj.has("bz")) obj.optJSONArray("bz") else null
                if (factor != null) {
                    for (i in 0 until factor.length()) {
                        fieldFactorArray.add(factor[i].toString())
                    }
                }
                val radix = if (obj.has("qz")) obj.optString("qz") else ""
                return AlgorithmInfo(fieldFactorArray, radix)
            }
        } catch (e: JSONException) {
        }
        return null
    }

    /**
     * Returns the first non-empty slave address list, or an empty list.
     */
    private fun parseSlaveAddressList(specialRules: ArrayList<Root>): List<SlaveAddress> {
        for (rule in specialRules) {
            val slaveAddressList = rule.slaveAddressList
            if (!slaveAddressList.isNullOrEmpty()) {
                return slaveAddressList
            }
        }
        return ArrayList()
    }

    /**
     * Returns the first non-empty writeAddress, or an empty string.
     */
    private fun parseWriteAddress(specialRules: ArrayList<Root>): String {
        for (rule in specialRules) {
            val writeAddress = rule.writeAddress
            if (!writeAddress.isNullOrEmpty()) {
                return writeAddress;
            }
        }
        return ""
    }

    /**
     * Decodes the "basic" object from ruleV2. When it is absent, a default BasicInfo is returned.
     */
    fun parseBasicInfo(): BasicInfo {
        return if (ruleJson.has("basic")) {
            val basicJson = ruleJson.getJSONObject("basic").toString()
            jsonDecoder.decodeFromString<BasicInfo>(basicJson)
        } else {
            BasicInfo();
        }
    }

    /**
     * Without "groups" this returns before parseOther, so no titles or rules are applied. Groups
     * are stored by code, and a later group with the same code replaces the earlier one.
     */
    fun parseDataSource() {
        if (ruleJson.has("groups").not()) {
            return
        }
        val groupArray: JSONArray = ruleJson.getJSONArray("groups")
        val groupStr = groupArray.toString()

        val groups = jsonDecoder.decodeFromString<java.util.ArrayList<ParentGroup>>(groupStr)
        groups.forEach {
            BasicManager.dataSource[it.code] = it
        }

        parseOther()
    }

    /**
     * Decodes the whole raw source, not ruleV2 and without the trailing-comma cleanup, as a
     * Version. The decoder's ignoreUnknownKeys lets every other top-level field pass.
     */
    fun parseSensorVersion(): Version {
        return jsonDecoder.decodeFromString<Version>(jsonSource)
    }
}
