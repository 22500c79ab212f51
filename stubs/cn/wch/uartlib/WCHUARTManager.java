// Stand-in for the WCH USB-serial driver (cn.wch.uartlib), which no registry serves: a singleton
// that lists WCH devices from UsbManager, opens them, records serial parameters and written frames,
// and forwards USB broadcasts and device data to the app. The "device side" methods at the end let a
// test play the serial device (read what the app wrote, send frames back, answer permission).
package cn.wch.uartlib;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import cn.wch.uartlib.callback.IDataCallback;
import cn.wch.uartlib.callback.IUsbStateChange;
import cn.wch.uartlib.exception.ChipException;
import cn.wch.uartlib.exception.NoPermissionException;
import cn.wch.uartlib.exception.UartLibException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class WCHUARTManager {
    /** USB vendor id of WCH (Nanjing Qinheng); enumDevice lists only devices with this id. */
    public static final int VENDOR_ID_WCH = 0x1A86;
    /** Action of the permission result broadcast (extras EXTRA_DEVICE, EXTRA_PERMISSION_GRANTED). */
    public static final String ACTION_USB_PERMISSION = "cn.wch.uartlib.USB_PERMISSION";

    private static final int READ_BUFFER_SIZE = 64;
    private static final WCHUARTManager INSTANCE = new WCHUARTManager();

    private Context context;
    private UsbManager usbManager;
    private IUsbStateChange usbStateListener;
    private BroadcastReceiver usbReceiver;
    private BroadcastReceiver permissionReceiver;

    // All state is keyed by UsbDevice.getDeviceName().
    private final Map<String, UsbDeviceConnection> openDevices = new HashMap<>();
    private final Map<String, IDataCallback> callbacks = new HashMap<>();
    private final Map<String, int[]> serialParameters = new HashMap<>();
    private final Map<String, List<byte[]>> writtenData = new HashMap<>();
    private final Set<String> grantedByBroadcast = new HashSet<>();
    private final Set<String> pendingPermission = new HashSet<>();

    private WCHUARTManager() {
    }

    public static WCHUARTManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application, gets UsbManager and registers the USB receivers. Calling it again (a
     * new Application, e.g. the next Robolectric test) drops all earlier state and receivers.
     */
    public synchronized void init(Application application) {
        unregisterReceivers();
        openDevices.clear();
        callbacks.clear();
        serialParameters.clear();
        writtenData.clear();
        grantedByBroadcast.clear();
        pendingPermission.clear();
        usbStateListener = null;

        context = application;
        usbManager = (UsbManager) application.getSystemService(Context.USB_SERVICE);

        usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device == null) return;
                IUsbStateChange listener = listener();
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction())) {
                    if (listener != null) listener.usbDeviceAttach(device);
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(intent.getAction())) {
                    if (listener != null) listener.usbDeviceDetach(device);
                    // A device that is gone cannot stay open, and Android drops its permission.
                    forgetDevice(device.getDeviceName());
                }
            }
        };
        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device == null) return;
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                synchronized (WCHUARTManager.this) {
                    pendingPermission.remove(device.getDeviceName());
                    if (granted) grantedByBroadcast.add(device.getDeviceName());
                }
                IUsbStateChange listener = listener();
                if (listener != null) listener.usbDevicePermission(device, granted);
            }
        };

        IntentFilter usbFilter = new IntentFilter();
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        IntentFilter permissionFilter = new IntentFilter(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= 33) {
            application.registerReceiver(usbReceiver, usbFilter, Context.RECEIVER_EXPORTED);
            application.registerReceiver(permissionReceiver, permissionFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(usbReceiver, usbFilter);
            application.registerReceiver(permissionReceiver, permissionFilter);
        }
    }

    public synchronized void setUsbStateListener(IUsbStateChange listener) {
        usbStateListener = listener;
    }

    /** The attached WCH devices (vendor id 0x1A86), sorted by device name. Never null. */
    public synchronized List<UsbDevice> enumDevice() {
        List<UsbDevice> result = new ArrayList<>();
        if (usbManager == null) return result;
        HashMap<String, UsbDevice> all = usbManager.getDeviceList();
        if (all == null) return result;
        List<String> names = new ArrayList<>(all.keySet());
        Collections.sort(names);
        for (String name : names) {
            UsbDevice device = all.get(name);
            if (device != null && device.getVendorId() == VENDOR_ID_WCH) result.add(device);
        }
        return result;
    }

    public synchronized boolean isConnected(UsbDevice device) {
        return device != null && openDevices.containsKey(device.getDeviceName());
    }

    /**
     * Opens the device. ChipException for a non-WCH vendor id; NoPermissionException when neither
     * UsbManager.hasPermission nor a granted permission broadcast allows it. A null connection from
     * UsbManager.openDevice (Robolectric) still counts as open.
     */
    public synchronized boolean openDevice(UsbDevice device)
            throws ChipException, NoPermissionException, UartLibException {
        if (device == null) throw new UartLibException("device is null");
        if (usbManager == null) throw new UartLibException("WCHUARTManager.init was not called");
        if (device.getVendorId() != VENDOR_ID_WCH) {
            throw new ChipException("not a WCH chip: vendor id " + device.getVendorId());
        }
        String name = device.getDeviceName();
        if (!usbManager.hasPermission(device) && !grantedByBroadcast.contains(name)) {
            throw new NoPermissionException("no permission for " + name);
        }
        if (openDevices.containsKey(name)) return true;
        UsbDeviceConnection connection = null;
        try {
            connection = usbManager.openDevice(device);
        } catch (RuntimeException ignored) {
            // No real USB stack (Robolectric): the device still counts as open.
        }
        openDevices.put(name, connection);
        return true;
    }

    /** Records {baud, dataBit, stopBit, parity} for the device; false when it is not open. */
    public synchronized boolean setSerialParameter(UsbDevice device, int serialNumber, int baud,
            int dataBit, int stopBit, int parity, boolean flow) throws UartLibException {
        if (!isConnected(device)) return false;
        serialParameters.put(device.getDeviceName(), new int[] {baud, dataBit, stopBit, parity});
        return true;
    }

    public synchronized void registerDataCallback(UsbDevice device, IDataCallback callback) {
        if (device == null) return;
        if (callback == null) {
            callbacks.remove(device.getDeviceName());
        } else {
            callbacks.put(device.getDeviceName(), callback);
        }
    }

    /** Keeps a copy of data[0, length) when the device is open and returns length; else -1. */
    public synchronized int writeData(UsbDevice device, int serialNumber, byte[] data, int length,
            int timeout) throws UartLibException {
        if (!isConnected(device) || data == null || length < 0 || length > data.length) return -1;
        String name = device.getDeviceName();
        List<byte[]> frames = writtenData.get(name);
        if (frames == null) {
            frames = new ArrayList<>();
            writtenData.put(name, frames);
        }
        frames.add(Arrays.copyOf(data, length));
        return length;
    }

    /** Closes the device and forgets its data callback. */
    public synchronized void disconnect(UsbDevice device) {
        if (device == null) return;
        close(device.getDeviceName());
    }

    /**
     * Asks Android for permission. The answer arrives as an ACTION_USB_PERMISSION broadcast and is
     * passed to IUsbStateChange.usbDevicePermission.
     */
    public void requestPermission(Context caller, UsbDevice device) {
        if (device == null) return;
        Context base = context != null ? context : caller.getApplicationContext();
        UsbManager manager = usbManager != null
                ? usbManager : (UsbManager) caller.getSystemService(Context.USB_SERVICE);
        synchronized (this) {
            pendingPermission.add(device.getDeviceName());
        }
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(base.getPackageName());
        // The system fills in EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED, so it must be mutable;
        // an explicit package keeps Android 14+ from rejecting a mutable implicit intent.
        int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
        try {
            PendingIntent pi = PendingIntent.getBroadcast(base, 0, intent, flags);
            manager.requestPermission(device, pi);
        } catch (RuntimeException ignored) {
            // No USB service on the host (Robolectric): a test answers with answerPermission.
        }
    }

    // ---------------------------------------------------------------- device side (tests) ----

    /** Frames the app wrote to the device so far, oldest first (copies). Never null. */
    public synchronized List<byte[]> getWrittenData(UsbDevice device) {
        List<byte[]> result = new ArrayList<>();
        List<byte[]> frames = device == null ? null : writtenData.get(device.getDeviceName());
        if (frames != null) {
            for (byte[] frame : frames) result.add(frame.clone());
        }
        return result;
    }

    public synchronized void clearWrittenData(UsbDevice device) {
        if (device != null) writtenData.remove(device.getDeviceName());
    }

    /**
     * Device sends a frame: calls the registered IDataCallback with onData(0, buffer, frame.length)
     * on the calling thread, the frame at the start of a read buffer of at least READ_BUFFER_SIZE
     * bytes, as a driver reads it. Returns false (nothing delivered) when the device is not open or no
     * callback is registered.
     */
    public boolean sendFromDevice(UsbDevice device, byte[] frame) {
        IDataCallback callback;
        synchronized (this) {
            if (!isConnected(device) || frame == null) return false;
            callback = callbacks.get(device.getDeviceName());
        }
        if (callback == null) return false;
        callback.onData(0, Arrays.copyOf(frame, Math.max(frame.length, READ_BUFFER_SIZE)), frame.length);
        return true;
    }

    /** {baud, dataBit, stopBit, parity} last set for the device, or null if never set. */
    public synchronized int[] getSerialParameter(UsbDevice device) {
        int[] p = device == null ? null : serialParameters.get(device.getDeviceName());
        return p == null ? null : p.clone();
    }

    /** True after requestPermission for the device until a permission broadcast answers it. */
    public synchronized boolean isPermissionRequested(UsbDevice device) {
        return device != null && pendingPermission.contains(device.getDeviceName());
    }

    /**
     * Plays the system's answer to requestPermission: broadcasts ACTION_USB_PERMISSION with
     * EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the app (delivered when the main looper runs).
     * A grant also lets openDevice succeed even if UsbManager.hasPermission stays false.
     */
    public void answerPermission(UsbDevice device, boolean granted) {
        Context base;
        synchronized (this) {
            base = context;
        }
        if (base == null) throw new IllegalStateException("WCHUARTManager.init was not called");
        Intent intent = new Intent(ACTION_USB_PERMISSION)
                .setPackage(base.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted);
        base.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------------------- private ----

    private synchronized IUsbStateChange listener() {
        return usbStateListener;
    }

    private synchronized void forgetDevice(String name) {
        close(name);
        grantedByBroadcast.remove(name);
        pendingPermission.remove(name);
    }

    private void close(String name) {
        UsbDeviceConnection connection = openDevices.remove(name);
        callbacks.remove(name);
        if (connection != null) {
            try {
                connection.close();
            } catch (RuntimeException ignored) {
                // Nothing to release on the host.
            }
        }
    }

    private void unregisterReceivers() {
        if (context != null) {
            for (BroadcastReceiver receiver : new BroadcastReceiver[] {usbReceiver, permissionReceiver}) {
                if (receiver == null) continue;
                try {
                    context.unregisterReceiver(receiver);
                } catch (RuntimeException ignored) {
                    // Already gone with the old Application.
                }
            }
        }
        usbReceiver = null;
        permissionReceiver = null;
    }
}
