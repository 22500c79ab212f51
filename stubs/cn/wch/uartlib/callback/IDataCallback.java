// Stand-in for the WCH USB-serial driver (cn.wch.uartlib), which no registry serves:
// receives bytes read from a serial port of an opened device.
package cn.wch.uartlib.callback;

public interface IDataCallback {
    /** buffer holds exactly {@code length} bytes read from port {@code serialNumber}. */
    void onData(int serialNumber, byte[] buffer, int length);
}
