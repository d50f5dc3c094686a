/*
 * Owns one CompletableFuture, created incomplete, for another party to complete.
 */
package intents

import java.util.concurrent.CompletableFuture

class ChannelOwner {
    val completion = CompletableFuture<Any?>()
}
