/*
 * Holds a view and a container; bind adds the view to the container as its last child.
 */
package app.pigeon.camerax

import android.view.View
import android.view.ViewGroup

class BindingSource(val view: View)

class BindingTarget(val container: ViewGroup)

object InstanceBinder {
    fun bind(source: BindingSource, target: BindingTarget) {
        target.container.addView(source.view)
    }
}
