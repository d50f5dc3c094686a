/*
 * Writes debug-level messages to the Android log under the given tag.
 */
package support

import android.util.Log

object Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
