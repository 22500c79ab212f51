package com.example.tirepressurecar

/** Byte conversions for the USB frames. */
object CYUtils {
    /** The byte as unsigned, 0..255. */
    fun byteToInt(b: Byte): Int = b.toInt() and 0xFF

    /** Big-endian: the first byte is the most significant. */
    fun byteArrayToInt(bytes: ByteArray): Int = bytes.fold(0) { acc, b -> (acc shl 8) or byteToInt(b) }

    fun bytesToHexString(bytes: ByteArray): String = bytesToHexString(bytes, bytes.size)

    /** The first length bytes as upper-case hex, a space after each. */
    fun bytesToHexString(bytes: ByteArray, length: Int): String =
        bytes.take(length).joinToString("") { String.format("%02X ", it) }

    /** Upper-case hex without separators. */
    fun Bytes2HexString(bytes: ByteArray): String = bytes.joinToString("") { String.format("%02X", it) }
}
