package common

import androidx.concurrent.futures.CallbackToFutureAdapter

/** A Runnable in PigeonDispatcher's style; kind 16, the only one, ends a camera shutdown. */
class DeferredTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        (arg as CallbackToFutureAdapter.Completer<Any?>).set(null)
    }
}
