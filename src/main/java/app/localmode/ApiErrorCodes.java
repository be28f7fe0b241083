/*
 * Classifies error responses from the server and turns their error codes into user-facing text.
 * The three predicates each take an HTTP status and the error-code string from the response body
 * and answer a yes/no question. isNotAnyOf does the same kind of exact-match test against any list
 * the caller supplies. getErrorMessage resolves a code to a string resource through a Context and
 * falls back to a generic message when nothing matches. Every member is static and reads no shared
 * state, so the methods can be called in any order. A caller can classify a response with a
 * predicate and still show its text, because the codes the predicates test also have their own
 * entries in getErrorMessage.
 */
package app.localmode;

import android.content.Context;
import android.text.TextUtils;

import com.rentarex.smartfuture.AppResources;
import com.rentarex.smartfuture.MainApplication;

/**
 * Holds only static helpers and no fields, so nothing needs to be created or set up before the
 * methods are called.
 */
public class ApiErrorCodes {

    /**
     * 该设备未被该账户下的企业/组织收录
     *
     * @param statusCode HTTP响应码
     * @param errorCode  服务端返回的错误码
     * @return 是否设备未找到
     */
    public static boolean isDeviceNotFound(int statusCode, String errorCode) {
        // Needs both conditions: status 412 and the exact, case-sensitive code. So (412,
        // "DEVICE_NOT_FOUND") gives true, while (404, "DEVICE_NOT_FOUND") and (412,
        // "device_not_found") give false. The isEmpty test runs first, so a null or empty code
        // gives false before equals is reached.
        return statusCode == 412 && !TextUtils.isEmpty(errorCode) && errorCode.equals("DEVICE_NOT_FOUND");
    }

    /**
     * 判断是否不是没有操作权限的错误
     *
     * @param statusCode HTTP响应码
     * @param errorCode  服务端返回的错误码
     * @return 403或无权限错误码时为false，否则为true
     */
    public static boolean isNotPermissionError(int statusCode, String errorCode) {
        // A 403 counts as a permission error whatever the code says, so the method returns false
        // even when errorCode is null.
        if (statusCode == 403) {
            return false;
        } else if (statusCode == 412 && !TextUtils.isEmpty(errorCode)) {
            // Only these three exact codes make a 412 a permission error. For example, (412,
            // "AU_INVALID_ANNOTATION") still returns true, and so does (412, null), because the
            // empty check skips this test.
            if (errorCode.equals("AU_NO_OPERATION_PERMISSION")
                    || errorCode.equals("AU_NO_READ_PERMISSION")
                    || errorCode.equals("AU_NO_OUT_OPERATION_PERMISSION")) {
                return false;
            }
        }
        // Reached for every status other than 403, and for a 412 whose code is empty or not in the
        // list above; all of these count as not a permission error.
        return true;
    }

    /**
     * 错误码为空或不在给定列表中时返回true
     */
    public static boolean isNotAnyOf(String sourceCode, String... codes) {
        // A null or empty sourceCode, a null codes array, or a call with no varargs (an empty
        // array) all skip the loop. The method then returns true, so an absent code is treated as
        // not matching anything.
        if (!TextUtils.isEmpty(sourceCode)
                && codes != null && codes.length > 0) {
            // Stops at the first match. For example, isNotAnyOf("B", "A", "B", "C") returns false
            // on the second element without looking at "C".
            for (String code : codes) {
                // sourceCode is known to be non-empty here, so the call is made on it. A null
                // entry inside codes is simply compared as unequal and does not throw.
                if (sourceCode.equals(code)) {
                    return false;
                }
            }
        }
        // Reached when the loop found no exact match, or when the guard above skipped the loop.
        // Either way the result means "not any of".
        return true;
    }

    /**
     * 电站是否需要授权
     */
    public static boolean isStationNeedAuth(int statusCode, String errorCode) {
        // Same shape as isDeviceNotFound: status 412 plus one exact code. Any other status, or a
        // null, empty or differently cased code, returns false.
        return statusCode == 412 && !TextUtils.isEmpty(errorCode) && errorCode.equals("STATION_NEED_AUTH");

    }

    /**
     * 根据错误码和当前语言获取对应语言的文本
     *
     * @param context 上下文，为空时使用应用上下文
     * @param errCode 服务端返回的错误码
     * @return 错误提示文本
     */
    public static String getErrorMessage(Context context, String errCode) {
        // Has no initializer. The unconditional assignment of the default message below gives it a
        // value on every path, which is why a code with no matching case still returns text.
        String message;

        // With a null context the method uses the application context, so callers without an
        // Activity can still get text. The chosen context's resource configuration decides which
        // language the strings come from.
        if (context == null)
            context = MainApplication.getAppContext();

        //默认错误信息
        message = context.getString(AppResources.string.abshttpresponselistener_1);

        // This null check is required: a Java switch on a null String throws NullPointerException.
        // An empty string passes the check, matches no case, and leaves the default message in
        // place.
        if (errCode != null) {
            // Codes are matched exactly and are case-sensitive. A code not listed here keeps the
            // default message. Every case ends in break; without one, the next case would
            // overwrite the message with the wrong text.
            switch (errCode) {
                // This lowercase code is matched only in exactly this spelling. An uppercase
                // variant from the server would fall through to the default message.
                case "rentarex_token_invalid":
                    message = context.getString(AppResources.string.abshttpresponselistener_3);
                    break;
                // The number at the end of each resource name does not follow the order of the
                // cases. Look up the resource itself before changing a case or adding a code.
                case "AUTH_INVALID_USERNAME_OR_PASSWORD":
                    message = context.getString(AppResources.string.abshttpresponselistener_2);
                    break;
                // The three captcha-related codes here and the plain CAPTCHA_EXPIRE and
                // CAPTCHA_WRONG below each point to their own resource. None of them shares text
                // with another.
                case "AUTH_INVALID_CAPTCHA":
                    message = context.getString(AppResources.string.abshttpresponselistener_32);
                    break;
                case "CAPTCHA_TOO_FREQUENTLY":
                    message = context.getString(AppResources.string.abshttpresponselistener_31);
                    break;
                case "CAPTCHA_EXPIRE":
                    message = context.getString(AppResources.string.abshttpresponselistener_18);
                    break;
                case "CAPTCHA_WRONG":
                    message = context.getString(AppResources.string.abshttpresponselistener_30);
                    break;
                // Codes starting with ACC_ are checked only here and are not used by any of the
                // predicates above.
                case "ACC_SCOPE_NOT_VALID":
                    message = context.getString(AppResources.string.abshttpresponselistener_23);
                    break;
                case "ACC_DATA_NOT_VISIBLE":
                    message = context.getString(AppResources.string.abshttpresponselistener_24);
                    break;
                case "ACCOUNT_NOT_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_11);
                    break;
                // Each case replaces the default message only after the null check above, so the
                // order of the cases does not matter. Java also forbids duplicate labels, so the
                // same code can never match twice.
                case "DEVICE_SN_CODE_CAN_NOT_EMPTY":
                    message = context.getString(AppResources.string.abshttpresponselistener_14);
                    break;
                // DEVICE_EXISTED and DEVICE_HAS_EXISTED further down are separate codes with
                // separate resources (_34 and _4). A server code must match one of these spellings
                // exactly.
                case "DEVICE_EXISTED":
                    message = context.getString(AppResources.string.abshttpresponselistener_34);
                    break;
                // The three duplicate-registration codes use the spelling REGISTED exactly as
                // written. A server code spelled differently would get the default text.
                case "USERNAME_ALREADY_REGISTED":
                    message = context.getString(AppResources.string.abshttpresponselistener_28);
                    break;
                case "PHONE_NUMBER_ALREADY_REGISTED":
                    message = context.getString(AppResources.string.abshttpresponselistener_35);
                    break;
                case "EMAIL_ALREADY_REGISTED":
                    message = context.getString(AppResources.string.abshttpresponselistener_29);
                    break;
                // PARAMETER_ERROR, PARAM_ERROR, OR_PARAM_ERROR and MA_PARAM_ERROR are four
                // distinct keys, each mapped to its own resource. Only exact string equality picks
                // between them.
                case "PARAMETER_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_43);
                    break;
                case "ORG_NAME_DUPLICATE":
                    message = context.getString(AppResources.string.abshttpresponselistener_33);
                    break;
                case "TAG_NAME_DUPLICATE":
                    message = context.getString(AppResources.string.abshttpresponselistener_39);
                    break;
                case "EMAIL_FORMAT_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_36);
                    break;
                case "USERNAME_FORMAT_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_37);
                    break;
                case "TAG_COUNT_EXCEED":
                    message = context.getString(AppResources.string.abshttpresponselistener_40);
                    break;
                case "ADD_ENTITY_REL_TO_SELF_NOT_ALLOWED":
                    message = context.getString(AppResources.string.abshttpresponselistener_41);
                    break;
                case "REPLATE_GATEWAY_TYPE_INCONSISTENT":
                    message = context.getString(AppResources.string.abshttpresponselistener_42);
                    break;
                // The group codes from here on each map to a different resource, so changing one
                // group message does not affect the others.
                case "TOP_GROUP_NOT_ALLOW_DELETE":
                    message = context.getString(AppResources.string.abshttpresponselistener_46);
                    break;
                case "TOP_GROUP_MUST_BE_UNIQUE":
                    message = context.getString(AppResources.string.abshttpresponselistener_47);
                    break;
                case "GROUP_LEVEL_EXCEED":
                    message = context.getString(AppResources.string.abshttpresponselistener_48);
                    break;
                case "GROUP_MOVE_NOT_ALLOWED":
                    message = context.getString(AppResources.string.abshttpresponselistener_52);
                    break;
                case "GROUP_MOVE_DOWN_NOT_ALLOWED":
                    message = context.getString(AppResources.string.abshttpresponselistener_45);
                    break;
                case "COLLECTOR_FORBIDDEN_MOVE":
                    message = context.getString(AppResources.string.abshttpresponselistener_44);
                    break;
                // The role and user codes in this run each map to a different resource. None falls
                // back to the default while it is listed here.
                case "USER_NOT_EXIST_IN_ORGANIZATION":
                    message = context.getString(AppResources.string.abshttpresponselistener_49);
                    break;
                case "ROLE_OR_FUNCTION_NOT_ALLOW_SELECTED":
                    message = context.getString(AppResources.string.abshttpresponselistener_50);
                    break;
                case "SUPER_ADMIN_NOT_ALLOW_DELETE":
                    message = context.getString(AppResources.string.abshttpresponselistener_51);
                    break;
                case "ADMIN_DEFAULT_NOT_ALLOW_UPDATE":
                    message = context.getString(AppResources.string.abshttpresponselistener_54);
                    break;
                case "COMPANY_ID_IS_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_53);
                    break;
                case "ADMIN_ROLE_NOT_ALLOW_DELETE":
                    message = context.getString(AppResources.string.abshttpresponselistener_55);
                    break;
                case "PRESET_ROLE_NOT_ALLOW_DELETE":
                    message = context.getString(AppResources.string.abshttpresponselistener_56);
                    break;
                case "ROLE_HAD_USER_NOT_ALLOW_DELETE":
                    message = context.getString(AppResources.string.abshttpresponselistener_57);
                    break;
                case "USER_NOT_IN_ANY_ROLE":
                    message = context.getString(AppResources.string.abshttpresponselistener_59);
                    break;
                case "USER_HAD_IN_ROLE":
                    message = context.getString(AppResources.string.abshttpresponselistener_58);
                    break;
                case "ROLE_EXIST_IN_COMPANY":
                    message = context.getString(AppResources.string.abshttpresponselistener_60);
                    break;
                // The code is matched with the exact spelling FUCNTION. A server code spelled
                // FUNCTION would not hit this case and would return the default message.
                case "FUCNTION_CODE_HAD_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_62);
                    break;
                case "ACTION_NOT_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_61);
                    break;
                case "LINK_PERMISSION_NOT_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_63);
                    break;
                case "DUPLICATION_DATA_SOURCES":
                    message = context.getString(AppResources.string.abshttpresponselistener_64);
                    break;
                case "NOT_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_65);
                    break;
                case "CODE_GROUP_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_66);
                    break;
                case "COMPANY_CONFIG_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_67);
                    break;
                // The codes with the OR_ prefix, starting here, are scattered through the rest of
                // the switch rather than kept together. Search the whole switch before adding one,
                // because a duplicate label will not compile.
                case "ORDER_RESPONSE_DATA_LEN_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_68);
                    break;
                case "ORDER_RESPONSE_DATA_VERIFY_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_69);
                    break;
                // FILE_CRC32_ERROR has no prefix, so it is a different key from any OR_ or MA_
                // file error code below.
                case "FILE_CRC32_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_70);
                    break;
                // OR_ILLEGAL_OPERATION_ERROR and MA_ILLEGAL_OPERATION_ERROR differ only in prefix
                // but select different resources (_71 and _98).
                case "OR_ILLEGAL_OPERATION_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_71);
                    break;
                case "OR_PARAM_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_72);
                    break;
                case "OR_FIRMWARE_VERSION_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_73);
                    break;
                case "OR_FILE_EMPTY_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_74);
                    break;
                case "OR_FIRMWARE_OVER_MAX_SIZE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_75);
                    break;
                case "OR_FILE_OVER_MAX_SIZE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_76);
                    break;
                case "OR_FILE_CONVERT_SINENG_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_77);
                    break;
                case "OR_CALL_THRIFT_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_78);
                    break;
                case "OR_GET_GATEWAY_VERSION_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_79);
                    break;
                case "OR_DEVICE_ADDRESS_NOT_EXIST_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_80);
                    break;
                case "OR_CONTROL_OR_UPGRADE_NOT_SUPPORT_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_81);
                    break;
                // This label is a sentence with spaces rather than an uppercase token. It matches
                // only when the error string equals this text exactly, including case and spacing.
                case "Cannot convert access token to JSON":
                    message = context.getString(AppResources.string.abshttpresponselistener_82);
                    break;
                case "FILE_TYPE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_83);
                    break;
                case "PERMISSION_TYPE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_84);
                    break;
                case "OR_FILE_CONVERT_GROWATT_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_86);
                    break;
                case "FIRMWARE_PATH_IS_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_93);
                    break;
                case "ROLE_NUMBER_OVER_MAX":
                    message = context.getString(AppResources.string.abshttpresponselistener_85);
                    break;
                // The only case that reads from the commonsubscriber resource group instead of
                // abshttpresponselistener. Changing that string also changes its text everywhere
                // else it is used.
                case "OVER_MAXIMUM_LIMITS":
                    message = context.getString(AppResources.string.commonsubscriber_9);
                    break;
                case "OR_FILE_NAME_OVER_MAX_LENGTH_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_128);
                    break;
                case "FIRMWARE_VERSION_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_143);
                    break;
                // The group-index codes and LAYOUT_CANNOT_INTEGER below point to resources _122 to
                // _124 and _127, in a different order from the cases.
                case "GROUP_INDEX_GROUP_NUMBER_REPEAT":
                    message = context.getString(AppResources.string.abshttpresponselistener_123);
                    break;
                case "GROUP_INDEX_GROUP_NUMBER_NOT_CONTINUOUS":
                    message = context.getString(AppResources.string.abshttpresponselistener_127);
                    break;
                case "GROUP_INDEX_OR_GROUP_NUMBER_IS_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_122);
                    break;
                case "LAYOUT_CANNOT_INTEGER":
                    message = context.getString(AppResources.string.abshttpresponselistener_124);
                    break;
                // Another lowercase code. Exact matching means only this spelling gets resource
                // _6; any other casing gets the default.
                case "sorry_for_server_exception":
                    message = context.getString(AppResources.string.abshttpresponselistener_6);
                    break;
                case "GATEWAY_CAN_NOT_BE_AUTO_DISCOVERY":
                    message = context.getString(AppResources.string.abshttpresponselistener_5);
                    break;
                // DEVICE_HAS_EXISTED uses _4, while DEVICE_EXISTED above uses _34. The two codes
                // never share text.
                case "DEVICE_HAS_EXISTED":
                    message = context.getString(AppResources.string.abshttpresponselistener_4);
                    break;
                // PARAM_IS_NULL and the unrelated RESULT_IS_NULL below each have their own
                // resource. A null-style code that is not listed falls back to the default.
                case "PARAM_IS_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_8);
                    break;
                // PARAM_ERROR differs from PARAMETER_ERROR above, and the two point to different
                // resources (_7 and _43).
                case "PARAM_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_7);
                    break;
                case "RESULT_IS_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_9);
                    break;
                case "DB_EXCEPTION":
                    message = context.getString(AppResources.string.abshttpresponselistener_10);
                    break;
                case "OR_FILE_RENAME_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_88);
                    break;
                case "OR_FILE_CONVERT_TYPE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_87);
                    break;
                case "OR_PARAM_PAGEINDEX_MIN_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_94);
                    break;
                case "OR_PARAM_PAGESIZE_OVER_MAX_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_95);
                    break;
                case "OR_THERE_ARE_ORDER_BEING_SENT":
                    message = context.getString(AppResources.string.abshttpresponselistener_97);
                    break;
                case "OR_OPERATION_TYPE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_96);
                    break;
                case "OR_NOT_SUPPORT":
                    message = context.getString(AppResources.string.abshttpresponselistener_90);
                    break;
                // OLD_PASSWORD_WRONG has no prefix and is the only password code in the switch
                // besides the username-or-password one near the top.
                case "OLD_PASSWORD_WRONG":
                    message = context.getString(AppResources.string.abshttpresponselistener_16);
                    break;
                // The MA_ codes that start here map to resources _98 through _112 in a shuffled
                // order. Check the resource name rather than counting cases.
                case "MA_ILLEGAL_OPERATION_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_98);
                    break;
                case "MA_SYNC_DATA_NOT_ALLOW_DELETE":
                    message = context.getString(AppResources.string.abshttpresponselistener_100);
                    break;
                case "MA_SYNC_DATA_NOT_ALLOW_UPDATE":
                    message = context.getString(AppResources.string.abshttpresponselistener_99);
                    break;
                case "MA_SYSTEM_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_101);
                    break;
                case "MA_PARAM_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_102);
                    break;
                case "MA_PARAM_PAGEINDEX_MIN_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_103);
                    break;
                case "MA_PARAM_PAGESIZE_OVER_MAX_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_104);
                    break;
                case "MA_FILE_EMPTY_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_105);
                    break;
                case "MA_FILE_UPLOAD_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_106);
                    break;
                case "MA_FILE_TYPE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_107);
                    break;
                case "MA_FILE_OVER_MAX_SIZE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_108);
                    break;
                case "OR_WRITE_GPRS1_CONFIG_FILE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_91);
                    break;
                case "OR_TRANSFER_DATA_NOT_SUPPORT_UPGRADE":
                    message = context.getString(AppResources.string.abshttpresponselistener_92);
                    break;
                case "OR_CUSTOM_ORDER_IS_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_89);
                    break;
                case "OR_CUSTOM_ORDER_LENGTH_OVER_MAX":
                    message = context.getString(AppResources.string.abshttpresponselistener_132);
                    break;
                case "OR_PRODUCT_NOT_BELONG_TO_COMPANY":
                    message = context.getString(AppResources.string.abshttpresponselistener_147);
                    break;
                case "MA_CONFIG_INFO_NOT_ALLOW_INSERT":
                    message = context.getString(AppResources.string.abshttpresponselistener_109);
                    break;
                // The two NETWORK_ codes map to consecutive resources _144 and _145. Like every
                // case, each needs its own break.
                case "NETWORK_DEVICE_INACTIVATED":
                    message = context.getString(AppResources.string.abshttpresponselistener_144);
                    break;
                case "NETWORK_NOT_SUPPORT":
                    message = context.getString(AppResources.string.abshttpresponselistener_145);
                    break;
                case "SYNC_DATA_NOT_ALLOW_CHANGE":
                    message = context.getString(AppResources.string.abshttpresponselistener_114);
                    break;
                case "OR_AIR_MAX_SIZE_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_115);
                    break;
                case "OR_CHECK_FIRMWARE_PACKAGE_SYNC_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_116);
                    break;
                case "OR_FIRMWARE_PACKAGE_HAVE_NOT_SYNC":
                    message = context.getString(AppResources.string.abshttpresponselistener_117);
                    break;
                // NO_DEVICE_EXISTS and MA_SN_NOT_EXIST further down both load resource _135. They
                // are the only pair of codes in the switch that share a message, so editing that
                // resource changes both.
                case "NO_DEVICE_EXISTS":
                    message = context.getString(AppResources.string.abshttpresponselistener_135);
                    break;
                case "X_Y_CANNOT_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_120);
                    break;
                case "X_Y_REPEAT":
                    message = context.getString(AppResources.string.abshttpresponselistener_121);
                    break;
                // A third lowercase code. It follows the same exact-match rule as the other
                // lowercase entries.
                case "resource_not_exist_or_deleted":
                    message = context.getString(AppResources.string.abshttpresponselistener_137);
                    break;
                // AU_NO_READ_PERMISSION is one of the three codes that isNotPermissionError treats
                // as a permission error on a 412. Here it only picks the text (_20) and does not
                // depend on the status.
                case "AU_NO_READ_PERMISSION":
                    message = context.getString(AppResources.string.abshttpresponselistener_20);
                    break;
                case "MA_EXCEL_NO_DATA":
                    message = context.getString(AppResources.string.abshttpresponselistener_110);
                    break;
                case "OTHER_COMPANY_DATA_NOT_ALLOW_CHANGE":
                    message = context.getString(AppResources.string.abshttpresponselistener_113);
                    break;
                case "DEVICE_TYPE_NOT_MATCH":
                    message = context.getString(AppResources.string.abshttpresponselistener_136);
                    break;
                case "EXCEL_CONTENT_FORMAT_INCORRECT":
                    message = context.getString(AppResources.string.abshttpresponselistener_119);
                    break;
                // The SN codes in this run map to four separate resources (_125, _126, _134,
                // _118). SN_ALREADY_EXISTS does not reuse the device-exists texts.
                case "SN_REPEAT":
                    message = context.getString(AppResources.string.abshttpresponselistener_125);
                    break;
                case "SN_INVALID":
                    message = context.getString(AppResources.string.abshttpresponselistener_126);
                    break;
                case "SN_ALREADY_EXISTS":
                    message = context.getString(AppResources.string.abshttpresponselistener_134);
                    break;
                case "SN_MAX_LIMIT":
                    message = context.getString(AppResources.string.abshttpresponselistener_118);
                    break;
                // Shares resource _135 with NO_DEVICE_EXISTS, so both codes show the same text.
                case "MA_SN_NOT_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_135);
                    break;
                case "MA_EXCEL_FILED_OVER_MAX_SIZE":
                    message = context.getString(AppResources.string.abshttpresponselistener_112);
                    break;
                case "OR_CONFIG_NOT_SUPPORT_UPGRADE":
                    message = context.getString(AppResources.string.abshttpresponselistener_130);
                    break;
                case "MSG_UPGRADE_NOT_SUPPORT":
                    message = context.getString(AppResources.string.abshttpresponselistener_131);
                    break;
                case "OR_GET_HOYMILES_DEVICE_RELATION_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_139);
                    break;
                case "OR_HOYMILES_DEVICE_RELATION_NOT_EXIST":
                    message = context.getString(AppResources.string.abshttpresponselistener_138);
                    break;
                // The MA_EXCEL codes in this run and in the earlier MA_EXCEL cases each have their
                // own resource, except that none of them share with one another.
                case "MA_EXCEL_MICROINVERTER_REPEAT":
                    message = context.getString(AppResources.string.abshttpresponselistener_146);
                    break;
                case "MA_EXCEL_MICROINVERTER_NOT_ALLOW_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_140);
                    break;
                case "MA_EXCEL_SN_NOT_ALLOW_NULL":
                    message = context.getString(AppResources.string.abshttpresponselistener_111);
                    break;
                case "MA_EXCEL_SN_NOT_ALLOW_FORMAT":
                    message = context.getString(AppResources.string.abshttpresponselistener_141);
                    break;
                case "MA_EXCEL_TOO_MANY_DATA":
                    message = context.getString(AppResources.string.abshttpresponselistener_142);
                    break;
                case "OR_FILE_NAME_ILLEGAL_CHARACTER_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_129);
                    break;
                case "OR_RENTAREX_NOT_ALLOWED_TRANSFER":
                    message = context.getString(AppResources.string.abshttpresponselistener_148);
                    break;
                // The same code isDeviceNotFound tests for. Here the status code is not involved,
                // so any response carrying this code gets resource _149.
                case "DEVICE_NOT_FOUND":
                    message = context.getString(AppResources.string.abshttpresponselistener_149);
                    break;
                // AU_NO_OPERATION_PERMISSION and AU_NO_OUT_OPERATION_PERMISSION at the end are the
                // other two codes isNotPermissionError checks. Their texts are _15 and _27.
                case "AU_NO_OPERATION_PERMISSION":
                    message = context.getString(AppResources.string.abshttpresponselistener_15);
                    break;
                case "AU_INVALID_ANNOTATION":
                    message = context.getString(AppResources.string.abshttpresponselistener_21);
                    break;
                case "PARAM_ERROR_NO_INPUT_VALUE":
                    message = context.getString(AppResources.string.abshttpresponselistener_25);
                    break;
                case "AU_PERMISSION_CHECK_PARAM_ERROR":
                    message = context.getString(AppResources.string.abshttpresponselistener_22);
                    break;
                // Last case. A new code added after it still needs its own break, or control would
                // simply leave the switch with that code's message, which is harmless only while
                // it stays last.
                case "AU_NO_OUT_OPERATION_PERMISSION":
                    message = context.getString(AppResources.string.abshttpresponselistener_27);
                    break;
            }
        }
        // Returns the default text when errCode is null, empty or not listed. The only way this
        // returns no text is if getString throws Resources.NotFoundException for a resource id
        // that does not exist.
        return message;
    }
}
