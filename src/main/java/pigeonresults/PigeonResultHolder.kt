package pigeonresults

import android.util.Log
import common.PigeonChannelHelper
import common.ResultCallback

/** A Pigeon method's pending reply; [codec] tells how its value is encoded. */
class PigeonResultHolder(val codec: Int, val callback: ResultCallback) {
    val replyValues = mutableListOf<Any?>()

    /** Replies [code, message, details] in the shape that any error other than a WebViewError takes. */
    fun reportError(exception: Exception?) {
        callback.reply(
            listOf(
                exception?.javaClass?.simpleName,
                exception.toString(),
                PigeonChannelHelper.concat("Cause: ", exception?.cause, ", Stacktrace: ", Log.getStackTraceString(exception)),
            ),
        )
    }
}
