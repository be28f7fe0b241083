/*
 * Stand-in for a data logger and the inverter behind it (a device, not rebuilt): it answers what the app sends
 * to a logger, computed from a register table that is read from a small text file (stubs/standin/registers.txt,
 * or the file the system property "logger.registers" names) and changed by writes. LoggerStandIn serves it over
 * TCP, UDP and HTTP on this machine; BleLoggerStandIn serves it over Robolectric's Bluetooth shadows.
 * - Modbus RTU (any slave id, answered with the same): 03/04 read, 06/10 write, CRC16; a frame with a bad CRC gets no answer.
 *   With lowByteFirst set (the model is 2A02, or a test sets it) addresses and counts go low byte first, and a read is
 *   answered slave, function, start, byte count (two bytes), values.
 * - Model 1E0B's frame (595A, version 0001, block, function, start and count low byte first, values, CRC16 low byte
 *   first): 01 reads (answered with function 81, as the app's reply class reads them), 81/82 write one-byte
 *   registers, held in the table at B000 + 100 * block + register.
 * - Model 1E05's frame (02, the body escaped (1B -> 1B00, 02 -> 1BE7, 03 -> 1BE8), 03; body: function, start, end,
 *   values, sum of the bytes): no values reads, values write one-byte registers, held in the table at E500 + register.
 * Inside AT+INVDATA or an A5 frame of type 02 a payload is taken by its first bytes: 595A, 02 ... 03 with a right
 * sum, else Modbus.
 * - AT text: AT+INVDATA=<len>,<hex> -> +ok=<hex of the Modbus reply> (or +ok=NO DATA); other AT+X=v are stored
 *   and answered +ok, AT+X asks for the stored value (+ok=v). AT+DTYPE answers 1,<model as a decimal number>: the
 *   model (hex, as DeviceNavigator names it) is the setting "logger.type", else the table's line "type <model>".
 *   The logger's address (WIFIKIT-214028-READ, AT+WANN once it has joined a network) is logger.host; once joined, it
 *   answers the UDP search smartlinkfind with "smart_config <MAC>".
 * - The A5 frame (A5 len 1045 seq serial, data = frame type, 14 bytes, payload; checksum, 15): frame type 02 carries
 *   Modbus RTU, 01 carries AT text; the answer is A5 len 1015 seq serial, type 01 status, 12 zero bytes, payload.
 * - The Wi-Fi sensor's read, AT+YZAPP=<model>,read: +ok=<model>,<reading> as AT text, or in an A5 frame a
 *   24-byte data block that starts with the reading (low byte first); the reading is register 5000.
 * - The A5V2 session frame (A5 len 21 ...): the AT text in an AES-GCM frame keyed by the device password.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class LoggerDevice {
    public static final String SN = System.getProperty("logger.sn", "2712345678");
    public static final String PASSWORD = System.getProperty("logger.password", "12345678");
    /** The logger's address: the loopback address the stand-ins listen on. */
    public static final String HOST = System.getProperty("logger.host", "127.0.0.1");
    /** Its MAC, as WIFIKIT-214028-READ and the SmartLink and Wi-Fi configuration answers give it. */
    public static final String MAC = "ACCF23000001";
    /** The register that holds the Wi-Fi sensor's reading (AT+YZAPP=<model>,read). */
    public static final int SENSOR_REGISTER = 0x5000;
    private static final Map<Integer, Integer> REGISTERS = new TreeMap<>();
    /** Whether the inverter sends Modbus addresses and counts low byte first (model 2A02). */
    public static volatile boolean lowByteFirst;
    /** Whether the logger's firmware lacks the one-step Wi-Fi set AT+IGCPW (answered +ERR=-2): -Dlogger.noigcpw=true. */
    public static volatile boolean noIgcpw = Boolean.getBoolean("logger.noigcpw");
    /** Switched off (the start's "logger off"): the logger answers nothing, over TCP, UDP, its web pages or BLE. */
    public static volatile boolean off;
    /** Whether the TCP stand-in sends each reply in two segments a moment apart (a slow link). */
    public static volatile boolean split;
    private static final Map<String, String> SETTINGS = new ConcurrentHashMap<>();
    private static final Pattern ESCAPED = Pattern.compile("\\\\\\\\(\\p{XDigit}{2})");
    /** When the logger last joined a network (ms), 0 while it has joined none. */
    private static volatile long joinedAt;

    static {
        reload();
    }

    private LoggerDevice() {
    }

    /** Reads the register table again from its file: lines "address value", hex, '#' starts a comment. */
    public static synchronized void reload() {
        REGISTERS.clear();
        String type = "1216";
        File f = new File(System.getProperty("logger.registers", "stubs/standin/registers.txt"));
        try {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                String[] p = line.replaceAll("#.*", "").trim().split("\\s+");
                if (p.length == 2 && p[0].equals("type")) type = p[1];
                else if (p.length == 2) REGISTERS.put(Integer.parseInt(p[0], 16), Integer.parseInt(p[1], 16) & 0xFFFF);
            }
        } catch (IOException e) {
            System.err.println("logger stand-in: no register table at " + f.getAbsolutePath());
        }
        SETTINGS.put("WMODE", "AP");
        SETTINGS.put("WSSSID", "");
        SETTINGS.put("WSKEY", "OPEN,NONE");
        SETTINGS.put("WANN", "DHCP,0.0.0.0,0.0.0.0,0.0.0.0");
        SETTINGS.put("VER", "V1.0.0-standin");
        SETTINGS.put("YZNETCHECK", "1");
        // device kind, then the model as a number (model 1216: 4630)
        SETTINGS.put("DTYPE", "1," + Integer.parseInt(System.getProperty("logger.type", type), 16));
        // model 2A02's inverter sends its Modbus addresses and counts low byte first
        lowByteFirst = System.getProperty("logger.type", type).equalsIgnoreCase("2A02");
        // the Wi-Fi sensor's reading (register 5000) is the model local mode over Wi-Fi opens: the setting names it too
        if (System.getProperty("logger.type") != null) REGISTERS.put(SENSOR_REGISTER, Integer.parseInt(System.getProperty("logger.type"), 16));
        joinedAt = 0;
    }

    public static synchronized int register(int address) {
        Integer v = REGISTERS.get(address);
        return v == null ? 0 : v;
    }

    public static String setting(String name) {
        return SETTINGS.get(name);
    }

    public static void setSetting(String name, String value) {
        SETTINGS.put(name, value);
    }

    /** The logger joins the network ssid (key as AT+WSKEY gives it) and gets its address there. */
    public static void join(String ssid, String key) {
        SETTINGS.put("WSSSID", ssid);
        SETTINGS.put("WSKEY", key);
        SETTINGS.put("WANN", "DHCP," + HOST + ",255.0.0.0,127.0.0.1");
        joinedAt = System.currentTimeMillis();
    }

    /** A value as the app escapes it for AT text: each \\<two hex digits> (two backslashes) back to its character. */
    private static String unescape(String value) {
        return ESCAPED.matcher(value).replaceAll(m -> Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(m.group(1), 16))));
    }

    /** When the logger last joined a network (ms since 1970), 0 while it is on none. */
    public static long joinedAt() {
        return SETTINGS.get("WSSSID").isEmpty() ? 0 : joinedAt;
    }

    // ---------------------------------------------------------------- Modbus RTU

    public static int crc16(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }

    private static byte[] withCrc(byte[] b) {
        byte[] out = Arrays.copyOf(b, b.length + 2);
        int crc = crc16(b, 0, b.length);
        out[b.length] = (byte) crc;
        out[b.length + 1] = (byte) (crc >>> 8);
        return out;
    }

    /** The inverter's answer to a Modbus RTU frame, or null when it would not answer. */
    public static synchronized byte[] modbus(byte[] req) {
        if (req == null || req.length < 4) return null;
        byte slave = req[0];
        int crc = crc16(req, 0, req.length - 2);
        if ((req[req.length - 2] & 0xFF) != (crc & 0xFF) || (req[req.length - 1] & 0xFF) != crc >>> 8) return null;
        int fn = req[1] & 0xFF;
        if (req.length < 8) return withCrc(new byte[]{slave, (byte) (fn | 0x80), 3});
        int addr = u16(req, 2), n = u16(req, 4);
        if (lowByteFirst) {
            addr = le16(req, 2);
            n = le16(req, 4);
        }
        switch (fn) {
            case 3:
            case 4: {
                if (n < 1 || n > 125) return withCrc(new byte[]{slave, (byte) (fn | 0x80), 3});
                if (lowByteFirst) {
                    byte[] out = new byte[6 + 2 * n];
                    System.arraycopy(req, 0, out, 0, 4);
                    out[4] = (byte) (2 * n);
                    for (int i = 0; i < n; i++) {
                        int v = register(addr + i);
                        out[6 + 2 * i] = (byte) (v >>> 8);
                        out[7 + 2 * i] = (byte) v;
                    }
                    return withCrc(out);
                }
                byte[] out = new byte[3 + 2 * n];
                out[0] = slave;
                out[1] = (byte) fn;
                out[2] = (byte) (2 * n);
                for (int i = 0; i < n; i++) {
                    int v = register(addr + i);
                    out[3 + 2 * i] = (byte) (v >>> 8);
                    out[4 + 2 * i] = (byte) v;
                }
                return withCrc(out);
            }
            case 6:
                REGISTERS.put(addr, u16(req, 4));
                return Arrays.copyOf(req, 8);
            case 0x10: {
                if (req.length < 9 + 2 * n) return withCrc(new byte[]{slave, (byte) 0x90, 3});
                for (int i = 0; i < n; i++) REGISTERS.put(addr + i, u16(req, 7 + 2 * i));
                return withCrc(Arrays.copyOf(req, 6));
            }
            case 0x41:
                return faultLog(slave, addr);
            default:
                return withCrc(new byte[]{slave, (byte) (fn | 0x80), 1});
        }
    }

    // ---------------------------------------------------------------- fault log (function 0x41)

    /** Record being read next: 0x1965 sets it back to the newest, each page read moves it on. */
    private static int faultPointer;
    private static final int FAULT_COUNT = 0x1964, FAULT_RECORDS = 0x1A00, FAULT_PAGE = 10;

    /**
     * The inverter's fault log, held in the register table: the count at 0x1964, record i (10 bytes: code word,
     * second, minute, hour, day, month, year, step word) in the five registers from 0x1A00 + 5 * i. Function 0x41 at
     * 0x1964 answers the count, at 0x1965 rewinds the read pointer, at 0x1966/0x1967 answers the next page of ten.
     */
    private static byte[] faultLog(byte slave, int addr) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (addr == FAULT_COUNT) {
            int n = register(FAULT_COUNT);
            data.write(n >>> 8);
            data.write(n);
        } else if (addr == FAULT_COUNT + 1) {
            faultPointer = 0;
            data.write(0);
            data.write(0);
        } else if (addr == FAULT_COUNT + 2 || addr == FAULT_COUNT + 3) {
            int end = Math.min(register(FAULT_COUNT), faultPointer + FAULT_PAGE);
            for (; faultPointer < end; faultPointer++) {
                for (int r = 0; r < 5; r++) {
                    int v = register(FAULT_RECORDS + 5 * faultPointer + r);
                    data.write(v >>> 8);
                    data.write(v);
                }
            }
        } else {
            return withCrc(new byte[]{slave, (byte) 0xC1, 2});
        }
        byte[] body = data.toByteArray();
        byte[] out = new byte[3 + body.length];
        out[0] = slave;
        out[1] = 0x41;
        out[2] = (byte) body.length;
        System.arraycopy(body, 0, out, 3, body.length);
        return withCrc(out);
    }

    private static int le16(byte[] b, int i) {
        return (b[i] & 0xFF) | ((b[i + 1] & 0xFF) << 8);
    }

    // ---------------------------------------------------------------- the inverter's own frames (1E0B, 1E05)

    /** The answer to a payload that the logger hands on to the inverter, by its first bytes. */
    public static synchronized byte[] inverter(byte[] p) {
        if (p.length >= 12 && (p[0] & 0xFF) == 0x59 && (p[1] & 0xFF) == 0x5A) return frame0B(p);
        byte[] e = p.length >= 6 && p[0] == 2 && p[p.length - 1] == 3 ? unescape(Arrays.copyOfRange(p, 1, p.length - 1)) : null;
        if (e != null && e.length >= 4 && (sum(e, e.length - 1) & 0xFF) == (e[e.length - 1] & 0xFF)) return frame05(e);
        return modbus(p);
    }

    private static byte[] frame0B(byte[] p) {
        int crc = crc16(p, 0, p.length - 2);
        if ((p[p.length - 2] & 0xFF) != (crc & 0xFF) || (p[p.length - 1] & 0xFF) != crc >>> 8) return null;
        int block = p[4] & 0xFF, fn = p[5] & 0xFF, start = le16(p, 6), n = le16(p, 8), base = 0xB000 + 0x100 * block;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(p, 0, 10);
        if (fn == 0x01) {
            for (int i = 0; i < n; i++) out.write(register(base + start + i));
        } else if (fn == 0x81 || fn == 0x82) {
            for (int i = 0; i < n && 10 + i < p.length - 2; i++) REGISTERS.put(base + start + i, p[10 + i] & 0xFF);
        } else {
            return null;
        }
        byte[] f = out.toByteArray();
        if (fn == 0x01) f[5] = (byte) 0x81;
        if (fn == 0x82) {
            f[6] = 6;
            f[7] = 0;
        }
        return withCrc(f);
    }

    private static byte[] frame05(byte[] e) {
        int start = e[1] & 0xFF, end = e[2] & 0xFF, values = e.length - 4;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(e, 0, 3);
        if (values == 0) {
            for (int r = start; r <= end; r++) body.write(register(0xE500 + r));
        } else {
            for (int i = 0; i < values; i++) REGISTERS.put(0xE500 + start + i, e[3 + i] & 0xFF);
        }
        byte[] b = body.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        for (int i = 0; i <= b.length; i++) {
            int x = i < b.length ? b[i] & 0xFF : sum(b, b.length) & 0xFF;
            if (x == 0x1B || x == 2 || x == 3) {
                out.write(0x1B);
                out.write(x == 0x1B ? 0 : x == 2 ? 0xE7 : 0xE8);
            } else {
                out.write(x);
            }
        }
        out.write(3);
        return out.toByteArray();
    }

    private static byte[] unescape(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < b.length; i++) {
            if ((b[i] & 0xFF) == 0x1B && i + 1 < b.length) {
                int x = b[++i] & 0xFF;
                out.write(x == 0 ? 0x1B : x == 0xE7 ? 2 : x == 0xE8 ? 3 : x);
            } else {
                out.write(b[i]);
            }
        }
        return out.toByteArray();
    }

    private static int sum(byte[] b, int len) {
        int s = 0;
        for (int i = 0; i < len; i++) s += b[i] & 0xFF;
        return s;
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
    }

    // ---------------------------------------------------------------- AT text

    /** The logger's answer to one AT command line ("AT+INVDATA=8,0103...", "AT+WMODE=STA", "AT+VER"). */
    public static String at(String line) {
        String cmd = line.trim();
        if (off) return null;
        if (cmd.equals("WIFIKIT-214028-READ")) return HOST + "," + MAC + ",HF-A11ASSISTHREAD";
        // the BLE set-up's search for the logger on the network it joined (UDP)
        if (cmd.equals("smartlinkfind")) return joinedAt() == 0 ? null : "smart_config " + MAC;
        if (cmd.equalsIgnoreCase("+ok")) return null;
        if (!cmd.regionMatches(true, 0, "AT+", 0, 3)) return null;
        String body = cmd.substring(3);
        int eq = body.indexOf('=');
        String name = (eq < 0 ? body : body.substring(0, eq)).toUpperCase();
        String arg = eq < 0 ? null : body.substring(eq + 1);
        switch (name) {
            case "INVDATA": {
                int comma = arg == null ? -1 : arg.indexOf(',');
                byte[] reply = comma < 0 ? null : inverter(hex(arg.substring(comma + 1)));
                return reply == null ? "+ok=NO DATA\r\n\r\n" : "+ok=" + hex(reply) + "\r\n\r\n";
            }
            case "YZAPP": {
                // the Wi-Fi sensor's read (AT+YZAPP=<model>,read): +ok=<model>,<reading>
                String[] p = arg == null ? new String[0] : arg.split(",");
                if (p.length == 2 && p[1].equalsIgnoreCase("read")) return "+ok=" + p[0] + "," + register(SENSOR_REGISTER) + "\r\n\r\n";
                return "+ERR=-2\r\n\r\n";
            }
            case "GETGTWT":
                // no A5V2 login on the TCP link: the app then talks plain A5 frames
                return "+ok=0\r\n\r\n";
            case "IGCPW": {
                // the one-step Wi-Fi set (encryption,ssid,password): the logger joins that network and gets an address;
                // the SSID comes with its special characters as \\<hex code>, the password URL-encoded twice
                String[] p = arg == null ? new String[0] : arg.split(",", 3);
                if (p.length < 3 || noIgcpw) return "+ERR=-2\r\n\r\n";
                join(unescape(p[1]), "0".equals(p[0]) ? "OPEN,NONE"
                        : "WPA2PSK,AES," + URLDecoder.decode(URLDecoder.decode(p[2], StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                return "+ok\r\n\r\n";
            }
            case "CONFIG": {
                // the Wi-Fi set over BLE (ssid,password; "none" for an open network), both escaped as IGCPW's SSID:
                // the logger joins it
                String[] p = arg == null ? new String[0] : arg.split(",", 2);
                if (p.length < 2 || p[0].isEmpty()) return "ssid error\r\n\r\n";
                join(unescape(p[0]), "none".equals(p[1]) ? "OPEN,NONE" : "WPA2PSK,AES," + unescape(p[1]));
                return "+ok=Connected\r\n\r\n";
            }
            case "Z":
            case "RSTCOUNT":
            case "IGTNETT":
            case "IGDEVAUTH":
                return "+ok\r\n\r\n";
            default:
                if (arg != null) {
                    SETTINGS.put(name, arg);
                    return "+ok\r\n\r\n";
                }
                String v = SETTINGS.get(name);
                return v == null ? "+ERR=-2\r\n\r\n" : "+ok=" + v + "\r\n\r\n";
        }
    }

    // ---------------------------------------------------------------- A5 frames

    /** The answer to a whole frame as it arrives on the TCP link: an A5 frame, an A5V2 frame or AT text. */
    public static byte[] answer(byte[] in) {
        if (off) return null;
        if (in.length > 0 && (in[0] & 0xFF) == 0xA5) {
            return in.length > 3 && (in[3] & 0xFF) == 0x21 ? a5v2(in, PASSWORD) : a5(in);
        }
        String reply = at(new String(in, StandardCharsets.UTF_8));
        return reply == null ? null : reply.getBytes(StandardCharsets.UTF_8);
    }

    /** The answer to an A5 frame: Modbus (frame type 02) or AT text (01) inside the same envelope. */
    public static byte[] a5(byte[] in) {
        if (in.length < 13 + 15 || (in[in.length - 1] & 0xFF) != 0x15) return null;
        int len = (in[1] & 0xFF) | (in[2] & 0xFF) << 8;
        if (len != in.length - 13) return null;
        int sum = 0;
        for (int i = 1; i < in.length - 2; i++) sum += in[i] & 0xFF;
        if ((sum & 0xFF) != (in[in.length - 2] & 0xFF)) return null;
        int type = in[11] & 0xFF;
        byte[] payload = Arrays.copyOfRange(in, 11 + 15, in.length - 2);
        byte[] out;
        if (type == 2) {
            out = inverter(payload);
        } else if (sensorRead(in)) {
            // the Wi-Fi sensor's read in an A5 frame is answered with its data block: the reading, low byte first
            int v = register(SENSOR_REGISTER);
            out = new byte[24];
            out[0] = (byte) v;
            out[1] = (byte) (v >>> 8);
        } else {
            String r = at(new String(payload, StandardCharsets.UTF_8));
            out = r == null ? null : r.getBytes(StandardCharsets.UTF_8);
        }
        return out == null ? null : reply(in, out);
    }

    /** Whether an A5 frame carries the Wi-Fi sensor's read (AT+YZAPP=<model>,read). */
    static boolean sensorRead(byte[] in) {
        return in.length > 28 && (in[0] & 0xFF) == 0xA5 && (in[11] & 0xFF) == 1
                && new String(in, 26, in.length - 28, StandardCharsets.UTF_8).trim().matches("(?i)AT\\+YZAPP=\\d+,read");
    }

    /** The answers to one frame, each sent on its own: the Wi-Fi sensor's read in an A5 frame is acknowledged
     * ("+ok") before its data block comes; every other frame gets one answer. */
    public static List<byte[]> answers(byte[] in) {
        byte[] reply = answer(in);
        if (reply == null) return Collections.emptyList();
        if (!sensorRead(in)) return Collections.singletonList(reply);
        return Arrays.asList(reply(in, "+ok\r\n\r\n".getBytes(StandardCharsets.UTF_8)), reply);
    }

    /** The A5 answer frame to the request {@code in} carrying {@code out}. */
    private static byte[] reply(byte[] in, byte[] out) {
        int type = in[11] & 0xFF;
        byte[] f = new byte[11 + 14 + out.length + 2];
        int dataLen = 14 + out.length;
        f[0] = (byte) 0xA5;
        f[1] = (byte) dataLen;
        f[2] = (byte) (dataLen >>> 8);
        f[3] = 0x10;
        f[4] = 0x15;
        System.arraycopy(in, 5, f, 5, 6);  // sequence and logger serial, as sent
        f[11] = (byte) type;
        f[12] = 1;
        System.arraycopy(out, 0, f, 25, out.length);
        int sum = 0;
        for (int i = 1; i < f.length - 2; i++) sum += f[i] & 0xFF;
        f[f.length - 2] = (byte) sum;
        f[f.length - 1] = 0x15;
        return f;
    }

    // ---------------------------------------------------------------- A5V2 session frames

    /** Decrypts an A5V2 frame, answers the AT text inside and returns the answer as an A5V2 frame. */
    public static byte[] a5v2(byte[] in, String password) {
        try {
            int len = (in[1] & 0xFF) | (in[2] & 0xFF) << 8;
            int snLen = in[7] & 0xFF;
            int o = 8 + snLen + 8 + 6;
            byte[] nonce = reversed(Arrays.copyOfRange(in, o, o + 12));
            byte[] tag = reversed(Arrays.copyOfRange(in, o + 12, o + 28));
            byte[] data = Arrays.copyOfRange(in, o + 28, o + 28 + len);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, key(password, nonce), new GCMParameterSpec(128, nonce));
            byte[] plain = c.doFinal(concat(data, tag));
            // frame type, sequence (2), SN (8), time (4), then the command text
            String reply = at(new String(plain, 15, plain.length - 15, StandardCharsets.US_ASCII));
            if (reply == null) return null;
            byte[] core = concat(Arrays.copyOf(plain, 15), reply.getBytes(StandardCharsets.US_ASCII));
            byte[] n2 = new byte[12];
            new SecureRandom().nextBytes(n2);
            c.init(Cipher.ENCRYPT_MODE, key(password, n2), new GCMParameterSpec(128, n2));
            byte[] enc = c.doFinal(core);
            byte[] ct = Arrays.copyOf(enc, enc.length - 16);
            byte[] t2 = Arrays.copyOfRange(enc, enc.length - 16, enc.length);
            byte[] sn = Arrays.copyOfRange(in, 8, 8 + snLen);
            byte[] f = new byte[8 + snLen + 8 + 6 + 28 + ct.length + 2];
            f[0] = (byte) 0xA5;
            f[1] = (byte) ct.length;
            f[2] = (byte) (ct.length >>> 8);
            f[3] = 0x21;
            f[4] = 0x45;
            f[5] = 1;
            f[6] = 1;
            f[7] = (byte) snLen;
            System.arraycopy(sn, 0, f, 8, snLen);
            int p = 8 + snLen + 8;
            f[p] = f[1];
            f[p + 1] = f[2];
            System.arraycopy(reversed(n2), 0, f, p + 6, 12);
            System.arraycopy(reversed(t2), 0, f, p + 18, 16);
            System.arraycopy(ct, 0, f, p + 34, ct.length);
            int sum = 0;
            for (int i = 1; i < f.length - 2; i++) sum += f[i] & 0xFF;
            f[f.length - 2] = (byte) sum;
            f[f.length - 1] = 0x15;
            return f;
        } catch (Exception e) {
            return null;
        }
    }

    /** The AES key: the hex text of the password's characters, its first 12 bytes OR-ed with the nonce. */
    private static SecretKeySpec key(String password, byte[] nonce) {
        StringBuilder sb = new StringBuilder();
        for (char ch : password.toCharArray()) sb.append(String.format("%02x", (int) ch));
        byte[] k = Arrays.copyOf(sb.toString().getBytes(StandardCharsets.UTF_8), 16);
        for (int i = 0; i < 12; i++) k[i] = (byte) (k[i] | nonce[i]);
        return new SecretKeySpec(k, "AES");
    }

    private static byte[] reversed(byte[] b) {
        byte[] r = new byte[b.length];
        for (int i = 0; i < b.length; i++) r[i] = b[b.length - 1 - i];
        return r;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static byte[] hex(String s) {
        s = s.replaceAll("\\s", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        return b;
    }

    public static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02X", x & 0xFF));
        return sb.toString();
    }
}
