/*
 * Forwards to a platform InputContentInfo: requestPermission and the getters pass straight
 * through, and getInputContentInfo hands back the wrapped object itself.
 */
package inputcontent

import android.content.ClipDescription
import android.net.Uri
import android.view.inputmethod.InputContentInfo

class InputContentHolder(private val info: InputContentInfo) {
    fun requestPermission() {
        info.requestPermission()
    }

    fun getInputContentInfo(): InputContentInfo = info

    fun getDescription(): ClipDescription = info.description

    fun getContentUri(): Uri = info.contentUri

    fun getLinkUri(): Uri? = info.linkUri
}
