package com.lorveno.ledmessager.comu;

/**
 * CRC-16/MODBUS: reflected polynomial 0xA001, initial value 0xFFFF, no final xor.
 * The result is the plain 16-bit value (0x4B37 for "123456789"); HGMSerialComu sends it high byte
 * first.
 */
public class HGMCrcCal {

    public long calcCRC16(byte[] buf, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            crc ^= (buf[i] & 0xFF);
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
    }
}
