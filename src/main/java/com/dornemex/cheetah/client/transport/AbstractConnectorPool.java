/*
 * Base for connector pools. On start it can read the host, port, service name, pool size and
 * timeout from a properties file on the class path, build the shared remote Address once, and pass
 * the service factory name to ConfigContext. Subclasses create connectors through
 * createNewConnector and decide through supportConfiguable whether the file is read. When
 * cachedConnector is true, start fills a bounded queue with started connectors, and getConnector
 * and releaseConnector take from and return to that queue. Otherwise each getConnector builds a
 * new connector and release does nothing.
 */
package com.dornemex.cheetah.client.transport;

import com.dornemex.cheetah.client.ConfigContext;
import com.dornemex.cheetah.core.util.ClassUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractConnectorPool implements ConnectorPool {

	private static final String PROPERTY_SERVICE_FACTORY = "org.cheetah.client.serviceFactory";
	protected final transient Log logger = LogFactory.getLog(getClass());
	private boolean cachedConnector = false;
	private Properties properties = null;
	private Address address = null;
	protected int clientTimeout = 0;
	/**
	 * This is the queue capacity and the number of connectors created in advance. The poolsize
	 * property replaces it, and stop sets it to zero.
	 */
	private int POOL_SIZE = 100;
	private String serviceName = null;
	private boolean actived = false;
	private boolean configurable = true;

	private BlockingQueue<Connector> connectorQueue = null;

	private void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void doInitAddress0(String host, int port, String serviceName) {
		// These asserts run only when assertions are enabled; with them off, a bad port is caught
		// only by DefaultAddress.setPort's 0..65535 check.
		assert host != null && !host.equals("");
		assert port > 0 && port < 65536;

		// The address is set once, and any later call, including setRemoteHost after start, is
		// logged and ignored.
		if (address == null) {
			address = new AbstractConnector.DefaultAddress();
			address.setHost(host);
			address.setPort(port);
			if (serviceName != null && !serviceName.equals("")) {
				address.setServiceName(serviceName);
			}
			logger.debug("set address: " + address + ", ip = " + host);
		} else {
			logger.debug("you can't set address for connectorPool repeatly: "
					+ host);
		}
	}

	/**
	 * A missing port property makes Integer.parseInt throw a NumberFormatException, which is not
	 * caught here.
	 */
	private synchronized void initAddress() {
		doInitAddress0(properties.getProperty(PROPERTY_SERVER),
				Integer.parseInt(properties.getProperty(PROPERTY_PORT)),
				this.serviceName);
	}

	private void initConfigContext() {
		ConfigContext configContext = (ConfigContext) ClassUtil
				.getClassInstance("com.dornemex.cheetah.client.ConfigContext");
		configContext.setServiceFactoryName(properties
				.getProperty(PROPERTY_SERVICE_FACTORY));
	}

	private void initPoolData() {
		final long start = System.nanoTime();
		connectorQueue = new ArrayBlockingQueue<Connector>(POOL_SIZE);

		Connector connector;
		// add cannot fail, because the loop adds exactly POOL_SIZE connectors to a queue with that
		// capacity.
		for (int i = 0; i < POOL_SIZE; i++) {
			connector = createNewConnector();
			connector.start();
			connector.setAddress(this.address);
			connectorQueue.add(connector);
		}

		actived = true;
		System.out.println("--- pool started in total times: "
				+ (System.nanoTime() - start) + " nanos.");
	}

	@SuppressWarnings("resource")
	private synchronized void loadProperties() {
		// If the file is absent, in is null, so properties.load throws a NullPointerException and
		// the generic catch reports the file as not found.
		InputStream in = TcpConnector.class.getClassLoader()
				.getResourceAsStream(PROPERTY_FILE_NAME);
		try {
			if (properties == null) {
				properties = new Properties();
			}
			properties.load(in);
			// The timeout property is given in seconds and stored in milliseconds, so 30 becomes
			// 30000. A missing or non-numeric key ends in the generic catch.
			clientTimeout = Integer.parseInt(properties
					.getProperty(PROPERTY_TIMEOUT)) * 1000;
			POOL_SIZE = Integer.parseInt(properties
					.getProperty(PROPERTY_POOLSIZE));
			serviceName = properties.getProperty(PROPERTY_SERVICE);
		} catch (IOException e) {
			System.out.println("--- Properties File load failed ---");
			throw new RuntimeException("file name is: " + PROPERTY_FILE_NAME
					+ "\tat: " + e.getMessage());
		} catch (Exception e) {
			System.out.println("--- file: '" + PROPERTY_FILE_NAME
					+ "' not found! ---");
			throw new RuntimeException(e.getMessage());
		} finally {
			close(in);
		}
	}

	private void printWelcome() {
		System.out.println("###########################################");
		System.out.println("#");
		System.out.println("# Cheetah client sdk start ok!");
		System.out.println("# Version: 0.1.2");
		System.out.println("# Author: Jane Roe");
		System.out.println("# Last update: 2013-01-31");
		System.out.println("# " + PROPERTY_FILE_NAME + " is loaded successfully");
		System.out.println("#");
		System.out.println("###########################################");
	}

	protected abstract Connector createNewConnector();

	public Connector getConnector() {
		try {
			Connector connector;
			if (cachedConnector) {
				// Blocks until another caller releases a connector when every pooled one is in
				// use.
				connector = connectorQueue.take();
			} else {
				connector = createNewConnector();
				connector.start();
				connector.setAddress(this.address);
				connector.setTimeout(this.clientTimeout);
			}
			return connector;
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw new RuntimeException();
		}
	}

	public Connector getConnector(Address address) {
		throw new UnsupportedOperationException();
	}

	public Address getRemoteAddress() {
		return this.address;
	}

	public boolean isSupportConfigure() {
		return this.configurable;
	}

	public void releaseConnector(Connector connector) {
		try {
			// Without caching the connector is simply dropped; with caching, put blocks while the
			// queue is full.
			if (cachedConnector) {
				connectorQueue.put(connector);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			throw new RuntimeException();
		}
	}

	public void setRemoteHost(String host, int port, String serviceName) {
		doInitAddress0(host, port, serviceName);
	}

	public synchronized void start() {
		if (this.actived) {
			throw new IllegalStateException(
					"This connectorPool is active, it can't be start repeatly!");
		}

		// Configuration is loaded before the queue is filled, because the pool size and address
		// come from the file.
		if (supportConfiguable()) {
			supportConfigure(true);
			loadProperties();
			initAddress();

			initConfigContext();
		}

		if (cachedConnector) {
			initPoolData();
		}

		printWelcome();
		this.actived = true;
	}

	public synchronized void stop() {
		if (!this.actived) {
			throw new IllegalStateException(
					"This connectorPool is deactived, you can restart!");
		}

		try {
			// Clearing and discarding the queue leaves the pool with no connectors until it is
			// started again.
			POOL_SIZE = 0;
			if (connectorQueue != null) {
				connectorQueue.clear();
				connectorQueue = null;
			}
			this.actived = false;
		} catch (Exception exp) {
			exp.printStackTrace();
			throw new Error("ConnectorPool stop failed!");
		}

	}

	/**
	 * 是否支持配置文件加载配置
	 */
	protected abstract boolean supportConfiguable();

	public void supportConfigure(boolean configurable) {
		this.configurable = configurable;
	}
}
