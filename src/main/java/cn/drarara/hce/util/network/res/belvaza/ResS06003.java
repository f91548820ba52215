/*
 * Response that carries only the inherited BaseResp code and message; the no-argument constructor
 * presets code 0 and message "success".
 */
package cn.drarara.hce.util.network.res.belvaza;

import cn.drarara.hce.util.network.base.response.BaseResp;

public class ResS06003 extends BaseResp {

    private static final long serialVersionUID = 1L;

    public ResS06003() {
        super(0,"success");
    }
  
    public ResS06003(int code, String message) {
        super(code, message);
    }
}
