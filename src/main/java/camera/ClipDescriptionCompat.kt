/*
 * Passes the link URI and extras straight to a platform ContentInfo.Builder made from the clip and
 * source, and build returns the platform ContentInfo.
 */
package camera

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import viewcompat.ContentInfoBuilder

/** The ContentInfoBuilder from API 31 on, over the platform's ContentInfo.Builder. */
class ClipDescriptionCompat(clip: ClipData, source: Int) : ContentInfoBuilder {
    private val builder = ContentInfo.Builder(clip, source)

    override fun setLinkUri(linkUri: Uri?) {
        builder.setLinkUri(linkUri)
    }

    override fun setExtras(extras: Bundle?) {
        builder.setExtras(extras)
    }

    override fun build(): Any = builder.build()
}
