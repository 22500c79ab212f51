// Stand-in for the WCH USB-serial driver (cn.wch.uartlib), which no registry serves:
// USB attach/detach and permission results, delivered on the main thread.
package cn.wch.uartlib.callback;

import android.hardware.usb.UsbDevice;

public interface IUsbStateChange {
    void usbDeviceAttach(UsbDevice device);

    void usbDeviceDetach(UsbDevice device);

    void usbDevicePermission(UsbDevice device, boolean result);
}
