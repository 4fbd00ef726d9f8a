/*
 * Holds one process-wide set of listeners for ring-to-app data and fans each dispatch out to all
 * of them. Listeners are removed by instance, either directly or through the returned
 * subscription.
 */
package ru.zendafen.healthring.device

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Отправка данных с кольца в приложение.
 */
object DeviceToAppDispatcher {
    /**
     * Copy-on-write set: dispatch iterates a snapshot, so changes made during a dispatch apply
     * from the next one, and adding the same instance twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<(Int, Map<String, Any?>?) -> Unit>()

    fun dispatch(dataType: Int, dataMap: Map<String, Any?>?) {
        for (l in listeners) {
            // An Exception from one listener is swallowed so the remaining listeners still run.
            try { l(dataType, dataMap) } catch (e: Exception) {}
        }
    }

    fun addListener(listener: (Int, Map<String, Any?>?) -> Unit): DeviceToAppSubscription {
        listeners.add(listener)
        return object : DeviceToAppSubscription {
            override fun unsubscribe() = removeListener(listener)
        }
    }

    fun removeListener(listener: (Int, Map<String, Any?>?) -> Unit) {
        listeners.remove(listener)
    }
}
