package concurrent

import com.google.common.util.concurrent.SettableFuture

/** Completes the future that CallbackFutures handed out. */
typealias CompleterHandle = SettableFuture<Any?>
