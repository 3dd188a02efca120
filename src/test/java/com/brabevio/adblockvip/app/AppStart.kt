package com.brabevio.adblockvip.app

import android.content.Intent
import android.net.Uri
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start under its host, Robolectric: the manifest's Application and MainActivity, with an
 * optional intent, as Android would start them, against the stand-ins in stubs/. Prints the text
 * on screen and saves a PNG.
 * Run by the README's start command (not part of the test run: its name is no test's):
 *   -Dstart.uri=<data URI>  -Dstart.text=<shared text>  -Dstart.extras=key=value,...  -Dstart.png=<file>
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    @Test
    fun start() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        System.getProperty("start.uri")?.takeIf { it.isNotBlank() }?.let {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(it))
        }
        System.getProperty("start.text")?.takeIf { it.isNotBlank() }?.let {
            intent.setAction(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it)
        }
        System.getProperty("start.extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('=').trim(), it.substringAfter('=').trim())
        }
        StandIn.start()
        val activity = Screen.launch(intent)
        Screen.settle()
        println("----- on screen -----")
        Screen.texts(activity).forEach(::println)
        val png = File(System.getProperty("start.png") ?: "target/screen.png")
        Screen.png(activity, png)
        println("----- screenshot: ${png.absolutePath}")
    }
}
