package ru.zendafen.healthring.device

import com.yucheng.ycbtsdk.YCBTClient
import com.yucheng.ycbtsdk.response.BleRealDataResponse
import android.util.Log
import java.util.concurrent.CopyOnWriteArraySet
import ru.zendafen.healthring.logging.RingDataLogger

/**
 * Единый регистратор SDK-callback для реальных данных кольца.
 * Все компоненты, которым нужны непрерывные real-data, подписываются
 * через [addListener] — без вызовов YCBTClient.appRegisterRealDataCallBack.
 */
object RealDataDispatcher {

    /**
     * Copy-on-write set: dispatch iterates a snapshot, so a listener may subscribe or unsubscribe
     * from inside a callback. Adding the same lambda instance twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<(Int, Map<String, Any?>?) -> Unit>()
    private var registeredWithSdk = false

    private val sdkCallback = BleRealDataResponse { dataType, hashMap ->
        val map = hashMap as? Map<String, Any?>
        RingDataLogger.logTrafficRealData(dataType, map)
        for (listener in listeners) {
            // An exception from one listener is logged and skipped so the remaining listeners still
            // get the event.
            try {
                listener(dataType, map)
            } catch (e: Exception) {
                Log.w("RealDataDispatcher", "Listener failed for dataType=$dataType", e)
            }
        }
    }

    /** Регистрирует SDK callback (каждый вызов перепривязывает его заново). */
    @Synchronized
    fun ensureRegistered() {
        rebindToSdk()
    }

    /** Перепривязывает SDK callback. */
    @Synchronized
    fun rebindToSdk() {
        YCBTClient.appRegisterRealDataCallBack(sdkCallback)
        registeredWithSdk = true
    }

    /** Рассылает подписчикам событие, полученное не через SDK callback. */
    fun dispatchFromExternal(dataType: Int, map: Map<String, Any?>?) {
        for (listener in listeners) {
            try {
                listener(dataType, map)
            } catch (e: Exception) {
                Log.w("RealDataDispatcher", "Listener failed for external dataType=$dataType", e)
            }
        }
    }

    fun addListener(listener: (Int, Map<String, Any?>?) -> Unit): RealDataSubscription {
        // Binds the SDK callback before the listener is added, and rebinds on every call.
        ensureRegistered()
        listeners.add(listener)
        return RealDataSubscription { removeListener(listener) }
    }

    fun removeListener(listener: (Int, Map<String, Any?>?) -> Unit) {
        listeners.remove(listener)
    }

    fun hasListeners(): Boolean = listeners.isNotEmpty()
}
