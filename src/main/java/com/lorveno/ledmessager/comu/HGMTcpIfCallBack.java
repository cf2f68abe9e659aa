/*
 * Called after the first TCP connection attempts end and after each successful reconnect.
 */
package com.lorveno.ledmessager.comu;

public interface HGMTcpIfCallBack {
    void tcpConnectFinish();
}
