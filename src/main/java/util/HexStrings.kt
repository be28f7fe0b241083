@file:JvmName("HexStrings")

package util

import app.util7.HexConverter

/** Hex text helpers of the pro command beans, on top of [HexConverter]. */

/** Splits hex text into its bytes, two characters each. */
fun split(hex: String): List<String> = HexConverter.splitByWidth(hex, 2).toList()

fun String.splitByWidth(width: Int): List<String> = HexConverter.splitByWidth(this, width).toList()

/** Hex text as its list of byte strings ("A51000" gives A5, 10, 00). */
fun String.toAsciiStringList(): List<String> = split(this)

/** The hex text of a frame as the bytes it stands for. */
fun String.toAsciiByteArray(): ByteArray = HexConverter.hexToBytes(this)

fun ByteArray.toHexString(): String = HexConverter.bytesToHex(this)

fun Long.toHex(is32Bit: Boolean, byteSize: Int): String = HexConverter.toHex(this, is32Bit, byteSize)

fun Int.toHex(is32Bit: Boolean, byteSize: Int): String = HexConverter.toHex(toLong(), is32Bit, byteSize)
