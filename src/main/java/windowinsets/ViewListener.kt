package windowinsets

import android.graphics.Insets
import android.view.View

/** Pads [view] by the insets it is told; open so that a view can react otherwise. */
open class ViewListener(val view: View) {
    var appliedInsets: Insets? = null
    var appliedInsetsIgnoringVisibility: Insets? = null

    open fun onInsetsChanged() {
        val insets = appliedInsets!!
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
    }
}
