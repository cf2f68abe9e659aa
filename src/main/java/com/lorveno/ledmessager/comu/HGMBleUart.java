/*
 * Talks over BLE to the device whose MAC is given to Init: it sends byte buffers as MTU-sized
 * writes and gathers notified bytes in a 4096-byte ring buffer. ConnectDevice opens GATT; on
 * connect the MTU is requested, onMtuChanged starts service discovery, and onServicesDiscovered
 * picks the fff1 write and fff2 notify characteristics, turns on notifications and calls
 * bleConnectFinish. The GATT callback thread fills the ring buffer and sets SendFinished, which
 * sendMsgWithSubPackage polls while it blocks the caller. A failed connection is retried three
 * times before bleConnectFail.
 */
package com.lorveno.ledmessager.comu;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.UUID;

public class HGMBleUart {

    private HGMBleUiInterface bleUiInterface = null;//ble连接状态回调

    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;
    private BluetoothDevice remoteDevice;
    private boolean isConnected = false;
    /**
     * Makes setup in onServicesDiscovered run once per connection; close resets it.
     */
    private boolean isRunOnServicesDiscovered = false;
    private BluetoothGatt bluetoothGatt = null;
    private BluetoothGattService mGattService = null;
    private BluetoothGattCharacteristic mtxGattCharacteristic = null, mrxGattCharacteristic = null;

    private String mDeviceMac;

    private final UUID mUUID_SERVER = UUID.fromString("0000fff0-0000-1000-8000-00805F9B34FB");
    private final UUID mUUID_TX = UUID.fromString("0000fff1-0000-1000-8000-00805F9B34FB");
    private final UUID mUUID_RX = UUID.fromString("0000fff2-0000-1000-8000-00805F9B34FB");
    private final UUID mUUID_CCCD = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    private BleCallback bleCallback = null;
    /**
     * Payload bytes per write: 20 until the MTU is negotiated, then mtu - 7.
     */
    private int MtuDataSize = 20;
    /**
     * 1 once onCharacteristicWrite has answered the previous write, 0 while a write is in flight;
     * volatile because the callback thread sets it.
     */
    private volatile int SendFinished = 1;
    /**
     * Ring buffer indices: the callback thread moves wr_ptr and readers move rd_ptr; equal indices
     * mean empty.
     */
    private volatile int wr_ptr = 0, rd_ptr = 0;
    private final int REC_BUFFER_SIZE = 4096, SEND_BUFFER_SIZE = 4096;
    private byte[] RecBuffer = new byte[REC_BUFFER_SIZE], SendBuffer = new byte[SEND_BUFFER_SIZE];


    /**
     * Counts consecutive failed connection attempts; any GATT_SUCCESS state change resets it.
     */
    private int iRetryNum = 0;

    public HGMBleUart(){
        super();
    }

    public void setBleUiInterface(HGMBleUiInterface bleUiInterface) {
        this.bleUiInterface = bleUiInterface;
    }

    @SuppressLint("MissingPermission")
    public void Init(BluetoothAdapter adapter, Context context, String macDevice){

        mBluetoothAdapter = adapter;
        mContext = context;
        mDeviceMac = macDevice;

    }

    @SuppressLint("MissingPermission")
    public void ConnectDevice(){
        // Releases any earlier GATT client and clears old characteristics before opening a new
        // one.
        close();
        remoteDevice = mBluetoothAdapter.getRemoteDevice(mDeviceMac);
        bleCallback = new BleCallback();
        // autoConnect is false, so one direct attempt is made; its outcome arrives in
        // onConnectionStateChange.
        bluetoothGatt = remoteDevice.connectGatt(mContext,false, bleCallback, BluetoothDevice.TRANSPORT_LE);
    }

    @SuppressLint("MissingPermission")
    public void close(){
        // A later send finds no link, and the next connection looks its characteristics up again.
        mtxGattCharacteristic = null;
        mrxGattCharacteristic = null;
        isRunOnServicesDiscovered = false;
        if (bluetoothGatt != null) {
            // disconnect drops the link, and close then releases the client; the field is nulled
            // so close can be called again harmlessly.
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
    }

    @SuppressLint("MissingPermission")
    public void sendMsgWithSubPackage(byte[] sMsgBuffer, int iSendLen){

        int iPackageYu = iSendLen%MtuDataSize;
        int iNowPos = 0;

        // byData is reused for every full chunk, while byDataYu is sized only for the final short
        // chunk.
        byte[] byData = new byte[MtuDataSize];
        byte[] byDataYu = new byte[iPackageYu];

        int ReLen = iSendLen;
        if(mtxGattCharacteristic != null){
            do{
                // 等待上一包写入完成，最多约500ms
                for (int i = 0; i < 50; i++) {
                    if (SendFinished > 0) {
                        break;
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // After about 500 ms the next chunk is written even if the previous write never
                // completed; the write below is retried while it is refused.
                SendFinished = 0;
                if(ReLen >= MtuDataSize){
                    System.arraycopy(sMsgBuffer, iNowPos, byData, 0, MtuDataSize);
                    mtxGattCharacteristic.setValue(byData);
                    iNowPos += MtuDataSize;
                    ReLen -= MtuDataSize;
                }
                else{
                    System.arraycopy(sMsgBuffer, iNowPos, byDataYu, 0, ReLen);
                    mtxGattCharacteristic.setValue(byDataYu);
                    iNowPos += ReLen;
                    ReLen = 0;
                }

                // A write refused while the stack is still busy is tried again, for up to about
                // 500 ms.
                for (int i = 0; i < 50 && !bluetoothGatt.writeCharacteristic(mtxGattCharacteristic); i++) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }while(ReLen > 0);

        }
    }

    /**
     * Inner class, so each callback reads and writes the enclosing object's fields directly.
     */
    public class BleCallback extends BluetoothGattCallback {
        private final String TAG = BleCallback.class.getSimpleName();
        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Log.d(TAG, Thread.currentThread().getName());

            if (status == BluetoothGatt.GATT_SUCCESS) {
                iRetryNum = 0;

                if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    isConnected = false;
                    Log.e(TAG, "断开连接");
                } else if (newState == BluetoothGatt.STATE_CONNECTED) {

                    // The rest of setup continues in onMtuChanged, which starts service discovery.
                    gatt.requestMtu( 247);

                    isConnected = true;
                    Log.d(TAG, "连接成功");
                }

            } else {
                Log.e(TAG, "onConnectionStateChange: "+ status);
                gatt.disconnect();
                gatt.close();
                // Up to three retries after the first failure, so four attempts in all before
                // bleConnectFail.
                if (iRetryNum < 3) {
                    iRetryNum++;

                    // Reconnects from the callback thread; ConnectDevice closes the current client
                    // first.
                    ConnectDevice();

                } else {
                    if (bleUiInterface != null) {
                        bleUiInterface.bleConnectFail();
                    }
                }
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
            super.onPhyRead(gatt, txPhy, rxPhy, status);

        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            Log.d(TAG, "onServicesDiscovered");

            // Characteristics are looked up and notifications enabled only on the first discovery
            // of each connection that finds the service.
            if(isRunOnServicesDiscovered == false){
                mGattService = gatt.getService(mUUID_SERVER);
                if(mGattService != null){
                    mtxGattCharacteristic = mGattService.getCharacteristic(mUUID_TX);
                    mrxGattCharacteristic = mGattService.getCharacteristic(mUUID_RX);
                    // Turns on local delivery of notifications from the notify characteristic to
                    // onCharacteristicChanged.
                    gatt.setCharacteristicNotification(mrxGattCharacteristic, true);
                    // The board sends notifications only once its client configuration descriptor
                    // enables them.
                    BluetoothGattDescriptor cccd = mrxGattCharacteristic.getDescriptor(mUUID_CCCD);
                    cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(cccd);
                    if(bleUiInterface != null){
                        // Called once the descriptor write is issued, not when it completes, on
                        // the callback thread.
                        bleUiInterface.bleConnectFinish();
                    }
                    Log.d(TAG, "onServicesDiscovered: Characteristic got, connect is finished... ");
                    isRunOnServicesDiscovered = true;
                }
            }


        }

        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.d(TAG, "onCharacteristicWrite: 写入成功：");
            } else {
                Log.d(TAG, "onCharacteristicWrite: 写入失败：");
            }
            // Set whatever the status, so a failed write still releases the next chunk.
            SendFinished = 1;
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            Log.d(TAG, "onCharacteristicChanged: 收到内容："         );
            Log.d(TAG, "onCharacteristicChanged: 读取特性 " + characteristic.getUuid());

            // Each notified byte is stored at wr_ptr, which wraps to 0 at 4096; rd_ptr is not
            // checked.
            byte[] recBuf = characteristic.getValue();
            for(int i=0; i<recBuf.length; i++){
                RecBuffer[wr_ptr] = recBuf[i];
                wr_ptr++;
                if(wr_ptr >= REC_BUFFER_SIZE){
                    wr_ptr = 0;
                }
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            // Discovery starts even when the MTU request failed, in which case chunks stay at 20
            // bytes.
            gatt.discoverServices();
            super.onMtuChanged(gatt, mtu, status);
            if(status == BluetoothGatt.GATT_SUCCESS){
                // Example: an MTU of 247 gives 240-byte chunks.
                MtuDataSize = mtu - 7;
            }
            Log.d(TAG, "onMtuChanged："+ "mtu： "+ mtu);
        }
    }
    /**
     * Example: rd_ptr 4090 and wr_ptr 6 give 4096 + 6 - 4090 = 12 bytes waiting.
     */
    public int RecBufAvailable(){

        if(rd_ptr == wr_ptr){
            return 0;
        }
        else if(rd_ptr < wr_ptr){
            return wr_ptr - rd_ptr;
        }
        else{
            return REC_BUFFER_SIZE + wr_ptr - rd_ptr;
        }
    }
    /**
     * Returns 0 when empty, which looks the same as a real zero byte, so check RecBufAvailable
     * first.
     */
    public byte RecBufGetByte(){
        byte retByte = 0;
        if(rd_ptr != wr_ptr){
            retByte = RecBuffer[rd_ptr];
            rd_ptr ++;
            if(rd_ptr >= REC_BUFFER_SIZE){
                rd_ptr = 0;
            }
        }
        return retByte;
    }
    public void RecBufClear(){
        Arrays.fill(RecBuffer, (byte)0);
        wr_ptr = 0;
        rd_ptr = 0;
    }

}
