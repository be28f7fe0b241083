/*
 * Parses a module identity hex string into type, version and three data codes, then joins them
 * with the base class suffix into one uppercase string.
 */
package device.module;

import androidx.annotation.NonNull;

import device.base.BaseInfo;

import com.draradex.localmodelibrary2.util.CollectionUtils;

public final class ModuleId extends BaseInfo {
    private String typeCode;    // {{11}}模组类型码
    private String versionCode; // {{12}}模组版本码
    private String dataCodeA;   // {{13, 14, 15, 16}}
    private String dataCodeB;   // {{17, 18, 19, 20}}
    private String dataCodeC;   // {{21, 22, 23, 24}}

    public ModuleId(String hex) {
        // Bytes are counted as two-character pairs after uppercasing; the direct reads at 11 and
        // 12 need at least 13 pairs. An empty split leaves every field null.
        String[] wordKeyArray = CollectionUtils.splitByWidth(hex.toUpperCase(), 2);
        if (CollectionUtils.isEmpty(wordKeyArray)) {
            return;
        }

        typeCode = wordKeyArray[11];
        versionCode = wordKeyArray[12];

        dataCodeA = CollectionUtils.joinRange(wordKeyArray, 13, 16);
        dataCodeB = CollectionUtils.joinRange(wordKeyArray, 17, 20);
        dataCodeC = CollectionUtils.joinRange(wordKeyArray, 21, 24);
    }

    public String getVersionCode() {
        return versionCode;
    }

    @Override
    @NonNull
    public String toString() {
        // A null field prints as "null" in String.format and then becomes "NULL" after
        // toUpperCase.
        return String.format("%s%s%s%s%s%s", typeCode, versionCode, dataCodeA, dataCodeB, dataCodeC, getSuffix()).toUpperCase();
    }

}
