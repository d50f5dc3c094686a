package futures

import com.google.common.util.concurrent.SettableFuture
import concurrent.CompleterResolver
import listenable.ObservableFuture

object CallbackFutures {
    /** The resolver gets the completer at once and completes the returned future through it. */
    fun getFuture(resolver: CompleterResolver): ObservableFuture {
        val completer = SettableFuture.create<Any?>()
        resolver.attachCompleter(completer)
        return completer
    }
}
