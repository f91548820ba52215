package cn.drarara.nfc.ecard.fzinfolk.ble;

/**
 * Connection state of the Bluetooth card, as ValreviaSim reports it (16 connected, 18 Bluetooth
 * off, 27 timeout).
 */
public class ConnectionStateEvent {
    public final int code;

    public ConnectionStateEvent(int code) {
        this.code = code;
    }
}
