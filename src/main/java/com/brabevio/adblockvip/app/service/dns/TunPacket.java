/*
 * Works on raw IP datagrams from the TUN device, kept as byte arrays with big-endian read and
 * write helpers. parse accepts only unfragmented IPv4 or IPv6 UDP packets sent to port 53, and
 * returns a Parsed that holds the original packet and a copy of the DNS payload. Parsed.buildReply
 * later reuses that packet's header to build the answer datagram. buildTcpReset separately turns a
 * TCP segment to port 853 into a 40- or 60-byte reset for its sender. Both paths get their
 * checksums from foldSum, which adds 16-bit words, and finish, which folds carries and
 * complements.
 */
package com.brabevio.adblockvip.app.service.dns;

import kotlin.collections.ArraysKt;

/**
 * Raw IP/UDP parsing and rebuilding for the virtual TUN. We must intercept DNS, so
 * we parse just the transport headers, then synthesize the reply packet ourselves:
 * swap src/dst (IP + port), drop in the upstream answer, and recompute checksums.
 */
public final class TunPacket {

    /**
     * Only the destination port is compared with this value; the source port of a query can be
     * anything.
     */
    public static final int DNS_PORT = 53;

    // IP protocol numbers.
    private static final int PROTO_TCP = 6;
    /**
     * Compared with the IPv4 protocol byte and the IPv6 next-header byte, and added into the UDP
     * pseudo-header sum.
     */
    private static final int PROTO_UDP = 17;
    // IPv6 next-header value for a Fragment extension header. Fragments are shed
    // in parseIpv6() because they are not reassembled.
    private static final int PROTO_FRAGMENT_V6 = 44;
    /**
     * Fixed IPv6 header size; UDP is only looked for right after it.
     */
    private static final int IPV6_HEADER = 40;
    private static final int UDP_HEADER = 8;

    /** A UDP-to-port-53 packet plus the metadata needed to synthesize its reply. */
    public static final class Parsed {
        private final byte[] packet;     // original raw packet
        private final int version;       // 4 or 6
        private final int l3HeaderLength; // IP header length (IHL for v4, 40 for v6)
        private final int l3Length;      // total IP-declared length in `packet`
        private final byte[] dnsPayload; // the DNS message to resolve upstream

        /**
         * packet is stored by reference, and buildReply reads its header later, so the array must
         * not be overwritten while the Parsed is in use.
         */
        public Parsed(byte[] packet, int version, int l3HeaderLength, int l3Length,
                      byte[] dnsPayload) {
            this.packet = packet;
            this.version = version;
            this.l3HeaderLength = l3HeaderLength;
            this.l3Length = l3Length;
            this.dnsPayload = dnsPayload;
        }

        public boolean isIpv4() { return version == 4; }

        /**
         * Offset of the DNS payload, just past the UDP header. A UDP header is fixed at
         * 8 bytes: src(2) dst(2) length(2) checksum(2).
         */
        public int getPayloadOffset() { return l3HeaderLength + UDP_HEADER; }

        /**
         * The ports sit at the start of the UDP header, which begins right after the IP header.
         */
        public int getSourcePort() { return readU16(packet, l3HeaderLength); }

        public int getDestinationPort() { return readU16(packet, l3HeaderLength + 2); }

        public byte[] getDnsPayload() { return dnsPayload; }

        /**
         * Build the raw response packet (full IP datagram) for this query, with the
         * upstream DNS answer as its UDP payload. Ports/addresses are swapped, the IP
         * total-length and both checksums are fixed up.
         */
        public byte[] buildReply(byte[] dnsResponse) {
            // Example: IPv4 with a 20-byte header and a 100-byte answer gives udpLength 108 and a
            // 128-byte reply; IPv6 with the same answer gives 148 bytes.
            int udpLength = UDP_HEADER + dnsResponse.length;
            int l3Length = l3HeaderLength + udpLength;
            byte[] reply = new byte[l3Length];

            // Start from a copy of the IP header so we keep addresses/flags/ids.
            System.arraycopy(packet, 0, reply, 0, l3HeaderLength);

            // For IPv4 the copied header keeps any options, because l3HeaderLength is the query's
            // IHL.
            if (version == 4) {
                // Swap src (12) / dst (16) IPv4 addresses.
                swap(reply, 12, reply, 16, 4);
                // Total length (bytes 2-3) and a fresh TTL.
                putU16(reply, 2, l3Length);
                putU16(reply, 6, 0); // clear flags/fragment offset
                reply[8] = 64;       // TTL
                reply[9] = 17;       // protocol UDP
                // Header checksum recomputed after the fields above are set.
                putU16(reply, 10, 0); // clear before computing
                // (checksum applied below via ipv4HeaderChecksum)
            } else {
                // Swap src (8) / dst (24) IPv6 addresses. No header checksum in v6.
                swap(reply, 8, reply, 24, 16);
                // Payload length = UDP header + answer.
                putU16(reply, 4, udpLength);
                reply[6] = 17;       // next header UDP
                reply[7] = 64;       // hop limit
            }

            // Swap UDP ports (now at the start of the UDP header).
            int u = l3HeaderLength;
            // The port bytes are read from the original packet because only the IP header was
            // copied into reply; reading the query also means neither port is overwritten before
            // it is read.
            reply[u] = packet[u + 2]; reply[u + 1] = packet[u + 3]; // src port <- dst port
            reply[u + 2] = packet[u]; reply[u + 3] = packet[u + 1]; // dst port <- src port
            putU16(reply, u + 4, udpLength);
            putU16(reply, u + 6, 0); // checksum cleared, recomputed next

            // Copy in the answer payload.
            System.arraycopy(dnsResponse, 0, reply, l3HeaderLength + UDP_HEADER, dnsResponse.length);

            // UDP checksum over pseudo-header + UDP header + payload.
            int udpCsum = udpChecksum(reply, u, udpLength);
            // This runs after the addresses are swapped and the payload is copied, because the
            // pseudo-header sum reads both from reply. A computed 0 is written as 0xFFFF, its
            // ones-complement equal, since 0 in this field means no checksum. The IPv4 header
            // checksum comes last, once every field it covers is final.
            putU16(reply, u + 6, udpCsum == 0 ? 0xFFFF : udpCsum);

            // IPv4 header checksum over the IP header only.
            if (version == 4) putU16(reply, 10, ipv4HeaderChecksum(reply, l3HeaderLength));
            return reply;
        }

        /**
         * Exchanges len bytes between two ranges. Here both ranges are in reply and never overlap
         * (12-15 with 16-19, and 8-23 with 24-39).
         */
        private void swap(byte[] a, int aOff, byte[] b, int bOff, int len) {
            for (int i = 0; i < len; i++) {
                byte t = a[aOff + i];
                a[aOff + i] = b[bOff + i];
                b[bOff + i] = t;
            }
        }
    }

    /**
     * Parse the raw IP packet. Returns null unless it is an unfragmented IPv4/IPv6 UDP
     * packet addressed to port 53.
     */
    public Parsed parse(byte[] p) {
        // An empty array has no version to read. The version is the top four bits of byte 0, so
        // 0x45 gives 4.
        if (p.length < 1) return null;
        int version = (p[0] & 0xF0) >> 4;
        if (version == 4) return parseIpv4(p);
        if (version == 6) return parseIpv6(p);
        return null;
    }

    /** Parse an IPv4 UDP packet; IP options are skipped via the IHL. */
    private Parsed parseIpv4(byte[] p) {
        // 28 bytes is the smallest IPv4 header plus a UDP header.
        if (p.length < 20 + UDP_HEADER) return null;
        // The low nibble counts 32-bit words, so 5 gives 20 bytes and 6 gives 24 bytes with
        // options; values under 5 are refused.
        int ihl = (p[0] & 0x0F) * 4;
        if (ihl < 20 || p.length < ihl + UDP_HEADER) return null;
        if ((p[9] & 0xFF) != PROTO_UDP) return null;

        // Flags+fragment-offset (bytes 6-7): fragments are not reassembled, so any
        // non-zero fragment-offset bits or the More-Fragments flag shed the packet.
        // The Don't-Fragment bit (0x4000) does not matter.
        int flagsAndFrag = readU16(p, 6);
        // 0x3FFF covers the More-Fragments flag (0x2000) and the 13-bit offset, so only a packet
        // that is its own single fragment passes.
        if ((flagsAndFrag & 0x3FFF) != 0) return null;

        int totalLength = readU16(p, 2);
        // Bytes in p past totalLength are ignored, but a declared length longer than p is refused.
        if (totalLength < ihl + UDP_HEADER || totalLength > p.length) return null;

        return slice(p, 4, ihl, totalLength);
    }

    /**
     * Only a bare UDP header right after the fixed IPv6 header is accepted; any
     * extension header, a Fragment header included, sheds the packet.
     */
    private Parsed parseIpv6(byte[] p) {
        if (p.length < IPV6_HEADER + UDP_HEADER) return null;
        int next = p[6] & 0xFF;
        int offset = IPV6_HEADER;

        // Fragments are shed outright: they are not reassembled.
        if (next == PROTO_FRAGMENT_V6) return null;
        if (next != PROTO_UDP) return null;

        // Example: a payload length of 40 makes totalLength 80, which p must hold.
        int payloadLength = readU16(p, 4); // covers everything after the fixed header
        int totalLength = offset + payloadLength;
        if (payloadLength < UDP_HEADER || totalLength > p.length) return null;

        return slice(p, 6, offset, totalLength);
    }

    /**
     * The UDP length, not the IP length, bounds the payload, so any bytes between the end of UDP
     * and totalLength are dropped.
     */
    private Parsed slice(byte[] p, int version, int headerLength, int totalLength) {
        int destinationPort = readU16(p, headerLength + 2);
        int udpLength = readU16(p, headerLength + 4);
        // Example: header 20, udpLength 40 and totalLength 60 pass and give a 32-byte payload from
        // offsets 28 to 59.
        if (udpLength < UDP_HEADER || headerLength + udpLength > totalLength) return null;
        if (destinationPort != DNS_PORT) return null;
        byte[] dnsPayload = ArraysKt.copyOfRange(
                p, headerLength + UDP_HEADER, headerLength + udpLength);
        // A UDP header with no data (udpLength 8) gives an empty payload and is refused.
        if (dnsPayload.length == 0) return null;
        return new Parsed(p, version,
                headerLength, totalLength, dnsPayload);
    }

    /**
     * Builds a TCP RST for a TCP segment to port 853 (DNS over TLS), addressed back to
     * its sender. Returns null when the packet does not fit or is itself a reset.
     */
    public byte[] buildTcpReset(byte[] p) {
        // 40 bytes is a minimal IPv4 header plus a TCP header; the IPv6 path asks for 60 below.
        if (p.length < 40) return null;
        int version = (p[0] & 0xF0) >> 4;
        if (version == 4) return buildTcpResetIpv4(p);
        if (version == 6) return buildTcpResetIpv6(p);
        return null;
    }

    private byte[] buildTcpResetIpv4(byte[] p) {
        if (p.length < 40) return null;
        int ihl = (p[0] & 0x0F) * 4;
        if (ihl < 20 || p.length < ihl + 20) return null;
        if ((p[9] & 0xFF) != 6) return null;
        int sp = readU16(p, ihl);
        int dp = readU16(p, ihl + 2);
        if (dp != 853) return null;
        long seq = readU32(p, ihl + 4);
        long ack = readU32(p, ihl + 8);
        // The TCP data offset is the high nibble of byte 12, in 32-bit words, so 0x50 means 20
        // bytes.
        int dataOffset = ((p[ihl + 12] & 0xF0) >> 4) * 4;
        if (dataOffset < 20 || p.length < ihl + dataOffset) return null;
        int flags = p[ihl + 13];
        // A reset is never answered with a reset; 0x04 is the RST flag.
        if ((flags & 0x04) != 0) return null;
        boolean ackSet = (flags & 0x10) != 0;
        boolean syn = (flags & 0x02) != 0;
        // Sequence space the segment used: the bytes after the TCP header in p, plus one for SYN.
        // Example: a bare SYN with seq 1000 and a 20-byte TCP header gives 1, so the reset
        // acknowledges 1001.
        int segmentLength = p.length - ihl - dataOffset + (syn ? 1 : 0);
        // The reply is always a 20-byte IPv4 header with no options (0x45), then a 20-byte TCP
        // header with no payload.
        byte[] r = new byte[40];
        r[0] = 0x45; r[1] = 0;
        putU16(r, 2, 40);
        putU16(r, 4, 0);
        // Identification 0, Don't-Fragment set, TTL 64 and protocol TCP; the checksum field is
        // zeroed before the header is summed.
        putU16(r, 6, 0x4000);
        r[8] = 64; r[9] = 6; putU16(r, 10, 0);
        // The source and destination addresses are swapped so the reset goes back to the sender.
        System.arraycopy(p, 16, r, 12, 4);
        System.arraycopy(p, 12, r, 16, 4);
        // Computed only after the address bytes are in place, because the header sum covers them.
        putU16(r, 10, ipv4HeaderChecksum(r, 20));
        putU16(r, 20, dp);
        putU16(r, 22, sp);
        // If the query has ACK set, the reset takes the query's ack as its sequence number and
        // sends RST alone. Otherwise it uses sequence 0 and sends RST plus ACK (0x14),
        // acknowledging the segment. 0x50 sets a 20-byte data offset.
        if (ackSet) {
            putU32(r, 24, ack); putU32(r, 28, 0);
            r[32] = 0x50; r[33] = 0x04;
        } else {
            // putU32 keeps only the low 32 bits, so seq + segmentLength wraps past 2^32 the way
            // TCP sequence numbers do.
            putU32(r, 24, 0); putU32(r, 28, seq + segmentLength);
            r[32] = 0x50; r[33] = 0x14;
        }
        // The window, checksum and urgent pointer are zeroed; the checksum must be zero while it
        // is summed.
        putU16(r, 34, 0); putU16(r, 36, 0); putU16(r, 38, 0);
        // Pseudo-header sum: both addresses, protocol 6 and TCP length 20, then the 20-byte TCP
        // header.
        long sum = foldSum(r, 12, 8) + 6 + 20 + foldSum(r, 20, 20);
        int csum = finish(sum);
        // A zero result is written as 0xFFFF, which equals it in ones-complement arithmetic.
        putU16(r, 36, csum == 0 ? 0xFFFF : csum);
        return r;
    }

    private byte[] buildTcpResetIpv6(byte[] p) {
        // 60 bytes is the fixed IPv6 header plus a 20-byte TCP header. Only TCP directly after the
        // fixed header (next header 6) is handled, so packets with extension headers give null.
        if (p.length < 60) return null;
        if ((p[6] & 0xFF) != 6) return null;
        int sp = readU16(p, 40);
        int dp = readU16(p, 42);
        if (dp != 853) return null;
        long seq = readU32(p, 44);
        long ack = readU32(p, 48);
        int dataOffset = ((p[52] & 0xF0) >> 4) * 4;
        if (dataOffset < 20 || p.length < 40 + dataOffset) return null;
        int flags = p[53];
        if ((flags & 0x04) != 0) return null;
        boolean ackSet = (flags & 0x10) != 0;
        boolean syn = (flags & 0x02) != 0;
        int payload = p.length - 40 - dataOffset + (syn ? 1 : 0);
        byte[] r = new byte[60];
        // Version 6 with zero traffic class and flow label, then payload length 20, next header
        // TCP and hop limit 64.
        r[0] = 0x60;
        putU16(r, 4, 20);
        r[6] = 6; r[7] = 64;
        // The query's destination (bytes 24-39) becomes the source, and its source (bytes 8-23)
        // becomes the destination.
        System.arraycopy(p, 24, r, 8, 16);
        System.arraycopy(p, 8, r, 24, 16);
        putU16(r, 40, dp);
        putU16(r, 42, sp);
        if (ackSet) {
            putU32(r, 44, ack); putU32(r, 48, 0);
            r[52] = 0x50; r[53] = 0x04;
        } else {
            putU32(r, 44, 0); putU32(r, 48, seq + payload);
            r[52] = 0x50; r[53] = 0x14;
        }
        putU16(r, 54, 0); putU16(r, 56, 0); putU16(r, 58, 0);
        // The same pseudo-header as IPv4, but summed over the two 16-byte addresses.
        long sum = foldSum(r, 8, 32) + 6 + 20 + foldSum(r, 40, 20);
        int csum = finish(sum);
        putU16(r, 56, csum == 0 ? 0xFFFF : csum);
        return r;
    }

    /**
     * Returned as a long so that values at or above 2^31 stay positive.
     */
    private static long readU32(byte[] b, int o) {
        return ((long) (b[o] & 0xFF) << 24) | ((long) (b[o + 1] & 0xFF) << 16)
                | ((long) (b[o + 2] & 0xFF) << 8) | (b[o + 3] & 0xFFL);
    }

    /**
     * Adds big-endian 16-bit words without folding carries. An odd last byte counts as the high
     * byte of a word whose low byte is zero, so bytes 12 34 56 add 0x1234 + 0x5600.
     */
    private static long foldSum(byte[] b, int off, int len) {
        long sum = 0;
        int end = off + len;
        int i = off;
        for (; i + 1 < end; i += 2) sum += readU16(b, i);
        if (i < end) sum += (b[i] & 0xFF) << 8;
        return sum;
    }

    /**
     * Folds carries back into the low 16 bits until none remain, then complements. Example:
     * 0x12345 folds to 0x2345 + 0x1 = 0x2346, and the complement gives 0xDCB9.
     */
    private static int finish(long sum) {
        while ((sum >> 16) != 0) sum = (sum & 0xFFFF) + (sum >> 16);
        return (int) (~sum) & 0xFFFF;
    }

    /**
     * Recompute the UDP checksum. For v4 the pseudo-header is src+dst+proto+udpLen;
     * for v6 it is src+dst+length+next-header.
     */
    private static int udpChecksum(byte[] p, int udpOffset, int udpLength) {
        // Callers must zero the checksum field first, or the old value is summed in. The version
        // comes from the packet being checked, which in buildReply is the reply with its copied
        // header.
        long sum = 0;
        int version = (p[0] & 0xF0) >> 4;
        if (version == 4) {
            sum += foldSum(p, 12, 8);   // src + dst
            sum += PROTO_UDP;
            sum += udpLength;
        } else {
            sum += foldSum(p, 8, 32);   // src + dst
            // Ones-complement addition does not depend on order, so the two pseudo-headers'
            // different field orders do not change the sum.
            sum += udpLength;
            sum += PROTO_UDP;           // next header (fits in low byte)
        }
        sum += foldSum(p, udpOffset, udpLength);
        return finish(sum);
    }

    /** RFC 1071 ones-complement header checksum over the IP header only. */
    private static int ipv4HeaderChecksum(byte[] packet, int headerLength) {
        // Bytes 10-11 must already be zero. Options are included when headerLength is over 20.
        return finish(foldSum(packet, 0, headerLength));
    }

    /**
     * Masking each byte keeps the result unsigned, 0 to 65535.
     */
    private static int readU16(byte[] b, int o) {
        return ((b[o] & 0xFF) << 8) | (b[o + 1] & 0xFF);
    }

    /**
     * Writes only the low 16 bits of v, most significant byte first.
     */
    private static void putU16(byte[] p, int o, int v) {
        p[o] = (byte) (v >>> 8);
        p[o + 1] = (byte) v;
    }

    private static void putU32(byte[] p, int o, long v) {
        p[o] = (byte) (v >>> 24);
        p[o + 1] = (byte) (v >>> 16);
        p[o + 2] = (byte) (v >>> 8);
        p[o + 3] = (byte) v;
    }

    private TunPacket() {}
    /**
     * One shared instance; the class holds no state.
     */
    public static final TunPacket INSTANCE = new TunPacket();
}
