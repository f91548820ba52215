package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

import java.io.Serializable;

/**
 * Base of the card-service answers, read from JSON.
 */
public class ResBaseDataLook implements Serializable {
    private static final long serialVersionUID = 1L;
}
