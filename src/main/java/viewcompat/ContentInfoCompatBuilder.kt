package viewcompat

import android.content.ClipData
import android.net.Uri
import android.os.Bundle

/** The ContentInfoBuilder below API 31, where the platform has no ContentInfo; clip and source are set by hand. */
class ContentInfoCompatBuilder : ContentInfoBuilder {
    var clip: ClipData? = null
    var source = 0
    private var link: Uri? = null
    private var extraValues: Bundle? = null

    override fun setLinkUri(linkUri: Uri?) {
        link = linkUri
    }

    override fun setExtras(extras: Bundle?) {
        extraValues = extras
    }

    override fun build(): Any = ContentInfoCompat(clip!!, source, link, extraValues)
}

/** The content that ContentInfoCompatBuilder builds, as one value. */
data class ContentInfoCompat(val clip: ClipData, val source: Int, val linkUri: Uri?, val extras: Bundle?)
