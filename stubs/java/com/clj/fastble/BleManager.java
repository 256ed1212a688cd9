// Stand-in for FastBle's BleManager (a BLE device; not served here): scans only the devices a run hands it, connects through the platform's BluetoothGatt, and passes on the packets a run hands it.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * No radio here: the devices in range are the ones handed in with {@link #addDevice}, and the
 * packets they send are the ones handed in with {@link #notifyData}.
 *
 * connect opens the platform GATT of the device (BluetoothDevice.connectGatt), the device accepts
 * at once, and its services are discovered (BluetoothGatt.discoverServices); onConnectSuccess
 * follows the discovery, as in FastBle. getBluetoothGatt returns that platform GATT, so the
 * services the app reads are the ones the device's GATT offers (under Robolectric: the
 * discoverable services of its ShadowBluetoothGatt). A disconnection the platform GATT reports
 * reaches onDisConnected(false, ...).
 *
 * Every callback runs on the main thread.
 */
public class BleManager {

    private static BleManager instance;

    public static BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application context;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();

    /** The devices in range, by MAC. */
    private final Map<String, BleDevice> devices = new LinkedHashMap<>();

    private BleScanCallback scanCallback;
    private final List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            cancelScan();
        }
    };

    private final Map<String, Connection> connections = new LinkedHashMap<>();

    private static class Connection {
        final BleDevice device;
        BleGattCallback callback;
        BluetoothGatt gatt;
        boolean connected;
        final Map<String, Notify> notifies = new LinkedHashMap<>();

        Connection(BleDevice device, BleGattCallback callback) {
            this.device = device;
            this.callback = callback;
        }
    }

    private static class Notify {
        final BluetoothGattCharacteristic characteristic;
        final BleNotifyCallback callback;

        Notify(BluetoothGattCharacteristic characteristic, BleNotifyCallback callback) {
            this.characteristic = characteristic;
            this.callback = callback;
        }
    }

    public void init(Application app) {
        context = app;
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    /** A handed-in device always accepts, so there is nothing to retry. */
    public BleManager setReConnectCount(int count, long interval) {
        return this;
    }

    /** Handed-in devices answer at once, so no operation times out. */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    // ---- hand-ins for a run or a test ----

    /**
     * Puts a device in range. A running scan reports it at once; later scans report it too. It
     * stays in range until the process ends.
     */
    public void addDevice(BleDevice device) {
        devices.put(device.getMac(), device);
        if (scanCallback != null) {
            report(device);
        }
    }

    /**
     * The device with this MAC sends a packet: on the main thread, every characteristic the app
     * subscribed to with notify takes it as its value, and its BleNotifyCallback gets
     * onCharacteristicChanged(data).
     */
    public void notifyData(final String mac, final byte[] data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Connection c = connections.get(mac);
                if (c == null || !c.connected) {
                    return;
                }
                for (Notify n : new ArrayList<>(c.notifies.values())) {
                    n.characteristic.setValue(data);
                    n.callback.onCharacteristicChanged(data);
                }
            }
        });
    }

    public void notifyData(BleDevice device, byte[] data) {
        notifyData(device.getMac(), data);
    }

    // ---- scan ----

    public void scan(final BleScanCallback callback) {
        if (scanCallback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onScanStarted(false);
                }
            });
            return;
        }
        scanCallback = callback;
        scanResults.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanStarted(true);
            }
        });
        for (BleDevice device : new ArrayList<>(devices.values())) {
            report(device);
        }
        if (scanRuleConfig.getScanTimeOut() > 0) {
            handler.postDelayed(scanTimeout, scanRuleConfig.getScanTimeOut());
        }
    }

    private void report(final BleDevice device) {
        String mac = scanRuleConfig.getDeviceMac();
        if (mac != null && !mac.equals("") && !mac.equalsIgnoreCase(device.getMac())) {
            return;
        }
        for (BleDevice found : scanResults) {
            if (found.getMac().equals(device.getMac())) {
                return;
            }
        }
        scanResults.add(device);
        final BleScanCallback callback = scanCallback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A scan cancelled in the meantime reports nothing more.
                if (scanCallback != callback) {
                    return;
                }
                callback.onLeScan(device);
                callback.onScanning(device);
            }
        });
    }

    public void cancelScan() {
        final BleScanCallback callback = scanCallback;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        handler.removeCallbacks(scanTimeout);
        final List<BleDevice> results = new ArrayList<>(scanResults);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onScanFinished(results);
            }
        });
    }

    // ---- connection ----

    public BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        callback.onStartConnect();
        final String mac = bleDevice.getMac();
        final Connection existing = connections.get(mac);
        if (existing != null && existing.connected) {
            existing.callback = callback;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectSuccess(bleDevice, existing.gatt, BluetoothGatt.GATT_SUCCESS);
                }
            });
            return existing.gatt;
        }
        if (existing != null) {
            connections.remove(mac);
            existing.gatt.close();
        }
        if (!devices.containsKey(mac)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            });
            return null;
        }
        final Connection c = new Connection(bleDevice, callback);
        c.gatt = bleDevice.getDevice().connectGatt(context, scanRuleConfig.isAutoConnect(), new GattCallback(c), BluetoothDevice.TRANSPORT_LE);
        connections.put(mac, c);
        // The device accepts the connection; its services are discovered next.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connections.get(mac) != c) {
                    return;
                }
                if (!c.gatt.discoverServices()) {
                    connections.remove(mac);
                    c.gatt.close();
                    c.callback.onConnectFail(c.device, new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                }
            }
        });
        return c.gatt;
    }

    private class GattCallback extends BluetoothGattCallback {

        private final Connection c;

        GattCallback(Connection c) {
            this.c = c;
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String mac = c.device.getMac();
                    if (connections.get(mac) != c || c.connected) {
                        return;
                    }
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        c.connected = true;
                        c.callback.onConnectSuccess(c.device, gatt, status);
                    } else {
                        connections.remove(mac);
                        gatt.close();
                        c.callback.onConnectFail(c.device, new BleException(BleException.ERROR_CODE_GATT, "GATT discover services exception occurred!"));
                    }
                }
            });
        }

        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, int newState) {
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    String mac = c.device.getMac();
                    if (connections.get(mac) != c || !c.connected) {
                        return;
                    }
                    connections.remove(mac);
                    gatt.close();
                    c.callback.onDisConnected(false, c.device, gatt, status);
                }
            });
        }
    }

    public boolean isConnected(BleDevice bleDevice) {
        Connection c = connections.get(bleDevice.getMac());
        return c != null && c.connected;
    }

    /** The platform GATT of a connected device, else null. */
    public BluetoothGatt getBluetoothGatt(BleDevice bleDevice) {
        Connection c = connections.get(bleDevice.getMac());
        return c != null && c.connected ? c.gatt : null;
    }

    public void disconnect(BleDevice bleDevice) {
        final Connection c = connections.remove(bleDevice.getMac());
        if (c == null) {
            return;
        }
        c.gatt.disconnect();
        c.gatt.close();
        if (c.connected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    c.callback.onDisConnected(true, c.device, c.gatt, BluetoothGatt.GATT_SUCCESS);
                }
            });
        }
    }

    public void disconnectAllDevice() {
        for (Connection c : new ArrayList<>(connections.values())) {
            disconnect(c.device);
        }
    }

    /**
     * Closes every connection and drops every callback still pending, so nothing more reaches
     * the app. The devices handed in stay in range.
     */
    public void destroy() {
        for (Connection c : connections.values()) {
            c.gatt.disconnect();
            c.gatt.close();
        }
        connections.clear();
        scanCallback = null;
        scanResults.clear();
        handler.removeCallbacksAndMessages(null);
    }

    // ---- notify ----

    public void notify(BleDevice bleDevice, String uuid_service, String uuid_notify, final BleNotifyCallback callback) {
        Connection c = connections.get(bleDevice.getMac());
        if (c == null || !c.connected) {
            postNotifyFailure(callback, "This device not connect!");
            return;
        }
        BluetoothGattService service = c.gatt.getService(UUID.fromString(uuid_service));
        BluetoothGattCharacteristic characteristic = service == null ? null : service.getCharacteristic(UUID.fromString(uuid_notify));
        if (characteristic == null
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            postNotifyFailure(callback, "this characteristic not support notify!");
            return;
        }
        c.notifies.put(uuid_notify.toLowerCase(), new Notify(characteristic, callback));
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifySuccess();
            }
        });
    }

    private void postNotifyFailure(final BleNotifyCallback callback, final String description) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, description));
            }
        });
    }
}
