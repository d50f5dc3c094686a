package app.pigeon.camerax

import webview.RemovalCallback

/** The instances that the other side knows, by identifier. */
class InstanceManager {
    val instances = HashMap<Long, Any>()

    fun remove(identifier: Long, callback: RemovalCallback): Any? {
        val instance = instances.remove(identifier)
        if (instance != null) {
            callback.onRemoved(identifier)
        }
        return instance
    }
}
