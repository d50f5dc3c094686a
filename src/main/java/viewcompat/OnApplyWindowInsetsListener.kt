/*
 * Declares a listener that is given a view and its WindowInsetsCompat and returns a
 * WindowInsetsCompat.
 */
package viewcompat

import android.view.View

interface OnApplyWindowInsetsListener {
    fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat
}
