package com.brabevio.adblockvip.app.service

import android.Manifest
import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import com.brabevio.adblockvip.app.AuthRepositoryEntryPoint
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.data.repository.AuthResult
import com.brabevio.adblockvip.app.work.SyncWorker
import com.brabevio.adblockvip.app.work.runWorker
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDownloadManager
import stubs.StandIn

/** A newer release on the stand-in, from the sync's check to the dashboard's banner, the download Android's DownloadManager completes, and the installer. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {

    /** Android's part of a download: fetches [id]'s file into its destination, then announces it. */
    private fun complete(dm: ShadowDownloadManager, id: Long): File {
        val request = shadowOf(dm.getRequest(id))
        val file = File(request.destination.path!!).apply { parentFile!!.mkdirs() }
        OkHttpClient().newCall(Request.Builder().url(request.uri.toString()).build()).execute().use { file.writeBytes(it.body.bytes()) }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        Screen.settle(500)
        return file
    }

    @Test
    fun aNewReleaseIsOfferedDownloadedAndCheckedBeforeTheInstaller() {
        StandIn.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val auth = EntryPointAccessors.fromApplication(app, AuthRepositoryEntryPoint::class.java).authRepository()
        assertEquals(AuthResult.Success, runBlocking { auth.register("Ziad", StandInApp.newEmail(), StandInApp.PASSWORD) })
        StandIn.web.release = "1.2.0" to 120

        // The sync's update check posts the notification; the dashboard shows the banner.
        runWorker(SyncWorker::class.java)
        val note = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("VPN edition update available", note.extras.getString(Notification.EXTRA_TITLE))
        val activity = Screen.launch()
        Screen.await(activity, 20) { "Update available" in it && it.any { t -> "(v1.2.0)" in t } }

        // The notification's tap (AppUpdateDownloadReceiver) hands the release file to DownloadManager.
        note.contentIntent.send()
        Screen.settle(500)
        val dm = shadowOf(app.getSystemService(DownloadManager::class.java))
        val id = (0L..9L).first { dm.getRequest(it) != null }
        val request = shadowOf(dm.getRequest(id))
        assertEquals("https://downloads.example/files/app-vpn.apk?v=120", request.uri.toString())

        val file = complete(dm, id)
        // The stand-in's file is no APK signed like the app: it is deleted and no installer opens.
        assertFalse(file.exists())
        val started = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(started.toString(), started.none { it.type == "application/vnd.android.package-archive" })

        // The banner's Update starts the download too. Android reads this file as the app's own
        // package signed by the app's signer (its parser is the host's part), so the installer opens.
        Screen.click(activity, "Update")
        assertEquals(2, dm.requestCount)
        val secondId = (id + 1..id + 9).first { dm.getRequest(it) != null }
        val signer = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature("0a0b0c"))) }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signer
        val destination = shadowOf(dm.getRequest(secondId)).destination.path!!
        shadowOf(app.packageManager).setPackageArchiveInfo(destination, PackageInfo().apply { packageName = app.packageName; signingInfo = signer })
        complete(dm, secondId)
        val installer = generateSequence { shadowOf(app).nextStartedActivity }.toList()
        assertTrue(installer.toString(), installer.any { it.action == Intent.ACTION_VIEW && it.type == "application/vnd.android.package-archive" })

        // Not now hides the banner for this version.
        Screen.click(activity, "Not now")
        Screen.await(activity) { "Update available" !in it }
        val later = Screen.launch()
        Screen.await(later, 20) { "Current network" in it }
        assertFalse(Screen.texts(later).toString(), "Update available" in Screen.texts(later))
        // The dashboard's own check finds it again and starts its download.
        Screen.click(later, "Check for updates")
        Screen.await(later, 20) { "Update available" in it }
        assertEquals(3, dm.requestCount)
    }
}
