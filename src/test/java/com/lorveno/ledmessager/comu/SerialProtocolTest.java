package com.lorveno.ledmessager.comu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.LedBoardStandIn;

/** The frame protocol rules the board screens rest on, over TCP on 127.0.0.1:8002 as LedBoardActivity wires it. */
@RunWith(RobolectricTestRunner.class)
public class SerialProtocolTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private HGMTcpInterface tcp;
    /**
     * Whatever listens on 8002 in the current test. Closing it frees the port.
     */
    private AutoCloseable peer;

    @After
    public void close() throws Exception {
        // The null checks cover a test that failed before connecting or before binding.
        if (tcp != null) tcp.disConnect();
        if (peer != null) peer.close();
    }

    /** Connects as LedBoardActivity does once the board has given its address. */
    private HGMSerialComu connect() throws Exception {
        tcp = new HGMTcpInterface();
        HGMSerialComu comu = new HGMSerialComu();
        // The latch becomes the callback before initSocket is called, so even an immediate
        // connection counts it down. The test then waits at most 5 s for it.
        CountDownLatch connected = new CountDownLatch(1);
        tcp.setHgmTcpIfCallBack(connected::countDown);
        comu.initTcpInterface(tcp);
        // The address is passed as ASCII bytes ending in a NUL byte.
        tcp.initSocket("127.0.0.1\0".getBytes(StandardCharsets.US_ASCII));
        assertTrue(connected.await(5, TimeUnit.SECONDS));
        assertTrue(tcp.getTcpSocketStatus());
        // Reception starts only once the socket is up. selectInterfaceUdpTcp then sends
        // HGMSerialComu's calls over this TCP link.
        tcp.startRecvMsg();
        comu.selectInterfaceUdpTcp();
        return comu;
    }

    /** A raw peer on 127.0.0.1:8002 that acks each frame it gets, with a bad CRC when told, or never answers. */
    private void rawPeer(boolean answer, boolean badCrc) throws Exception {
        ServerSocket server = new ServerSocket();
        // Address reuse lets 8002 be bound again straight after the previous listener closed, as
        // the CRC test does twice within one test.
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), 8002));
        peer = server;
        Thread t = new Thread(() -> {
            try (Socket s = server.accept()) {
                InputStream in = s.getInputStream();
                OutputStream out = s.getOutputStream();
                byte[] head = new byte[6];
                // Each frame starts with a 6-byte header whose bytes 4 and 5 give the data length,
                // high byte first. For example, 0x01 0x02 means 258 data bytes, so 260 bytes are
                // skipped with the 2 CRC bytes. The loop ends when the phone closes the link.
                while (in.readNBytes(head, 0, 6) == 6) {
                    in.readNBytes(((head[4] & 0xFF) << 8 | (head[5] & 0xFF)) + 2); // data and CRC
                    // Without answering, every frame is read and dropped, so the phone's wait for
                    // an ack runs out.
                    if (!answer) continue;
                    // The ack repeats the request's command byte with its top bit set and carries
                    // zero data bytes. Its CRC covers the first 6 bytes and is stored high byte
                    // first.
                    byte[] ack = {(byte) 0xEB, (byte) 0x90, 0, (byte) (head[3] | 0x80), 0, 0, 0, 0};
                    // XOR with 1 flips only the lowest CRC bit, which is still enough for the
                    // phone to reject the ack.
                    int crc = (int) new HGMCrcCal().calcCRC16(ack, 6) ^ (badCrc ? 1 : 0);
                    ack[6] = (byte) (crc >> 8);
                    ack[7] = (byte) crc;
                    out.write(ack);
                }
            } catch (Exception e) {
                // closed
            }
        });
        // As a daemon, a thread still blocked in accept cannot keep the test JVM running.
        t.setDaemon(true);
        t.start();
    }

    /** The stand-in board on 127.0.0.1:8002, closed after the test. */
    private LedBoardStandIn boardOnTcp() throws Exception {
        LedBoardStandIn board = new LedBoardStandIn("LED-Board", "00:11:22:33:44:55",
                Files.createTempDirectory("board").toFile()).startTcp();
        peer = board;
        return board;
    }

    @Test
    public void crcIsModbusWithCheckValue4B37() {
        // The nine ASCII digits are the usual check input for CRC-16 variants.
        assertEquals(0x4B37, new HGMCrcCal().calcCRC16("123456789".getBytes(StandardCharsets.US_ASCII), 9));
    }

    @Test
    public void crcMismatchFailsTheCallThatTheSameAckWithAGoodCrcPasses() throws Exception {
        rawPeer(true, false);
        // With a good CRC the same ack makes the call return 1, so the -1 below comes from the CRC
        // alone.
        assertEquals(1, connect().ScanWifiApInfo());
        // Closing here frees 8002 for the second peer.
        close();
        rawPeer(true, true);
        assertEquals(-1, connect().ScanWifiApInfo());
    }

    @Test
    public void noAnswerTimesOutAndFailsTheCall() throws Exception {
        rawPeer(false, false);
        HGMSerialComu comu = connect();
        long start = System.nanoTime();
        assertEquals(0, comu.DeleteFile("a.png"));
        // The test requires at least three 2500 ms waits, 7.5 s in all, before the call gives up
        // with 0.
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(3 * 2500));
    }

    @Test
    public void putFileArrivesWholeAndGetFileReadsItBackByteForByte() throws Exception {
        LedBoardStandIn board = boardOnTcp();
        HGMSerialComu comu = connect();
        File dir = Files.createTempDirectory("phone").toFile();
        String path = dir + File.separator;
        // one 8000-byte block, three blocks (more than the window of two, last one short), none
        int[] sizes = {100, 2 * 8000 + 1234, 0};
        for (int size : sizes) {
            byte[] content = new byte[size];
            // Seeding with the size makes each content reproducible. Size 0 gives an empty file.
            new Random(size).nextBytes(content);
            String name = "f" + size + ".bin";
            Files.write(new File(dir, name).toPath(), content);

            assertEquals(name, 1, comu.PutFile(path, name));
            assertArrayEquals(name, content, board.file(name));

            // Deleting the local copy first means the comparison sees what GetFile wrote, not the
            // earlier file.
            assertTrue(new File(dir, name).delete());
            assertEquals(name, 1, comu.GetFile(path, name));
            assertArrayEquals(name, content, Files.readAllBytes(new File(dir, name).toPath()));
        }
    }

    @Test
    public void aLinkTheBoardDropsIsMadeAgainOnTheNextSendAndLaterTransfersWork() throws Exception {
        LedBoardStandIn board = boardOnTcp();
        HGMSerialComu comu = connect();
        CountDownLatch again = new CountDownLatch(1);
        // Each new connection now clears the receive buffer and restarts reception before counting
        // the latch down.
        tcp.setHgmTcpIfCallBack(() -> { // as LedBoardActivity's runnableTcpInitFinished
            tcp.RecBufClear();
            tcp.startRecvMsg();
            again.countDown();
        });
        board.dropLinks();
        // The pause lets the board's drop take effect before the next send, so that send meets the
        // closed link.
        Thread.sleep(300);
        comu.stopPlay(); // goes out on the dropped link
        assertTrue("connected again", again.await(10, TimeUnit.SECONDS));

        File dir = Files.createTempDirectory("phone").toFile();
        Files.write(new File(dir, "after.bin").toPath(), new byte[] {1, 2, 3});
        assertEquals(1, comu.PutFile(dir + File.separator, "after.bin"));
        assertArrayEquals(new byte[] {1, 2, 3}, board.file("after.bin"));
    }

    @Test
    public void refusedFileReadReturnsZeroAndLeavesNoLocalFile() throws Exception {
        boardOnTcp();
        File dir = context.getFilesDir();
        // 0 marks a refused read. No empty local file may be left behind.
        assertEquals(0, connect().GetFile(dir + File.separator, "missing.xml"));
        assertFalse(new File(dir, "missing.xml").exists());
    }
}
