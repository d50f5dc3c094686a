package cameraimpl

import com.google.common.util.concurrent.Futures
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import listenable.ObservableFuture

/** One open camera; its work runs on [executor]. */
class CameraInternal(val executor: Executor) {
    @Volatile
    var released = false

    fun release(): ObservableFuture =
        Futures.submit(
            Callable<Any?> {
                released = true
                null
            },
            executor,
        )
}
