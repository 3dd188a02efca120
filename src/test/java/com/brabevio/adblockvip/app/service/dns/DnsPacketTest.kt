/*
 * Builds raw DNS queries and IPv4/UDP datagrams byte by byte, runs them through
 * TunPacket.INSTANCE.parse and DnsMessageCodec, and checks the parsed question, the built answers
 * and the reply datagram down to its checksums. dnsQuery and ipv4Udp make the inputs, while u16
 * and onesSum read the outputs back. The last test checks DohUrlBuilder's URLs and
 * DnsRoutePolicy's address rules on their own.
 */
package com.brabevio.adblockvip.app.service.dns

import com.brabevio.adblockvip.app.service.DohUrlBuilder
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** A real DNS query, as the TUN device hands it over, through TunPacket and DnsMessageCodec. */
class DnsPacketTest {

    /** DNS query for [name] (type [qType], RD set, id 0x1234), with an EDNS OPT record when [edns]. */
    private fun dnsQuery(name: String, qType: Int = DnsMessageCodec.TYPE_A, edns: Boolean = false): ByteArray {
        val out = ByteArrayOutputStream()
        // Header: id 0x1234, flags 0x0100 (only RD set), QDCOUNT 1, ANCOUNT 0, NSCOUNT 0, and
        // ARCOUNT 1 only when the OPT record follows.
        out.write(byteArrayOf(0x12, 0x34, 0x01, 0x00, 0, 1, 0, 0, 0, 0, 0, if (edns) 1 else 0))
        // Labels are written as a length byte and their bytes, never compressed, so the question
        // name always starts at offset 12.
        name.split('.').forEach { label -> out.write(label.length); out.write(label.toByteArray()) }
        // The zero byte ends the name, then QTYPE big-endian and QCLASS 1 (IN); "ads.example.com"
        // makes a 33-byte query (12 + 17 + 4).
        out.write(byteArrayOf(0, (qType shr 8).toByte(), qType.toByte(), 0, 1))
        // OPT record, 11 bytes: root name, type 41, UDP size 0x1000, zero extended flags and
        // RDLENGTH 0.
        if (edns) out.write(byteArrayOf(0, 0, 41, 0x10, 0, 0, 0, 0, 0, 0, 0))
        return out.toByteArray()
    }

    /** IPv4/UDP datagram from 10.0.0.2:40000 to 10.0.0.1:[port] carrying [payload]. */
    private fun ipv4Udp(payload: ByteArray, port: Int = 53, flagsFrag: Int = 0): ByteArray {
        // A 20-byte IPv4 header with no options plus the 8-byte UDP header; the 33-byte query
        // gives total 61.
        val total = 28 + payload.size
        val p = ByteArray(total)
        // 0x45 is version 4 with a header length of five words. The IP and UDP checksums stay
        // zero, yet parse still accepts the datagram in the first test.
        p[0] = 0x45; p[2] = (total shr 8).toByte(); p[3] = total.toByte()
        // 0x2000 sets the More Fragments flag, which tunPacketShedsWhatItCannotAnswer uses.
        p[6] = (flagsFrag shr 8).toByte(); p[7] = flagsFrag.toByte()
        // TTL 64, protocol 17 (UDP).
        p[8] = 64; p[9] = 17
        byteArrayOf(10, 0, 0, 2).copyInto(p, 12); byteArrayOf(10, 0, 0, 1).copyInto(p, 16)
        p[20] = (40000 shr 8).toByte(); p[21] = (40000 and 0xFF).toByte()
        p[22] = (port shr 8).toByte(); p[23] = port.toByte()
        // UDP length counts its own 8-byte header plus the payload.
        p[24] = ((8 + payload.size) shr 8).toByte(); p[25] = (8 + payload.size).toByte()
        payload.copyInto(p, 28)
        return p
    }

    /**
     * Big-endian 16-bit read; masking each byte stops sign extension of values above 0x7F.
     */
    private fun u16(b: ByteArray, o: Int) = ((b[o].toInt() and 0xFF) shl 8) or (b[o + 1].toInt() and 0xFF)

    /** Ones-complement sum folded: 0xFFFF when a checksummed range is intact. */
    private fun onesSum(b: ByteArray, from: Int, len: Int, start: Long = 0): Int {
        var sum = start
        var i = from
        // Adds whole 16-bit words while two bytes remain in the range.
        while (i + 1 < from + len) { sum += u16(b, i); i += 2 }
        // An odd trailing byte counts as the high byte of a word whose low byte is zero.
        if (len % 2 == 1) sum += (b[from + len - 1].toInt() and 0xFF) shl 8
        // Folds carries back in until the sum fits 16 bits; start lets a pseudo-header sum be
        // added first.
        while (sum shr 16 != 0L) sum = (sum and 0xFFFF) + (sum shr 16)
        return sum.toInt()
    }

    @Test
    fun queryIsParsedAnsweredAndWrappedInAValidReply() {
        val query = dnsQuery("ads.example.com")
        val parsed = TunPacket.INSTANCE.parse(ipv4Udp(query))!!
        assertTrue(parsed.isIpv4)
        assertArrayEquals(query, parsed.dnsPayload)

        val question = DnsMessageCodec.parseQuestion(parsed.dnsPayload)!!
        assertEquals("ads.example.com", question.name)
        assertEquals(0x1234, question.id)
        assertEquals(DnsMessageCodec.TYPE_A, question.type)

        val answer = DnsMessageCodec.buildAAnswer(question, "192.0.2.7")
        assertTrue(DnsMessageCodec.isNoErrorWithAnswer(answer))
        assertArrayEquals(byteArrayOf(192.toByte(), 0, 2, 7), answer.copyOfRange(answer.size - 4, answer.size))

        // The reply swaps the query's addresses and ports, as the next four checks show.
        val reply = parsed.buildReply(answer)
        assertEquals(28 + answer.size, reply.size)
        assertArrayEquals(byteArrayOf(10, 0, 0, 1), reply.copyOfRange(12, 16))
        assertArrayEquals(byteArrayOf(10, 0, 0, 2), reply.copyOfRange(16, 20))
        assertEquals(53, u16(reply, 20))
        assertEquals(40000, u16(reply, 22))
        // Summing the whole 20-byte IP header, its checksum included, gives 0xFFFF only if that
        // checksum is right.
        assertEquals(0xFFFF, onesSum(reply, 0, 20))
        // UDP pseudo-header: both addresses (8 bytes from offset 12), protocol 17 and the UDP
        // length, which is the datagram size minus the 20-byte IP header.
        val pseudo = onesSum(reply, 12, 8) + 17L + (reply.size - 20)
        assertEquals(0xFFFF, onesSum(reply, 20, reply.size - 20, pseudo))
        assertArrayEquals(answer, reply.copyOfRange(28, reply.size))
    }

    @Test
    fun tunPacketShedsWhatItCannotAnswer() {
        val query = dnsQuery("example.com")
        // Each case is rejected with null: destination port 443, a fragment, an empty payload, and
        // a one-byte packet.
        assertNull(TunPacket.INSTANCE.parse(ipv4Udp(query, port = 443)))
        assertNull(TunPacket.INSTANCE.parse(ipv4Udp(query, flagsFrag = 0x2000)))
        assertNull(TunPacket.INSTANCE.parse(ipv4Udp(ByteArray(0))))
        assertNull(TunPacket.INSTANCE.parse(byteArrayOf(0x45)))
    }

    @Test
    fun codecRefusesResponsesAndCompressedNamesAndBuildsRcodes() {
        val query = dnsQuery("example.com", DnsMessageCodec.TYPE_AAAA)
        // Setting the QR bit (0x80 of byte 2) turns the query into a response.
        val response = query.copyOf().also { it[2] = (it[2].toInt() or 0x80).toByte() }
        assertNull(DnsMessageCodec.parseQuestion(response))
        // 0xC0 where the first label length stands marks a compression pointer.
        val compressed = query.copyOf().also { it[12] = 0xC0.toByte() }
        assertNull(DnsMessageCodec.parseQuestion(compressed))
        // Cut off two bytes into the question name.
        assertNull(DnsMessageCodec.parseQuestion(query.copyOf(14)))

        val question = DnsMessageCodec.parseQuestion(query)!!
        val servfail = DnsMessageCodec.buildServfailAnswer(question)
        assertEquals(DnsMessageCodec.Rcode.SERVFAIL, DnsMessageCodec.rcodeOrNull(servfail))
        val empty = DnsMessageCodec.buildEmptyAnswer(question)
        assertEquals(DnsMessageCodec.Rcode.NOERROR, DnsMessageCodec.rcodeOrNull(empty))
        assertFalse(DnsMessageCodec.isNoErrorWithAnswer(empty))
        val loopback = DnsMessageCodec.buildLoopbackAnswer(question)
        assertArrayEquals(byteArrayOf(0, 4, 127, 0, 0, 1), loopback.copyOfRange(loopback.size - 6, loopback.size))
        val aaaa = DnsMessageCodec.buildAaaaAnswer(question, "2001:db8::1")
        assertArrayEquals(InetAddress.getByName("2001:db8::1").address, aaaa.copyOfRange(aaaa.size - 16, aaaa.size))
        // Five bytes cannot hold the 12-byte header, so there is no rcode.
        assertNull(DnsMessageCodec.rcodeOrNull(ByteArray(5)))

        // An EDNS query's OPT record is not echoed: the answer record follows the question.
        val edns = DnsMessageCodec.parseQuestion(dnsQuery("example.com", edns = true))!!
        val ednsLoopback = DnsMessageCodec.buildLoopbackAnswer(edns)
        // The answer record adds 16 bytes (2 pointer, 2 type, 2 class, 4 TTL, 2 RDLENGTH, 4
        // address) to header plus question; the 11 OPT bytes are gone.
        assertEquals(query.size + 16, ednsLoopback.size)
        // 0xC00C points back to offset 12, where the question name starts.
        assertEquals(0xC00C, u16(ednsLoopback, query.size))
        assertEquals(query.size, DnsMessageCodec.buildEmptyAnswer(edns).size)
    }

    @Test
    fun dohUrlAndRoutePolicyRules() {
        assertEquals("https://dns.filterhost.example/dns-query/abc", DohUrlBuilder.build("abc"))
        // A blank host falls back to the default one, and a host with padding is trimmed.
        assertEquals("https://dns.filterhost.example/dns-query/abc", DohUrlBuilder.build("abc", "  "))
        assertEquals("https://doh.other.example/dns-query/abc", DohUrlBuilder.build("abc", " doh.other.example "))
        assertEquals("https://dns.filterhost.example/dns-query/guest", DohUrlBuilder.GUEST_DOH_URL)

        val lan = InetAddress.getByAddress(byteArrayOf(192.toByte(), 168.toByte(), 1, 1))
        val cgnatLike = InetAddress.getByAddress(byteArrayOf(172.toByte(), 20, 0, 1))
        val publicV4 = InetAddress.getByAddress(byteArrayOf(9, 9, 9, 9))
        assertTrue(DnsRoutePolicy.isPrivateOrLocalAddress(lan))
        assertTrue(DnsRoutePolicy.isPrivateOrLocalAddress(cgnatLike))
        assertFalse(DnsRoutePolicy.isRoutableDnsServer(lan, emptySet()))
        assertTrue(DnsRoutePolicy.isRoutableDnsServer(publicV4, emptySet()))
        assertFalse(DnsRoutePolicy.isRoutableDnsServer(InetAddress.getByName("fd12:3456::1"), emptySet()))
        // A public address that is in the given set is not routable.
        assertFalse(DnsRoutePolicy.isRoutableDnsServer(publicV4, setOf("9.9.9.9")))
        // The prefix covers the whole address: 32 bits for IPv4, 128 for IPv6.
        assertEquals(32, DnsRoutePolicy.prefixBitsFor(publicV4))
        assertEquals(128, DnsRoutePolicy.prefixBitsFor(InetAddress.getByName("2001:db8::1")))
    }
}
