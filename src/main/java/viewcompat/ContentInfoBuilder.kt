/*
 * Declares a builder with an optional link URI and extras, whose build result is untyped.
 */
package viewcompat

import android.net.Uri
import android.os.Bundle

interface ContentInfoBuilder {
    fun setLinkUri(linkUri: Uri?)

    fun setExtras(extras: Bundle?)

    fun build(): Any
}
