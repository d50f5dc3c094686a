/*
 * Three plain holders: two wrap a Result callback, and one wraps an instance identifier.
 */
package app.pigeon.camerax

class CameraCallbackHolder(val callback: (Result<Unit>) -> Unit)

class WebViewProxyHolder(val callback: (Result<Unit>) -> Unit)

class StrongReferenceRemoval(val identifier: Long)
