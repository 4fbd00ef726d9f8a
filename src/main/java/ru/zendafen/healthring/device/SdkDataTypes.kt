package ru.zendafen.healthring.device

/**
 * typeInt для [YCBTClient.healthHistoryData] и [com.yucheng.ycbtsdk.Constants.BleState].
 */
object SdkDataTypes {
    // healthHistoryData — составные истории
    val healthHistorySport = 1282
    /**
     * These are passed unchanged as typeInt to healthHistoryData, so they must match the SDK's
     * values.
     */
    val healthHistorySleep = 1284
    val healthHistoryHeart = 1286
    val healthHistoryBlood = 1288
    val healthHistoryAll = 1289
    val healthHistoryComprehensive = 1327

    // реальные источники (не history)
    val realUploadHeart = 1537
    val realUploadEcg = 1541
    val realUploadEcgRr = 1777
    val realUploadEcgHrv = 1776

    /**
     * Hex literal, 788 in decimal.
     */
    val appEcgPpgStatus = 0x0000_0314

    val bleStateReadWriteOk = 0x0a
}
