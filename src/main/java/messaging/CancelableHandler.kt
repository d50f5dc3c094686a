package messaging

/** The reply handler of a message sent to the other side. */
interface CancelableHandler {
    fun reply(response: Any?)
}
