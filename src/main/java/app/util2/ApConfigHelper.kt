package app.util2

import android.text.TextUtils
import android.util.Base64
import com.draradex.localmodelibraryble.a5v2.A5V2AesGcmEncrypt as A5V2AesGcmEncrypt2
import com.draradex.apconfig.HexCodec
import com.draradex.apconfig.constant.EncryptionWayType
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Helpers for AP-mode configuration: command frames, password and
 * encryption checks, and parsing of "+ok=" replies.
 */
object ApConfigHelper {

    // Builds an [EncryptedCommandFrame] from [command], [sn] and [devicePassword].
    fun buildCommand(command: String, sn: String, devicePassword: String): EncryptedCommandFrame {
        return EncryptedCommandFrame(sn, devicePassword, command)
    }

    // Returns "" for empty input; otherwise the value, passed through
    // StringUtils.escapeSpecialChars() when [decode] is set.
    fun decodeValue(value: String?, decode: Boolean = true): String {
        if (TextUtils.isEmpty(value)) {
            return ""
        }
        return if (decode) StringUtils.escapeSpecialChars(value!!)!! else value!!
    }

    // True when the char is a digit or an ASCII letter.
    fun isAlphanumeric(c: Char): Boolean {
        val alphanumericChars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        return alphanumericChars.contains(c)
    }

    // True when [wayType] is one of the EncryptionWayType enum values.
    fun isSupportedEncryption(wayType: EncryptionWayType?): Boolean {
        wayType ?: return false
        // Matching is by each constant's value field, not by enum identity.
        for (supportedType in EncryptionWayType.values()) {
            if (wayType.value == supportedType.value) {
                return true
            }
        }
        return false
    }

    // True when [password] is exactly 8 alphanumeric chars (a-Z, 0-9).
    fun isValidPasswordChars(password: String?): Boolean {
        // Length is checked first, so the loop only runs on 8-char input.
        if (TextUtils.isEmpty(password) || 8 != password!!.length) {
            return false
        }
        for (i in password.indices) {
            if (!isAlphanumeric(password[i])) {
                return false
            }
        }
        return true
    }

    // OPEN needs no password; WPA/WPA2 types need 8-64 chars; WEP types
    // need 5 or 13 chars; anything else is rejected.
    fun isValidPasswordForType(password: String?, wayType: EncryptionWayType?): Boolean {
        if (wayType == null) {
            return false
        }
        return when (wayType) {
            EncryptionWayType.OPEN -> true
            // Bounds are inclusive: 8 and 64 chars pass, 7 and 65 fail.
            EncryptionWayType.WPA2PSK_AES,
            EncryptionWayType.WPA2PSK_TKIP,
            EncryptionWayType.WPASK_AES,
            EncryptionWayType.WPASK_TKIP -> !TextUtils.isEmpty(password) && password!!.length in 8..64
            // Only these two lengths pass, so a 10-char WEP key is rejected.
            EncryptionWayType.WEP_OPEN,
            EncryptionWayType.WEP_SHARED -> !TextUtils.isEmpty(password) && (password!!.length == 5 || password.length == 13)
            else -> false
        }
    }

    // True when [text] contains [suffix] and what is left after removing it
    // is exactly 3 chars ending in `_`.
    fun hasUnderscoreSuffix(suffix: String?, text: String?): Boolean {
        if (TextUtils.isEmpty(suffix) || TextUtils.isEmpty(text)) {
            return false
        }
        if (text!!.contains(suffix!!)) {
            // replace() drops every occurrence wherever it sits. With suffix "ABC", both "12_ABC"
            // and "ABC12_" leave "12_" and pass.
            val remainder = text.replace(suffix, "")
            return remainder.isNotEmpty() && remainder.length == 3 && remainder.endsWith("_")
        }
        return false
    }

    // Builds a [PlainCommandFrame] for [sn] and returns it as a string.
    fun buildRequestString(command: String, sn: String): String {
        return PlainCommandFrame(sn, command).toString()
    }

    // Parses [hexValue] as DeviceInfo2 and returns its dnsServer field: as is
    // when [decode] is set, else converted with HexCodec.hexToUtf8().
    fun parseField(hexValue: String?, decode: Boolean = false): String? {
        val deviceInfo = DeviceInfo2(hexValue)
        // dnsServer stays null when the reply has 13 or fewer two-char fields, so hexToUtf8 then
        // receives null.
        return if (decode) deviceInfo.dnsServer else HexCodec.hexToUtf8(deviceInfo.dnsServer)
    }

    // True when [encodedText] is non-empty and passes StringUtils.containsNoneOf().
    fun isValidEncodedValue(encodedText: String?): Boolean {
        if (TextUtils.isEmpty(encodedText)) {
            return false
        }
        return StringUtils.containsNoneOf(encodedText!!)
    }

    // Builds an HTTP/Basic auth header value: base64("user:pwd") + "Basic " prefix.
    fun buildBasicAuth(account: String, password: String): String {
        val credentials = "$account:$password"
        // Kotlin's toByteArray() uses UTF-8. Flag 0 is Base64.DEFAULT, which adds line breaks. The
        // Base64 of "admin:admin" is YWRtaW46YWRtaW4=.
        val encoded = Base64.encodeToString(credentials.toByteArray(), 0)
        return "Basic $encoded".replace("\n", "")
    }

    // Returns [value] unchanged.
    fun echoValue(value: String?, decode: Boolean = false): String? {
        return value
    }

    // True when [value] is 10 chars long and passes StringUtils.isDecimal().
    fun isValidDeviceSn(value: String?): Boolean {
        // The length check runs before the digit check, so a 9-digit value fails.
        if (TextUtils.isEmpty(value) || value!!.length != 10) {
            return false
        }
        return StringUtils.isDecimal(value)
    }

    // URL-encodes [value] as UTF-8; returns "" when empty or on failure.
    fun urlEncode(value: String?): String {
        if (TextUtils.isEmpty(value)) {
            return ""
        }
        return try {
            // Spaces become "+", not "%20", so "a b&c" gives "a+b%26c".
            URLEncoder.encode(value, "UTF-8")
        } catch (exception: UnsupportedEncodingException) {
            exception.printStackTrace()
            ""
        }
    }

    // If [value] is empty, returns the literal string "none";
    // otherwise calls StringUtils.escapeSpecialChars(value).
    fun decodeOrNone(value: String?): String {
        if (TextUtils.isEmpty(value)) {
            // Empty input yields "none", unlike decodeValue, which returns "".
            return "none"
        }
        return StringUtils.escapeSpecialChars(value!!)!!
    }

    // If [sn] starts with "0", drops the first char then returns "AP_%s" formatted.
    fun formatApSsid(sn: String?): String {
        if (TextUtils.isEmpty(sn)) {
            return ""
        }
        // Only one leading zero is dropped: "0012" gives "AP_012". Empty input returns "" with no
        // prefix.
        return if (sn!!.startsWith("0")) {
            String.format("AP_%s", sn.substring(1))
        } else {
            String.format("AP_%s", sn)
        }
    }

    // Removes "+ok=", "\r" and "\n" from [info] and splits the rest on ",".
    fun splitInfoFields(info: String): List<String> {
        // "+ok=" is removed wherever it occurs. Empty fields are kept, and an empty string still
        // splits into one empty field.
        val infoString = info.replace("+ok=", "").replace("\r", "").replace("\n", "")
        return infoString.split(",")
    }

    // Returns the second field of [info], or "" when it is missing.
    fun getSecondField(info: String): String {
        val items = splitInfoFields(info)
        // "+ok=1,abc,0\r\n" splits into ["1","abc","0"] and gives "abc".
        return if (items.size > 1) items[1] else ""
    }

    // Calls splitInfoFields and forwards items[1] to A5V2AesGcmEncrypt2.splitHash(); returns its Pair.
    fun parseFieldPair(info: String): Pair<String, String>? {
        val items = splitInfoFields(info)
        // getOrNull passes null on when there is no second field.
        val field = items.getOrNull(1)
        return A5V2AesGcmEncrypt2.splitHash(field)
    }

    // True when the first field of [info] parses to 1.
    fun isFirstFlagSet(info: String): Boolean {
        val items = splitInfoFields(info)
        // A non-numeric first field falls back to 0 and reads as not set.
        return items.size > 0 && StringUtils.parseIntOrDefault(items[0], 0) == 1
    }

    // True when the third field of [info] parses to 1.
    fun isThirdFlagSet(info: String): Boolean {
        val items = splitInfoFields(info)
        // Fewer than three fields reads as not set, so "+ok=1,abc" gives false.
        return items.size > 2 && StringUtils.parseIntOrDefault(items[2], 0) == 1
    }

    // Posts the SDK authorization check (AppSettings.checkUrl) for [token]; true only when the
    // server answers with the content "true".
    fun checkAuthorization(deviceSn: String?, token: String?): Boolean {
        val data = JSONObject()
        data.put("sdkId", "SDK_Config_AP")
        data.put("token", token)
        val result = NetworkHelper.sendPost(AppSettings.checkUrl, null, null, data, true)
        return result != null && result.status && "true".equals(result.content, ignoreCase = true)
    }

    // Reads the logger's wireless settings page with [headers] (Basic auth).
    fun getWebPage(headers: HashMap<String, String>): ApResult? {
        return NetworkHelper.sendGet(DeviceEndpoints.wirelessUrl, headers)
    }

    // Posts [data] as a form where the logger's own forms post it: the restart (Referer autorestart.html) to
    // up_succ.html, the station settings (Referer wireless.html) to do_step_neth.html.
    fun postWebConfig(headers: HashMap<String, String>, data: JSONObject): ApResult? {
        val page = if (headers["Referer"]?.endsWith("autorestart.html") == true) DeviceEndpoints.upSuccessUrl else DeviceEndpoints.doStepNethUrl
        return NetworkHelper.sendPost(page, headers, null, data)
    }

    // Form values go URL-encoded.
    fun encodeData(value: String?): String = urlEncode(value)
}
