/*
 * Passes each handled Intent to every listener in the global list, in order.
 */
package intents

import android.content.Intent

object IntentHandler {
    val listeners = mutableListOf<(Intent) -> Unit>()

    fun handle(intent: Intent) {
        for (listener in listeners) {
            listener(intent)
        }
    }
}
