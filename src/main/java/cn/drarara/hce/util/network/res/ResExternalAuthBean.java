/*
 * Serializable holder for one public COMMAND string taken from an external-authentication
 * response.
 */
package cn.drarara.hce.util.network.res;

import java.io.Serializable;

public class ResExternalAuthBean implements Serializable {

    private static final long serialVersionUID = -2570819480614105995L;
    public String COMMAND; // 数字证书认证是否通过的验证代码
}
