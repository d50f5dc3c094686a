/*
 * An error that carries a code, an optional message and optional details as a Throwable.
 */
package app.pigeon.camerax

class CameraXError(val code: String, val errorMessage: String?, val details: Any?) : Throwable()
