/*
 * Wraps a platform ImageReader; acquireLatestImage forwards to it and yields null when no image is
 * available.
 */
package cameraimpl

import android.media.Image
import android.media.ImageReader

class ImageReaderProxy(val reader: ImageReader) {
    fun acquireLatestImage(): Image? = reader.acquireLatestImage()
}
