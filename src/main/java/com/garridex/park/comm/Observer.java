package com.garridex.park.comm;

import com.clj.fastble.data.BleDevice;

/**
 * 观察者
 */
public interface Observer {
    //设备断开连接时回调
    void disConnected(BleDevice bleDevice);
}
