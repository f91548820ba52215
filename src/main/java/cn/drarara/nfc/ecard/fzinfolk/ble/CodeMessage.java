package cn.drarara.nfc.ecard.fzinfolk.ble;

/**
 * Message to the card screen on the event bus: code 1 progress, 2 hint, 3 progress shown,
 * 4 show the query button, 5 hide it, 6 reset the panel.
 */
public class CodeMessage {
    private final int code;
    private final String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
