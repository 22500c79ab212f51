// Stand-in for the WCH USB-serial driver (cn.wch.uartlib), which no registry serves:
// thrown by openDevice when the app has no USB permission for the device.
package cn.wch.uartlib.exception;

public class NoPermissionException extends UartLibException {
    public NoPermissionException(String message) {
        super(message);
    }
}
