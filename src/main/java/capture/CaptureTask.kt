/*
 * Runs one of two bodies, picked by kind. Kind 7 takes a camera out of a CameraRepository's
 * releasing set and, once that set is empty, completes the repository's deinit future. Every other
 * kind reads a FetchTask and completes a Completer with its value or its failure.
 */
package capture

import androidx.concurrent.futures.CallbackToFutureAdapter
import cameraimpl.CameraInternal
import cameraimpl.CameraRepository
import common.FetchTask

/** One Runnable for several call sites; [kind] selects the body, as in PigeonDispatcher. */
class CaptureTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            7 ->
                {
                    // A camera finished releasing; the last one to finish completes the deinit.
                    val repository = target as CameraRepository
                    synchronized(repository.lock) {
                        repository.releasingCameras.remove(arg as CameraInternal)
                        if (repository.releasingCameras.isEmpty()) {
                            // Requires a pending deinit; clearing completer and future together
                            // lets a later shutdown create a fresh pair.
                            repository.deinitCompleter!!.set(null)
                            repository.deinitCompleter = null
                            repository.deinitFuture = null
                        }
                    }
                }
            else ->
                {
                    val completer = arg as CallbackToFutureAdapter.Completer<Any?>
                    try {
                        completer.set((target as FetchTask).fetch())
                    } catch (e: Throwable) {
                        // Throwable is caught, so errors as well as exceptions fail the future
                        // instead of escaping run().
                        completer.setException(e)
                    }
                }
        }
    }
}
