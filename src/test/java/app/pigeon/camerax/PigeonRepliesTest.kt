/*
 * Robolectric tests of the replies that PigeonDispatcher sends. A finished TaskResult becomes a
 * one-element success list or a [code, message, details] error list, and an Intent or a
 * ChannelOwner is passed on. Removing an instance also tells the other side to drop its strong
 * reference, and an answer to a message sent to the other side either passes or fails a callback.
 * The lists below record every reply, Result and sent message.
 */
package app.pigeon.camerax

import android.content.Intent
import common.ResultCallback
import intents.ChannelOwner
import intents.IntentHandler
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import messaging.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pigeonresults.PigeonDataHolder
import pigeonresults.PigeonEnumHolder
import pigeonresults.PigeonResultHolder
import tasks.TaskResult
import webview.InstanceManagerApi
import webview.PigeonApiRegistrar
import webview.WebViewCallbackHolder
import webview.WebViewError

@RunWith(RobolectricTestRunner::class)
class PigeonRepliesTest {
    private val replies = mutableListOf<Any?>()
    private val results = mutableListOf<Result<Unit>>()
    private val sent = mutableListOf<Pair<String, Any?>>()

    private fun holder(codec: Int) = PigeonResultHolder(codec, ResultCallback { replies.add(it) })

    /** A registrar over a fresh InstanceManager holding "web view" under 7; its messenger answers [answer]. */
    private fun registrar(answer: (Any?) -> Any?): PigeonApiRegistrar {
        val manager = InstanceManager()
        // Identifier 7 is present and 8 is not, which the removal tests rely on.
        manager.instances[7L] = "web view"
        val messenger =
            BinaryMessenger { channel, message, reply ->
                sent.add(channel to message)
                // Answers synchronously inside send, and a throwing answer escapes from send
                // itself.
                reply.reply(answer(message))
            }
        return PigeonApiRegistrar(InstanceManagerApi(manager, messenger))
    }

    private fun callMethod(pigeonApi: PigeonApiRegistrar, identifier: Long): Any? {
        PigeonDispatcher(0, pigeonApi).onMethodCall(listOf(identifier), ResultCallback { replies.add(it) })
        // single() fails the test unless exactly one reply was sent.
        return replies.single()
    }

    @Test
    fun taskSuccessRepliesTheValueForEachCodec() {
        // With codec 0 the reply is [null] whatever the result held; the other codecs wrap the
        // value itself.
        PigeonDispatcher(4, holder(0)).onComplete(TaskResult("ignored", null))
        val data = PigeonDataHolder(listOf(1))
        val enum = PigeonEnumHolder(2)
        PigeonDispatcher(5, holder(3)).onComplete(TaskResult(data, null))
        PigeonDispatcher(5, holder(4)).onComplete(TaskResult(listOf(1, 2), null))
        PigeonDispatcher(5, holder(9)).onComplete(TaskResult(enum, null))
        assertEquals(listOf(listOf(null), listOf(data), listOf(listOf(1, 2)), listOf(enum)), replies)
    }

    @Test
    fun taskFailureRepliesCodeMessageAndDetails() {
        // A cause is set, so the details string has a cause to print before the stack trace.
        val failure = IllegalArgumentException("bad", RuntimeException("root"))
        PigeonDispatcher(5, holder(4)).onComplete(TaskResult(null, failure))
        val reply = replies.single() as List<*>
        assertEquals("IllegalArgumentException", reply[0])
        // The message slot holds toString(), with the class name, not just getMessage().
        assertEquals("java.lang.IllegalArgumentException: bad", reply[1])
        assertTrue(
            reply[2] as String,
            (reply[2] as String).startsWith("Cause: java.lang.RuntimeException: root, Stacktrace: java.lang.IllegalArgumentException: bad"),
        )
    }

    @Test
    fun intentReachesEveryListener() {
        val intent = Intent("app.pigeon.SHARE")
        val seen = mutableListOf<Intent>()
        IntentHandler.listeners.add { seen.add(it) }
        IntentHandler.listeners.add { seen.add(it) }
        try {
            PigeonDispatcher(14, intent).onComplete(TaskResult(null, null))
        } finally {
            // IntentHandler.listeners is a global list; clearing it in finally keeps these
            // listeners out of later tests.
            IntentHandler.listeners.clear()
        }
        assertEquals(listOf(intent, intent), seen)
    }

    @Test
    fun channelCompletionCompletes() {
        val owner = ChannelOwner()
        PigeonDispatcher(15, owner).onComplete(TaskResult(null, null))
        assertTrue(owner.completion.isDone)
    }

    @Test
    fun otherKindsCancelTheTimeout() {
        val scheduler = Executors.newSingleThreadScheduledExecutor()
        try {
            // An hour-long delay keeps the task from firing during the test, so only cancellation
            // can settle it.
            val timeout = scheduler.schedule({}, 1, TimeUnit.HOURS)
            // Kind 3, given a future as its target, is expected to cancel it.
            PigeonDispatcher(3, timeout).onComplete(TaskResult(null, null))
            assertTrue(timeout.isCancelled)
        } finally {
            // shutdownNow stops the scheduler's thread even when an assertion failed.
            scheduler.shutdownNow()
        }
    }

    @Test
    fun removalDropsTheInstanceAndTheOtherSidesReference() {
        val pigeonApi = registrar { listOf(null) }
        // A present instance: the caller gets [null], the instance is removed, and
        // removeStrongReference is sent with its identifier.
        assertEquals(listOf(null), callMethod(pigeonApi, 7L))
        assertFalse(pigeonApi.api.instanceManager.instances.containsKey(7L))
        assertEquals(
            listOf("dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference" to listOf(7L)),
            sent,
        )
        // The messenger answered [null], a success, so nothing is logged under the registrar's
        // tag.
        assertTrue(ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").isEmpty())
    }

    @Test
    fun removalOfAnAbsentInstanceSendsNothing() {
        // InstanceManager.remove calls its callback only for an instance it held, so nothing goes
        // to the other side.
        assertEquals(listOf(null), callMethod(registrar { listOf(null) }, 8L))
        assertTrue(sent.isEmpty())
    }

    @Test
    fun removalErrorsReplyInTheirShape() {
        // A WebViewError thrown by the messenger is replied as its own code, message and details.
        assertEquals(listOf("denied", "no", "why"), callMethod(registrar { throw WebViewError("denied", "no", "why") }, 7L))
        // Cleared because callMethod reads the only reply.
        replies.clear()
        val reply = callMethod(registrar { throw IllegalStateException("boom") }, 7L) as List<*>
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: boom"), reply.take(2))
        // Any other exception takes reportError's shape; with no cause, the details start with
        // "Cause: null".
        assertTrue((reply[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException: boom"))
    }

    @Test
    fun strongReferenceRemovalFailuresAreLogged() {
        // An error list and a null reply are each logged with the identifier, while [null] counts
        // as success and logs nothing.
        PigeonDispatcher(19, StrongReferenceRemoval(5L)).reply(listOf("code", "message", null))
        PigeonDispatcher(19, StrongReferenceRemoval(6L)).reply(null)
        PigeonDispatcher(19, StrongReferenceRemoval(7L)).reply(listOf(null))
        assertEquals(
            listOf(
                "Failed to remove Dart strong reference with identifier: 5",
                "Failed to remove Dart strong reference with identifier: 6",
            ),
            ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").map { it.msg },
        )
    }

    @Test
    fun cameraNewInstanceRepliesFailTheCallback() {
        PigeonDispatcher(0, CameraCallbackHolder { results.add(it) }).reply(listOf("code", "message", "details"))
        // A null reply means nobody listened on the channel, so the callback fails with a
        // channel-error that names the channel.
        PigeonDispatcher(1, CameraCallbackHolder { results.add(it) }).reply(null)
        val error = results[0].exceptionOrNull() as CameraXError
        assertEquals(listOf("code", "message", "details"), listOf(error.code, error.errorMessage, error.details))
        val channelError = results[1].exceptionOrNull() as CameraXError
        assertEquals("channel-error", channelError.code)
        assertEquals(
            "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.ZoomState.pigeon_newInstance'.",
            channelError.errorMessage,
        )
        assertEquals("", channelError.details)
        assertEquals(2, results.size)
    }

    @Test
    fun oneElementReplyNeedsNoAction() {
        // A one-element reply is a success here, and the callback is not called.
        PigeonDispatcher(0, CameraCallbackHolder { results.add(it) }).reply(listOf(null))
        assertTrue(results.isEmpty())
    }

    @Test
    fun webViewNewInstanceRepliesFailTheCallback() {
        PigeonDispatcher(20, WebViewProxyHolder { results.add(it) }).reply(listOf("code", "message", null))
        // The web view kinds fail their callbacks with WebViewError, in the same two shapes.
        PigeonDispatcher(26, WebViewCallbackHolder { results.add(it) }).reply(null)
        val error = results[0].exceptionOrNull() as WebViewError
        assertEquals(listOf("code", "message", null), listOf(error.code, error.errorMessage, error.details))
        val channelError = results[1].exceptionOrNull() as WebViewError
        assertEquals(
            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.GeolocationPermissionsCallback.pigeon_newInstance'.",
            channelError.errorMessage,
        )
        assertEquals(2, results.size)
    }
}
