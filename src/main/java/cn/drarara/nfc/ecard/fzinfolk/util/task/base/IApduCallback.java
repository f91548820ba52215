/*
 * Contract for opening and closing a secure-element connection and exchanging APDUs as bytes or
 * hex, including root and e-card selection.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import java.io.IOException;

public interface IApduCallback {
    public ResData transceiveAPDU4SelEcard();
    public ResData transceiveAPDU4SelRoot();
    public void closeSEConnection ();
    public void openSEConnection() throws IOException;
    public byte[] transceiveAPDU(byte[] apdu) throws IOException;
    public byte[] transceiveAPDU(String apdu) throws IOException,RuntimeException;
}
