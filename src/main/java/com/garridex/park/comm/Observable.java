package com.garridex.park.comm;

import com.clj.fastble.data.BleDevice;

/**
 * 变化者，被观察者
 */
public interface Observable {

    //添加观察者的方法
    void addObserver(Observer observer);
    //删除观察者的方法
    void deleteObserver(Observer observer);
    //设备状态发生变化时，通知观察者
    void notifyObserver(BleDevice bleDevice);
}
