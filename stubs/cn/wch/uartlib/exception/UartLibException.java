// Stand-in for the WCH USB-serial driver (cn.wch.uartlib), which no registry serves:
// base checked exception of the driver.
package cn.wch.uartlib.exception;

public class UartLibException extends Exception {
    public UartLibException(String message) {
        super(message);
    }
}
