/*
 * Parses an AlgorithmInfo into arithmetic steps and optional rounding settings. Each bz entry must
 * split on semicolons into exactly three parts: an operator token, a source token and a bracketed
 * right value. Entries with another part count or an unknown token are dropped. qz then gives the
 * take-value type and decimal count, and a missing or malformed qz leaves those fields null.
 */
package com.draradex.lib.localmodetool.bean.rule

data class AlgorithmData(
    val algorithmList: List<SingleAlgorithm>,
    val decimalPlace: Int? = 0,
    val takeValueType: TakeValueType?,
) {

    companion object {
        fun fromJson(info: AlgorithmInfo?): AlgorithmData? {
            if (info == null) return null
            val bz = info.bz ?: return null
            // A null or empty bz yields null, but a bz whose entries are all malformed still
            // yields an object with an empty list.
            if (bz.isEmpty()) return null
            val qz = info.qz
            val algorithmList = bz.mapNotNull { str ->
                str.split(";")
                    .takeIf { it.size == 3 }
                    ?.let { strArray ->
                        val operator = AlgorithmOperator.fromRawValue(strArray[0])
                        val rightFrom = AlgorithmRightFrom.fromRawValue(strArray[1])
                        val rightValue = strArray[2].takeIf { it.startsWith("[") && it.endsWith("]") }
                        if (operator == null || rightFrom == null || rightValue == null) return@mapNotNull null
                        // Strips the brackets, so "[+];[plain];[5]" becomes ADD, "5", FIXED.
                        val rightValueContent = rightValue.substring(1, rightValue.length - 1)
                        SingleAlgorithm(operator, rightValueContent, rightFrom)
                    }
            }
            if (algorithmList.isEmpty() || qz == null) return AlgorithmData(algorithmList,null,null)
            val qzArray = qz.split(";")
            if (qzArray.size != 2) return AlgorithmData(algorithmList,null,null)
            val takeValueType = TakeValueType.fromRawValue(qzArray[0]) ?: return AlgorithmData(algorithmList,null,null)
            // Both "[2]" and "2" give 2; a non-number keeps the type and leaves the decimal count
            // null.
            val decimalPlace = qzArray[1].removeSurrounding("[", "]").toIntOrNull()
            if (decimalPlace == null) return AlgorithmData(algorithmList,null,takeValueType)
            return AlgorithmData(algorithmList, decimalPlace, takeValueType)
        }
    }
}
