/*
 * Robolectric tests that drive PigeonDispatcher over the camera types: shutting down a
 * CameraShutdown, reading a FetchTask on the main looper, and handing ImageReader frames to a
 * CaptureSession or an ImageCaptureListener. QueueExecutor holds work back, so a test can check a
 * future while it is still pending. readerWithImages fills a real ImageReader with blank frames,
 * so acquireLatestImage has something, or nothing, to return.
 */
package app.pigeon.camerax

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.Sensor
import android.hardware.SensorManager
import android.media.Image
import android.media.ImageReader
import android.os.Looper
import android.view.OrientationEventListener
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CameraShutdown
import camera.CaptureSession
import camera.RotationProvider
import cameraimpl.CameraInternal
import cameraimpl.CameraRepository
import cameraimpl.ImageReaderProxy
import capture.CaptureFailure
import capture.ProcessingRequest
import com.google.common.util.concurrent.Futures
import common.FetchTask
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import processing.ImageCaptureListener

@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Runs what it is given only when asked, so a test can look between the steps. */
    private class QueueExecutor : Executor {
        // Commands run in FIFO order; commands queued while runAll is running are run in the same
        // pass, since the loop only stops when the queue is empty.
        val queue = ArrayDeque<Runnable>()

        // Never runs the command here, so anything waiting on this executor stays pending until
        // runAll.
        override fun execute(command: Runnable) {
            queue.add(command)
        }

        fun runAll() {
            while (queue.isNotEmpty()) {
                queue.removeFirst().run()
            }
        }
    }

    private fun repositoryWith(vararg cameras: CameraInternal): CameraRepository {
        val repository = CameraRepository()
        cameras.forEachIndexed { i, camera -> repository.cameras["$i"] = camera }
        return repository
    }

    /**
     * The dispatcher is the resolver: getFuture hands it a Completer, and the returned future
     * completes only when that completer is set.
     */
    private fun shutdown(cameraX: CameraShutdown) = CallbackToFutureAdapter.getFuture(PigeonDispatcher(7, cameraX))

    @Test
    fun shutdownReleasesEverythingThenCompletesOnTheExecutor() {
        val sensors = context.getSystemService(SensorManager::class.java)
        // Gives the sensor manager an accelerometer, so enable() below has a sensor to register
        // with and the later check for no sensor listeners is meaningful.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // Runnable::run releases each camera inline, on the calling thread.
        val cameras = listOf(CameraInternal(Runnable::run), CameraInternal(Runnable::run))
        val repository = repositoryWith(*cameras.toTypedArray())
        val executor = QueueExecutor()
        val cameraX = CameraShutdown(context, repository, executor)
        // getValue builds the provider now, so the shutdown finds one to tear down; in the
        // no-cameras test it is never built.
        val provider = cameraX.rotationProvider.getValue() as RotationProvider
        provider.orientationListener.enable()
        provider.listeners.add("listener")
        provider.rotation = 90

        val future = shutdown(cameraX)
        // The shutdown cannot finish yet, because its final step is still queued.
        assertFalse(future.isDone)
        executor.runAll()

        // getDone throws unless the future is done, so this proves completion as well as the null
        // value.
        assertNull(Futures.getDone(future))
        assertFalse(cameraX.coordinator.running)
        assertTrue(shadowOf(sensors).listeners.isEmpty())
        assertTrue(provider.listeners.isEmpty())
        assertEquals(OrientationEventListener.ORIENTATION_UNKNOWN, provider.rotation)
        assertTrue(cameras.all { it.released })
        assertTrue(repository.cameras.isEmpty() && repository.releasingCameras.isEmpty())
        assertNull(repository.deinitFuture)
        assertNull(repository.deinitCompleter)
    }

    @Test
    fun shutdownWaitsForPendingReleasesAndIsShared() {
        val cameraExecutor = QueueExecutor()
        val repository = repositoryWith(CameraInternal(cameraExecutor), CameraInternal(cameraExecutor))
        val cameraX = CameraShutdown(context, repository, Runnable::run)
        val first = shutdown(cameraX)
        val deinit = repository.deinitFuture
        // A second shutdown made while the first is pending is expected to reuse the same deinit
        // future, not start another.
        val second = shutdown(cameraX)
        assertSame(deinit, repository.deinitFuture)
        assertFalse(first.isDone || second.isDone)

        cameraExecutor.runAll()
        assertTrue(first.isDone && second.isDone)
        assertNull(repository.deinitFuture)
    }

    @Test
    fun shutdownWithNoCamerasCompletesWithoutAProvider() {
        // With no cameras and an inline executor, the shutdown completes before getFuture returns.
        val cameraX = CameraShutdown(context, CameraRepository(), Runnable::run)
        assertNull(Futures.getDone(shutdown(cameraX)))
        // The lazy provider was never requested, and the shutdown is expected not to build it just
        // to tear it down.
        assertFalse(cameraX.rotationProvider.isInitialized())
    }

    @Test
    fun fetchRunsOnTheMainThread() {
        var fetchedOn: Looper? = null
        val value =
            CallbackToFutureAdapter.getFuture(
                PigeonDispatcher(
                    3,
                    FetchTask {
                        fetchedOn = Looper.myLooper()
                        "value"
                    },
                ),
            )
        val failure = CallbackToFutureAdapter.getFuture(PigeonDispatcher(3, FetchTask { throw IllegalStateException("off") }))
        // The fetch has not run yet; it waits on the main looper until idle() runs the queued
        // work.
        assertFalse(value.isDone)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("value", Futures.getDone(value))
        assertSame(Looper.getMainLooper(), fetchedOn)
        // getDone wraps the failure in an ExecutionException whose cause is the thrown exception.
        val thrown = runCatching { Futures.getDone(failure) }.exceptionOrNull() as ExecutionException
        assertEquals("off", thrown.cause!!.message)
    }

    private fun readerWithImages(count: Int, maxImages: Int = 2): ImageReader {
        // A tiny 4x4 reader; maxImages caps how many images may be held, acquired and not yet
        // closed, at once.
        val reader = ImageReader.newInstance(4, 4, ImageFormat.PRIVATE, maxImages)
        repeat(count) {
            val surface = reader.surface
            // Locking and then posting an empty canvas queues one blank frame on the reader.
            surface.unlockCanvasAndPost(surface.lockCanvas(null))
        }
        return reader
    }

    @Test
    fun captureSessionDrainsTheAnnouncedImage() {
        val images = mutableListOf<Image>()
        val session = CaptureSession { images.add(it) }
        // One frame is queued, so the session is expected to hand exactly one image to onImage and
        // leave no count pending.
        PigeonDispatcher(8, session).onImageAvailable(ImageReaderProxy(readerWithImages(1)))
        assertEquals(1, images.size)
        assertEquals(0, session.pendingImages)
    }

    private val delivered = mutableListOf<Pair<ProcessingRequest, Image>>()
    private val failures = mutableListOf<CaptureFailure>()
    private val listener = ImageCaptureListener({ request, image -> delivered.add(request to image) }, { failures.add(it) })

    @Test
    fun imageReachesTheRequestInFlight() {
        val request = ProcessingRequest(3)
        listener.currentRequest = request
        PigeonDispatcher(0, listener).onImageAvailable(ImageReaderProxy(readerWithImages(1)))
        assertSame(request, delivered.single().first)
        assertNull(listener.currentRequest)
        assertTrue(failures.isEmpty())
    }

    @Test
    fun missingImageFailsOnlyARequestInFlight() {
        // No frames were posted, so acquireLatestImage on this reader returns null.
        val empty = ImageReaderProxy(readerWithImages(0))
        // With no request in flight, a missing image is expected to fail nothing.
        PigeonDispatcher(0, listener).onImageAvailable(empty)
        assertTrue(failures.isEmpty())

        listener.currentRequest = ProcessingRequest(4)
        PigeonDispatcher(0, listener).onImageAvailable(empty)
        val failure = failures.single()
        assertEquals(4, failure.requestId)
        assertEquals("Failed to acquire latest image", failure.exception.message)
        assertEquals(2, failure.exception.imageCaptureError)
        assertNull(failure.exception.cause)
        assertTrue(delivered.isEmpty())
    }

    @Test
    fun readerErrorFailsTheRequestWithItsCause() {
        // maxImages is 1 and two frames are queued; the image acquired here stays open, so the
        // next acquireLatestImage throws IllegalStateException.
        val reader = readerWithImages(2, maxImages = 1)
        reader.acquireLatestImage()
        listener.currentRequest = ProcessingRequest(5)
        PigeonDispatcher(0, listener).onImageAvailable(ImageReaderProxy(reader))
        val failure = failures.single()
        assertEquals(5, failure.requestId)
        // The reader's exception is expected as the cause of the capture failure, not rethrown.
        assertTrue(failure.exception.cause is IllegalStateException)
    }
}
