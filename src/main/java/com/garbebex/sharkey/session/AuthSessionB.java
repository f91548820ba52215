package com.garbebex.sharkey.session;

import com.garbebex.sharkey.session.SessionService;

/**
 * 标识类
 */
public class AuthSessionB implements SessionService,BleEvent {

}
