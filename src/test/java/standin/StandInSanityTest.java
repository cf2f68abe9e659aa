package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.lorveno.ledmessager.comu.HGMBleUart;
import com.lorveno.ledmessager.comu.HGMBleUiInterface;
import com.lorveno.ledmessager.comu.HGMSerialComu;
import com.lorveno.ledmessager.comu.HGMTcpInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StandInSanityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    LedBoardStandIn board() throws Exception {
        return new LedBoardStandIn("LED-1", "00:11:22:33:44:55", tmp.newFolder("board"))
                .panelFiles("<info/>".getBytes(), "<para/>".getBytes())
                .wifiSetting("home", "secret")
                .network("home", "secret", 70).network("cafe", "latte", 40).network("home", "secret", 80)
                .capacity(1024 * 1024).protect(true, "168");
    }

    static String cstr(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }

    void exercise(HGMSerialComu comu, LedBoardStandIn board, File local, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        Files.write(new File(local, "a.bin").toPath(), data);
        assertEquals(1, comu.PutFile(local + "/", "a.bin"));
        assertArrayEquals(data, board.file("a.bin"));
        File back = new File(local, "back");
        back.mkdirs();
        assertEquals(1, comu.GetFile(back + "/", "a.bin"));
        assertArrayEquals(data, Files.readAllBytes(new File(back, "a.bin").toPath()));
        assertEquals(0, comu.GetFile(back + "/", "missing.bin"));

        int[] st = new int[1];
        byte[] ip = new byte[32];
        assertEquals(1, comu.recWifiStatus(st, ip));
        assertEquals(1, st[0]);
        assertEquals("127.0.0.1", cstr(ip));

        byte[] disk = new byte[100];
        assertEquals(1, comu.recDiskInfo(disk));
        System.out.println("disk: " + cstr(disk));

        int[] sw = new int[1], ok = new int[1];
        assertEquals(1, comu.checkAuthorizationCode("168".getBytes(), sw, ok));
        assertEquals(1, sw[0]);
        assertEquals(1, ok[0]);
        assertEquals(1, comu.checkAuthorizationCode("169".getBytes(), sw, ok));
        assertEquals(0, ok[0]);

        assertEquals(1, comu.stopPlay());
        assertFalse(board.playing());
        assertEquals(1, comu.resumePlay());
        assertTrue(board.playing());

        assertEquals(1, comu.syncBoardTime());
        byte[] t = new byte[40];
        assertEquals(1, comu.readBoardTime(t));
        System.out.println("clock: " + cstr(t) + " / " + board.clock());

        assertEquals(-1, comu.GetScanWifiResult());
        assertEquals(1, comu.ScanWifiApInfo());
        assertEquals(1, comu.GetScanWifiResult());
        assertEquals(1, comu.GetFile(back + "/", "__ap_scan_result.xml"));
        System.out.println(new String(Files.readAllBytes(new File(back, "__ap_scan_result.xml").toPath())));

        assertEquals(1, comu.DeleteFile("a.bin"));
        assertNull(board.file("a.bin"));
        assertEquals(0, comu.DeleteFile("a.bin"));

        assertEquals(1, comu.sendWifiSsidPassword("cafe", "wrong"));
        assertEquals(1, comu.recWifiStatus(st, ip));
        assertEquals(0, st[0]);
        assertEquals(1, comu.sendWifiSsidPassword("cafe", "latte"));
        assertEquals(1, comu.recWifiStatus(st, ip));
        assertEquals(1, st[0]);
    }

    @Test
    public void tcp() throws Exception {
        try (LedBoardStandIn board = board().startTcp()) {
            HGMTcpInterface tcp = new HGMTcpInterface();
            tcp.connectSocket("127.0.0.1\0".getBytes());
            assertTrue(tcp.getTcpSocketStatus());
            tcp.RecBufClear();
            tcp.startRecvMsg();
            HGMSerialComu comu = new HGMSerialComu();
            comu.initTcpInterface(tcp);
            comu.selectInterfaceUdpTcp();
            exercise(comu, board, tmp.newFolder("phone"), 20000);
            tcp.disConnect();
        }
    }

    @Test
    public void ble() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        try (LedBoardStandIn board = board().attach()) {
            List<ScanResult> found = new ArrayList<>();
            adapter.getBluetoothLeScanner().startScan(new ScanCallback() {
                @Override public void onScanResult(int type, ScanResult r) { found.add(r); }
            });
            assertEquals(1, found.size());
            assertEquals("LED-1", found.get(0).getDevice().getName());
            assertEquals("LED-1", found.get(0).getScanRecord().getDeviceName());
            assertEquals("00:11:22:33:44:55", found.get(0).getDevice().getAddress());

            HGMBleUart ble = new HGMBleUart();
            boolean[] done = new boolean[1];
            ble.setBleUiInterface(new HGMBleUiInterface() {
                @Override public void bleConnectFinish() { done[0] = true; }
                @Override public void bleConnectFail() { }
            });
            ble.RecBufClear();
            ble.Init(adapter, RuntimeEnvironment.getApplication(), "00:11:22:33:44:55");
            ble.ConnectDevice();
            assertFalse(done[0]);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(done[0]);
            HGMSerialComu comu = new HGMSerialComu();
            comu.initBleUartInterface(ble);
            comu.selectInterfaceBle();
            exercise(comu, board, tmp.newFolder("phone"), 1000);
            ble.close();
        }
    }

    @Test
    public void silent() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        try (LedBoardStandIn board = board().attach()) {
            board.silent(true);
            HGMBleUart ble = new HGMBleUart();
            boolean[] done = new boolean[1];
            ble.setBleUiInterface(new HGMBleUiInterface() {
                @Override public void bleConnectFinish() { done[0] = true; }
                @Override public void bleConnectFail() { }
            });
            ble.Init(adapter, RuntimeEnvironment.getApplication(), "00:11:22:33:44:55");
            ble.ConnectDevice();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(done[0]);
        }
    }
}
