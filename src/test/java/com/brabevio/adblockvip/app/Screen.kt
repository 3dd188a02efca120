package com.brabevio.adblockvip.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowServiceManager
import stubs.GoogleSignIn
import stubs.StandIn

/**
 * Starts MainActivity and reads what it shows: the Compose text on screen, and a PNG of its window;
 * types and clicks through the semantics tree. Compose's UI dispatcher keeps its state across the
 * tests of one JVM (one test class), so a class that types or clicks holds one such test.
 */
object Screen {

    /**
     * Starts MainActivity with [intent] as Android would, and lets it settle. Frames run only as the
     * clock moves on, so an endless animation (a spinner) can't hold the main looper for ever.
     */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        // This device has no system Credential Manager service (Robolectric's never answers), so
        // androidx.credentials takes the provider its package names: the Google sign-in stand-in.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        GoogleSignIn.register(RuntimeEnvironment.getApplication())
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        return controller.get().also { settle(1_500) }
    }

    /**
     * Signs a new user [name] up through the /register deep link against the stand-in, as a new
     * user would, and waits for the dashboard; returns the activity and the account's email.
     */
    fun signUp(name: String): Pair<MainActivity, String> {
        StandIn.start()
        val activity = launch(Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/register")))
        val email = StandInApp.newEmail()
        type(activity, "Full Name", name)
        type(activity, "Email Address", email)
        type(activity, "Password", StandInApp.PASSWORD)
        type(activity, "Confirm Password", StandInApp.PASSWORD)
        click(activity, "Sign Up")
        await(activity, 30) { "Your networks" in it }
        return activity to email
    }

    /** The controller of the activity that [launch] started, to pause and resume it. */
    lateinit var controller: ActivityController<MainActivity>

    /**
     * Lets the main looper, Compose frames and background work run for about [millis] ms. This host
     * lays Compose out only in the first frame after a navigation, and a lazy list composes its rows
     * only when measured, so each Compose window is measured and laid out on every step.
     */
    fun settle(millis: Long = 3_000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val manager = WindowManagerGlobal.getInstance()
            manager.viewRootNames.mapNotNull { manager.getRootView(it) }.forEach(::layOut)
            Thread.sleep(20)
        }
    }

    private fun layOut(v: View) {
        if (v is ViewRootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }

    /** The semantics of each window (the activity's and its dialogs'), from the bottom one up. */
    private fun windows(activity: Activity, merged: Boolean): List<List<SemanticsNode>> {
        val manager = WindowManagerGlobal.getInstance()
        val decors = manager.viewRootNames.mapNotNull { manager.getRootView(it) }.ifEmpty { listOf(activity.window.decorView) }
        return decors.map { decor ->
            val roots = mutableListOf<ViewRootForTest>()
            fun walk(v: View) {
                if (v is ViewRootForTest) roots += v
                if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
            walk(decor)
            roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged) }
        }
    }

    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /** Every text and text-field value on screen, in layout order. */
    fun texts(activity: Activity): List<String> =
        windows(activity, merged = false).flatten().flatMap { it.texts() }.filter { it.isNotBlank() }

    /** The first (or [last]) element in the top-most window that has [action] and shows [label]. */
    private fun find(activity: Activity, label: String, action: SemanticsPropertyKey<*>, last: Boolean = false): SemanticsNode =
        windows(activity, merged = true).asReversed().firstNotNullOf { window ->
            (if (last) window.asReversed() else window).firstOrNull { n ->
                action in n.config &&
                    (n.texts() + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).any { label in it }
            }
        }

    /** Settles until [predicate] holds for the text on screen, for up to [seconds] s. */
    fun await(activity: Activity, seconds: Int = 10, predicate: (List<String>) -> Boolean): List<String> {
        repeat(seconds * 2) {
            val texts = texts(activity)
            if (predicate(texts)) return texts
            settle(500)
        }
        throw AssertionError("not on screen: ${texts(activity)}")
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(activity: Activity, label: String, value: String) {
        find(activity, label, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        settle(500)
    }

    /** Types [value] into the first text field after the text [hint], for a field whose hint is drawn beside it. */
    fun typeAfter(activity: Activity, hint: String, value: String) {
        val nodes = windows(activity, merged = false).last()
        nodes.drop(nodes.indexOfFirst { hint in it.texts() }).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(value))
        settle(500)
    }

    /** Clicks the element that shows [label], the [last] one for a bar drawn below the screen; false when it is disabled. */
    fun click(activity: Activity, label: String, last: Boolean = false): Boolean {
        val node = find(activity, label, SemanticsActions.OnClick, last)
        if (SemanticsProperties.Disabled in node.config) return false
        node.config[SemanticsActions.OnClick].action!!()
        settle(1_000)
        return true
    }

    /** The colour that the text [text] is drawn in, as its layout resolved it. */
    fun textColor(activity: Activity, text: String): Color {
        val layouts = mutableListOf<TextLayoutResult>()
        val node = windows(activity, merged = false).flatten().first { text in it.texts() }
        node.config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        return layouts.single().layoutInput.style.color
    }

    /** Draws the window into [file] as a PNG. */
    fun png(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
