package com.example.tirepressurecar;

/**
 * A request from a page to MainActivity (EventBus): state is the command number, the strings and
 * isConnect its values.
 */
public class BleDeviceStateBean {
    public String key;
    public String name;
    public String mac;
    public int state;
    public int isConnect;

    public BleDeviceStateBean(String key, String name, String mac, int state, int isConnect) {
        this.key = key;
        this.name = name;
        this.mac = mac;
        this.state = state;
        this.isConnect = isConnect;
    }
}
