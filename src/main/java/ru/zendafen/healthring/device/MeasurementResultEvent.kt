/*
 * Decodes a manual measurement result. parse needs dataType 1038 and at least two payload bytes,
 * taking byte 0 as the type and byte 1 as the status, which the flags compare to the constants.
 */
package ru.zendafen.healthring.device

/**
 * Результат ручного замера: dataType 1038, первые байты — тип замера и статус.
 */
data class MeasurementResultEvent(
    val measureType: Int,
    val status: Int,
) {
    val isHeartRate: Boolean get() = measureType == MEASURE_TYPE_HEART
    val isSuccess: Boolean get() = status == STATUS_SUCCESS
    val isFailed: Boolean get() = status == STATUS_FAIL
    val isCancelled: Boolean get() = status == STATUS_CANCEL

    companion object {
        const val MEASURE_TYPE_HEART = 0
        const val STATUS_CANCEL = 0
        const val STATUS_SUCCESS = 1
        const val STATUS_FAIL = 2

        fun parse(dataMap: Map<String, Any?>?): MeasurementResultEvent? {
            // A null map, a non-numeric dataType or a missing one all yield null.
            val type = (dataMap?.get("dataType") as? Number)?.toInt() ?: return null
            if (type != 1038) return null
            val datas = dataMap?.get("datas") as? ByteArray ?: return null
            if (datas.size < 2) return null
            return MeasurementResultEvent(
                measureType = datas[0].toInt() and 0xFF,
                status = datas[1].toInt() and 0xFF,
            )
        }
    }
}
