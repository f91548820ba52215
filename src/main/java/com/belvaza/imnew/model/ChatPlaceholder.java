package com.belvaza.imnew.model;

/**
 * 会话占位
 */
public class ChatPlaceholder {
}
