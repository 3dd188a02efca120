package com.brabevio.adblockvip.app.ui.screens

import com.brabevio.adblockvip.app.Screen
import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn
import stubs.WebService

/** A network link adopted on the login screen opens that network once its owner signs in. */
@RunWith(RobolectricTestRunner::class)
class InviteLinkTest {

    @Test
    fun aNetworkLinkOpensItsNetworkAfterSignIn() {
        StandIn.start()
        // An account with a second network, whose link the user got.
        val email = StandInApp.newEmail()
        val salt = WebService.randomBytes(16)
        val office = WebService.Config(WebService.random(6), "Office")
        StandIn.web.users[email] = WebService.User(email, "Huda", salt, WebService.hash(StandInApp.PASSWORD, salt)).apply {
            // Home is added before Office, so Office being current shows the link's effect rather
            // than the first network in the list.
            configs += WebService.Config(WebService.random(6), "Home")
            configs += office
        }
        val activity = Screen.launch()

        Screen.click(activity, "Join via Network Link")
        // This path carries no network id, so it is expected to be refused.
        Screen.type(activity, "Link", "https://service.example/app/not-a-network")
        Screen.click(activity, "Adopt Link")
        Screen.await(activity) { LoginViewModel.INVALID_LINK_MESSAGE in it }

        Screen.click(activity, "Join via Network Link")
        Screen.type(activity, "Link", "https://service.example/app/${office.id}/overview")
        Screen.click(activity, "Adopt Link")
        Screen.await(activity) { LoginViewModel.LINK_SAVED_MESSAGE in it }

        Screen.type(activity, "Email Address", email)
        Screen.type(activity, "Password", StandInApp.PASSWORD)
        Screen.click(activity, "Sign In")
        val texts = Screen.await(activity, 30) { "Current network" in it }
        // The label just before "Current network" is the network's name, and the whole text list
        // is the failure message.
        assertEquals(texts.toString(), "Office", texts[texts.indexOf("Current network") - 1])
    }
}
