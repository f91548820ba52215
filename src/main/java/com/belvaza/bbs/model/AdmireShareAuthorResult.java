/*
 * Holds one public boolean, the "data" flag read from the response.
 */
package com.belvaza.bbs.model;

import java.io.Serializable;

public class AdmireShareAuthorResult implements Serializable {
    public boolean data;
}
