/*
 * Holds one shared future that is already complete with null.
 */
package futureutils

import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture

object ImmediateFuture {
    val NULL_FUTURE: ListenableFuture<Any?> = Futures.immediateFuture(null)
}
