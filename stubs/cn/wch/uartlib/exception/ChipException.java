// Stand-in for the WCH USB-serial driver (cn.wch.uartlib), which no registry serves:
// thrown when a device is not a supported WCH chip.
package cn.wch.uartlib.exception;

public class ChipException extends UartLibException {
    public ChipException(String message) {
        super(message);
    }
}
