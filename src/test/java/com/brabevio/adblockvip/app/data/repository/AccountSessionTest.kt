/*
 * Drives account sign-up, sign-in, restart and sign-out through the StandInApp wrapper's
 * AuthRepository against the StandIn web service. A fresh install is made before each test and
 * closed after it. A new email is used for each test instance, so registrations never collide. The
 * cookie jar, isLoggedIn, verifySession and hydrateSession are checked together, to tell a session
 * that exists only on the device from one the server accepts. A restart is modelled by building a
 * new StandInApp on the same context.
 */
package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.StandInApp.Companion.PASSWORD
import com.brabevio.adblockvip.app.StandInApp.Companion.newEmail
import com.brabevio.adblockvip.app.data.api.AdBlockCookieJar
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** Sign-up, sign-in, restart and sign-out through AuthRepository, against the stand-in web service. */
@RunWith(RobolectricTestRunner::class)
class AccountSessionTest {
    private lateinit var app: StandInApp
    /**
     * A new test instance is made for each test method, so every test registers its own address.
     */
    private val email = newEmail()

    @Before
    fun install() = runBlocking { app = StandInApp.freshInstall() }

    @After
    fun close() = app.close()

    @Test
    fun registerThenLoginOpensASessionOnTheConfigTheServerCreated() = runBlocking {
        // Registering is done first because login needs an existing account. The name given here
        // is the displayName checked below.
        assertEquals(AuthResult.Success, app.auth.register("Mona", email, PASSWORD))
        assertEquals(AuthResult.Success, app.auth.login(email, PASSWORD))
        assertTrue(app.auth.isLoggedIn().first())
        assertEquals(true, app.auth.verifySession())
        assertEquals("Mona", app.adBlock.account()!!.displayName)
        // The server is expected to create exactly one config at registration, and that config
        // becomes the account's default.
        val created = StandIn.web.user(email)!!.configs.single().id
        assertEquals(created, app.adBlock.defaultConfigId())
    }

    @Test
    fun wrongPasswordGivesTheServersMessageAndNoSession() = runBlocking {
        assertEquals(AuthResult.Success, app.auth.register("Mona", email, PASSWORD))
        // A second fresh install has its own cookie jar, so the session opened by registering on
        // app cannot count here.
        val other = StandInApp.freshInstall()
        // The failure carries the server's own message text.
        assertEquals(AuthResult.Failure("Wrong email or password."), other.auth.login(email, "not the password"))
        assertFalse(other.cookieJar.hasSessionCookie())
        assertFalse(other.auth.isLoggedIn().first())
        assertEquals(false, other.auth.verifySession())
        other.close()
    }

    @Test
    fun aRestartRestoresTheStoredSession() = runBlocking {
        assertEquals(AuthResult.Success, app.auth.register("Mona", email, PASSWORD))
        assertEquals(AuthResult.Success, app.auth.login(email, PASSWORD))
        // The new StandInApp shares only the context with app. Its jar starts empty, and
        // hydrateSession must load the session from what the login stored.
        val restarted = StandInApp(app.context)
        assertFalse(restarted.cookieJar.hasSessionCookie())
        assertTrue(restarted.auth.hydrateSession())
        assertTrue(restarted.auth.isLoggedIn().first())
        assertEquals(email, restarted.adBlock.account()!!.email)
        restarted.close()
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndOnTheDevice() = runBlocking {
        assertEquals(AuthResult.Success, app.auth.register("Mona", email, PASSWORD))
        // The session cookie is captured before logout so it can be put back afterwards.
        val session = app.cookieJar.snapshot().single { it.name == AdBlockCookieJar.SESSION_COOKIE }
        app.auth.logout()
        assertFalse(app.auth.isLoggedIn().first())
        assertFalse(app.cookieJar.hasSessionCookie())
        // A new install on the same context can't restore anything, so logout also removed the
        // stored session.
        assertFalse(StandInApp(app.context).auth.hydrateSession())
        // The old cookie, put back, is no longer a session on the server.
        app.cookieJar.saveFromResponse("https://${AdBlockCookieJar.HOST}/".toHttpUrl(), listOf(session))
        assertEquals(false, app.auth.verifySession())
    }
}
