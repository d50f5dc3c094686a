/*
 * Dispatches many callback interfaces through one class: each override switches on kind and casts
 * target to the state that branch needs, so a kind paired with the wrong target type throws
 * ClassCastException. Task completions finish pigeon replies by putting the result, or null, at
 * index 0 of the holder's reply list, or they report the error. attachCompleter runs the camera
 * shutdown and links repository deinit to a future, or schedules a fetch on the main thread. The
 * other methods feed camera images to a session or capture listener, pass merged window insets to
 * registered listeners, remove bridged instances, turn IME content into ContentInfo, and turn
 * failed channel replies into errors.
 */
package app.pigeon.camerax

import android.content.ClipData
import android.content.Intent
import android.graphics.Insets
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.OrientationEventListener
import android.view.View
import android.view.inputmethod.InputConnection
import androidx.concurrent.futures.CallbackToFutureAdapter
import camera.CameraShutdown
import camera.CaptureSession
import camera.ClipDescriptionCompat
import camera.ImageCaptureException
import camera.RotationProvider
import cameraimpl.CameraRepository
import cameraimpl.ImageAvailableListener
import cameraimpl.ImageReaderProxy
import capture.CaptureFailure
import capture.CaptureTask
import com.google.common.util.concurrent.ListenableFuture
import common.DeferredTask
import common.FetchTask
import common.PigeonChannelHelper
import common.ResultCallback
import futureutils.ImmediateFuture
import input.InputConnectionWrapper
import inputcontent.InputContentHolder
import intents.ChannelOwner
import intents.IntentHandler
import java.util.concurrent.ScheduledFuture
import messaging.CancelableHandler
import messaging.MethodCallHandler
import pigeonresults.PigeonDataHolder
import pigeonresults.PigeonEnumHolder
import pigeonresults.PigeonResultHolder
import processing.ImageCaptureListener
import support.BackgroundExecutors
import support.Logger
import tasks.TaskListener
import tasks.TaskResult
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoCompatBuilder
import viewcompat.ContentInfoSender
import viewcompat.OnApplyWindowInsetsListener
import viewcompat.WindowInsetsCompat
import webview.PigeonApiRegistrar
import webview.RemovalCallback
import webview.WebViewCallbackHolder
import webview.WebViewError
import widget.InputConnectionTarget
import windowinsets.ViewRegistry

/** One callback object for several call sites; [kind] selects the behaviour and [target] holds its captured state. */
class PigeonDispatcher(val kind: Int, val target: Any?) :
    MethodCallHandler,
    TaskListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    ImageAvailableListener,
    OnApplyWindowInsetsListener,
    CancelableHandler {
    /**
     * Kinds 4 and 5 reply through a PigeonResultHolder, kind 14 hands the Intent to IntentHandler,
     * and kind 15 completes the owner's completion with null. Any other kind cancels a
     * ScheduledFuture with mayInterruptIfRunning set to false, so a run already in progress is
     * allowed to finish.
     */
    override fun onComplete(task: TaskResult) {
        when (kind) {
            // On success the task's result is not sent; null goes in at index 0. If replyValues
            // holds [x], the reply is [null, x]. The holder's own list is changed in place, so it
            // keeps the added entry afterward.
            4 ->
                {
                    val pigeonResult = target as PigeonResultHolder
                    if (task.isSuccessful()) {
                        // All three codec branches build the same reply.
                        when (pigeonResult.codec) {
                            0 ->
                                {
                                    val wrapped = pigeonResult.replyValues
                                    wrapped.add(0, null)
                                    pigeonResult.callback.reply(wrapped)
                                }
                            1 ->
                                {
                                    val wrapped = pigeonResult.replyValues
                                    wrapped.add(0, null)
                                    pigeonResult.callback.reply(wrapped)
                                }
                            else ->
                                {
                                    val wrapped = pigeonResult.replyValues
                                    wrapped.add(0, null)
                                    pigeonResult.callback.reply(wrapped)
                                }
                        }
                    } else {
                        // On failure no reply is sent from here; the exception goes to
                        // reportError.
                        pigeonResult.reportError(task.getException())
                    }
                }
            // Kind 5 sends the task result at index 0, cast by codec: 3 to PigeonDataHolder, 4 to
            // List, any other value to PigeonEnumHolder. The casts are to non-null types, so a
            // null or mistyped result throws instead of replying.
            5 ->
                {
                    val pigeonResult = target as PigeonResultHolder
                    if (task.isSuccessful()) {
                        val result = task.getResult()
                        when (pigeonResult.codec) {
                            3 ->
                                {
                                    val data = result as PigeonDataHolder
                                    val wrapped = pigeonResult.replyValues
                                    wrapped.add(0, data)
                                    pigeonResult.callback.reply(wrapped)
                                }
                            4 ->
                                {
                                    val list = result as List<*>
                                    val wrapped = pigeonResult.replyValues
                                    wrapped.add(0, list)
                                    pigeonResult.callback.reply(wrapped)
                                }
                            else ->
                                {
                                    val value = result as PigeonEnumHolder
                                    val wrapped = pigeonResult.replyValues
                                    wrapped.add(0, value)
                                    pigeonResult.callback.reply(wrapped)
                                }
                        }
                    } else {
                        pigeonResult.reportError(task.getException())
                    }
                }
            14 ->
                {
                    IntentHandler.handle(target as Intent)
                }
            15 ->
                {
                    (target as ChannelOwner).completion.complete(null)
                }
            else ->
                {
                    (target as ScheduledFuture<*>).cancel(false)
                }
        }
    }

    /**
     * The returned string is the debug label CallbackToFutureAdapter attaches to the future it
     * creates. Kind 7 shuts the camera down, kind 17 records a deinit completer, and any other
     * kind starts a fetch.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        when (kind) {
            7 ->
                {
                    // The coordinator is stopped before rotation tracking and cameras are
                    // released. The rotation provider is only torn down if its lazy value was
                    // already created, so shutdown never builds one just to dispose of it.
                    val cameraX = target as CameraShutdown
                    cameraX.coordinator.stop()
                    if (cameraX.rotationProvider.isInitialized()) {
                        val provider = cameraX.rotationProvider.getValue() as RotationProvider
                        // The listener is disabled and the list cleared under provider.lock, so no
                        // registration can slip in between.
                        synchronized(provider.lock) {
                            provider.orientationListener.disable()
                            provider.listeners.clear()
                            // Clearing the listeners and resetting rotation to ORIENTATION_UNKNOWN
                            // leaves no stale orientation for anything that reads the provider
                            // after shutdown.
                            provider.rotation = OrientationEventListener.ORIENTATION_UNKNOWN
                        }
                    }
                    val repository = cameraX.cameraRepository
                    val lock = repository.lock
                    // Under the repository lock there are two paths. With no cameras, it returns
                    // the pending deinit future, or an already completed null future if none
                    // exists. With cameras, it creates the deinit future once, starts every
                    // release, and clears the map, so a second shutdown reuses the same pending
                    // future.
                    val future: ListenableFuture<Any?> =
                        synchronized(lock) {
                            if (repository.cameras.isEmpty()) {
                                repository.deinitFuture ?: ImmediateFuture.NULL_FUTURE
                            } else {
                                var pending = repository.deinitFuture
                                if (pending == null) {
                                    // getFuture runs the resolver at once on this thread, so the
                                    // kind 17 branch stores the completer by taking
                                    // repository.lock again. That works because synchronized is
                                    // reentrant.
                                    pending = CallbackToFutureAdapter.getFuture(PigeonDispatcher(17, repository))
                                    repository.deinitFuture = pending
                                }
                                // All cameras are added to releasingCameras before any release
                                // starts. A listener on the direct executor can run at once if a
                                // release has already finished, and by then the set is complete.
                                repository.releasingCameras.addAll(repository.cameras.values)
                                for (camera in repository.cameras.values) {
                                    camera.release().addListener(CaptureTask(7, repository, camera), BackgroundExecutors.directExecutor())
                                }
                                // Once cleared, a later call with no new cameras takes the empty
                                // path and gets the same pending deinitFuture.
                                repository.cameras.clear()
                                pending
                            }
                        }
                    // The outer completer is handed to DeferredTask only when the deinit future
                    // completes, and runs on the camera's executor. The future this call returns
                    // therefore waits for camera release.
                    future.addListener(DeferredTask(16, cameraX, completer), cameraX.executor)
                    return "CameraX shutdownInternal"
                }
            17 ->
                {
                    // The completer is stored under the lock that shutdown also holds, so the
                    // stored value and deinitFuture are always set together. This method does not
                    // complete it.
                    val repository = target as CameraRepository
                    synchronized(repository.lock) {
                        repository.deinitCompleter = completer
                    }
                    return "CameraRepository-deinit"
                }
            else ->
                {
                    // The fetch runs on the main-thread executor with the completer. The uptime in
                    // the label tells apart fetches of the same task.
                    val fetchTask = target as FetchTask
                    BackgroundExecutors.mainThreadExecutor()
                        .execute(
                            CaptureTask(
                                11,
                                fetchTask,
                                completer,
                            ),
                        )
                    return fetchTask.toString() + " [fetch@" + SystemClock.uptimeMillis() + "]"
                }
        }
    }

    /**
     * Kind 8 passes images to a CaptureSession; any other kind passes them to an
     * ImageCaptureListener.
     */
    override fun onImageAvailable(imageReader: ImageReaderProxy) {
        when (kind) {
            8 ->
                {
                    val session = target as CaptureSession
                    // The pending count goes up under session.lock before draining, so this
                    // arrival is counted even if another thread is draining at the same time.
                    synchronized(session.lock) {
                        session.pendingImages++
                    }
                    session.drainImages(imageReader)
                }
            else ->
                {
                    // acquireLatestImage either returns an image, which goes to onImageReceived,
                    // or fails. A null image and an IllegalStateException both become a
                    // CaptureFailure with code 2 for the current request. The exception is kept as
                    // the cause only in the second case.
                    val listener = target as ImageCaptureListener
                    try {
                        val image = imageReader.acquireLatestImage()
                        val request = listener.currentRequest
                        // request can be null here, and the log then prints "null" for the ID.
                        Logger.debug(
                            "CaptureNode",
                            "OnImageAvailableListener: mCurrentRequest ID = " + request?.requestId + ", image.isNull = " + (image == null),
                        )
                        if (image != null) {
                            listener.onImageReceived(image)
                        } else {
                            // currentRequest is read again instead of reusing request. When no
                            // request is in flight, the missing image is dropped without any
                            // report.
                            val pending = listener.currentRequest
                            if (pending != null) {
                                listener.sendCaptureFailure(
                                    CaptureFailure(
                                        pending.requestId,
                                        ImageCaptureException("Failed to acquire latest image", 2, null),
                                    ),
                                )
                            }
                        }
                    } catch (e: IllegalStateException) {
                        val pending = listener.currentRequest
                        if (pending != null) {
                            listener.sendCaptureFailure(
                                CaptureFailure(
                                    pending.requestId,
                                    ImageCaptureException("Failed to acquire latest image", 2, e),
                                ),
                            )
                        }
                    }
                }
        }
    }

    /**
     * Two inset type masks are merged with Insets.max, which takes the larger value per side. For
     * example, a left of 0 from one mask and 24 from the other gives 24. Listeners are told only
     * when the merged visible or ignoring-visibility value differs from the cached one, and the
     * insets are returned unchanged, not consumed.
     */
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val registry = target as ViewRegistry
        val listeners = registry.listeners
        val impl = insets.impl
        // 519 and 64 are the inset type masks that are merged into one value.
        val visibleInsets = Insets.max(impl.getInsets(519), impl.getInsets(64))
        val ignoringVisibility = Insets.max(impl.getInsetsIgnoringVisibility(519), impl.getInsetsIgnoringVisibility(64))
        if (visibleInsets != registry.systemInsets || ignoringVisibility != registry.systemInsetsIgnoringVisibility) {
            // The cache is updated before any listener runs, so a nested inset pass started from a
            // listener compares against the new values.
            registry.systemInsets = visibleInsets
            registry.systemInsetsIgnoringVisibility = ignoringVisibility
            // Iterating from the last index down means a listener that removes itself during
            // onInsetsChanged does not cause another to be skipped.
            for (i in listeners.size - 1 downTo 0) {
                val listener = listeners[i]
                listener.appliedInsets = visibleInsets
                listener.appliedInsetsIgnoringVisibility = ignoringVisibility
                listener.onInsetsChanged()
            }
        }
        return insets
    }

    /**
     * Two levels of target are unwrapped: this target must itself be a PigeonDispatcher whose
     * target is the BindingTarget, otherwise a cast fails.
     */
    fun attachLayout(source: BindingSource) {
        InstanceBinder.bind(source, (target as PigeonDispatcher).target as BindingTarget)
    }

    /**
     * args[0] is the Long instance identifier, and it is removed from the instance manager.
     * Success replies [null]. A WebViewError replies [code, message, details], and any other
     * Throwable replies [simple class name, toString, cause and stack trace]. The casts of
     * methodCall and args[0] are outside the try, so a malformed message throws to the caller and
     * gets no reply.
     */
    override fun onMethodCall(methodCall: Any?, result: ResultCallback) {
        val pigeonApi = target as PigeonApiRegistrar
        val args = methodCall as List<Any?>
        val pigeonInstanceArg = args[0] as Long
        val wrapped: List<Any?> =
            try {
                pigeonApi.api.instanceManager.remove(pigeonInstanceArg, RemovalCallback(pigeonApi))
                listOf(null)
            } catch (exception: Throwable) {
                when (exception) {
                    is WebViewError ->
                        {
                            listOf(exception.code, exception.errorMessage, exception.details)
                        }
                    else ->
                        {
                            listOf(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                PigeonChannelHelper.concat("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception)),
                            )
                        }
                }
            }
        result.reply(wrapped)
    }

    /**
     * Turns content committed by an input method into a ContentInfo and hands it to the target
     * view. It returns false if the read permission request fails, and otherwise returns true only
     * when performReceiveContent returns null.
     */
    fun onCommitContent(
        inputConnection: InputConnectionWrapper,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val listener = target as InputConnectionTarget
        val sdkV = Build.VERSION.SDK_INT
        var extras: Bundle? = opts
        // Permission is requested only on API 25 and above, and only when the IME set
        // INPUT_CONTENT_GRANT_READ_URI_PERMISSION. Without that flag, or on older levels, the
        // extras pass through untouched.
        if (sdkV >= Build.VERSION_CODES.N_MR1 && (flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                (inputConnection.impl as InputContentHolder).requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            val inputContentInfo = (inputConnection.impl as InputContentHolder).getInputContentInfo()
            // The extras are copied, or created when the IME sent none, so the input-content info
            // is added without changing the IME's own Bundle.
            val copy = if (extras == null) Bundle() else Bundle(extras)
            copy.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
            extras = copy
        }
        val inputContent = inputConnection.impl as InputContentHolder
        // The clip has one item built from the content URI, described by the input content's
        // description.
        val data = ClipData(inputContent.getDescription(), ClipData.Item(inputContent.getContentUri()))
        val builder: ContentInfoBuilder
        // API 31 and above use ClipDescriptionCompat; older levels fill ContentInfoCompatBuilder
        // by hand.
        if (sdkV >= Build.VERSION_CODES.S) {
            builder = ClipDescriptionCompat(data, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val compatBuilder = ContentInfoCompatBuilder()
            builder = compatBuilder
            compatBuilder.clip = data
            compatBuilder.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        // The link URI and extras are set through the shared builder interface, so both API paths
        // get the same fields.
        builder.setLinkUri(inputContent.getLinkUri())
        builder.setExtras(extras)
        return ContentInfoSender.performReceiveContent(listener, builder.build()) == null
    }

    /**
     * Handles replies from outgoing channel calls. A List with more than one element is an error
     * of [code, message, details]. A List of one or zero elements is success and does nothing. Any
     * non-List reply, null included, becomes a "channel-error" for that channel. Kinds 0 and 1
     * fail a camera callback, kind 19 logs a failed strong-reference removal, and the rest fail a
     * web view callback named by type.
     */
    override fun reply(response: Any?) {
        when (kind) {
            0 ->
                {
                    val callback = (target as CameraCallbackHolder).callback
                    // For example, [null] is ignored as success, while ["code", "msg", null] calls
                    // failCameraCallback with a CameraXError holding those three values.
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failCameraCallback(CameraXError(code, message, details), "VideoRecordEventStart", callback)
                        }
                    } else {
                        PigeonChannelHelper.failCameraChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.VideoRecordEventStart.pigeon_newInstance'.",
                            "",
                            "VideoRecordEventStart",
                            callback,
                        )
                    }
                }
            // Same handling as kind 0, reported under the ZoomState name.
            1 ->
                {
                    val callback = (target as CameraCallbackHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failCameraCallback(CameraXError(code, message, details), "ZoomState", callback)
                        }
                    } else {
                        PigeonChannelHelper.failCameraChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance'.",
                            "",
                            "ZoomState",
                            callback,
                        )
                    }
                }
            // Kind 19 has no callback to fail; in both error cases it logs the identifier whose
            // strong reference could not be removed.
            19 ->
                {
                    val identifier = (target as StrongReferenceRemoval).identifier
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            Result.failure<Unit>(WebViewError(code, message, details))
                            Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + identifier)
                        }
                    } else {
                        Result.failure<Unit>(
                            WebViewError(
                                "channel-error",
                                "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                                "",
                            ),
                        )
                        Log.e("PigeonProxyApiRegistrar", "Failed to remove Dart strong reference with identifier: " + identifier)
                    }
                }
            // Kinds 20 to 22 read the callback from a WebViewProxyHolder; the later kinds read it
            // from a WebViewCallbackHolder.
            20 ->
                {
                    val callback = (target as WebViewProxyHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "AndroidMessage", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.",
                            "",
                            "AndroidMessage",
                            callback,
                        )
                    }
                }
            21 ->
                {
                    val callback = (target as WebViewProxyHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "Certificate", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.",
                            "",
                            "Certificate",
                            callback,
                        )
                    }
                }
            22 ->
                {
                    val callback = (target as WebViewProxyHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "ClientCertRequest", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.",
                            "",
                            "ClientCertRequest",
                            callback,
                        )
                    }
                }
            // From here each kind differs only in the type name used in the error and the channel
            // message.
            23 ->
                {
                    val callback = (target as WebViewCallbackHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "ConsoleMessage", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.",
                            "",
                            "ConsoleMessage",
                            callback,
                        )
                    }
                }
            24 ->
                {
                    val callback = (target as WebViewCallbackHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "CookieManager", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.",
                            "",
                            "CookieManager",
                            callback,
                        )
                    }
                }
            25 ->
                {
                    val callback = (target as WebViewCallbackHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "CustomViewCallback", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.",
                            "",
                            "CustomViewCallback",
                            callback,
                        )
                    }
                }
            27 ->
                {
                    val callback = (target as WebViewCallbackHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "FileChooserParams", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.",
                            "",
                            "FileChooserParams",
                            callback,
                        )
                    }
                }
            28 ->
                {
                    val callback = (target as WebViewCallbackHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "FlutterAssetManager", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.",
                            "",
                            "FlutterAssetManager",
                            callback,
                        )
                    }
                }
            else ->
                {
                    // Every kind not listed above, including any unexpected value, is reported as
                    // GeolocationPermissionsCallback.
                    val callback = (target as WebViewCallbackHolder).callback
                    if (response is List<*>) {
                        if (response.size > 1) {
                            val code = response[0] as String
                            val message = response[1] as String
                            val details = response[2] as String?
                            PigeonChannelHelper.failWebViewCallback(WebViewError(code, message, details), "GeolocationPermissionsCallback", callback)
                        }
                    } else {
                        PigeonChannelHelper.failWebViewChannel(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
                            "",
                            "GeolocationPermissionsCallback",
                            callback,
                        )
                    }
                }
        }
    }
}
