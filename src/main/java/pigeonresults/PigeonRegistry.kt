package pigeonresults

import app.pigeon.camerax.InstanceManager

object PigeonRegistry {
    val instances = InstanceManager()
}
