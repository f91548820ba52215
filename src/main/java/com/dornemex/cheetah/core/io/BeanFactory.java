/*
 * Keeps a static registry from integer bean ids to class names and turns an id read from the wire
 * into a fresh instance. Four ids are registered when the class loads, and addBean can add more.
 * Readers pass the id found at the head of each serialized object to getSerializedObject, which
 * loads the class without initializing it and calls its no-argument constructor.
 */
package com.dornemex.cheetah.core.io;

import com.dornemex.cheetah.core.BeanMeta;
import com.dornemex.cheetah.core.util.LinkedList;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class BeanFactory {

	/**
	 * Shared by every caller; a later put with an existing id replaces the earlier class name.
	 */
	private static final Map<Integer, String> pojoBeans = new HashMap<Integer, String>(64);

	static {
		pojoBeans.put(LinkedList.BEAN_ID, "com.dornemex.cheetah.core.util.LinkedList");
		pojoBeans.put(com.dornemex.cheetah.core.util.HashMap.BEAN_ID, "com.dornemex.cheetah.core.util.HashMap");
		pojoBeans.put(999, "com.dornemex.cheetah.core.simp.IoInvokeRequest");
		pojoBeans.put(998, "com.dornemex.cheetah.core.BeanMeta");
	}

	/**
	 * Assertions run only when enabled, so otherwise a zero id or a null name is stored as given.
	 */
	public static final void addBean(int beanId, String className) {
		assert beanId > 0;
		assert className != null;

		pojoBeans.put(beanId, className);
	}
	
	/**
	 * The list follows HashMap iteration order, not registration order.
	 */
	public static final LinkedList<BeanMeta> getBeanMetaList() {
		LinkedList<BeanMeta> list = new LinkedList<BeanMeta>();
		for (Entry<Integer, String> entry : pojoBeans.entrySet()) {
			BeanMeta bm = new BeanMeta(entry.getKey(), entry.getValue());
			list.add(bm);
		}
		return list;
	}

	static final Class<?> getSerializedClazz(int beanId) {
		String className = pojoBeans.get(beanId);
		if (className == null) {
			// An unknown id surfaces as a NullPointerException with the id in its message.
			throw new NullPointerException("--- Bean not found: " + beanId + " ---");
		}

		try {
			return Class.forName(className, false, BeanFactory.class.getClassLoader());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException();
		}
	}

	public static final SerializeBean getSerializedObject(int beanId) {
		try {
			// The class must extend SerializeBean and have an accessible no-argument constructor,
			// or this throws.
			return (SerializeBean) getSerializedClazz(beanId).newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			throw new RuntimeException("create SerializeBean error! "
					+ "Perhaps not found Object by beanId: " + beanId);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			throw new RuntimeException("class " + pojoBeans.get(beanId) + " constructor must be public!");
		}
	}

	public static final void printBeansInfo() {
		System.out.println("--- Cheetah loaded beans: " + pojoBeans.size() + " ---");
		for (Entry<Integer, String> e : pojoBeans.entrySet()) {
			System.out.println("number = " + e.getKey() + ", class = " + e.getValue());
		}
		System.out.println("------- Beans load end --------");
	}
}
