package cameraimpl

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

/** The open cameras, by id; [lock] guards every field. */
class CameraRepository {
    val lock = Any()
    val cameras = LinkedHashMap<String, CameraInternal>()
    val releasingCameras = HashSet<CameraInternal>()
    var deinitFuture: ListenableFuture<Any?>? = null
    var deinitCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
}
