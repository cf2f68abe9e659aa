/*
 * Receives the progress of a file transfer as a float value.
 */
package com.lorveno.ledmessager.comu;

// 串口接口回调函数
public interface HGMSerialComuCallBack {

    void putFileProgress(float process);
}
