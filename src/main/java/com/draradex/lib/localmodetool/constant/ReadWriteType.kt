package com.draradex.lib.localmodetool.constant

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both "R/W" and "RW" mean read and write, so they need two constants. Any check for write access
 * must accept READ_WRITE and READ_WRITE_ as well as WRITE.
 */
@Serializable
enum class ReadWriteType {
    /**
     * #### json对应值: `R`
     * ##### 只读
     *
     * #### json corresponding value: `R`
     * ##### Read-only
     */
    @SerialName("R")
    READ,

    /**
     * #### json对应值: `W`
     * #### 只写
     *
     * #### json corresponding value: `W`
     * #### Write-only
     */
    @SerialName("W")
    WRITE,

    /**
     * #### json对应值: `R/W`【 2种 values 都对应到READ_WRITE】
     * #### 读写
     *
     * #### json corresponding value: `R/W`【 2 values correspond to READ_WRITE】
     * #### Read and write
     */
    @SerialName("R/W")
    READ_WRITE,

    /**
     * #### json对应值: `RW`【 2种 values 都对应到READ_WRITE】
     * #### 读写
     *
     * #### json corresponding value: `RW`【 2 values correspond to READ_WRITE】
     * #### Read and write
     */
    @SerialName("RW")
    READ_WRITE_,
}
