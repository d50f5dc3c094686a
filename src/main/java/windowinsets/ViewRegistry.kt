package windowinsets

import android.graphics.Insets

/** The views that follow the window insets, and the last insets they were told. */
class ViewRegistry {
    val listeners = mutableListOf<ViewListener>()
    var systemInsets: Insets? = null
    var systemInsetsIgnoringVisibility: Insets? = null
}
