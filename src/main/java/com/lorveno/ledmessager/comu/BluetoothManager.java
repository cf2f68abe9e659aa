/*
 * Hands out one shared holder object, created on the first getInstance call, which looks up the
 * default Bluetooth adapter once at that moment and returns the same adapter reference to every
 * later caller.
 */
package com.lorveno.ledmessager.comu;

import android.bluetooth.BluetoothAdapter;

/**
 * 蓝牙管理器 - 单例模式
 * 用于管理蓝牙适配器，避免重复获取
 */
public class BluetoothManager {

    private static BluetoothManager instance;
    private static BluetoothAdapter bluetoothAdapter;

    private BluetoothManager() {
        // 私有构造函数
    }

    /**
     * 获取单例实例
     * @return BluetoothManager 实例
     */
    public static synchronized BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
            // Runs only once, under the synchronized lock, so the adapter is never looked up a
            // second time.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return instance;
    }

    /**
     * 获取蓝牙适配器
     * @return 蓝牙适配器，如果设备不支持蓝牙则返回 null
     */
    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }
}
