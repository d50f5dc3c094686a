package camera

import android.media.Image
import cameraimpl.ImageReaderProxy

/** Hands each image that the reader announced to [onImage]; [lock] guards [pendingImages]. */
class CaptureSession(val onImage: (Image) -> Unit) {
    val lock = Any()
    var pendingImages = 0

    fun drainImages(reader: ImageReaderProxy) {
        while (true) {
            synchronized(lock) {
                if (pendingImages == 0) {
                    return
                }
                pendingImages--
            }
            val image = reader.acquireLatestImage() ?: return
            onImage(image)
        }
    }
}
