package common

/** How a reply goes back to the caller of a Pigeon method; the messenger hands it in. */
fun interface ResultCallback {
    fun reply(reply: Any?)
}
