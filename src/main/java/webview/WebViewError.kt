/*
 * A web view error that carries a code, an optional message and optional details as a Throwable.
 */
package webview

class WebViewError(val code: String, val errorMessage: String?, val details: Any?) : Throwable()
