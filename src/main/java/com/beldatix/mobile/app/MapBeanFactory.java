/*
 * Keeps app-wide objects in a map keyed by their class, except the logged-in user
 * (LoginUserResult), which is read from and written to the ApplicationPreference bean instead. Any
 * LoginUserResult lookup or store therefore needs ApplicationPreference to have been put first.
 */
package com.beldatix.mobile.app;

import android.content.Context;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactory;
import com.belvaza.rest.entities.login.LoginUserResult;

import java.util.HashMap;
import java.util.Map;

public class MapBeanFactory implements BeanFactory {
	private Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
	private Context context;
	private String filesDirPath;

	public MapBeanFactory(Context context) {
		this.context = context;
		this.filesDirPath = this.context.getFilesDir().getPath();
	}

	@Override
	public Context getContext() {
		return context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getBean(Class<T> clazz) {
		String name = clazz.getName();
		// The logged-in user is kept in the application preferences, not in the map
		if (name != null && name.equals(LoginUserResult.class.getName())) {
			return (T) getBean(ApplicationPreference.class).getUserInfo();
		}

		return (T) beans.get(clazz);
	}

	public final void putBean(Class<?> clazz, Object object) {
		// Class.isInstance returns false for null, so a null object is always rejected here and no
		// bean is ever stored as null; removeBean is the way to drop one.
		if (!clazz.isInstance(object)) {
			throw new IllegalArgumentException();
		}

		if (clazz != null && clazz.getName().equals(LoginUserResult.class.getName()) && object != null) {
			getBean(ApplicationPreference.class).setUserInfo((LoginUserResult) object);
		} else if (clazz != null) {
			beans.put(clazz, object);
		}
	}

	@Override
	public String getFilesDirPath() {
		return filesDirPath;
	}

	@Override
	public final void removeBean(Class<?> clazz) {
		if (beans.containsKey(clazz)) {
			beans.remove(clazz);
		}
	}

	public void clearBeans() {
		beans.clear();
	}
}
