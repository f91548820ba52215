/*
 * Name list fixed to the command data type, ignoring setDataType.
 */
package com.beldatix.web.authen;

/**
 * 名单类（命令名）
 */
public class CommandNameList extends NameList {

    @Override
    public DataType getDataType() {
        return DataType.TYPE_COMMAND;
    }
}
