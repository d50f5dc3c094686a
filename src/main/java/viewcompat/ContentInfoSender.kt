/*
 * Hands a payload to an InputConnectionTarget and returns whatever it reports as not consumed.
 */
package viewcompat

import widget.InputConnectionTarget

object ContentInfoSender {
    fun performReceiveContent(listener: InputConnectionTarget, payload: Any): Any? = listener.onReceiveContent(payload)
}
