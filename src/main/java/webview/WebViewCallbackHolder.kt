/*
 * Wraps a Result callback for a web view reply as one object.
 */
package webview

class WebViewCallbackHolder(val callback: (Result<Unit>) -> Unit)
