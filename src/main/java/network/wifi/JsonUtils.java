/*
 * Wraps a JSON array or a bare value under a "common" key so it parses as an object. For example,
 * [1,2] becomes {"common":[1,2]} and abc becomes {"common":"abc"}.
 */
package network.wifi;

public class JsonUtils {
	public static String wrapCommonJson(String jsonStr){
		if (jsonStr != null
				&& jsonStr.startsWith("[")
				&& jsonStr.endsWith("]")) {
			jsonStr = "{\"common\":" + jsonStr + "}";
		}

		if (jsonStr != null
				&& !jsonStr.startsWith("{")
				&& !jsonStr.endsWith("}")) {
			if (jsonStr.startsWith("\"") && jsonStr.endsWith("\"")) {
				jsonStr = "{\"common\":" + jsonStr + "}";
			} else {
				jsonStr = "{\"common\":\"" + jsonStr + "\"}";
			}
		}
		return jsonStr;
	}
}
