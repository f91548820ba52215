/*
 * Supplies a user name and a password.
 */
package com.dornemex.cheetah.core;

public interface Principal {
    
    /**获取user的名字*/
    public String getUser();
    /**获取user的密码*/
    public String getPassword();
    
}
