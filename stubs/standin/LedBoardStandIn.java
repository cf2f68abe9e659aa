/*
 * Wires two transports to one frame handler. attach lets Robolectric hand BLE connections to
 * connect, which wraps the app's GATT callback so that writes to fff1 feed a Link and answers
 * return as chunked notifications. startTcp runs a daemon thread that accepts one socket at a time
 * and feeds its reads to a Link of its own. Each Link buffers bytes across calls, resynchronizes
 * on EB 90, and drops one byte on an oversize length or a bad CRC. Whole frames go to the
 * synchronized answer, which clears refused before handle runs, so both transports share the
 * upload, read and scan state and change it one frame at a time.
 */
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Xml;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.xmlpull.v1.XmlSerializer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the LED display board device: a plain stand-in, not the device. It speaks the
 * app's frame protocol as comu.HGMSerialComu sends and parses it (EB 90, address, command, 16-bit
 * big-endian length, data, CRC-16/MODBUS over all of that sent high byte first; an answer carries
 * command|0x80, a refusal command|0xC0) over BLE, as the GATT peripheral behind Robolectric's
 * shadows (service fff0, the app writes fff1, answers are notified on fff2 once the app enables
 * that in its client configuration descriptor), and over TCP on 127.0.0.1:8002. It keeps its
 * files in a real directory, scans the Wi-Fi networks it is given, joins one when SSID and
 * password match, and keeps a clock, a play switch and a lock switch.
 *
 * Whoever starts it gives it its name, MAC, store directory, panel files, Wi-Fi setting, networks,
 * capacity and lock switch:
 * <pre>
 * LedBoardStandIn board = new LedBoardStandIn("LED-1", "00:11:22:33:44:55", dir)
 *         .panelFiles(infoXml, paraXml).wifiSetting("home", "secret")
 *         .network("home", "secret", 70).attach().startTcp();
 * ...
 * board.close();
 * </pre>
 */
public final class LedBoardStandIn implements AutoCloseable {

    private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    private static final UUID TX = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private static final UUID RX = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** The status a link lost to a supervision timeout is reported with. */
    private static final int GATT_CONN_TIMEOUT = 8;
    /** Bytes per notification: the ATT payload (MTU - 3) at the 247-byte MTU the app asks for. */
    private static final int NOTIFY_LEN = 244;
    private static final int RSSI = -60;
    private static final int PORT = 8002;
    private static final int DATA_LEN_MAX = 16384 - 8;
    private static final String LOOPBACK = "127.0.0.1";
    private static final String AP_SCAN_RESULT = "__ap_scan_result.xml";
    private static final String WIFI_SETTING = "__wifi_setting.ini";
    private static final byte[] NONE = new byte[0];

    private final String name;
    private final String mac;
    private final File store;
    private final List<String[]> networks = new ArrayList<>();
    private long capacity = 64L * 1024 * 1024;
    private boolean protect;
    private String code = "";

    private volatile boolean silent;
    private volatile boolean closed;
    private boolean playing = true;
    private long clockOffset;
    private List<String[]> scanned;
    private String upName;
    private long upLength;
    private ByteArrayOutputStream upData;
    private int upNext;
    private byte[] readData;
    private boolean refused;

    private ServerSocket server;
    private Thread tcpThread;
    private volatile Socket client;
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback gattApp;

    /** name: its BLE name; mac: its BLE address; store: the directory that holds its files. */
    public LedBoardStandIn(String name, String mac, File store) {
        this.name = name;
        this.mac = mac;
        this.store = store;
        store.mkdirs();
        clockOffset = parseClock("2000-01-01 00:00:00") - System.currentTimeMillis();
    }

    /** Puts __panel_info.xml and __panel_para.xml into its store. */
    public LedBoardStandIn panelFiles(byte[] panelInfoXml, byte[] panelParaXml) throws IOException {
        Files.write(new File(store, "__panel_info.xml").toPath(), panelInfoXml);
        Files.write(new File(store, "__panel_para.xml").toPath(), panelParaXml);
        return this;
    }

    /** Puts __wifi_setting.ini (SSID and Password keys) into its store: the network it joins. */
    public LedBoardStandIn wifiSetting(String ssid, String password) throws IOException {
        writeWifiSetting(ssid, password);
        return this;
    }

    /** Adds a Wi-Fi network in its reach; signal is what its scan reports. */
    public LedBoardStandIn network(String ssid, String password, int signal) {
        networks.add(new String[] {ssid, password, Integer.toString(signal)});
        return this;
    }

    /** Its disk size in bytes; disk info reports it, less what the store holds, in KB. */
    public LedBoardStandIn capacity(long bytes) {
        capacity = bytes;
        return this;
    }

    /** The lock switch and the authorization code it accepts. */
    public LedBoardStandIn protect(boolean on, String authorizationCode) {
        protect = on;
        code = authorizationCode;
        return this;
    }

    /** Makes it discoverable (a scan result with its name) and connectable over BLE. */
    public LedBoardStandIn attach() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connect);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(new byte[] {2, ScanRecord.DATA_TYPE_FLAGS, 0x06, 3, ScanRecord.DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE, (byte) 0xF0, (byte) 0xFF}, 0, 7);
        adv.write(nameBytes.length + 1);
        adv.write(ScanRecord.DATA_TYPE_LOCAL_NAME_COMPLETE);
        adv.write(nameBytes, 0, nameBytes.length);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device,
                ScanRecord.parseFromBytes(adv.toByteArray()), RSSI, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    /** Listens on 127.0.0.1:8002, serving one client at a time on one thread. */
    public LedBoardStandIn startTcp() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), PORT));
        tcpThread = new Thread(this::serveTcp, "led-board-stand-in-tcp");
        tcpThread.setDaemon(true);
        tcpThread.start();
        return this;
    }

    /** A silent board neither completes a BLE connection nor answers any frame. */
    public void silent(boolean on) {
        silent = on;
    }

    /** A file in its store, or null. */
    public byte[] file(String fileName) throws IOException {
        File f = new File(store, fileName);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** False between a stop-play and a resume-play command. */
    public synchronized boolean playing() {
        return playing;
    }

    /** Its clock, "yyyy-MM-dd HH:mm:ss"; it starts at 2000-01-01 00:00:00 until set. */
    public synchronized String clock() {
        return clockFormat().format(new Date(System.currentTimeMillis() + clockOffset));
    }

    /**
     * Drops its BLE and TCP links, as it does when it goes out of reach for a moment: the app hears
     * of the BLE one with an error status, of the TCP one by the stream's end, and may connect again.
     */
    public void dropLinks() throws IOException {
        BluetoothGatt g = gatt;
        if (g != null && !shadowOf(g).isClosed()) {
            gattApp.onConnectionStateChange(g, GATT_CONN_TIMEOUT, BluetoothProfile.STATE_DISCONNECTED);
        }
        Socket s = client;
        if (s != null) s.close();
    }

    /** Stops the TCP server and answers nothing more. */
    @Override
    public void close() throws IOException {
        closed = true;
        if (server != null) server.close();
        Socket s = client;
        if (s != null) s.close();
        try {
            if (tcpThread != null) tcpThread.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- BLE: the GATT peripheral ----

    private void connect(BluetoothGatt gatt) {
        if (silent || closed) return;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic tx = new BluetoothGattCharacteristic(TX,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic rx = new BluetoothGattCharacteristic(RX,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // it notifies only once the app has enabled it in the client configuration descriptor
        rx.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        boolean[] notifying = {false};
        service.addCharacteristic(tx);
        service.addCharacteristic(rx);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(rx);
        BluetoothGattCallback app = shadow.getGattCallback();
        this.gatt = gatt;
        gattApp = app;
        Link link = new Link() {
            @Override
            void send(byte[] frame) {
                if (!notifying[0]) return;
                for (int i = 0; i < frame.length; i += NOTIFY_LEN) {
                    byte[] chunk = Arrays.copyOfRange(frame, i, Math.min(frame.length, i + NOTIFY_LEN));
                    rx.setValue(chunk);
                    app.onCharacteristicChanged(gatt, rx, chunk);
                }
            }
        };
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                notifying[0] = CCCD.equals(d.getUuid())
                        && Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                app.onDescriptorWrite(g, d, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] written = c.getValue().clone();
                app.onCharacteristicWrite(g, c, status);
                if (TX.equals(c.getUuid())) {
                    try {
                        link.feed(written, written.length);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(mac));
    }

    // ---- TCP ----

    private void serveTcp() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                OutputStream out = s.getOutputStream();
                Link link = new Link() {
                    @Override
                    void send(byte[] frame) throws IOException {
                        out.write(frame);
                        out.flush();
                    }
                };
                InputStream in = s.getInputStream();
                byte[] buf = new byte[16384];
                int n;
                while ((n = in.read(buf)) > 0) link.feed(buf, n);
            } catch (IOException e) {
                // closed by close(), or the client went away: wait for the next one
            }
        }
    }

    // ---- frames ----

    /** Reassembles frames from whatever pieces a link delivers and answers each. */
    private abstract class Link {
        private byte[] buf = new byte[0];

        abstract void send(byte[] frame) throws IOException;

        void feed(byte[] data, int n) throws IOException {
            if (silent || closed) return;
            byte[] joined = Arrays.copyOf(buf, buf.length + n);
            System.arraycopy(data, 0, joined, buf.length, n);
            buf = joined;
            while (true) {
                int start = 0;
                while (start < buf.length && !(buf[start] == (byte) 0xEB
                        && (start + 1 == buf.length || buf[start + 1] == (byte) 0x90))) start++;
                buf = Arrays.copyOfRange(buf, start, buf.length);
                if (buf.length < 6) return;
                int len = u16(buf, 4);
                if (len > DATA_LEN_MAX) {
                    buf = Arrays.copyOfRange(buf, 1, buf.length);
                    continue;
                }
                if (buf.length < len + 8) return;
                if (crc16(buf, len + 6) != u16(buf, len + 6)) {
                    buf = Arrays.copyOfRange(buf, 1, buf.length);
                    continue;
                }
                byte addr = buf[2];
                byte cmd = buf[3];
                byte[] frameData = Arrays.copyOfRange(buf, 6, 6 + len);
                buf = Arrays.copyOfRange(buf, len + 8, buf.length);
                send(answer(addr, cmd, frameData));
            }
        }
    }

    private synchronized byte[] answer(byte addr, byte cmd, byte[] d) throws IOException {
        refused = false;
        byte[] payload = handle(cmd, d);
        byte[] frame = new byte[payload.length + 8];
        frame[0] = (byte) 0xEB;
        frame[1] = (byte) 0x90;
        frame[2] = addr;
        frame[3] = (byte) (cmd | (refused ? 0xC0 : 0x80));
        frame[4] = (byte) (payload.length >> 8);
        frame[5] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 6, payload.length);
        int crc = crc16(frame, payload.length + 6);
        frame[payload.length + 6] = (byte) (crc >> 8);
        frame[payload.length + 7] = (byte) crc;
        return frame;
    }

    /** Marks the answer being built as a refusal (command|0xC0) carrying data. */
    private byte[] refuse(byte[] data) {
        refused = true;
        return data;
    }

    /** Does what a command asks and returns the answer's data (see refuse). */
    private byte[] handle(byte cmd, byte[] d) throws IOException {
        switch (cmd) {
            case 0x03: { // send file name: 6-byte length, name, 0
                if (d.length < 7) return refuse(NONE);
                String fileName = strings(d, 6)[0];
                File f = storeFile(fileName);
                long length = u48(d, 0);
                if (f == null || length > capacity - used() + (f.isFile() ? f.length() : 0)) return refuse(NONE);
                upName = fileName;
                upLength = length;
                upData = new ByteArrayOutputStream();
                upNext = 0;
                return NONE;
            }
            case 0x04: { // send file data: 4-byte sequence number, data
                if (d.length < 4) return refuse(NONE);
                int seq = (int) u32(d, 0);
                if (upName == null) return refuse(be(seq, 4));
                if (seq < upNext) return be(upNext - 1, 4);
                if (seq > upNext || upData.size() + d.length - 4 > upLength) return refuse(be(upNext, 4));
                upData.write(d, 4, d.length - 4);
                upNext++;
                return be(seq, 4);
            }
            case 0x05: { // send file end
                if (upName == null || upData.size() != upLength) return refuse(NONE);
                Files.write(new File(store, upName).toPath(), upData.toByteArray());
                upName = null;
                upData = null;
                return NONE;
            }
            case 0x0E: // cancel sending
                upName = null;
                upData = null;
                return NONE;
            case 0x06: { // read file name: name, 0 -> 6-byte length
                File f = storeFile(strings(d, 0)[0]);
                if (f == null || !f.isFile()) return refuse(NONE);
                readData = Files.readAllBytes(f.toPath());
                return be(readData.length, 6);
            }
            case 0x07: { // read file data: 6-byte offset, 2-byte count -> the bytes
                if (readData == null || d.length < 8) return refuse(NONE);
                long offset = u48(d, 0);
                int count = u16(d, 6);
                if (count > DATA_LEN_MAX || offset + count > readData.length) return refuse(NONE);
                return Arrays.copyOfRange(readData, (int) offset, (int) offset + count);
            }
            case 0x08: // read file end
                if (readData == null) return refuse(NONE);
                readData = null;
                return NONE;
            case 0x09: { // delete file: name, 0
                File f = storeFile(strings(d, 0)[0]);
                return f != null && f.isFile() && f.delete() ? NONE : refuse(NONE);
            }
            case 0x0A: { // join Wi-Fi: ssid, 0, password, 0; kept as its Wi-Fi setting
                String[] s = strings(d, 0);
                if (s.length < 2) return refuse(NONE);
                writeWifiSetting(s[0], s[1]);
                return NONE;
            }
            case 0x0B: { // Wi-Fi status -> 1 and its address as text, 0 when not joined
                byte[] ip = joined() ? LOOPBACK.getBytes(StandardCharsets.US_ASCII) : NONE;
                byte[] out = new byte[ip.length + 2];
                out[0] = (byte) (ip.length > 0 ? 1 : 0);
                System.arraycopy(ip, 0, out, 1, ip.length);
                return out;
            }
            case 0x0C: // Wi-Fi scan
                scanned = new ArrayList<>(networks);
                return NONE;
            case 0x11: // Wi-Fi scan result -> writes __ap_scan_result.xml into the store
                if (scanned == null) return refuse(NONE);
                writeScanResult(new File(store, AP_SCAN_RESULT), scanned);
                return NONE;
            case 0x0D: { // disk info -> "total free" in KB, 0-terminated
                long free = Math.max(0, capacity - used());
                return ((capacity / 1024) + " " + (free / 1024) + "\0").getBytes(StandardCharsets.US_ASCII);
            }
            case 0x10: // authorization check: code -> protect switch, 0, code correct
                return new byte[] {(byte) (protect ? 1 : 0), 0,
                        (byte) (code.equals(new String(d, StandardCharsets.UTF_8)) ? 1 : 0)};
            case 0x12: // stop play
                playing = false;
                return NONE;
            case 0x13: // resume play
                playing = true;
                return NONE;
            case 0x14: // read time -> "yyyy-MM-dd HH:mm:ss", 0
                return (clock() + "\0").getBytes(StandardCharsets.US_ASCII);
            case 0x15: { // set time: "yyyy-MM-dd HH:mm:ss", 0
                long t = parseClock(strings(d, 0)[0]);
                if (t == Long.MIN_VALUE) return refuse(NONE);
                clockOffset = t - System.currentTimeMillis();
                return NONE;
            }
            default:
                return refuse(NONE);
        }
    }

    // ---- store, Wi-Fi, clock ----

    /** The store's file of that name, or null for a name that is not a plain file name. */
    private File storeFile(String fileName) {
        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")
                || fileName.contains("/") || fileName.contains("\\")) return null;
        return new File(store, fileName);
    }

    private long used() {
        long sum = 0;
        File[] files = store.listFiles();
        if (files != null) for (File f : files) if (f.isFile()) sum += f.length();
        return sum;
    }

    private void writeWifiSetting(String ssid, String password) throws IOException {
        Properties p = new Properties();
        p.setProperty("SSID", ssid);
        p.setProperty("Password", password);
        try (OutputStream out = new FileOutputStream(new File(store, WIFI_SETTING))) {
            p.store(out, null);
        }
    }

    /** Joined when its Wi-Fi setting's SSID and password match a network in its reach. */
    private boolean joined() throws IOException {
        File f = new File(store, WIFI_SETTING);
        if (!f.isFile()) return false;
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(in);
        }
        for (String[] n : networks) {
            if (n[0].equals(p.getProperty("SSID")) && n[1].equals(p.getProperty("Password"))) return true;
        }
        return false;
    }

    /** Writes the scan in the layout xml_deal.ApSSIDXmlDeal reads: ApScanResult, Ap, SSID, Signal. */
    private static void writeScanResult(File file, List<String[]> found) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "ApScanResult");
            for (String[] n : found) {
                xml.startTag(null, "Ap");
                xml.startTag(null, "SSID").text(n[0]).endTag(null, "SSID");
                xml.startTag(null, "Signal").text(n[2]).endTag(null, "Signal");
                xml.endTag(null, "Ap");
            }
            xml.endTag(null, "ApScanResult");
            xml.endDocument();
        }
    }

    private static SimpleDateFormat clockFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setLenient(false);
        return f;
    }

    private static long parseClock(String text) {
        try {
            return clockFormat().parse(text).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }

    // ---- bytes ----

    /** The 0-separated UTF-8 strings in d from offset on. */
    private static String[] strings(byte[] d, int offset) {
        return new String(d, offset, d.length - offset, StandardCharsets.UTF_8).split("\0", -1);
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) << 8 | (b[i + 1] & 0xFF);
    }

    private static long u32(byte[] b, int i) {
        return (long) u16(b, i) << 16 | u16(b, i + 2);
    }

    private static long u48(byte[] b, int i) {
        return (long) u16(b, i) << 32 | u32(b, i + 2);
    }

    private static byte[] be(long value, int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++) b[i] = (byte) (value >> (8 * (n - 1 - i)));
        return b;
    }

    /** CRC-16/MODBUS: init FFFF, reflected polynomial A001. */
    private static int crc16(byte[] b, int n) {
        int crc = 0xFFFF;
        for (int i = 0; i < n; i++) {
            crc ^= b[i] & 0xFF;
            for (int k = 0; k < 8; k++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
        }
        return crc;
    }
}
