/*
 * Starts the StandIn service, launches MainActivity and asks that activity's ViewModelProvider for
 * each of the sixteen ViewModel classes listed, so every one of them has to be buildable through
 * the injection graph the activity's default factory uses.
 */
package com.brabevio.adblockvip.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.brabevio.adblockvip.app.Screen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandIn

/** The generated Hilt graph, as MainActivity reaches it through its default ViewModel factory. */
@RunWith(RobolectricTestRunner::class)
class HiltGraphTest {

    @Test
    fun componentHandsOutEveryViewModel() {
        StandIn.start()
        val activity = Screen.launch()
        val provider = ViewModelProvider(activity)
        val classes: List<Class<out ViewModel>> = listOf(
            ActivityViewModel::class.java, CheckoutViewModel::class.java, DashboardViewModel::class.java,
            DevicesViewModel::class.java, DnsServiceViewModel::class.java, LinksViewModel::class.java,
            LoginViewModel::class.java, NotificationsViewModel::class.java, PlansViewModel::class.java,
            ProtectionViewModel::class.java, RegisterViewModel::class.java, RoutersViewModel::class.java,
            RulesViewModel::class.java, SecurityIncidentsViewModel::class.java, SettingsViewModel::class.java,
            WatchViewModel::class.java,
        )
        // The simple name is the assertion message, so a failure names the ViewModel; a class the
        // factory cannot build fails the test at the lookup itself.
        classes.forEach { assertTrue(it.simpleName, it.isInstance(provider[it])) }
        Screen.settle(500)
    }
}
