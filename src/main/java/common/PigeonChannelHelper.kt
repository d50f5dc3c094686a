/*
 * Fails a Result callback with a CameraXError or a WebViewError, logging the error's message under
 * the given tag first, and joins values into one string for error details.
 */
package common

import android.util.Log
import app.pigeon.camerax.CameraXError
import webview.WebViewError

object PigeonChannelHelper {
    fun failCameraCallback(error: CameraXError, name: String, callback: (Result<Unit>) -> Unit) {
        // A null message is logged as the text "null".
        Log.e(name, error.errorMessage.toString())
        callback(Result.failure(error))
    }

    fun failCameraChannel(code: String, message: String?, details: Any?, name: String, callback: (Result<Unit>) -> Unit) {
        failCameraCallback(CameraXError(code, message, details), name, callback)
    }

    fun failWebViewCallback(error: WebViewError, name: String, callback: (Result<Unit>) -> Unit) {
        Log.e(name, error.errorMessage.toString())
        callback(Result.failure(error))
    }

    fun failWebViewChannel(code: String, message: String?, details: Any?, name: String, callback: (Result<Unit>) -> Unit) {
        failWebViewCallback(WebViewError(code, message, details), name, callback)
    }

    /**
     * Joins with no separator and prints null parts as "null": ("Cause: ", null) gives "Cause:
     * null".
     */
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
