/*
 * Each test starts from a freshly launched activity with one registered account that has been
 * logged out again, then drives the LoginViewModel taken from that activity's provider. The first
 * test submits with no email and expects a local refusal: submit gives false, no error is set and
 * no session exists. The second test submits valid credentials, settles while the state reports
 * submitting, then checks that a session exists and that the server verifies it.
 */
package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModelProvider
import com.brabevio.adblockvip.app.AuthRepositoryEntryPoint
import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.data.repository.AuthRepository
import com.brabevio.adblockvip.app.data.repository.AuthResult
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** LoginViewModel as MainActivity gets it from the Hilt graph, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private lateinit var auth: AuthRepository
    private lateinit var model: LoginViewModel
    /**
     * JUnit builds a new instance for each test, so each test registers its own address from
     * newEmail.
     */
    private val email = StandInApp.newEmail()

    @OptIn(ExperimentalCoroutinesApi::class)
    @Before
    fun signedOutWithAnAccount() = runBlocking {
        val activity = Screen.launch()
        auth = EntryPointAccessors.fromApplication(activity.application, AuthRepositoryEntryPoint::class.java).authRepository()
        // Off the main thread, which keeps running meanwhile, as logout's steps may call back on it.
        val signedOut = async(Dispatchers.IO) { auth.register("Sara", email, StandInApp.PASSWORD).also { auth.logout() } }
        // Settles up to 80 times while registration and logout finish; if they are still running
        // after that, getCompleted throws and fails the setup.
        repeat(80) { if (!signedOut.isCompleted) Screen.settle(250) }
        assertEquals(AuthResult.Success, signedOut.getCompleted())
        // Taken only after logout has completed, so the model starts against a signed-out
        // repository.
        model = ViewModelProvider(activity)[LoginViewModel::class.java]
    }

    @Test
    fun anEmptyEmailIsRefusedWithoutAsking() = runBlocking {
        model.onPasswordChange(StandInApp.PASSWORD)
        assertFalse(model.submit())
        Screen.settle(1_000)
        assertFalse(model.uiState.value.isSubmitting)
        assertNull(model.uiState.value.errorMessage)
        assertFalse(auth.isLoggedIn().first())
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun aValidLoginReachesASession() = runBlocking {
        model.onEmailChange(email)
        model.onPasswordChange(StandInApp.PASSWORD)
        assertTrue(model.submit())
        // Settles at most 20 times, and stops settling as soon as isSubmitting turns false.
        repeat(20) { if (model.uiState.value.isSubmitting) Screen.settle(500) }
        assertNull(model.uiState.value.errorMessage)
        assertTrue(auth.isLoggedIn().first())
        // The server is asked off the main thread, which keeps running meanwhile.
        val verified = async(Dispatchers.IO) { auth.verifySession() }
        repeat(40) { if (!verified.isCompleted) Screen.settle(250) }
        assertEquals(true, verified.getCompleted())
    }
}
