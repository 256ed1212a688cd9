/*
 * Lazily created singleton that keeps a list of observers and calls disConnected on each one with
 * the BleDevice passed to notifyObserver.
 */
package com.garridex.park.comm;

import com.clj.fastble.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备断开的通知中心（单例）
 */
public class ObserverManager implements Observable {

    private static ObserverManager instance;
    private List<Observer> observers = new ArrayList<Observer>();

    private ObserverManager() {
    }

    public static ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    @Override
    public void addObserver(Observer observer) {
        // Duplicates are allowed: an observer added twice is notified twice and needs two deletes,
        // since remove drops only the first match.
        observers.add(observer);
    }

    @Override
    public void deleteObserver(Observer observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObserver(BleDevice bleDevice) {
        // Looping over a copy lets an observer add or remove itself during notification without a
        // ConcurrentModificationException; an observer added during the loop waits until the next
        // notify.
        for (Observer observer : new ArrayList<Observer>(observers)) {
            observer.disConnected(bleDevice);
        }
    }
}
