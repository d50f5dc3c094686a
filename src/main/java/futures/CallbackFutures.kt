package futures

import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import concurrent.CompleterResolver

object CallbackFutures {
    /** The resolver gets the completer at once and completes the returned future through it. */
    fun getFuture(resolver: CompleterResolver): ListenableFuture<Any?> {
        val completer = SettableFuture.create<Any?>()
        resolver.attachCompleter(completer)
        return completer
    }
}
