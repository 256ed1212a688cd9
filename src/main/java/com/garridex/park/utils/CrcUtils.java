package com.garridex.park.utils;

/**
 * 蓝牙数据包校验：CRC-16/MODBUS
 */
public class CrcUtils {

    /**
     * 计算十六进制字符串所表示字节的 CRC-16/MODBUS 值
     * （多项式 0xA001 反序，初值 0xFFFF，结果不取反）
     *
     * @param hex 十六进制字符串，如 "f0d10d1b00390000..."
     * @return 0..0xFFFF，数据包中高字节在前
     */
    public static int crcVal(String hex) {
        int crc = 0xFFFF;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            int b = Integer.parseInt(hex.substring(i, i + 2), 16);
            crc ^= b;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        return crc & 0xFFFF;
    }
}
