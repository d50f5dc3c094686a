/*
 * Pairs a request id with an ImageCaptureException.
 */
package capture

import camera.ImageCaptureException

class CaptureFailure(val requestId: Int, val exception: ImageCaptureException)
