/*
 * Records, under lock, the latest orientation in degrees that an OrientationEventListener reports;
 * the listener reports only once it has been enabled.
 */
package camera

import android.content.Context
import android.view.OrientationEventListener

/** Follows the device orientation; [lock] guards [listeners] and [rotation]. */
class RotationProvider(context: Context) {
    val lock = Any()
    val listeners = ArrayList<Any>()

    /**
     * Stays ORIENTATION_UNKNOWN until the first report arrives.
     */
    var rotation = OrientationEventListener.ORIENTATION_UNKNOWN

    val orientationListener =
        object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                synchronized(lock) {
                    rotation = orientation
                }
            }
        }
}
