/*
 * Empty model type with no fields, methods or declared interfaces.
 */
package com.belvaza.bbs.model;

public class EmptyBbsModel {
}
