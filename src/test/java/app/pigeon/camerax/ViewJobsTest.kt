/*
 * Robolectric tests of PigeonDispatcher's view work: applying window insets to every ViewListener
 * in a ViewRegistry, and attaching a view to a container through nested dispatchers. They also
 * cover turning content committed by an input method into a ContentInfo, or into a
 * ContentInfoCompat below API 31, for an InputConnectionTarget. CountingListener records in told
 * the order in which listeners are told. commit wraps a fixed InputContentInfo and records every
 * payload the target receives.
 */
package app.pigeon.camerax

import android.content.ClipDescription
import android.graphics.Insets
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputContentInfo
import android.widget.FrameLayout
import input.InputConnectionWrapper
import inputcontent.InputContentHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import viewcompat.ContentInfoCompat
import viewcompat.WindowInsetsCompat
import widget.InputConnectionTarget
import windowinsets.ViewListener
import windowinsets.ViewRegistry

@RunWith(RobolectricTestRunner::class)
class ViewJobsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val registry = ViewRegistry()
    private val told = mutableListOf<ViewListener>()

    /** Counts each time it is told, then pads its view as usual. */
    private open inner class CountingListener : ViewListener(View(context)) {
        override fun onInsetsChanged() {
            told.add(this)
            super.onInsetsChanged()
        }
    }

    /**
     * Status bars give the top inset and the tappable element the bottom one; only the status bars
     * are set ignoring visibility, so the two expected totals differ.
     */
    private fun insets(top: Int, bottom: Int) =
        WindowInsetsCompat(
            WindowInsets
                .Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, top, 0, 0))
                .setInsets(WindowInsets.Type.tappableElement(), Insets.of(0, 0, 0, bottom))
                .setInsetsIgnoringVisibility(WindowInsets.Type.statusBars(), Insets.of(0, top, 0, 0))
                .build(),
        )

    /**
     * The view passed in is a fresh one; the registry's listeners are what change.
     */
    private fun apply(insets: WindowInsetsCompat) = PigeonDispatcher(0, registry).onApplyWindowInsets(View(context), insets)

    @Test
    fun insetsPadEveryRegisteredViewOnce() {
        val first = CountingListener()
        val second = CountingListener()
        registry.listeners.addAll(listOf(first, second))
        val insets = insets(10, 20)
        // The insets are expected back as the same object.
        assertSame(insets, apply(insets))
        // Listeners are expected to be told last-registered first.
        assertEquals(listOf(second, first), told)
        assertEquals(listOf(0, 10, 0, 20), with(first.view) { listOf(paddingLeft, paddingTop, paddingRight, paddingBottom) })
        assertEquals(Insets.of(0, 10, 0, 20), registry.systemInsets)
        // Only the status-bar inset was set ignoring visibility, so its bottom is zero.
        assertEquals(Insets.of(0, 10, 0, 0), registry.systemInsetsIgnoringVisibility)

        // Equal insets a second time are expected to tell no listener again, so told stays at two.
        apply(insets(10, 20))
        assertEquals(2, told.size)
    }

    @Test
    fun listenerRemovingItselfSkipsNoOther() {
        val leaving =
            object : CountingListener() {
                override fun onInsetsChanged() {
                    super.onInsetsChanged()
                    // Removes itself from the registry while it is being told.
                    registry.listeners.remove(this)
                }
            }
        val staying = CountingListener()
        registry.listeners.addAll(listOf(leaving, staying))
        apply(insets(1, 2))
        // Because the order is last-first, the staying listener is told before the leaving one
        // removes itself, so the removal shifts no listener still waiting.
        assertEquals(listOf(staying, leaving), told)
        assertEquals(listOf(staying), registry.listeners)
    }

    @Test
    fun layoutAttachAddsTheSourceView() {
        val container = FrameLayout(context)
        val view = View(context)
        // The outer dispatcher wraps an inner one over the target; attaching is expected to add
        // the view as the container's first child.
        PigeonDispatcher(0, PigeonDispatcher(0, BindingTarget(container))).attachLayout(BindingSource(view))
        assertSame(view, container.getChildAt(0))
    }

    private val contentUri = Uri.parse("content://app.pigeon/image/1")
    private val linkUri = Uri.parse("https://localhost/image/1")
    private val info = InputContentInfo(contentUri, ClipDescription("image", arrayOf("image/png")), linkUri)
    private val payloads = mutableListOf<Any>()

    /**
     * The default answer, null, means the target consumed everything; answering the payload back
     * means nothing was consumed.
     */
    private fun commit(flags: Int, opts: Bundle?, answer: (Any) -> Any? = { null }): Boolean =
        PigeonDispatcher(
            0,
            InputConnectionTarget {
                payloads.add(it)
                answer(it)
            },
        ).onCommitContent(InputConnectionWrapper(InputContentHolder(info)), flags, opts)

    @Test
    fun committedContentReachesTheTarget() {
        val opts = Bundle().apply { putString("key", "value") }
        assertTrue(commit(1, opts))
        val content = payloads.single() as ContentInfo
        assertEquals(contentUri, content.clip.getItemAt(0).uri)
        assertEquals("image", content.clip.description.label)
        // The content is expected to carry source 2.
        assertEquals(2, content.source)
        assertEquals(linkUri, content.linkUri)
        assertEquals("value", content.extras!!.getString("key"))
        // The original InputContentInfo also travels in the extras, under the androidx key.
        assertSame(info, content.extras!!.getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", InputContentInfo::class.java))
        // The caller's bundle still holds only its own key, so the extras are a copy.
        assertEquals(setOf("key"), opts.keySet())
    }

    @Test
    fun contentNotConsumedGivesFalse() {
        // Handing the payload back unconsumed makes the commit answer false.
        assertFalse(commit(0, null) { it })
        // With no opts and flags 0, no extras are attached.
        assertNull((payloads.single() as ContentInfo).extras)
    }

    @Test
    fun contentBelowApi31IsBuiltByHand() {
        val sdk = Build.VERSION.SDK_INT
        // Forcing SDK_INT to 30 takes the pre-API-31 path; finally restores it, since the static
        // field outlives the test.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
        try {
            assertTrue(commit(0, null))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        val content = payloads.single() as ContentInfoCompat
        assertEquals(contentUri, content.clip.getItemAt(0).uri)
        // The content is built by hand with source 2, the link URI and no extras.
        assertEquals(listOf(2, linkUri, null), listOf(content.source, content.linkUri, content.extras))
    }
}
