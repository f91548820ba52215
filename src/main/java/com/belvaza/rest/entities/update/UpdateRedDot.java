/*
 * Serializable holder of boolean red-dot badge flags and a version name; every flag starts false.
 */
package com.belvaza.rest.entities.update;

import java.io.Serializable;

public class UpdateRedDot implements Serializable {
    /*产品建议*/
    public boolean my_dot = false;
    /*设置*/
    public boolean setting_dot = false;
    /*关于*/
    public boolean about_dot = false;
    public boolean update_dot = false;
    public String version_name = "";

}
