package common

import concurrent.CompleterHandle

/** A Runnable in PigeonDispatcher's style; kind 16, the only one, ends a camera shutdown. */
class DeferredTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        (arg as CompleterHandle).set(null)
    }
}
