package camera

import android.content.Context
import cameraimpl.CameraRepository
import java.util.concurrent.Executor

/** What a camera shutdown tears down; the last step runs on [executor]. */
class CameraShutdown(context: Context, val cameraRepository: CameraRepository, val executor: Executor) {
    val coordinator = CameraCoordinator()
    val rotationProvider = LazyHolder { RotationProvider(context) }
}

class CameraCoordinator {
    @Volatile
    var running = true

    fun stop() {
        running = false
    }
}

/** Builds its value on the first getValue(), and tells whether that has happened. */
class LazyHolder(create: () -> Any) {
    private val value = lazy(create)

    fun isInitialized(): Boolean = value.isInitialized()

    fun getValue(): Any = value.value
}
