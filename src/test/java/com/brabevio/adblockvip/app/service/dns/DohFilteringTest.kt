/*
 * Signs a new user up on a fresh StandInApp before each test and takes their default config, then
 * sets deny rules through app.adBlock and sends DoH queries for that config through app.doh. The
 * first test checks that a rule is listed, normalised and removed. The second checks the DoH
 * answers and the log that app.cache reads back. close after each test ends the install, so no
 * rule or log carries over between tests.
 */
package com.brabevio.adblockvip.app.service.dns

import com.brabevio.adblockvip.app.StandInApp
import com.brabevio.adblockvip.app.StandInApp.Companion.PASSWORD
import com.brabevio.adblockvip.app.StandInApp.Companion.dnsQuery
import com.brabevio.adblockvip.app.StandInApp.Companion.newEmail
import com.brabevio.adblockvip.app.data.repository.AuthResult
import com.brabevio.adblockvip.app.domain.CustomRule.RuleAction
import com.brabevio.adblockvip.app.domain.MutationResult
import com.brabevio.adblockvip.app.domain.QueryLog.LogResult
import com.brabevio.adblockvip.app.service.DohUrlBuilder
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Deny rules set through AdBlockRepository, and what the DoH resolver then answers and logs for the config. */
@RunWith(RobolectricTestRunner::class)
class DohFilteringTest {
    private lateinit var app: StandInApp
    private lateinit var configId: String

    @Before
    fun signUp() = runBlocking {
        app = StandInApp.freshInstall()
        assertEquals(AuthResult.Success, app.auth.register("Omar", newEmail(), PASSWORD))
        // The !! fails setup at once when registration leaves no default config.
        configId = app.adBlock.defaultConfigId()!!
    }

    @After
    fun close() = app.close()

    @Test
    fun aDenyRuleIsListedUntilItIsDeleted() = runBlocking {
        // A URL with mixed case is given; the stored rule keeps only its lowercased host,
        // "ads.example.net".
        assertTrue(app.adBlock.addRule(configId, RuleAction.DENY, "https://Ads.Example.net/banner") is MutationResult.Success)
        val rule = app.adBlock.denyRules(configId)!!.single()
        assertEquals("ads.example.net", rule.domain)
        // A deny rule never shows up among the allow rules.
        assertTrue(app.adBlock.allowRules(configId).isEmpty())
        assertTrue(app.adBlock.deleteRule(configId, rule.id) is MutationResult.Success)
        assertTrue(app.adBlock.denyRules(configId)!!.isEmpty())
    }

    @Test
    fun dohRefusesTheDeniedNameAnswersAnAllowedOneAndLogsBoth() = runBlocking {
        assertTrue(app.adBlock.addRule(configId, RuleAction.DENY, "news.example.net") is MutationResult.Success)
        // With no host given, the URL uses the default DoH host followed by the config id.
        val url = DohUrlBuilder.build(configId)
        val denied = app.doh.query(url, dnsQuery("news.example.net"))!!
        assertEquals(DnsMessageCodec.Rcode.NXDOMAIN, DnsMessageCodec.rcodeOrNull(denied))
        val allowed = app.doh.query(url, dnsQuery("www.example.org"))!!
        assertTrue(DnsMessageCodec.isNoErrorWithAnswer(allowed))
        // An A answer ends with its four address bytes.
        assertEquals("192.0.2.10", InetAddress.getByAddress(allowed.copyOfRange(allowed.size - 4, allowed.size)).hostAddress)

        // Keyed by domain, each name may appear once, and the map's order plays no part in the
        // check.
        val logs = app.cache.refreshLogs(configId).associate { it.domain to it.result }
        assertEquals(mapOf("www.example.org" to LogResult.ALLOWED, "news.example.net" to LogResult.BLOCKED), logs)
    }
}
