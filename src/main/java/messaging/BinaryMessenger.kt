package messaging

/** The plugin messenger, handed in by the caller; [reply] gets null when nobody listens on [channel]. */
fun interface BinaryMessenger {
    fun send(channel: String, message: Any?, reply: CancelableHandler)
}
