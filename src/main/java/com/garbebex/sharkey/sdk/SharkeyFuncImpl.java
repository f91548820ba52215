/*
 * Provides one lazily created ISharkeyFunc through getIns and hands out the SDK's sub-APIs from
 * it, keeping some of them in the static Registry so other code can read them without a func
 * reference. init checks the Context and passes it to the AppContextHolder stored in the Registry;
 * it does not create the instance. comm() and conn() fill the Registry on first use, apdu, ser and
 * sleep come straight from their own singletons, and pedo and scan yield new objects on each call.
 */
package com.garbebex.sharkey.sdk;

import android.app.Application;
import android.content.Context;

import com.garbebex.sharkey.sdk.api.comm.CommApiImpl;
import com.garbebex.sharkey.sdk.api.comm.ISharkeyCommApi;
import com.garbebex.sharkey.sdk.api.comm.apdu.ISharkeyApduApi;
import com.garbebex.sharkey.sdk.api.comm.apdu.SharkeyApduApiImpl;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyConnApi;
import com.garbebex.sharkey.sdk.api.conn.ISharkeyScanApi;
import com.garbebex.sharkey.sdk.api.conn.SharkeyConnApiImpl;
import com.garbebex.sharkey.sdk.api.conn.SharkeyScanApiImpl;
import com.garbebex.sharkey.sdk.api.pedo.ISharkeyPedoApi;
import com.garbebex.sharkey.sdk.api.pedo.PedoApiImpl;
import com.garbebex.sharkey.sdk.api.ser.ISharkeySerApi;
import com.garbebex.sharkey.sdk.api.ser.SerApiImpl;
import com.garbebex.sharkey.sdk.api.sleep.ISharkeySleepApi;
import com.garbebex.sharkey.sdk.api.sleep.SleepApiImpl;
import com.garbebex.sharkey.util.AppContextHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 接口层实现.
 * 
 */
 
public class SharkeyFuncImpl implements ISharkeyFunc {
	private static final Logger logger = LoggerFactory.getLogger(SharkeyFuncImpl.class.getSimpleName());

	private static ISharkeyFunc instance;
	private static final Object lock = new Object();

	/**
	 * Building the instance stores the connection API in the Registry at once, so
	 * Registry.getConn() is set as soon as getIns has run.
	 */
	private SharkeyFuncImpl() {
		Registry.setConn(SharkeyConnApiImpl.getInstance());
	}

	/**
	 * Static holders shared across the SDK; every setter but setApdu is private, so only the
	 * enclosing class can fill them, and each getter returns null until its setter has run.
	 */
	public static class Registry {
		private static ISharkeyFunc func;
		private static ISharkeyCommApi comm;
		private static ISharkeyConnApi conn;
		private static AppContextHolder manager;
		private static ISharkeyApduApi apdu;

		private Registry() {
		}

		public static ISharkeyApduApi getApdu() {
			return apdu;
		}

		public static ISharkeyCommApi getComm() {
			return comm;
		}

		public static ISharkeyConnApi getConn() {
			return conn;
		}

		public static ISharkeyFunc getFunc() {
			return func;
		}

		public static AppContextHolder getManager() {
			return manager;
		}

		public static void setApdu(ISharkeyApduApi apdu) {
			Registry.apdu = apdu;
		}

		private static void setComm(ISharkeyCommApi comm) {
			Registry.comm = comm;
		}

		private static void setConn(ISharkeyConnApi conn) {
			Registry.conn = conn;
		}

		private static void setFunc(ISharkeyFunc func) {
			Registry.func = func;
		}

		private static void setManager(AppContextHolder manager) {
			Registry.manager = manager;
		}
	}

	/**
	 * 实例化接口层单例类.
	 * @return 接口层单例类
	 */
	public static ISharkeyFunc getIns() {
		// The first check skips the lock once the instance exists; the second, under the lock,
		// stops two racing threads from each building one.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new SharkeyFuncImpl();
					// Registry.getFunc() stays null until this line runs.
					Registry.setFunc(instance);
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化接口层实例类.
	 * @param c
	 *            Context上下文
	 */
	public static void init(final Context c) {
		logger.info("sharkey sdk version:{}", SdkConf.getSdkVersion());
		logger.info("sharkey sdk exec mode:{}", SdkConf.getExeMode());

		if (c == null) {
			throw new IllegalArgumentException("Context arg is null!");
		}

		// Activity or Service contexts are refused with an exception; only an Application object
		// passes.
		if (!(c instanceof Application)) {
			throw new IllegalArgumentException("Context arg only accept Application!");
		}

		Registry.setManager(AppContextHolder.getInstance());
		Registry.getManager().init(c);

	}

	@Override
	public ISharkeyApduApi apdu() {
		return SharkeyApduApiImpl.getInstance();
	}

	@Override
	public ISharkeyCommApi comm() {

		// Caches the comm singleton in the Registry on first call, so Registry.getComm() returns
		// it afterwards.
		if (Registry.comm == null) {
			Registry.setComm(CommApiImpl.getInstance());
		}

		return Registry.comm;
	}

	@Override
	public ISharkeyConnApi conn() {

		if (Registry.conn == null) {
			// Normally already set by the constructor; this only refills it if it is still null.
			Registry.setConn(SharkeyConnApiImpl.getInstance());
		}

		return Registry.conn;
	}

	@Override
	public ISharkeyPedoApi pedo() {
		// Each call builds a fresh PedoApiImpl, unlike the cached APIs above.
		return new PedoApiImpl();
	}

	@Override
	public ISharkeyScanApi scan() {
		return SharkeyScanApiImpl.create();
	}

	@Override
	public ISharkeySerApi ser() {
		return SerApiImpl.getInstance();
	}

	@Override
	public ISharkeySleepApi sleep() {
		return SleepApiImpl.getInstance();
	}
}
