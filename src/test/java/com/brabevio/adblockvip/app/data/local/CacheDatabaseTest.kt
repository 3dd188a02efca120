/*
 * Builds the Room cache the way the app does, through DatabaseModule.INSTANCE.provideDatabase on
 * the Robolectric application. It then exercises the device, query-log, snapshot and rule DAOs,
 * along with clearAll on the database. Rows are written with upsertAll or upsert, and read back
 * with get or with the first value of an observe Flow, inside runBlocking. The database is closed
 * after each test.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity
import com.brabevio.adblockvip.app.data.local.entity.DeviceEntity
import com.brabevio.adblockvip.app.data.local.entity.DeviceRuleEntity
import com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity
import com.brabevio.adblockvip.app.domain.Device
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Room cache as the app builds it (DatabaseModule), through its DAOs. */
@RunWith(RobolectricTestRunner::class)
class CacheDatabaseTest {
    /**
     * JUnit makes a new test-class instance for each test method, so every test opens its own
     * database object here.
     */
    private val db = DatabaseModule.INSTANCE.provideDatabase(RuntimeEnvironment.getApplication())

    @After
    fun close() = db.close()

    /**
     * The order argument is the last field and also sets the queries value, 10 × order. The at
     * argument is the time that freshestAt reports.
     */
    private fun device(config: String, label: String, order: Int, at: Long = 100L) =
        DeviceEntity(config, label, "phone", "192.0.2.1", "android", 10L * order, 3, "now", false, at, order)

    /**
     * The time text is built from order, so order 1 gives "10:01". order is also the last field.
     */
    private fun log(config: String, domain: String, result: String, order: Int) =
        QueryLogEntity(config, "10:0$order", domain, "A", result, "", 5, 200L, order)

    @Test
    fun devicesAreKeptPerConfigInOrderAndReplacedByKey() = runBlocking {
        val dao = db.deviceDao()
        // Phone (order 1) must come back before Tablet (order 2) even though it was written
        // second, so reads sort by order. Config "b" must not appear under "a".
        dao.upsertAll(listOf(device("a", "Tablet", 2), device("a", "Phone", 1), device("b", "TV", 1, at = 50L)))
        assertEquals(listOf("Phone", "Tablet"), dao.observe("a").first().map { it.label })
        // Writing Phone again, with order 3 and at 300, replaces its row instead of adding a
        // third. Tablet then sorts first.
        dao.upsertAll(listOf(device("a", "Phone", 3, at = 300L)))
        assertEquals(listOf("Tablet", "Phone"), dao.get("a").map { it.label })
        // freshestAt gives the newest time among the config's rows: 300, not Tablet's 100.
        assertEquals(300L, dao.freshestAt("a"))
        dao.deleteForConfig("a")
        assertTrue(dao.get("a").isEmpty())
        assertEquals(1, dao.get("b").size)
        // With no rows left for "a", freshestAt gives null rather than 0.
        assertNull(dao.freshestAt("a"))

        // Devices written through the cache come back with their server ids.
        val phone = Device(7L, "Phone", "phone", "192.0.2.1", "android", 1, 1, "now", false)
        // toEntities puts the device under config "c" with time 1L, and toDevices must give back
        // the server id 7.
        dao.upsertAll(CacheMappers.INSTANCE.toEntities(listOf(phone), "c", 1L))
        assertEquals(listOf(7L), CacheMappers.INSTANCE.toDevices(dao.get("c")).map { it.id })
    }

    @Test
    fun queryLogsCountAndFilterByResult() = runBlocking {
        val dao = db.queryLogDao()
        dao.upsertAll(listOf(log("a", "ads.example", "BLOCKED", 1), log("a", "news.example", "ALLOWED", 2), log("a", "ads2.example", "BLOCKED", 3)))
        // Counts are grouped by the stored result string: two BLOCKED rows and one ALLOWED row.
        val counts = dao.observeCounts("a").first().associate { it.result to it.n }
        assertEquals(mapOf("BLOCKED" to 2, "ALLOWED" to 1), counts)
        // Filtering on BLOCKED keeps the rows in their order, 1 then 3. A null filter returns all
        // three rows.
        assertEquals(listOf("ads.example", "ads2.example"), dao.observeFiltered("a", "BLOCKED").first().map { it.domain })
        assertEquals(3, dao.observeFiltered("a", null).first().size)
    }

    @Test
    fun snapshotsAndRulesAreReplacedAndClearedWithTheDatabase() = runBlocking {
        db.dashboardSnapshotDao().upsert(DashboardSnapshotEntity("a", "{}", "Home", 1L))
        // A second snapshot for the same config replaces the first, so get returns the newer
        // profile name, Office.
        db.dashboardSnapshotDao().upsert(DashboardSnapshotEntity("a", "{\"x\":1}", "Office", 2L))
        assertEquals("Office", db.dashboardSnapshotDao().get("a")!!.profileName)
        val rules = db.deviceRuleDao()
        rules.upsertAll(listOf(DeviceRuleEntity("a", 1L, 7L, "BLOCK", "ads.example", 1L, false)))
        // delete takes the config and the rule's second field, 1L, and removes the row just
        // written.
        rules.delete("a", 1L)
        assertTrue(rules.observe("a").first().isEmpty())
        db.deviceDao().upsertAll(listOf(device("a", "Phone", 1)))
        // clearAll empties every table shown here, both snapshots and devices.
        db.clearAll()
        assertNull(db.dashboardSnapshotDao().get("a"))
        assertTrue(db.deviceDao().get("a").isEmpty())
    }
}
