package com.brabevio.adblockvip.app.core

import com.brabevio.adblockvip.app.Screen
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIn

/** An uncaught crash in the started app, and the starts after it, against the stand-in's reports host. */
@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {

    @Test
    fun anUncaughtCrashReachesTheReportsHostOnce() {
        StandIn.start()
        val app = RuntimeEnvironment.getApplication()
        val mark = "boom-${UUID.randomUUID()}"
        fun delivered() = StandIn.reports.count { mark in it }

        val pending = File(app.filesDir, "crash-pending")
        fun stored() = pending.listFiles().orEmpty().toList()

        Thread({ throw IllegalStateException(mark) }, "worker-7").apply { start(); join() }
        repeat(50) { if (stored().isNotEmpty() || delivered() == 0) Thread.sleep(100) }
        // The next starts (the Application's onCreate, as Android runs it) send it no second time.
        repeat(2) {
            app.onCreate()
            Screen.settle(1_500)
        }
        assertEquals(1, delivered())
        val report = StandIn.reports.single { mark in it }
        assertEquals(true, "\"crash_thread\":\"worker-7\"" in report && "\"is_fatal\":true" in report)
        assertEquals(emptyList<File>(), stored())
    }
}
