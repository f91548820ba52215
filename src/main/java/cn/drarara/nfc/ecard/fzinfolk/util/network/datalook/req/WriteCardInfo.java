package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.req;

import java.io.Serializable;

/**
 * One unclaimed record to be written to the card, named by its id.
 */
public class WriteCardInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int txid;

    public WriteCardInfo() {
    }

    public WriteCardInfo(int txid) {
        this.txid = txid;
    }

    public int getTxid() {
        return txid;
    }

    public void setTxid(int txid) {
        this.txid = txid;
    }
}
