/*
 * Splits a hex record into byte pairs and passes slices to the inherited setters: positions 0 to
 * 10 are read from the front, and the dial address and checksum from the last two pairs.
 */
package device.module;

import device.base.DeviceCallback;

import com.draradex.localmodelibrary2.util.CollectionUtils;

public class ModuleInfo extends DeviceCallback {
    public ModuleInfo(String hex) {
        String[] wordKeyArray = CollectionUtils.splitByWidth(hex.toUpperCase(), 2);
        if (CollectionUtils.isEmpty(wordKeyArray)) {
            return;
        }

        setWriteTime(wordKeyArray[0]); // 写入时间

        setManufactureYear(CollectionUtils.joinRange(wordKeyArray, 1, 2)); // {{1, 2}}制造年份(4)

        setManufactureWeek(CollectionUtils.joinRange(wordKeyArray, 3, 4)); // {{3, 4}}制造周

        setProtocolVersion(CollectionUtils.joinRange(wordKeyArray, 5, 6)); // {{5, 6}}依赖通讯协议版本

        setReserved(CollectionUtils.joinRange(wordKeyArray, 7, 10)); // 保留

        // Counting from the end places these two on the final pairs whatever the record length. An
        // empty split calls no setter at all.
        setDialAddress(wordKeyArray[wordKeyArray.length - 2]); // 拨码地址

        setChecksum(wordKeyArray[wordKeyArray.length - 1]); // 校验和
    }
}
