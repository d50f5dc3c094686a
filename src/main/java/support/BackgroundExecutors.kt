/*
 * Supplies a direct executor that runs each task on the calling thread, and one that posts each
 * task to a main-looper Handler.
 */
package support

import android.os.Handler
import android.os.Looper
import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

object BackgroundExecutors {
    fun directExecutor(): Executor = MoreExecutors.directExecutor()

    fun mainThreadExecutor(): Executor {
        val handler = Handler(Looper.getMainLooper())
        return Executor { handler.post(it) }
    }
}
