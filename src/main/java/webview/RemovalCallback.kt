package webview

import app.pigeon.camerax.PigeonDispatcher
import app.pigeon.camerax.StrongReferenceRemoval

/** Asks the other side to drop its strong reference once an instance leaves the InstanceManager. */
class RemovalCallback(val pigeonApi: PigeonApiRegistrar) {
    fun onRemoved(identifier: Long) {
        pigeonApi.api.messenger.send(
            "dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference",
            listOf(identifier),
            PigeonDispatcher(19, StrongReferenceRemoval(identifier)),
        )
    }
}
