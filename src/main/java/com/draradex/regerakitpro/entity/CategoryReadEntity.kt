package com.draradex.regerakitpro.entity

import java.io.Serializable

// 这个定义了整个 分类下，需要读取，某个地址段，一次读完
data class CategoryReadEntity(val startAddress: String, val endAddress: String,
                              val readCode: String = "",
                              val block: String = "") : Serializable
