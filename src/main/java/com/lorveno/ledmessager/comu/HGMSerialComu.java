/*
 * Builds, sends and parses a framed request/reply protocol over either a BLE UART link or a TCP
 * link. It uses that protocol for file upload and download, file deletion, Wi-Fi setup, disk and
 * time queries, authorization checks and play control. Each outgoing frame is assembled by
 * SendSerialCmd or SendSerialData and routed by interfaceSelect. Each reply is read byte by byte
 * by RecieveSerialCmdWait, a state machine that checks the trailing CRC. Most public commands
 * send, wait, and accept a reply only when its command byte is the request code ORed with 0x80,
 * retrying up to three times. The link objects must be set and selected before any command;
 * PutFile also reads the shared CancelSending flag and reports progress through the optional
 * callback.
 */
package com.lorveno.ledmessager.comu;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class HGMSerialComu {

    /**
     * Optional listener; while it is null, PutFile skips its progress reports.
     */
    HGMSerialComuCallBack hgmSerialComuCallBack = null;

    /**
     * PutFile polls this flag once per window pass; a true value makes it send a cancel command
     * and return -1, and PutFile clears the flag again both when it starts and after cancelling.
     */
    public void setCancelSending(boolean cancelSending) {
        CancelSending = cancelSending;
    }

    public void setHgmSerialComuCallBack(HGMSerialComuCallBack hgmSerialComuCallBack) {
        this.hgmSerialComuCallBack = hgmSerialComuCallBack;
    }

    /**
     * Size of every frame buffer; a frame wraps its data in 6 header bytes and 2 CRC bytes.
     */
    protected final static int SERIAL_BUF_LEN = (1024 * 16);
    protected final static int RECEIVE_CMD_TIMEOUT = (100 * 10000);
    /**
     * Largest data length RecieveSerialCmdWait accepts: 16384 - 8 = 16376, so the last data index,
     * 6 + 16375, still lies inside a SERIAL_BUF_LEN buffer.
     */
    protected final static int FRAME_DATA_LEN_MAX = SERIAL_BUF_LEN - 8;
    protected final static int FRAME_DATA_LEN_MAX_BLE = 150;

    /**
     * Chunk size used by PutFile and GetFile: 150 bytes for BLE and 8000 for TCP, taken from
     * whichever of the four interface methods below ran last.
     */
    protected int FILE_BLOCK_LEN = FRAME_DATA_LEN_MAX_BLE;

    protected static final int INTERFACE_BLE = 0;
    protected static final int INTERFACE_UDPTCP = 1;
    /**
     * Chooses the link for every send and receive; an int field starts at 0, so it means
     * INTERFACE_BLE until selectInterfaceUdpTcp is called.
     */
    protected int interfaceSelect;

    /**
     * UTF-8 file names longer than this many bytes are cut to this length before sending.
     */
    protected static final int FILE_NAME_MAX_LEN = 256;
    protected static final byte DEFAULT_CMD_ADDR = 0x00;

    /**
     * Number of send-and-wait rounds each request makes before giving up.
     */
    protected final static int MAX_TRY_NUM = 3;

    /**
     * Start pair that opens every frame; the receiver hunts for these two bytes in order before
     * reading the rest.
     */
    protected final static byte COMU_SOH1 = (byte) 0xEB;
    protected final static byte COMU_SOH2 = (byte) 0x90;

    // BLE or TCP interface
    protected HGMBleUart bleUartInterface;
    protected HGMTcpInterface tcpInterface;

    /**
     * Command codes sent in byte 3 of a frame; a reply acknowledges a command by carrying the same
     * code with bit 0x80 set.
     */
    protected final static byte CMD_SEND_FILE_NAME = 0X03;
    protected final static byte CMD_SEND_FILE_DATA = 0X04;
    protected final static byte CMD_SEND_FILE_END = 0X05;
    protected final static byte CMD_READ_FILE_NAME = 0X06;
    protected final static byte CMD_READ_FILE_DATA = 0X07;
    protected final static byte CMD_READ_FILE_END = 0X08;
    protected final static byte CMD_DELETE_FILE = 0X09;
    protected final static byte CMD_SET_WIFI_PASSWORD = 0X0A;
    protected final static byte CMD_GET_WIFI_STATUS = 0X0B;
    protected final static byte CMD_WIFI_SSID_SCAN = 0x0C;
    protected final static byte CMD_READ_DISK_INFO = 0X0D;
    protected final static byte CMD_CANCEL_SENDING = 0X0E;
    protected final static byte CMD_CHECK_AUTHORIZATION = 0x10;
    protected final static byte CMD_WIFI_SSID_SCAN_RESULT = 0x11;
    protected final static byte CMD_SET_AUTHORIZATION = 0x0F;
    protected final static byte CMD_STOP_PLAY = 0x12;
    protected final static byte CMD_RESUME_PLAY = 0x13;
    protected final static byte CMD_READ_TIME = 0x14;
    protected final static byte CMD_SET_TIME = 0x15;

    /**
     * The ACK check compares ints: 0x04 | (byte) 0x80 sign-extends to -124, which equals the
     * stored reply byte 0x84, so the comparison works for bytes above 0x7F.
     */
    protected final static byte ACK_CMD_OR = (byte) 0x80;
    protected final static byte NAK_CMD_OR = (byte) 0xC0;


    /**
     * Offsets inside a frame buffer: the command byte at 3, the two length bytes at 4 and 5, and
     * data from 6 on.
     */
    protected final static int BUF_POS_CMD = 3;
    protected final static int BUF_POS_LEN = 4;
    protected final static int BUF_POS_DATA = 6;

    /**
     * Stores the BLE link and sets the BLE chunk size but leaves interfaceSelect unchanged;
     * selectInterfaceBle is what routes traffic to this link.
     */
    public void initBleUartInterface(HGMBleUart bleUartInt) {
        bleUartInterface = bleUartInt;
        FILE_BLOCK_LEN = FRAME_DATA_LEN_MAX_BLE;
    }

    /**
     * Stores the TCP link and sets the 8000-byte chunk size but leaves interfaceSelect unchanged;
     * selectInterfaceUdpTcp is what routes traffic to this link.
     */
    public void initTcpInterface(HGMTcpInterface tcpInt) {
        tcpInterface = tcpInt;
        FILE_BLOCK_LEN = 8000;
    }

    public void selectInterfaceUdpTcp() {
        interfaceSelect = INTERFACE_UDPTCP;
        FILE_BLOCK_LEN = 8000;
    }

    public void selectInterfaceBle() {
        interfaceSelect = INTERFACE_BLE;
        FILE_BLOCK_LEN = FRAME_DATA_LEN_MAX_BLE;
    }

    /**
     * PutFile keeps at most two unacknowledged chunks in flight. It resends them once any
     * in-flight chunk is older than 2000 ms, and allows five retransmissions per chunk.
     */
    private static final int WINDOW_SIZE = 2;      // 发送窗口大小
    private static final int TIMEOUT_MS = 2000;    // 超时时间(毫秒)
    private static final int MAX_RETRIES = 5;      // 最大重传次数

    // 数据包包装结构
    static class DataPacket implements Serializable {
        /**
         * Block index; it is sent in the 4-byte position field of the data frame and is read back
         * from the ACK.
         */
        int seq;
        byte[] data;
        /**
         * Number of valid bytes in data; the last chunk of a file can be shorter than data.length.
         */
        int size;

        DataPacket(int seq, byte[] data, int size) {
            this.seq = seq;
            this.data = data;
            this.size = size;
        }
    }

    /**
     * Sleeps 10 ms between empty polls. An interrupt is rethrown unchecked, so it escapes the
     * receive loop and also PutFile, whose catch handles only IOException.
     */
    private void shortSleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException("Transmission was interrupted", e);
        }
    }

    /**
     * Frames a command as EB 90, address 00, cmd, a big-endian 16-bit length, dataLen bytes from
     * sendBuf, then a big-endian CRC16 over all earlier bytes. With dataLen 0 the frame is 8 bytes
     * long. The frame goes to the BLE link in sub-packages or to TCP in one call, chosen by
     * interfaceSelect.
     */
    protected void SendSerialCmd(byte cmd, int dataLen, byte[] sendBuf) {
        byte[] msg = new byte[SERIAL_BUF_LEN];
        int count = 0;

        HGMCrcCal hgmCrcCal = new HGMCrcCal();

        msg[count++] = COMU_SOH1;
        msg[count++] = COMU_SOH2;
        msg[count++] = DEFAULT_CMD_ADDR;
        msg[count++] = cmd;

        msg[count++] = (byte) ((dataLen >> 8) & 0XFF);
        msg[count++] = (byte) (dataLen & 0XFF);

        // sendBuf must hold at least dataLen bytes, and a dataLen above SERIAL_BUF_LEN - 8 no
        // longer fits msg, so arraycopy throws.
        System.arraycopy(sendBuf, 0, msg, count, dataLen);
        count += dataLen;
        // The CRC covers header, address, command, length and data, which is 6 + dataLen bytes;
        // only its low 16 bits are written.
        long crc = hgmCrcCal.calcCRC16(msg, count);

        msg[count++] = (byte) ((crc >> 8) & 0XFF);
        msg[count++] = (byte) (crc & 0XFF);

        if (interfaceSelect == INTERFACE_BLE)
            bleUartInterface.sendMsgWithSubPackage(msg, count);
        else
            tcpInterface.SendMsg(msg, count);
    }

    /**
     * Frames a file chunk like SendSerialCmd but puts a 4-byte big-endian position before the
     * data; PutFile passes the block index here.
     */
    protected void SendSerialData(byte cmd, int dataLen, byte[] sendBuf, int offset) {
        byte[] msg = new byte[SERIAL_BUF_LEN];
        int count = 0;

        HGMCrcCal hgmCrcCal = new HGMCrcCal();

        msg[count++] = COMU_SOH1;
        msg[count++] = COMU_SOH2;
        msg[count++] = DEFAULT_CMD_ADDR;
        msg[count++] = cmd;
        // The length field also counts the 4 position bytes: 150 data bytes give 154, and a
        // 162-byte frame in all.
        int msgLen = dataLen + 4;
        msg[count++] = (byte) ((msgLen >> 8) & 0XFF);
        msg[count++] = (byte) (msgLen & 0XFF);

        msg[count++] = (byte) ((offset >> 24) & 0XFF);
        msg[count++] = (byte) ((offset >> 16) & 0XFF);
        msg[count++] = (byte) ((offset >> 8) & 0XFF);
        msg[count++] = (byte) (offset & 0XFF);

        System.arraycopy(sendBuf, 0, msg, count, dataLen);
        count += dataLen;
        long crc = hgmCrcCal.calcCRC16(msg, count);

        msg[count++] = (byte) ((crc >> 8) & 0XFF);
        msg[count++] = (byte) (crc & 0XFF);

        if (interfaceSelect == INTERFACE_BLE)
            bleUartInterface.sendMsgWithSubPackage(msg, count);
        else
            tcpInterface.SendMsg(msg, count);
    }

    /**
     * Receive states, one per frame field in wire order; LEN and CHECKSUM each take two bytes.
     */
    enum Rx_datagram_state_t {
        RX_STATE_HEADER1,
        RX_STATE_HEADER2,
        RX_STATE_CMD_ADDR,
        RX_STATE_CMD,
        RX_STATE_LEN,
        RX_STATE_DATA,
        RX_STATE_CHECKSUM
    }

    /**
     * Reads one frame into recvBuf and stops right after its second CRC byte. Returns 1 when the
     * CRC matches, 0 when it does not, and -1 when the length field exceeds FRAME_DATA_LEN_MAX or
     * no byte arrives for longer than iterTimeMaxMilSec.
     */
    protected int RecieveSerialCmdWait(byte[] recvBuf, int iterTimeMaxMilSec) {
        byte rxByte;
        Rx_datagram_state_t rx_datagram_state = Rx_datagram_state_t.RX_STATE_HEADER1;
        int dataCount = 0;
        int dataLen = 0;

        HGMCrcCal hgmCrcCal = new HGMCrcCal();
        int checkSumCount = 0;
        long checkSum = 0;

        int iterTimes = 0;
        // Counts 10 ms polls: 2500 ms gives 250 idle polls.
        int iterTimesMax = iterTimeMaxMilSec / 10;

        while (true) {
            // The idle counter resets on every byte, so the limit bounds silence on the link, not
            // the total time spent.
            if ((interfaceSelect == INTERFACE_BLE ? bleUartInterface.RecBufAvailable() : tcpInterface.RecBufAvailable()) > 0) {
                iterTimes = 0;

                if (interfaceSelect == INTERFACE_BLE)
                    rxByte = bleUartInterface.RecBufGetByte();
                else
                    rxByte = tcpInterface.RecBufGetByte();
                switch (rx_datagram_state) {
                    case RX_STATE_HEADER1:
                        if (COMU_SOH1 == (rxByte)) {
                            rx_datagram_state = Rx_datagram_state_t.RX_STATE_HEADER2;
                            recvBuf[0] = COMU_SOH1;
                        }
                        // Every byte seen while hunting for the first start byte also clears the
                        // counters, so each new frame starts from zero.
                        dataLen = 0;
                        dataCount = 0;
                        checkSumCount = 0;
                        checkSum = 0;
                        break;

                    case RX_STATE_HEADER2:
                        if (COMU_SOH2 == (rxByte)) {
                            rx_datagram_state = Rx_datagram_state_t.RX_STATE_CMD_ADDR;
                            recvBuf[1] = COMU_SOH2;
                        } else rx_datagram_state = Rx_datagram_state_t.RX_STATE_HEADER1;
                        break;

                    case RX_STATE_CMD_ADDR:
                        recvBuf[2] = rxByte;
                        rx_datagram_state = Rx_datagram_state_t.RX_STATE_CMD;
                        break;

                    case RX_STATE_CMD:
                        recvBuf[BUF_POS_CMD] = rxByte;
                        rx_datagram_state = Rx_datagram_state_t.RX_STATE_LEN;
                        break;

                    // Builds the length big-endian: bytes 0x00 then 0x96 give 150.
                    case RX_STATE_LEN:
                        recvBuf[BUF_POS_LEN + dataCount] = rxByte;
                        dataLen <<= 8;
                        dataLen += Byte.toUnsignedInt(rxByte);
                        dataCount++;
                        if (2 == dataCount) {
                            if (dataLen > FRAME_DATA_LEN_MAX) {
                                return (-1);
                            } else if (dataLen > 0) {
                                dataCount = 0;
                                rx_datagram_state = Rx_datagram_state_t.RX_STATE_DATA;
                            } else {
                                dataCount = 0;
                                rx_datagram_state = Rx_datagram_state_t.RX_STATE_CHECKSUM;
                            }
                        }
                        break;

                    case RX_STATE_DATA:
                        recvBuf[BUF_POS_DATA + dataCount] = rxByte;
                        dataCount++;
                        if (dataCount >= dataLen) rx_datagram_state = Rx_datagram_state_t.RX_STATE_CHECKSUM;
                        break;

                    case RX_STATE_CHECKSUM:
                        checkSum <<= 8;
                        checkSum += Byte.toUnsignedInt(rxByte);
                        checkSumCount++;
                        if (2 == checkSumCount) {
                            // Turns the data length into the number of bytes the CRC covers, 6
                            // header bytes plus data; for example, 4 data bytes give 10.
                            dataLen += BUF_POS_DATA;
                            int checkSumCalculate = (int) hgmCrcCal.calcCRC16(recvBuf, dataLen);
                            if (checkSum == checkSumCalculate) return (1);
                            else return (0);
                        }
                        break;
                }
            } else {
                shortSleep();
                iterTimes++;
                if (iterTimes > iterTimesMax) return (-1);
            }
        }
    }

    /**
     * Used by every request/reply exchange here; PutFile's ACK loop instead calls
     * RecieveSerialCmdWait directly with a 500 ms limit.
     */
    protected int RecieveSerialCmd(byte[] recvBuf) {
        return (RecieveSerialCmdWait(recvBuf, 2500));
    }  //two and a half seconds time out when wait response

    /**
     * Sends the SSID and password as two UTF-8 strings, each followed by a zero byte from the
     * zero-filled buffer; "ab" and "xyz" give a 7-byte payload. Returns 1 on ACK and 0 after three
     * failed rounds.
     */
    public int sendWifiSsidPassword(String ssid, String password) {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] passwordBytes = password.getBytes(StandardCharsets.UTF_8);
        int ssidLen = ssidBytes.length;
        int passwordLen = passwordBytes.length;
        int count;

        Arrays.fill(sendBuf, (byte) 0x00);
        System.arraycopy(ssidBytes, 0, sendBuf, 0, ssidLen);
        System.arraycopy(passwordBytes, 0, sendBuf, ssidLen + 1, passwordLen);

        // A round fails on timeout, bad CRC or a reply with another command byte. Only a matching
        // ACK breaks out, so count reaches MAX_TRY_NUM exactly when all three rounds failed.
        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_SET_WIFI_PASSWORD, ssidLen + 1 + passwordLen + 1, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_SET_WIFI_PASSWORD | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (0);
        return (1);
    }

    /**
     * Returns 0 without an ACK, and -1 when the reply has fewer than two data bytes or a length at
     * or above the buffer size. Otherwise it returns 1 after filling status[0] and ip.
     */
    public int recWifiStatus(int[] status, byte[] ip) {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;

        Arrays.fill(sendBuf, (byte) 0x00);

        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_GET_WIFI_STATUS, 0, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_GET_WIFI_STATUS | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (0);

        int dataLen = (recBuf[BUF_POS_LEN] & 0xFF) * 256 + (recBuf[BUF_POS_LEN + 1] & 0xFF);
        if (dataLen >= SERIAL_BUF_LEN) return (-1);

        // At least two data bytes are needed: one for status[0] and the rest for ip.
        if (dataLen <= 1) return (-1);
        if (dataLen > ip.length) dataLen = ip.length;
        // The byte is sign-extended, so a status byte of 0xFF becomes -1.
        status[0] = recBuf[BUF_POS_DATA];
        // Because dataLen is capped at ip.length, at most ip.length - 1 bytes are copied.
        System.arraycopy(recBuf, BUF_POS_DATA + 1, ip, 0, dataLen - 1);
        return (1);
    }

    /**
     * Uploads path + filename in three steps: a name frame, then chunks under a two-slot sliding
     * window with cumulative ACKs, then an end frame. Returns 1 on success, and -1 when cancelled.
     * Returns 0 when the file is missing, a frame goes unacknowledged, a chunk uses up its retries
     * or I/O fails.
     */
    public int PutFile(String path, String filename) {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        // Clears any cancel request left over from before this upload.
        CancelSending = false;

        try {
            File file = new File(path + filename);
            if (!file.exists()) return 0;
            if (!file.isFile()) return 0;

            //发送文件名帧
            byte[] filenameBytes = filename.getBytes(StandardCharsets.UTF_8);
            int filenameLen = filenameBytes.length;
            long fileTotalLength = file.length();
            // Rounds up: 400 bytes in 150-byte blocks give (400 + 149) / 150 = 3 chunks of 150,
            // 150 and 100. An empty file gives 0 blocks and goes straight to the end frame.
            long totalBlocks = (fileTotalLength + FILE_BLOCK_LEN - 1) / FILE_BLOCK_LEN;
            if (filenameLen > FILE_NAME_MAX_LEN) filenameLen = FILE_NAME_MAX_LEN;

            Arrays.fill(sendBuf, (byte) 0x00);

            // The file length goes out as 6 big-endian bytes, ahead of the name.
            sendBuf[0] = (byte) ((fileTotalLength >> 40) & 0XFF);
            sendBuf[1] = (byte) ((fileTotalLength >> 32) & 0XFF);
            sendBuf[2] = (byte) ((fileTotalLength >> 24) & 0XFF);
            sendBuf[3] = (byte) ((fileTotalLength >> 16) & 0XFF);
            sendBuf[4] = (byte) ((fileTotalLength >> 8) & 0XFF);
            sendBuf[5] = (byte) (fileTotalLength & 0XFF);
            System.arraycopy(filenameBytes, 0, sendBuf, 6, filenameLen);

            int count;
            for (count = 0; count < MAX_TRY_NUM; count++) {
                // The payload is 6 length bytes, the name, and one zero byte left by the earlier
                // fill.
                SendSerialCmd(CMD_SEND_FILE_NAME, filenameLen + 6 + 1, sendBuf);
                if (RecieveSerialCmd(recBuf) <= 0) continue;
                if (recBuf[BUF_POS_CMD] == (CMD_SEND_FILE_NAME | ACK_CMD_OR)) break;
            }

            if (count == MAX_TRY_NUM) return (0);

            InputStream inputStream = new FileInputStream(file);

            // 初始化滑动窗口
            DataPacket[] window = new DataPacket[WINDOW_SIZE];
            int[] retryCount = new int[WINDOW_SIZE];
            long[] sendTime = new long[WINDOW_SIZE];

            // nextSeqToSend is the next block to read and send, and base is the oldest
            // unacknowledged block. Blocks base to nextSeqToSend - 1 are in flight, never more
            // than WINDOW_SIZE of them.
            long nextSeqToSend = 0;
            long base = 0;

            // 主循环：发送和接收数据包
            while (base < totalBlocks) {
                // 发送新数据包
                while (nextSeqToSend < base + WINDOW_SIZE && nextSeqToSend < totalBlocks) {
                    byte[] buffer = new byte[FILE_BLOCK_LEN];
                    // The file is read in order, so blocks go out in file order; a short read
                    // becomes that chunk's size.
                    int bytesRead = inputStream.read(buffer);
                    // End of stream stops this refill, and the blocks already sent still wait for
                    // their ACKs.
                    if (bytesRead == -1) break;

                    // A slot is refilled only after base has passed the block two earlier that
                    // used it, so no unacknowledged block is overwritten.
                    int idx = (int) (nextSeqToSend % WINDOW_SIZE);
                    window[idx] = new DataPacket((int) nextSeqToSend, buffer, bytesRead);
                    retryCount[idx] = 0;
                    sendTime[idx] = System.currentTimeMillis();

                    // 发送数据包
                    SendSerialData(CMD_SEND_FILE_DATA, window[idx].size, window[idx].data, window[idx].seq);
                    System.out.printf("[发送] 包 %d (大小: %d 字节)%n", (int) nextSeqToSend, bytesRead);
                    nextSeqToSend++;
                }

                // 检查超时情况
                boolean needSlidingTimeout = false;
                // The timeout is judged before this pass's reply is read, so it can fire even when
                // that reply advances base; retransmission then starts from the new base.
                long currentTime = System.currentTimeMillis();

                // Only in-flight blocks are checked, and one stale block triggers retransmission
                // of the whole window.
                for (int i = 0; i < WINDOW_SIZE && base + i < nextSeqToSend; i++) {
                    int idx = (int) ((base + i) % WINDOW_SIZE);
                    if (currentTime - sendTime[idx] > TIMEOUT_MS) {
                        needSlidingTimeout = true;
                        break;
                    }
                }

                // 是否收到NACK
                boolean nackReceived = false;
                // 接收ACK
                if (RecieveSerialCmdWait(recBuf, 500) > 0) {
                    // Reads the 32-bit big-endian block number from the first four data bytes.
                    // Because + binds tighter than <<, the nesting gives b0<<24 | b1<<16 | b2<<8 |
                    // b3; for example, 00 00 00 02 gives 2.
                    int sequenceNumber = ((((recBuf[BUF_POS_DATA] & 0xff) << 8) + (recBuf[BUF_POS_DATA + 1] & 0xff) << 8) + (recBuf[BUF_POS_DATA + 2] & 0xff) << 8) + (recBuf[BUF_POS_DATA + 3] & 0xff);
                    // Any valid frame other than the data ACK, including replies to other
                    // commands, is treated as a NACK.
                    if (recBuf[BUF_POS_CMD] != (CMD_SEND_FILE_DATA | ACK_CMD_OR)) {   //NACK
                        System.out.printf("[接收] NACK 包 %d%n", sequenceNumber);
                        nackReceived = true;
                    } else {  //ACK
                        long ackSeq = sequenceNumber;
                        System.out.printf("[接收] ACK 包 %d%n", sequenceNumber);
                        // ACKs are cumulative: with base 0, an ACK for block 1 moves base to 2,
                        // and an ACK below base is ignored.
                        if (ackSeq >= base) base = ackSeq + 1;
                    }
                }

                // 处理重传情况
                if (needSlidingTimeout || nackReceived) {
                    System.out.printf("[超时]or[NACK]: 重传窗口 %d-%d%n", base,base+1);
                    // Resends every in-flight block from base, at most WINDOW_SIZE of them, and
                    // restarts each one's timer.
                    for (int i = 0; i < WINDOW_SIZE; i++) {
                        if (base + i >= nextSeqToSend) break;

                        int idx = (int) ((base + i) % WINDOW_SIZE);
                        retryCount[idx]++;

                        // The counter was reset when the slot was filled, so a block gets five
                        // retransmissions, and the sixth attempt ends the upload with 0.
                        if (retryCount[idx] > MAX_RETRIES) {
                            System.err.printf("[错误] 包 %d 达到最大重试次数%n", window[idx].seq);
                            inputStream.close();
                            return (0);
                        }

                        sendTime[idx] = System.currentTimeMillis();
                        SendSerialData(CMD_SEND_FILE_DATA, window[idx].size, window[idx].data, window[idx].seq);
                        System.out.printf("[超时重新发送] 包 %d (大小: %d 字节)%n",window[idx].seq, window[idx].size);
                    }
                }
                // 检查取消请求
                if (CancelSending) {
                    // Tells the device to stop, with up to three tries; the result is -1 whether
                    // or not the device ACKs.
                    for (int i = 0; i < MAX_TRY_NUM; i++) {
                        SendSerialCmd(CMD_CANCEL_SENDING, 0, sendBuf);
                        if (RecieveSerialCmd(recBuf) <= 0) continue;
                        if (recBuf[BUF_POS_CMD] == (CMD_CANCEL_SENDING | ACK_CMD_OR)) break;
                    }
                    inputStream.close();
                    CancelSending = false;
                    return (-1);
                }

                // 更新发送进度
                if (hgmSerialComuCallBack != null) {
                    // Fraction of blocks acknowledged; base 1 of 3 gives 0.333. It runs on every
                    // pass, including the last one, where it reports 1.0.
                    hgmSerialComuCallBack.putFileProgress((float) base / totalBlocks);
                }
            }
            // 发送文件尾帧
            for (count = 0; count < MAX_TRY_NUM; count++) {
                SendSerialCmd(CMD_SEND_FILE_END, 0, sendBuf);
                if (RecieveSerialCmd(recBuf) <= 0) continue;
                if (recBuf[BUF_POS_CMD] == (CMD_SEND_FILE_END | ACK_CMD_OR)) break;
            }
            if (count == MAX_TRY_NUM) {
                inputStream.close();
                return (0);
            }

            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        return 1;
    }

    /**
     * Declared volatile so that a value set by setCancelSending on another thread is seen by
     * PutFile's loop.
     */
    protected volatile boolean CancelSending = false;

    /**
     * Downloads a device file into path + filename. The name frame's ACK carries the size, the
     * file is then pulled in FILE_BLOCK_LEN chunks by offset, and an end frame closes it. Returns
     * 1 on success and 0 on any unacknowledged request or I/O error; CancelSending is not checked
     * here.
     */
    public int GetFile(String path, String filename) {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        try {
            //send file name
            byte[] filenameBytes = filename.getBytes(StandardCharsets.UTF_8);
            int filenameLen = filenameBytes.length;
            if (filenameLen > FILE_NAME_MAX_LEN) filenameLen = FILE_NAME_MAX_LEN;
            Arrays.fill(sendBuf, (byte) 0x00);
            System.arraycopy(filename.getBytes(StandardCharsets.UTF_8), 0, sendBuf, 0, filenameLen);

            for (count = 0; count < MAX_TRY_NUM; count++) {
                // The payload is the name plus one zero byte.
                SendSerialCmd(CMD_READ_FILE_NAME, filenameLen + 1, sendBuf);
                if (RecieveSerialCmd(recBuf) <= 0) continue;
                if (recBuf[BUF_POS_CMD] == (CMD_READ_FILE_NAME | ACK_CMD_OR)) break;
            }

            if (count == MAX_TRY_NUM) return (0);

            // Reads the 6-byte big-endian size from the ACK. The long cast on the first byte keeps
            // shifts past 32 bits from overflowing; for example, 00 00 00 00 01 90 gives 400.
            long fileTotalLength = ((((((long) (recBuf[BUF_POS_DATA] & 0xff) << 8) + (recBuf[BUF_POS_DATA + 1] & 0xff) << 8) + (recBuf[BUF_POS_DATA + 2] & 0xff) << 8) + (recBuf[BUF_POS_DATA + 3] & 0xff) << 8) + (recBuf[BUF_POS_DATA + 4] & 0xff) << 8) + (recBuf[BUF_POS_DATA + 5] & 0xff);
            // Creates or overwrites the local file even when the size is 0, which leaves it empty.
            FileOutputStream outputStream = new FileOutputStream(path + filename);

            long bytesReceived = 0;
            int bytesToRead;
            while (bytesReceived < fileTotalLength) {
                // The last chunk is shortened: 400 bytes in 150-byte chunks are requested as 150,
                // 150 and 100.
                if (FILE_BLOCK_LEN + bytesReceived > fileTotalLength)
                    bytesToRead = (int) (fileTotalLength - bytesReceived);
                else bytesToRead = FILE_BLOCK_LEN;
                // The request payload is a 6-byte big-endian offset and then a 2-byte length, 8
                // bytes in all.
                sendBuf[0] = (byte) ((bytesReceived >> 40) & 0XFF);
                sendBuf[1] = (byte) ((bytesReceived >> 32) & 0XFF);
                sendBuf[2] = (byte) ((bytesReceived >> 24) & 0XFF);
                sendBuf[3] = (byte) ((bytesReceived >> 16) & 0XFF);
                sendBuf[4] = (byte) ((bytesReceived >> 8) & 0XFF);
                sendBuf[5] = (byte) (bytesReceived & 0XFF);
                sendBuf[6] = (byte) ((bytesToRead >> 8) & 0XFF);
                sendBuf[7] = (byte) (bytesToRead & 0XFF);

                for (count = 0; count < MAX_TRY_NUM; count++) {
                    SendSerialCmd(CMD_READ_FILE_DATA, 8, sendBuf);
                    if (RecieveSerialCmd(recBuf) <= 0) continue;
                    if (recBuf[BUF_POS_CMD] == (CMD_READ_FILE_DATA | ACK_CMD_OR)) break;
                }
                if (count == MAX_TRY_NUM) {
                    outputStream.close();
                    return (0);
                }

                // Writes bytesToRead bytes from the reply data, taking the reply to carry that
                // many.
                outputStream.write(recBuf, BUF_POS_DATA, bytesToRead);

                // Only the requested count advances the offset, whatever the reply's length field
                // says.
                bytesReceived += bytesToRead;
            }

            // Closes the download with an end frame; no ACK in three tries returns 0.
            for (count = 0; count < MAX_TRY_NUM; count++) {
                SendSerialCmd(CMD_READ_FILE_END, 0, sendBuf);
                if (RecieveSerialCmd(recBuf) <= 0) continue;
                if (recBuf[BUF_POS_CMD] == (CMD_READ_FILE_END | ACK_CMD_OR)) break;
            }
            if (count == MAX_TRY_NUM) {
                outputStream.close();
                return (0);
            }

            outputStream.close();

        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return 1;
    }

    /**
     * Asks the device to delete a file named by a zero-terminated UTF-8 name of at most 256 bytes;
     * returns 1 on ACK and 0 otherwise.
     */
    public int DeleteFile(String filename) {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;

        byte[] filenameBytes = filename.getBytes(StandardCharsets.UTF_8);
        int filenameLen = filenameBytes.length;
        if (filenameLen > FILE_NAME_MAX_LEN) filenameLen = FILE_NAME_MAX_LEN;
        Arrays.fill(sendBuf, (byte) 0x00);
        System.arraycopy(filenameBytes, 0, sendBuf, 0, filenameLen);

        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_DELETE_FILE, filenameLen + 1, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_DELETE_FILE | ACK_CMD_OR)) break;
        }

        if (count == MAX_TRY_NUM) return (0);
        return (1);
    }

    /**
     * Starts a Wi-Fi scan; only the ACK is checked, so it returns 1 or -1 and no scan data reaches
     * the caller.
     */
    public int ScanWifiApInfo() {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        Arrays.fill(sendBuf, (byte) 0x00);

        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_WIFI_SSID_SCAN, 0, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_WIFI_SSID_SCAN | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (-1);

        return (1);
    }

    /**
     * Requests scan results but ignores the reply's data, returning only 1 on ACK or -1 without
     * one.
     */
    public int GetScanWifiResult() {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        Arrays.fill(sendBuf, (byte) 0x00);

        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_WIFI_SSID_SCAN_RESULT, 0, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_WIFI_SSID_SCAN_RESULT | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (-1);

        return (1);

    }

    /**
     * Copies the reply's data, capped at diskInfo.length, into diskInfo. Returns -1 without an ACK
     * or for a length of 0 or at least the buffer size.
     */
    public int recDiskInfo(byte[] diskInfo) {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        int dataLen;
        Arrays.fill(sendBuf, (byte) 0x00);

        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_READ_DISK_INFO, 0, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_READ_DISK_INFO | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (-1);
        dataLen = (recBuf[BUF_POS_LEN] & 0xFF) * 256 + (recBuf[BUF_POS_LEN + 1] & 0xFF);
        if (dataLen >= SERIAL_BUF_LEN) return (-1);
        if (dataLen <= 0) return (-1);
        if (dataLen > diskInfo.length) dataLen = diskInfo.length;
        System.arraycopy(recBuf, BUF_POS_DATA, diskInfo, 0, dataLen);
        return (1);
    }

    /**
     * Sends the code bytes with no terminator. On ACK, it stores data byte 0 in protectSwitch[0]
     * and data byte 2 in isCodeCorrect[0], each as 0 to 255, and data byte 1 is not read. Returns
     * -1 without an ACK.
     */
    public int checkAuthorizationCode(byte[] AuthorizationCode, int[] protectSwitch, int isCodeCorrect[]) {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        int dataLen;
        dataLen = AuthorizationCode.length;
        Arrays.fill(sendBuf, (byte) 0x00);
        System.arraycopy(AuthorizationCode, 0, sendBuf, 0, dataLen);
        Arrays.fill(recBuf, (byte) 0x00);
        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_CHECK_AUTHORIZATION, dataLen, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_CHECK_AUTHORIZATION | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (-1);

        if (protectSwitch != null && protectSwitch.length > 0) {
            protectSwitch[0] = recBuf[BUF_POS_DATA] & 0xFF;
        }
        if (isCodeCorrect != null && isCodeCorrect.length > 0) {
            isCodeCorrect[0] = recBuf[BUF_POS_DATA + 2] & 0XFF;
        }
        Log.d("TAG", "Check Authorization result: protect switch:" +
                (protectSwitch != null ? protectSwitch[0] : "null") +
                ", isCodeCorrect:" + (isCodeCorrect != null ? isCodeCorrect[0] : "null")
        );
        return (1);
    }

    /**
     * Only the command byte is sent, so arraycopy copies nothing from the 10-byte buffer. Returns
     * -1 when no ACK arrives in three tries.
     */
    public int stopPlay() {
        byte[] sendBuf = new byte[10];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        Arrays.fill(recBuf, (byte) 0x00);

        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_STOP_PLAY, 0, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_STOP_PLAY | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (-1);

        Log.d("TAG", "Stop Play");
        return (1);
    }

    /**
     * Same exchange as stopPlay, using the resume command.
     */
    public int resumePlay() {
        byte[] sendBuf = new byte[10];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        Arrays.fill(recBuf, (byte) 0x00);

        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_RESUME_PLAY, 0, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_RESUME_PLAY | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (-1);

        Log.d("TAG", "Resume Play");
        return (1);
    }

    /**
     * Sends the phone's current local time as a zero-terminated yyyy-MM-dd HH:mm:ss string. When
     * each character encodes to one byte, the payload is 19 + 1 = 20 bytes. Returns 1 on ACK and 0
     * otherwise.
     */
    public int syncBoardTime() {
        byte[] sendBuf = new byte[SERIAL_BUF_LEN];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        int dataLen;

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        String riqi = formatter.format(date);
        byte[] riqiBytes = riqi.getBytes(StandardCharsets.UTF_8);
        dataLen = riqiBytes.length;

        Arrays.fill(sendBuf, (byte) 0x00);
        System.arraycopy(riqiBytes, 0, sendBuf, 0, dataLen);//DATA
        Arrays.fill(recBuf, (byte) 0x00);
        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_SET_TIME, dataLen + 1, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_SET_TIME | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (0);
        return (1);
    }

    /**
     * Copies the reply's data, capped at dataBuf.length, into dataBuf. Returns 0 without an ACK,
     * and -1 for a length of 0 or at least the buffer size.
     */
    public int readBoardTime(byte[] dataBuf) {
        byte[] sendBuf = new byte[10];
        byte[] recBuf = new byte[SERIAL_BUF_LEN];
        int count;
        int dataLen;
        Arrays.fill(recBuf, (byte) 0x00);
        for (count = 0; count < MAX_TRY_NUM; count++) {
            SendSerialCmd(CMD_READ_TIME, 0, sendBuf);
            if (RecieveSerialCmd(recBuf) <= 0) continue;
            if (recBuf[BUF_POS_CMD] == (CMD_READ_TIME | ACK_CMD_OR)) break;
        }

        if (count >= MAX_TRY_NUM) return (0);
        dataLen = (recBuf[BUF_POS_LEN] & 0xFF) * 256 + (recBuf[BUF_POS_LEN + 1] & 0xFF);
        if (dataLen >= SERIAL_BUF_LEN) return (-1);
        if (dataLen <= 0) return (-1);
        if (dataLen > dataBuf.length) dataLen = dataBuf.length;
        System.arraycopy(recBuf, BUF_POS_DATA, dataBuf, 0, dataLen);
        return (1);
    }
}
