/*
 * An Intent that also records which JsExecutable class it belongs to. The one-argument constructor
 * and the setter fill that class in.
 */
package com.beldatix.web;

import android.content.Intent;

/**
 * 携带对应JsExecutable类型的Intent
 */
public class ResultIntent extends Intent {

    private Class<? extends JsExecutable> executableClass;

    public ResultIntent(Class<? extends JsExecutable> extableClass){
        this.executableClass = extableClass;
    }

    /**
     * This constructor sets only the action; executableClass stays null until setExecutableClass
     * is called.
     */
    public ResultIntent(Class<? extends JsExecutable> extableClass,String restAction){
        super(restAction);
    }

    public Class<? extends JsExecutable> getExecutableClass() {
        return executableClass;
    }

    public void setExecutableClass(Class<? extends JsExecutable> executableClass) {
        this.executableClass = executableClass;
    }
}
