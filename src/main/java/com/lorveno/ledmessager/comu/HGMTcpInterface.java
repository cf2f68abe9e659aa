/*
 * Keeps one TCP connection to port 8002 at an address given as zero-terminated text bytes. SendMsg
 * copies data into a queue that a background send thread writes out; that thread also reconnects
 * to the last address whenever needReconnect is set. startRecvMsg runs a separate thread that
 * reads into a 16384-byte ring buffer, which callers drain with RecBufAvailable and RecBufGetByte.
 * needReconnect is shared: failures on either thread set it and a successful connect clears it.
 * The receive thread stops at end of stream or on an error.
 */
package com.lorveno.ledmessager.comu;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class HGMTcpInterface {
    private final String TAG = "TcpInterface";
    private final int TCP_PORT = 8002;
    private Socket tcpSocket = null;
    private OutputStream socketWriter = null;
    private InputStream socketReader = null;

    // 异步发送相关
    private final LinkedBlockingQueue<byte[]> sendQueue = new LinkedBlockingQueue<>();
    private Thread sendThread;
    /**
     * Cleared by disConnect to end the send loop; at most one send thread runs while it is true.
     */
    private volatile boolean sendRunning = false;

    // 重连机制
    private byte[] currentIpAddr;
    /**
     * Set by a failed connect, write or read; cleared by a successful connect or reconnect.
     */
    private volatile boolean needReconnect = false;
    /**
     * Keeps a second doReconnect from starting while one is in progress.
     */
    private volatile boolean isReconnecting = false;
    private HGMTcpIfCallBack hgmTcpIfCallBack = null;

    public void setHgmTcpIfCallBack(HGMTcpIfCallBack hgmTcpIfCallBack) {
        this.hgmTcpIfCallBack = hgmTcpIfCallBack;
    }
    // Tcp接收 发送数据 自定义缓冲区
    private volatile int wr_ptr = 0, rd_ptr = 0;
    private final int TCP_BUFFER_SIZE = 16384;
    private byte[] tcpRecBuffer = new byte[TCP_BUFFER_SIZE];
    /**
     * The receive loop runs while this is positive.
     */
    private int listenStatus = 0;

    /**
     * 获取tcpSocket连接状态
     * @return 状态值
     */
    public boolean getTcpSocketStatus(){
        // Checks only that the references are set, not whether the peer is still connected.
        if (tcpSocket == null) return false;
        if (socketReader == null) return false;
        if (socketWriter == null) return false;
        return true;
    }

    /**
     * 连接socket，ip地址是byte[]类型
     * @param IpAddr 以0结尾的ip地址字符串字节
     */
    public void connectSocket(byte[] IpAddr) {
        try {
            String address = IpAddresByteToString(IpAddr);
            // The copy keeps later changes to the caller's array from altering the reconnect
            // address.
            this.currentIpAddr = IpAddr.clone();
            // Connects synchronously and blocks, so callers run this off the main thread, as
            // initSocket does.
            tcpSocket = new Socket(address, TCP_PORT);
            socketReader = tcpSocket.getInputStream();
            socketWriter = tcpSocket.getOutputStream();
            needReconnect = false;
            // Starts the send thread once; later calls return at once while it runs.
            startSendThread();
        } catch (IOException e) {
            e.printStackTrace();
            needReconnect = true;
        }
    }

    /**
     * 启动异步发送线程
     */
    private void startSendThread() {
        if (sendRunning) return;
        sendRunning = true;
        sendThread = new Thread(() -> {
            while (sendRunning) {
                try {
                    // Checked only after take returns. After a failed write the block is requeued,
                    // so the next pass reconnects, waits 1 s, then retries.
                    if (needReconnect) {
                        doReconnect();
                        Thread.sleep(1000);
                    }
                    byte[] data = sendQueue.take();
                    if (!sendDataInternal(data)) {
                        // 发送失败，放回队列
                        sendQueue.put(data);
                        needReconnect = true;
                    }
                } catch (Exception e) {
                    // The interrupt from disConnect is not a failure: the loop ends because
                    // sendRunning is false.
                    if (!(e instanceof InterruptedException)) {
                        needReconnect = true;
                    }
                }
            }
        });
        sendThread.start();
    }

    /**
     * 内部发送
     */
    private boolean sendDataInternal(byte[] data) {
        try {
            // With no socket this returns false without setting needReconnect; the send loop sets
            // it.
            if (getTcpSocketStatus()) {
                socketWriter.write(data);
                socketWriter.flush();
                Log.d(TAG, "发送数据: " + data.length);
                return true;
            }
        } catch (IOException e) {
            Log.d(TAG, "发送失败: " + e.getMessage());
            needReconnect = true;
        }
        return false;
    }

    /**
     * 执行重连
     */
    private synchronized void doReconnect() {
        if (!needReconnect || isReconnecting) return;
        isReconnecting = true;
        try {
            Log.d(TAG, "开始重连");
            // disConnect also empties sendQueue, so blocks waiting at reconnect, including one
            // just requeued, are discarded.
            disConnect();
            // disConnect stops the send thread, and this runs on it: it carries on.
            sendRunning = true;
            // Clears the interrupt that disConnect set on this thread, so the following sleep and
            // take do not throw at once.
            Thread.interrupted();
            // If the connect throws, needReconnect stays true and the next pass of the send loop
            // tries again.
            if (currentIpAddr != null) {
                String address = IpAddresByteToString(currentIpAddr);
                tcpSocket = new Socket(address, TCP_PORT);
                socketReader = tcpSocket.getInputStream();
                socketWriter = tcpSocket.getOutputStream();
                needReconnect = false;
                if (hgmTcpIfCallBack != null) {
                    hgmTcpIfCallBack.tcpConnectFinish();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "重连失败");
        } finally {
            isReconnecting = false;
        }
    }

    /**
     * 初始化socket 连接，ip地址是byte[]类型
     * @param IpAddr 以0结尾的ip地址字符串字节
     */
    public void initSocket(byte[] IpAddr){
        // Makes three attempts 1 s apart on a worker thread, then fires tcpConnectFinish whether
        // or not one succeeded; callers check getTcpSocketStatus.
        new Thread(() -> {
            for (int i = 0; i < 3; i++) {
                connectSocket(IpAddr);
                // A successful connectSocket sets the socket and clears needReconnect.
                if (tcpSocket != null && !needReconnect) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (hgmTcpIfCallBack != null) {
                hgmTcpIfCallBack.tcpConnectFinish();
            }
        }).start();
    }

    /**
     * 断开tcpSocket连接
     */
    public void disConnect(){
        // Closing the socket also unblocks a pending read on the receive thread, which then sets
        // needReconnect and stops.
        sendRunning = false;
        if (sendThread != null) {
            sendThread.interrupt();
        }
        sendQueue.clear();

        try{
            if (socketReader != null) socketReader.close();
            if (socketWriter != null) socketWriter.close();
            if(tcpSocket != null) tcpSocket.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        socketReader = null;
        socketWriter = null;
        tcpSocket = null;
    }

    /**
     * 异步发送，立即返回
     */
    public void SendMsg(byte[] data, int len){
        if (data == null || len <= 0) return;

        // Copies the data so the caller may reuse its buffer. Example: len 10 with a 6-byte array
        // queues 6 bytes.
        int actualLen = Math.min(len, data.length);
        byte[] copy = new byte[actualLen];
        System.arraycopy(data, 0, copy, 0, actualLen);

        if (!sendQueue.offer(copy)) {
            Log.d(TAG, "发送队列已满，数据丢弃");
        }
    }

    /**
     * 开始一个线程用于接收消息
     */
    public void startRecvMsg() {
        new Thread(() -> {
            int len = 0;
            byte[] buffer = new byte[TCP_BUFFER_SIZE];
            listenStatus = 1;
            while (listenStatus > 0) {
                try {
                    if (getTcpSocketStatus()) {
                        // Blocks until data arrives, the stream ends (-1) or an error occurs.
                        len = socketReader.read(buffer);

                        if (len > 0) {
                            // Example: wr_ptr 16380 and len 10 put 4 bytes at the end and 6 at the
                            // start, leaving wr_ptr at 6. len never exceeds the buffer size, so
                            // one wrap is enough.
                            int spaceToEnd = TCP_BUFFER_SIZE - wr_ptr;
                            if (len <= spaceToEnd) {
                                System.arraycopy(buffer, 0, tcpRecBuffer, wr_ptr, len);
                            } else {
                                System.arraycopy(buffer, 0, tcpRecBuffer, wr_ptr, spaceToEnd);
                                System.arraycopy(buffer, spaceToEnd, tcpRecBuffer, 0, len - spaceToEnd);
                            }
                            wr_ptr = (wr_ptr + len) % TCP_BUFFER_SIZE;
                        } else if (len < 0) {
                            needReconnect = true;
                            break;
                        }
                    } else {
                        // With no socket yet, it polls every 20 ms instead of stopping.
                        needReconnect = true;
                        Thread.sleep(20);
                    }
                } catch (Exception e) {
                    needReconnect = true;
                    break;
                }
            }
        }).start();
    }

    /**
     * Example: rd_ptr 16000 and wr_ptr 100 give 16384 + 100 - 16000 = 484 bytes waiting.
     */
    public int RecBufAvailable(){

        if(rd_ptr == wr_ptr){
            return 0;
        }
        else if(rd_ptr < wr_ptr){
            return wr_ptr - rd_ptr;
        }
        else{
            return TCP_BUFFER_SIZE + wr_ptr - rd_ptr;
        }
    }
    /**
     * Returns 0 when empty, which looks the same as a real zero byte, so check RecBufAvailable
     * first.
     */
    public byte RecBufGetByte(){
        byte retByte = 0;
        if(rd_ptr != wr_ptr){
            retByte = tcpRecBuffer[rd_ptr];
            rd_ptr = (rd_ptr + 1) % TCP_BUFFER_SIZE;
        }
        return retByte;
    }
    public void RecBufClear(){
        Arrays.fill(tcpRecBuffer, (byte)0);
        wr_ptr = 0;
        rd_ptr = 0;
    }

    /**
     * 将byte[]类型ip，转化为String
     * @param data ip
     * @return String类型IP
     */
    private String IpAddresByteToString(byte[] data){
        // Keeps the bytes up to the first zero, or the whole array if none is zero, and decodes
        // them with the platform default charset.
        int count;
        for(count=0; count<data.length;count++){
            if(data[count]==(byte)0){
                break;
            }
        }
        byte[] validIp = new byte[count];
        System.arraycopy(data, 0, validIp, 0, count);

        return new String(validIp);
    }
}
