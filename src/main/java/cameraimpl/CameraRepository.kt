package cameraimpl

import concurrent.CompleterHandle
import listenable.ObservableFuture

/** The open cameras, by id; [lock] guards every field. */
class CameraRepository {
    val lock = Any()
    val cameras = LinkedHashMap<String, CameraInternal>()
    val releasingCameras = HashSet<CameraInternal>()
    var deinitFuture: ObservableFuture? = null
    var deinitCompleter: CompleterHandle? = null
}
