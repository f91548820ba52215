/*
 * Groups one host, one URL and one command name list in a single container; each slot is set and
 * read on its own and stays null until its setter runs.
 */
package com.beldatix.web.authen;

/**
 * 授权名单集
 */
public class NameListSet {
    private HostNameList hostNameList;
    private UrlNameList urlNameList;
    private CommandNameList cmdNameList;

    public CommandNameList getCmdNameList() {
        return cmdNameList;
    }

    public void setCmdNameList(CommandNameList cmdNameList) {
        this.cmdNameList = cmdNameList;
    }

    public void setHostNameList(HostNameList hostNameList) {
        this.hostNameList = hostNameList;
    }

    public void setUrlNameList(UrlNameList urlNameList) {
        this.urlNameList = urlNameList;
    }

    public HostNameList getHostNameList() {
        return hostNameList;
    }

    public UrlNameList getUrlNameList() {
        return urlNameList;
    }

    /**
     * Each list prints through NameList.toString, and an unset slot prints as null.
     */
    @Override
    public String toString() {
        return "[hostNameList = " + hostNameList + "; urlNameList = "
                + urlNameList + ", cmdNameList = " + cmdNameList + "]";
    }

}
