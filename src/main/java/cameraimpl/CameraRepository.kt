package cameraimpl

import com.google.common.util.concurrent.ListenableFuture
import concurrent.CompleterHandle

/** The open cameras, by id; [lock] guards every field. */
class CameraRepository {
    val lock = Any()
    val cameras = LinkedHashMap<String, CameraInternal>()
    val releasingCameras = HashSet<CameraInternal>()
    var deinitFuture: ListenableFuture<Any?>? = null
    var deinitCompleter: CompleterHandle? = null
}
