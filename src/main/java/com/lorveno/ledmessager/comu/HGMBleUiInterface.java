/*
 * Receives the BLE outcome: setup finished, or all connection retries failed.
 */
package com.lorveno.ledmessager.comu;

public interface HGMBleUiInterface {
    // 蓝牙连接完成
    void bleConnectFinish();
    // 蓝牙连接失败
    void bleConnectFail();

}
