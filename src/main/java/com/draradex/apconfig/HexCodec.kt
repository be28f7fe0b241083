/*
 * Converts between hex strings, binary strings, byte arrays, fixed-width integers and UTF-8 text,
 * and computes a byte-sum checksum and a CRC-16. Most conversions left-pad input or output with
 * zeros through padLeft, to a width taken from bitsToHexChars, then parse with Kotlin radix
 * parsing or BigInteger and uppercase the result. Where an isDinHex flag is taken, it picks
 * between the signed and the masked unsigned reading of the same digits. Null or empty input
 * yields EMPTY, 0 or an empty array rather than an exception. The object holds no mutable state,
 * but reverseArray and reverseHexPairs reorder arrays in place.
 */
package com.draradex.apconfig

import android.text.TextUtils
import app.util2.StringUtils
import java.math.BigInteger
import java.util.Locale

object HexCodec {
    /**
     * Bit widths and radices; the widths size the zero padding of both hex output (through
     * bitsToHexChars) and binary output.
     */
    const val BYTE_BITS = 8;
    const val SHORT_BITS = 16;
    const val HEX_RADIX = 16;
    const val INT_BITS = 32;
    const val LONG_BITS = 64;
    const val BINARY_RADIX = 2;

    /**
     * Two hex digits per byte, so 16 bits gives 4 and 64 bits gives 16; integer division drops any
     * bits past a whole byte.
     */
    fun bitsToHexChars(bits: Int) =
        bits / BYTE_BITS * 2;

    /**
     * Returned by most converters for null or empty input.
     */
    const val EMPTY = "";

    fun splitIntoBytes(hex: String?) = splitEvery(hex, 2);

    /**
     * The %02X format prints a negative Byte as its unsigned value, so bytes 0x0A and -1 give "0A
     * FF".
     */
    fun bytesToSpacedHex(bytes: ByteArray) =  bytes.joinToString(" ") { byte -> String.format("%02X", byte) };

    fun bytesToHex(bytes: ByteArray): String {
        if (StringUtils.isEmptyBytes(bytes)) return EMPTY;
        val builder = StringBuilder();
        for (byte in bytes) {
            // Masking with 0xff removes sign extension, so byte -1 becomes 255 and prints "ff"
            // rather than eight digits.
            var hex = Integer.toHexString(byte.toInt() and 0xff);
            if (hex.length < 2) hex = "0$hex";
            builder.append(hex);
        }
        return builder.toString().uppercase(Locale.getDefault());
    }

    // 按固定宽度切分字符串，奇数长度时先在前面补0
    fun splitEvery(text: String?, size: Int): Array<String>? {
        if (text.isNullOrEmpty()) return null;
        var padded: String = text;
        if (padded.length % 2 != 0) padded = "0$padded";
        // An odd length is padded to even whatever size is, and count truncates, so a shorter tail
        // is dropped: "ABC" with size 2 gives "0ABC" and then ["0A","BC"], while "ABCD" with size
        // 3 gives only ["ABC"].
        val count = padded.length / size;
        val parts = Array(count) { EMPTY };
        for (index in 0 until count) {
            val start = index * size;
            parts[index] = padded.substring(start, start + size);
        }
        return parts;
    }

    /**
     * Swaps in place and returns the same array; with an odd size the middle element is swapped
     * with itself.
     */
    fun reverseArray(array: Array<String>?): Array<String>? {
        if(StringUtils.isEmptyArray(array)) return null;
        var i = 0;
        var j = array!!.size - 1;
        while (i <= j) {
            val temp = array[i];
            array[i] = array[j];
            array[j] = temp;
            i++;
            j--;
        }
        return array;
    }

    /**
     * Never truncates: "A" padded to 4 gives "000A", "12345" padded to 4 stays "12345". A fill
     * size of 0 returns EMPTY even for non-empty input.
     */
    fun padLeft(numeric: String?, fill_size: Int): String {
        if (StringUtils.isNullOrEmpty(numeric) || fill_size == 0) return EMPTY;
        val cur_size = numeric!!.length;
        if (cur_size >= fill_size) return numeric;
        val need_to_fill_size = fill_size - cur_size;
        val builder = StringBuilder(numeric);
        repeat(need_to_fill_size) { builder.insert(0, '0') };
        return builder.toString();
    }

    /**
     * Long.toHexString gives two's complement, so -1 becomes sixteen F digits.
     */
    fun toHexLong(value: Long) =
        padLeft(java.lang.Long.toHexString(value), bitsToHexChars(LONG_BITS)).uppercase(Locale.getDefault());


    /**
     * Both branches already produce 16 hex digits, so the outer pad to 8 digits leaves them
     * unchanged: "101" gives "0000000000000005".
     */
    fun binaryToHexPadded(binary: String?, isDinHex: Boolean) =
        if(StringUtils.isNullOrEmpty(binary)) EMPTY else
        padLeft(binary!!.toLong(BINARY_RADIX).let { number ->
            if(isDinHex) toHexLong(number) else longToHex64(number);
        }, bitsToHexChars(INT_BITS)).uppercase(Locale.getDefault());

    /**
     * Swaps byte order: "1234" gives "3412". A string under 4 characters is padded to 4 and an odd
     * longer one to even, so "ABC" becomes "0ABC" and then "BC0A".
     */
    fun reverseHexPairs(hexString: String?): String {
        if(StringUtils.isNullOrEmpty(hexString)) return EMPTY;
        // 如果字符串长度不足4，补够4个字符
        var paddedHexString = hexString!!;
        if (paddedHexString.length < 4) paddedHexString = padLeft(hexString, 4) else if ((paddedHexString.length % 2) > 0) {
            val lengthValue = paddedHexString.length + 1;
            paddedHexString = padLeft(paddedHexString, lengthValue);
        }

        // 每两个字符一组
        val stringArray = StringUtils.splitFixedWidth(paddedHexString, 2);

        if (StringUtils.isEmptyArray(stringArray)) return EMPTY;

        // 反转数组元素
        val pairs = stringArray!!;
        var start = 0;
        var end = pairs.size - 1;
        while (start < end) {
            val temp = pairs[end];
            pairs[end] = pairs[start];
            pairs[start] = temp;
            start++;
            end--;
        }
        val resultBuilder = StringBuilder();
        pairs.forEach { str -> resultBuilder.append(str); };
        return resultBuilder.toString().uppercase(Locale.getDefault())
    }

    // 十六进制转short
    fun hexToShort(hex: String?) =
        if(StringUtils.isNullOrEmpty(hex)) 0 else padLeft(hex, bitsToHexChars(
            SHORT_BITS)).toInt(HEX_RADIX).toShort().toInt();

    /**
     * An odd length gains a leading zero, so "ABC" gives bytes 0x0A and 0xBC.
     */
    fun hexStringToBytes(str: String?): ByteArray {
        if (StringUtils.isNullOrEmpty(str)) return ByteArray(0);
        val s:String;
        val bytes:ByteArray;
        val len: Int = str!!.length;
        if (len % 2 == 1) {
            s = "0$str";
            bytes = ByteArray((len + 1) / 2);
        }else {
            s = str;
            bytes = ByteArray(len / 2)
        }

        var index = 0
        for (i in bytes.indices) {
            // hexToByte parses as Int and narrows, so "FF" is stored as -1.
            bytes[i] = hexToByte(s.substring(index, index + 2));
            index += 2;
        }
        return bytes
    }

    /**
     * The output width follows the input length: up to 8 bits gives 2 digits, up to 16 gives 4, up
     * to 32 gives 8, and longer input gives EMPTY. For example, "1010" gives "0A".
     */
    fun binaryToHex(binaryStr: String?): String {
        if (StringUtils.isNullOrEmpty(binaryStr)) return EMPTY;
        val notNullBinaryStr = binaryStr!!;
        val length: Int = notNullBinaryStr.length;
        return when {
            length <= BYTE_BITS -> byteToHex(notNullBinaryStr.toShort(BINARY_RADIX).toInt());
            length <= SHORT_BITS -> intToHex16(notNullBinaryStr.toInt(BINARY_RADIX))
            length <= INT_BITS -> longToHex32(notNullBinaryStr.toLong(BINARY_RADIX))
            else ->EMPTY
        }
    }

    /**
     * Input over 4 digits is read as an unsigned 32-bit value, otherwise as 16-bit. Output is
     * padded to 8 bits per input byte, rounded up: "ABC" gives 16 bits, "0000101010111100".
     */
    fun hexToBinary(hexString: String?): String {
        if(StringUtils.isNullOrEmpty(hexString)) return EMPTY;
        var num:String = hexString!!;
        val num1 = if (num.length > 4) java.lang.Long.toBinaryString(hexToUnsignedInt(num)) else Integer.toBinaryString(hexToUnsignedShort(num));
        val length = num.length;
        return padLeft(num1, ((if ((length % 2) > 0) length + 1 else length) / 2) * 8);
    }

    /**
     * For 8-bit input both branches give two digits; the isDinHex branch masks with 0xff before
     * formatting.
     */
    fun binaryToHex8(binary: String?, isDinHex: Boolean):String{
        if(StringUtils.isNullOrEmpty(binary)) return EMPTY;
        val number = binary!!.toShort(radix = BINARY_RADIX);
        return padLeft(if(isDinHex) unsignedByteToHex(number.toInt()) else byteToHex(number.toInt()), bitsToHexChars(BYTE_BITS)).uppercase(Locale.getDefault());
    }

    fun hexToByte(hex: String?):Byte{
        if(StringUtils.isNullOrEmpty(hex)) return 0;
        return hex!!.toInt(radix = HEX_RADIX).toByte();
    }

    /**
     * The value is not masked, so -1 gives "FFFFFFFF"; unsignedByteToHex masks it down to "FF".
     */
    fun byteToHex(value: Int) =
        padLeft(Integer.toHexString(value), bitsToHexChars(BYTE_BITS)).uppercase(Locale.getDefault());

    fun unsignedByteToHex(value: Int) =
        padLeft(Integer.toHexString(value and 0xff), bitsToHexChars(
            BYTE_BITS)).uppercase(Locale.getDefault());

    /**
     * When isDinHex is set, the value is masked to 16 bits first; otherwise intToHex16 formats it
     * as is.
     */
    fun binaryToHexShort(binary: String?, isDinHex: Boolean):String{
        if(StringUtils.isNullOrEmpty(binary)) return EMPTY;
        val number = binary!!.toInt(radix = BINARY_RADIX);
        val hexNumber = if(isDinHex) unsignedShortToHex(number) else intToHex16(number);
        return padLeft(hexNumber, bitsToHexChars(SHORT_BITS)).uppercase(Locale.getDefault());
    }

    /**
     * Pads to 4 digits, but values above 0xFFFF or negative values yield more digits because
     * padLeft never truncates.
     */
    fun intToHex16(value:Int):String{
        val hex = Integer.toHexString(value);
        return padLeft(hex, bitsToHexChars(SHORT_BITS)).uppercase(Locale.getDefault())
    }

    /**
     * Adds each two-digit byte and keeps the sum modulo 256: "0102FF" is 1+2+255=258, which gives
     * "02". It needs an even number of hex characters, since each step reads two.
     */
    fun hexSumChecksum(hexString: String?):String{
        if (StringUtils.isNullOrEmpty(hexString)) return EMPTY;
        val notNullHexStr = hexString!!;
        var crc = 0;
        var dateCount = 0;
        while (dateCount < notNullHexStr.length)
        {
            val numberStr = notNullHexStr.substring(dateCount, dateCount + 2)
            crc += numberStr.toInt(radix = HEX_RADIX);
            dateCount += 2;
        }
        crc %= 256;
        return byteToHex(crc);
    }

    /**
     * Negative values print as 8-digit two's complement, so -1 gives "FFFFFFFF".
     */
    fun intToHex(value:Int) =
        padLeft(Integer.toHexString(value), bitsToHexChars(INT_BITS)).uppercase(Locale.getDefault());

    /**
     * When isDinHex is set, the parsed Long is narrowed to its low 32 bits before formatting;
     * otherwise the full Long goes to longToHex32. Both helpers already uppercase.
     */
    fun binaryToHex32(binary: String?, isDinHex: Boolean):String{
        if(StringUtils.isNullOrEmpty(binary)) return EMPTY;
        val hex = if(isDinHex) binary!!.toLong(radix = BINARY_RADIX).toInt().let { integerNumber ->
            intToHex(integerNumber)
        } else binary!!.toLong(radix = BINARY_RADIX).let { number ->
            longToHex32(number);
        }
        return padLeft(hex, bitsToHexChars(INT_BITS));
    }

    /**
     * Pads to 8 digits, but a negative Long prints 16 digits.
     */
    fun longToHex32(value:Long)=
        padLeft(java.lang.Long.toHexString(value), bitsToHexChars(INT_BITS)).uppercase(Locale.getDefault());

    /**
     * Reflected CRC-16 with initial value 0xFFFF and polynomial 0xA001, the MODBUS variant. Each
     * step only XORs in a byte and shifts right, so crc stays within 16 bits. The result is
     * formatted high byte first.
     */
    fun crc16(bytes: ByteArray?): String {
        if (StringUtils.isEmptyBytes(bytes)) return EMPTY;
        var crc = 0xFFFF; // 初始值
        val polynomial = 0xA001; // 多项式
        for (byte in bytes!!) {
            crc = crc xor (byte.toInt() and 0xFF); // 异或操作
            for (i in 0 until 8) { // 处理每一位
                val lsb = crc and 1 // 取最低位
                crc = crc shr 1 // 右移一位
                if (lsb != 0) {
                    crc = crc xor polynomial // 如果最低位是1，与多项式异或
                }
            }
        }
        return intToHex16(crc);
    }

    /**
     * Pads to 2 digits. The signed reading is masked back to 0..255, so both branches give the
     * same 8 bits for two-digit input: "FF" gives "11111111".
     */
    fun hexToBinary8(hex: String?, isDinHex:Boolean): String {
        if(StringUtils.isNullOrEmpty(hex)) return EMPTY;
        val hexNum = padLeft(hex, bitsToHexChars(BYTE_BITS));
        val binaryNum = if(isDinHex) hexToSignedByte(hexNum) and 0xFF else hexToUnsignedByte(hexNum);
        return padLeft(Integer.toBinaryString(binaryNum), BYTE_BITS);
    }

    /**
     * Masks to 16 bits, so -1 gives "FFFF".
     */
    fun unsignedShortToHex(value: Int)=
        padLeft(Integer.toHexString(value and 0xFFFF), bitsToHexChars(SHORT_BITS)).uppercase(Locale.getDefault());

    /**
     * The signed short is masked back with 0xFFFF, so both branches give the same 16 bits for
     * input up to 4 digits.
     */
    fun hex16ToBinary(hex: String?, isDinHex: Boolean): String {
        if (StringUtils.isNullOrEmpty(hex)) return EMPTY;
        val hexNum = padLeft(hex, bitsToHexChars(SHORT_BITS));
        return padLeft(Integer.toBinaryString(if(isDinHex) hexToShort(hexNum) and 0xFFFF else hexToUnsignedShort(hexNum)), SHORT_BITS);
    }

    /**
     * Gives 0..65535 for up to 4 digits: "FFFF" gives 65535.
     */
    fun hexToUnsignedShort(hex: String?):Int {
        if(StringUtils.isNullOrEmpty(hex))  return 0;
        val bInt = padLeft(hex, bitsToHexChars(SHORT_BITS));
        return bInt.toInt(radix = HEX_RADIX);
    }

    // 十六进制转unsigned int
    fun hexToUnsignedInt(hex: String?): Long{
        if (StringUtils.isNullOrEmpty(hex)) return 0
        val bInt = padLeft(hex, bitsToHexChars(INT_BITS));
        return BigInteger(bInt, HEX_RADIX).toLong();
    }

    /**
     * The hex string is decoded to bytes first, so odd lengths gain a leading zero before UTF-8
     * decoding.
     */
    fun hexToUtf8(hex: String?):String{
        return hexStringToBytes(hex).let { bytes ->
            if (StringUtils.isEmptyBytes(bytes)) return@let EMPTY;
            bytes.toString(Charsets.UTF_8);
        }
    }

    /**
     * 字符串按UTF-8编码转十六进制
     */
    fun utf8ToHex(text: String?): String {
        if (TextUtils.isEmpty(text)) return EMPTY;
        val notNullStr = text!!;
        var out = EMPTY;
        val hexDigits = "0123456789ABCDEF".toCharArray();
        val sb = StringBuilder(out);
        var bytes = notNullStr.toByteArray(Charsets.UTF_8);
        var i = 0;
        val len: Int = bytes.size;
        while (i < len) {
            // Kotlin applies the infix functions left to right, so this is (byte and 0xf0) shr 4,
            // the high nibble.
            sb.append(hexDigits[bytes[i].toInt() and 0xf0 shr 4])
            sb.append(hexDigits[bytes[i].toInt() and 0x0f])
            i++
        }
        out = sb.toString()
        return out.trim { it <= ' ' };
    }

    // 十六进制转unsigned long
    fun hexToUnsignedLong(hex: String?):Long{
        if(StringUtils.isNullOrEmpty(hex)) return 0;
        val bLong = padLeft(hex, bitsToHexChars(LONG_BITS));
        return BigInteger(bLong, HEX_RADIX).toLong();
    }

    // 十六进制转signed byte
    fun hexToSignedByte(hex: String?): Int {
        if (StringUtils.isNullOrEmpty(hex)) return 0;
        val bByte = padLeft(hex, bitsToHexChars(BYTE_BITS));
        return BigInteger(bByte, HEX_RADIX).toByte().toInt();
    }

    // 十六进制转unsigned byte
    fun hexToUnsignedByte(hex: String?): Int {
        if (StringUtils.isNullOrEmpty(hex)) return 0;
        val hexNum = padLeft(hex, bitsToHexChars(BYTE_BITS));
        return hexNum.toInt(HEX_RADIX);
    }

    // 十六进制转int
    fun hexToInt(hex: String?): Int{
        if (StringUtils.isNullOrEmpty(hex)) return 0;
        val intHex = padLeft(hex, bitsToHexChars(INT_BITS));
        return  BigInteger(intHex, HEX_RADIX).toInt()
    }
    // 十六进制转long
    fun hexToLong(hex: String?): Long{
        if (StringUtils.isNullOrEmpty(hex)) return 0;
        val longHex = padLeft(hex, bitsToHexChars(LONG_BITS));
        return BigInteger(longHex,  HEX_RADIX).toLong()
    }

    /**
     * Long.toBinaryString prints a negative value as all 64 two's-complement bits; shorter results
     * are padded to 64.
     */
    fun hexToBinary64(hex: String?, isDinHex: Boolean): String{
        if (StringUtils.isNullOrEmpty(hex)) return EMPTY;
        val hexBinary = padLeft(hex, bitsToHexChars(LONG_BITS));
        return padLeft(java.lang.Long.toBinaryString(if(isDinHex) hexToLong(hexBinary) else hexToUnsignedLong(hexBinary)), LONG_BITS);
    }

    /**
     * Both branches give the same 32 bits for input up to 8 digits; the signed branch relies on
     * Integer.toBinaryString printing negatives in full two's complement.
     */
    fun hex32ToBinary(hex: String?, isDinHex: Boolean): String {
        if (StringUtils.isNullOrEmpty(hex)) return EMPTY;
        val hexBinary = padLeft(hex, bitsToHexChars(INT_BITS));
        return padLeft(if(isDinHex) Integer.toBinaryString(hexToInt(hexBinary)) else java.lang.Long.toBinaryString(hexToUnsignedInt(hexBinary)), INT_BITS);
    }

    /**
     * Formats exactly like toHexLong: 16 uppercase digits.
     */
    fun longToHex64(value:Long)=
        padLeft(java.lang.Long.toHexString(value), bitsToHexChars(LONG_BITS)).uppercase(Locale.getDefault());

    /**
     * Uses the same modulo-256 byte sum as hexSumChecksum, but the result is lowercase: "FF0B" is
     * 255+11=266, which becomes 10 and gives "0a".
     */
    fun checksumHex(hexString: String?): String?{
        if (StringUtils.isNullOrEmpty(hexString)) return EMPTY;
        val notNullHexStr = hexString!!;
        var dateCount = 0;
        var crc = 0;
        while (dateCount < notNullHexStr.length)
        {
            val dateStr = notNullHexStr.substring(dateCount, dateCount + 2);
            crc += dateStr.toInt(HEX_RADIX);
            dateCount += 2;
        }
        crc = crc % 256;
        var crcStr = Integer.toHexString(crc);
        if (crcStr.length < 2) crcStr = "0$crcStr"
        return crcStr;
    }
}
