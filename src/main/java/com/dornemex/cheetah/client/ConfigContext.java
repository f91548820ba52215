/*
 * Holds client-wide configuration in static fields: the service factory class name, and two
 * read-only tables between bean numbers and class names that are filled from the server's bean
 * list.
 */
package com.dornemex.cheetah.client;

import com.dornemex.cheetah.core.BeanMeta;
import com.dornemex.cheetah.core.util.LinkedList;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ConfigContext {

	private static String serviceFactoryName = null;

	private static Map<Integer, String> beansInfo = null;

	private static Map<String, Integer> beanClass = null;

	private ConfigContext() {
	}

	/**
	 * An unknown name, or a call made before any beans were loaded, ends in a NullPointerException
	 * here.
	 */
	public static final int getBeanId(String beanClassName) {
		return beanClass.get(beanClassName).intValue();
	}

	public static final Map<Integer, String> getBeanInfo() {
		return beansInfo;
	}

	public static final String getServiceFactoryName() {
		return serviceFactoryName;
	}

	public static final void setBeansInfo(final LinkedList<BeanMeta> beansList) {
		// Only the first call with a non-empty list takes effect; an empty list leaves both tables
		// null, so a later call can still fill them.
		if (beansInfo == null) {
			assert beansList != null;
			final Map<Integer, String> map;
			final Iterator<BeanMeta> iter;

			map = new HashMap<Integer, String>();
			iter = beansList.getIterator();
			while (iter.hasNext()) {
				BeanMeta m = iter.next();
				// A number that appears twice keeps the class name of its last occurrence.
				map.put(m.getNumber(), m.getClassName());
			}
			if (map.size() > 0) {
				beansInfo = Collections.unmodifiableMap(map);
				Map<String, Integer> mmp = new HashMap<String, Integer>();
				// The reverse table comes from the forward one: number 7 with class a.B gives
				// {7=a.B} and {a.B=7}. If two numbers share one class, only one of them survives
				// here.
				for (Map.Entry<Integer, String> e : beansInfo.entrySet()) {
					mmp.put(e.getValue(), e.getKey());
				}
				beanClass = Collections.unmodifiableMap(mmp);
			}
		}
	}

	public void setServiceFactoryName(String serviceFactoryName) {
		ConfigContext.serviceFactoryName = serviceFactoryName;
	}

}
