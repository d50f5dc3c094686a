/*
 * Releases by submitting a Callable to the executor; the Callable sets the volatile released flag
 * and completes the returned future with null.
 */
package cameraimpl

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** One open camera; its work runs on [executor]. */
class CameraInternal(val executor: Executor) {
    @Volatile
    var released = false

    fun release(): ListenableFuture<Any?> =
        Futures.submit(
            Callable<Any?> {
                released = true
                null
            },
            executor,
        )
}
