/*
 * Name list fixed to the host data type, ignoring setDataType.
 */
package com.beldatix.web.authen;

/**
 * 名单类（主机名）
 */
public class HostNameList extends NameList {

    @Override
    public DataType getDataType() {
        return DataType.TYPE_HOST;
    }
}
