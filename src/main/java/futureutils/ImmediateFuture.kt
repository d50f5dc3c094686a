package futureutils

import com.google.common.util.concurrent.Futures
import listenable.ObservableFuture

object ImmediateFuture {
    val NULL_FUTURE: ObservableFuture = Futures.immediateFuture(null)
}
