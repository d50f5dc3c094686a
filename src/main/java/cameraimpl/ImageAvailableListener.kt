/*
 * Declares one callback, onImageAvailable, that is handed an ImageReaderProxy.
 */
package cameraimpl

interface ImageAvailableListener {
    fun onImageAvailable(imageReader: ImageReaderProxy)
}
