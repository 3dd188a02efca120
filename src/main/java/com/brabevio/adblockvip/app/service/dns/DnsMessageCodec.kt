package com.brabevio.adblockvip.app.service.dns

import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Разбор DNS-запроса и сборка простых DNS-ответов поверх byte[].
 */
object DnsMessageCodec {

    private const val HEADER_SIZE = 12
    private const val OFFSET_ID = 0
    private const val OFFSET_FLAGS = 2
    private const val OFFSET_QDCOUNT = 4
    private const val OFFSET_ANCOUNT = 6
    private const val OFFSET_NSCOUNT = 8
    private const val OFFSET_ARCOUNT = 10

    private const val FLAG_QR = 0x8000

    // RCODE в младших 4 битах FLAGS (RFC 1035): 0 NOERROR, 1 FORMERR, 2 SERVFAIL, 3 NXDOMAIN, 4 NOTIMP, 5 REFUSED.
    private const val RCODE_MASK = 0x000F

    const val TYPE_A = 1
    const val TYPE_AAAA = 28

    /** Коды RCODE (RFC 1035). */
    object Rcode {
        const val NOERROR = 0
        const val FORMERR = 1
        const val SERVFAIL = 2
        const val NXDOMAIN = 3
        const val NOTIMP = 4
        const val REFUSED = 5
    }

    /** Предельное число лейблов в QNAME. */
    private const val MAX_LABELS = 127
    // TTL ответа loopback-фоллбэка.
    private const val TTL_FALLBACK_SECONDS = 10L

    /** Валидированный DNS-вопрос из запроса. */
    data class Question(
        val id: Int,
        val name: String,         // QNAME через точку, непечатаемые байты заменены на '?'
        val type: Int,            // TYPE_A / TYPE_AAAA / ...
        val qClass: Int,
        val qnameOffset: Int,     // смещение QNAME в wire
        val wire: ByteArray,      // заголовок и первый вопрос запроса, без прочих секций (EDNS и т.п.)
    )

    /**
     * Разбирает первый вопрос DNS-запроса. null — короткий пакет, ответ (QR=1), QDCOUNT=0,
     * сжатие QNAME, больше MAX_LABELS лейблов или обрыв пакета.
     */
    fun parseQuestion(data: ByteArray): Question? {
        if (data.size < HEADER_SIZE) return null

        val flags = readU16(data, OFFSET_FLAGS)
        if ((flags and FLAG_QR) != 0) return null // это ответ [QR==1], не наш запрос
        if (readU16(data, OFFSET_QDCOUNT) == 0) return null

        val id = readU16(data, OFFSET_ID)

        // Обход QNAME: pointer-компрессия отвергается, число лейблов ограничено MAX_LABELS.
        var offset = HEADER_SIZE
        var labelCount = 0
        val nameBuilder = StringBuilder()
        var terminated = false

        while (offset < data.size) {
            val labelLen = data[offset].toInt() and 0xFF
            if ((labelLen and 0xC0) != 0) return null // pointer-компрессия: отвергаем
            if (labelLen == 0) {
                // Терминальный нулевой лейбл; после него нужны QTYPE(2)+QCLASS(2).
                offset++
                if (offset + 4 > data.size) return null
                terminated = true
                break
            }
            offset++
            if (offset + labelLen > data.size) return null
            // Печатаемые ASCII-байты как есть, остальные — '?'.
            if (nameBuilder.isNotEmpty()) nameBuilder.append('.')
            for (i in 0 until labelLen) {
                val c = data[offset + i].toInt() and 0xFF
                nameBuilder.append(if (c in 32 until 127) c.toChar() else '?')
            }
            labelCount++
            if (labelCount > MAX_LABELS) return null // гард лимита лейблов
            offset += labelLen
        }
        if (!terminated) return null

        val qType = readU16(data, offset)
        val qClass = readU16(data, offset + 2)

        return Question(
            id = id,
            name = nameBuilder.toString(),
            type = qType,
            qClass = qClass,
            qnameOffset = HEADER_SIZE,
            wire = data.copyOf(offset + 4),
        )
    }

    /** RCODE исходного/полученного DNS-сообщения (младшие 4 бита FLAGS), либо null при <12 байтах. */
    fun rcodeOrNull(data: ByteArray): Int? {
        if (data.size < HEADER_SIZE) return null
        return readU16(data, OFFSET_FLAGS) and RCODE_MASK
    }

    /** true — ответ с `Rcode.NOERROR` и хотя бы одной записью в ANSWER. */
    fun isNoErrorWithAnswer(data: ByteArray): Boolean {
        if (data.size < HEADER_SIZE) return false
        if ((readU16(data, OFFSET_FLAGS) and RCODE_MASK) != Rcode.NOERROR) return false
        return readU16(data, OFFSET_ANCOUNT) > 0
    }

    /** Копия диапазона [offset, offset + length) или null, если он выходит за границы. */
    fun sliceOrNull(data: ByteArray, offset: Int, length: Int): ByteArray? {
        if (offset >= 0 && length >= 0) {
            val end = length + offset
            if (end <= data.size) return data.copyOfRange(offset, end)
        }
        return null
    }

    /** Ответ с нулём RR: `Rcode.NOERROR`, ANCOUNT=0. */
    fun buildEmptyAnswer(question: Question): ByteArray {
        val reqFlags = readU16(question.wire, OFFSET_FLAGS)
        val rd = reqFlags and 0x0100
        val outFlags = FLAG_QR or Rcode.NOERROR or rd

        val sink = ByteArrayOutputStream(question.wire.size)
        sink.writeU16(question.id)
        sink.writeU16(outFlags)
        sink.writeU16(1)            // QDCOUNT
        sink.writeU16(0)            // ANCOUNT
        sink.writeU16(0)            // NSCOUNT
        sink.writeU16(0)            // ARCOUNT
        sink.write(question.wire, HEADER_SIZE, question.wire.size - HEADER_SIZE)
        return sink.toByteArray()
    }

    /** Ответ `Rcode.SERVFAIL`, вопрос повторён, ANCOUNT=0. */
    fun buildServfailAnswer(question: Question): ByteArray {
        val reqFlags = readU16(question.wire, OFFSET_FLAGS)
        val rd = reqFlags and 0x0100
        val outFlags = FLAG_QR or Rcode.SERVFAIL or rd

        val sink = ByteArrayOutputStream(question.wire.size)
        sink.writeU16(question.id)
        sink.writeU16(outFlags)
        sink.writeU16(1)            // QDCOUNT
        sink.writeU16(0)            // ANCOUNT
        sink.writeU16(0)            // NSCOUNT
        sink.writeU16(0)            // ARCOUNT
        sink.write(question.wire, HEADER_SIZE, question.wire.size - HEADER_SIZE)
        return sink.toByteArray()
    }

    /** Ответ с одной A-записью для loopback-фоллбэка, TTL=TTL_FALLBACK_SECONDS. */
    fun buildLoopbackAnswer(question: Question): ByteArray {
        val reqFlags = readU16(question.wire, OFFSET_FLAGS)
        val rd = reqFlags and 0x0100
        val outFlags = FLAG_QR or Rcode.NOERROR or rd

        val sink = ByteArrayOutputStream(question.wire.size + 16)
        sink.writeU16(question.id)
        sink.writeU16(outFlags)
        sink.writeU16(1)            // QDCOUNT
        sink.writeU16(1)            // ANCOUNT
        sink.writeU16(0)            // NSCOUNT
        sink.writeU16(0)            // ARCOUNT
        sink.write(question.wire, HEADER_SIZE, question.wire.size - HEADER_SIZE)

        // A RR: NAME(ptr)+TYPE+CLASS+TTL+RDLENGTH+RDDATA
        sink.writeU16(0xC000 or question.qnameOffset) // NAME = pointer на вопрос
        sink.writeU16(TYPE_A)                          // TYPE = A
        sink.writeU16(question.qClass)                 // CLASS
        sink.writeU32(TTL_FALLBACK_SECONDS)            // TTL
        sink.writeU16(4)                               // RDLENGTH
        sink.write(byteArrayOf(127, 0, 0, 1))          // RDDATA = loopback

        return sink.toByteArray()
    }

    /** Ответ с одной A-записью для адреса [ip] в точечной записи, TTL=300. */
    fun buildAAnswer(question: Question, ip: String): ByteArray {
        val reqFlags = readU16(question.wire, OFFSET_FLAGS)
        val rd = reqFlags and 0x0100
        val outFlags = FLAG_QR or Rcode.NOERROR or rd

        val sink = ByteArrayOutputStream(question.wire.size + 16)
        sink.writeU16(question.id)
        sink.writeU16(outFlags)
        sink.writeU16(1)            // QDCOUNT
        sink.writeU16(1)            // ANCOUNT
        sink.writeU16(0)            // NSCOUNT
        sink.writeU16(0)            // ARCOUNT
        sink.write(question.wire, HEADER_SIZE, question.wire.size - HEADER_SIZE)

        // A RR: NAME(ptr)+TYPE+CLASS+TTL+RDLENGTH+RDDATA
        sink.writeU16(0xC000 or question.qnameOffset) // NAME = pointer на вопрос
        sink.writeU16(TYPE_A)                          // TYPE = A
        sink.writeU16(question.qClass)                 // CLASS
        sink.writeU32(300L)                            // TTL
        sink.writeU16(4)                               // RDLENGTH
        val addrBytes = ip.split('.').map { it.toInt().toByte() }.toByteArray()
        sink.write(addrBytes)                          // RDDATA

        return sink.toByteArray()
    }

    /** Ответ с одной AAAA-записью для адреса [ip], TTL=300. */
    fun buildAaaaAnswer(question: Question, ip: String): ByteArray {
        val reqFlags = readU16(question.wire, OFFSET_FLAGS)
        val rd = reqFlags and 0x0100
        val outFlags = FLAG_QR or Rcode.NOERROR or rd

        val sink = ByteArrayOutputStream(question.wire.size + 28)
        sink.writeU16(question.id)
        sink.writeU16(outFlags)
        sink.writeU16(1)            // QDCOUNT
        sink.writeU16(1)            // ANCOUNT
        sink.writeU16(0)            // NSCOUNT
        sink.writeU16(0)            // ARCOUNT
        sink.write(question.wire, HEADER_SIZE, question.wire.size - HEADER_SIZE)

        // AAAA RR: NAME(ptr)+TYPE+CLASS+TTL+RDLENGTH+RDDATA
        sink.writeU16(0xC000 or question.qnameOffset) // NAME = pointer на вопрос
        sink.writeU16(TYPE_AAAA)                       // TYPE = AAAA
        sink.writeU16(question.qClass)                 // CLASS
        sink.writeU32(300L)                            // TTL
        val addrBytes = InetAddress.getByName(ip).address
        sink.writeU16(addrBytes.size)                  // RDLENGTH
        sink.write(addrBytes, 0, addrBytes.size)       // RDDATA

        return sink.toByteArray()
    }

    // --- byte[]-BIG_ENDIAN хелперы ---

    private fun readU16(b: ByteArray, offset: Int): Int {
        return ((b[offset].toInt() and 0xFF) shl 8) or
            (b[offset + 1].toInt() and 0xFF)
    }

    private fun ByteArrayOutputStream.writeU16(v: Int) {
        write((v ushr 8) and 0xFF)
        write(v and 0xFF)
    }

    private fun ByteArrayOutputStream.writeU32(v: Long) {
        write(ByteBuffer.allocate(4).order(ByteOrder.BIG_ENDIAN).putInt(v.toInt()).array())
    }
}
