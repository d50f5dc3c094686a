package widget

/** The app's receiver of committed content; it answers what it did not consume, or null. */
fun interface InputConnectionTarget {
    fun onReceiveContent(payload: Any): Any?
}
