/*
 * An exception that carries a numeric capture error code beside its message and optional cause.
 */
package camera

class ImageCaptureException(message: String, val imageCaptureError: Int, cause: Throwable?) : Exception(message, cause)
