@file:JvmName("SdkCommandCatalogKt")

package ru.zendafen.healthring.device

import com.yucheng.ycbtsdk.YCBTClient

/** Базовая пачка query для бейджа прогресса на кольце. */
fun buildDeviceInfoSteps(): List<DeviceInfoStep> = listOf(
    DeviceInfoStep("getDeviceInfo") { YCBTClient.getDeviceInfo(it) },
    DeviceInfoStep("getDeviceName") { YCBTClient.getDeviceName(it) },
    DeviceInfoStep("getDeviceUserConfig") { YCBTClient.getDeviceUserConfig(it) },
    DeviceInfoStep("getChipScheme") { YCBTClient.getChipScheme(it) },
    DeviceInfoStep("getThemeInfo") { YCBTClient.getThemeInfo(it) },
    DeviceInfoStep("getDeviceScreenInfo") { YCBTClient.getDeviceScreenInfo(it) },
    DeviceInfoStep("getScreenParameters") { YCBTClient.getScreenParameters(it) },
    DeviceInfoStep("getScreenInfo") { YCBTClient.getScreenInfo(it) },
    DeviceInfoStep("getRealTemp") { YCBTClient.getRealTemp(it) },
    DeviceInfoStep("getRealBloodOxygen") { YCBTClient.getRealBloodOxygen(it) },
    DeviceInfoStep("getNowStep") { YCBTClient.getNowStep(it) },
)
