package processing

import android.media.Image
import capture.CaptureFailure
import capture.ProcessingRequest

/** Delivers images and failures for the capture in flight, [currentRequest], which its owner sets. */
class ImageCaptureListener(
    val onImage: (ProcessingRequest, Image) -> Unit,
    val onFailure: (CaptureFailure) -> Unit,
) {
    var currentRequest: ProcessingRequest? = null

    fun onImageReceived(image: Image) {
        val request = currentRequest
        if (request == null) {
            // No capture in flight: the image is dropped, and closed so the reader can reuse it.
            image.close()
            return
        }
        currentRequest = null
        onImage(request, image)
    }

    fun sendCaptureFailure(failure: CaptureFailure) {
        currentRequest = null
        onFailure(failure)
    }
}
