package cn.drarara.nfc.ecard.fzinfolk.util.network.datalook.res;

/**
 * d为0则写卡成功
 */
public class ResValidationCard4DL extends ResBaseDataLook {

    
    /**
     * d为0则写卡成功
     */
    private static final long serialVersionUID = 1L;

    /**
     * d为0则写卡成功
     */
    private String cmd3;

    /**
     * @return the cmd3
     */
    public String getCmd3() {
        // By the field comment, cmd3 equal to "0" means the card write succeeded; any other value,
        // including null, does not.
        return cmd3;
    }

    /**
     * @param cmd3 the cmd3 to set
     */
    public void setCmd3(String cmd3) {
        this.cmd3 = cmd3;
    }
    
}
