/*
 * Starts the application under Robolectric and checks what startup registers. The application
 * itself, the remote accessor, the preferences and the variable holder must be in the shared bean
 * factory, and the static instance and application context must be set.
 */
package com.belvaza.support;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.Variable;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starting the application builds the shared beans the screens look up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SystemApplication.class)
public class SystemApplicationTest {

	@Test
	public void startupRegistersSharedBeans() {
		// Robolectric has already created the configured application and run its onCreate before
		// the test body, so this method only reads what startup registered.
		SystemApplication app = (SystemApplication) RuntimeEnvironment.getApplication();
		assertSame(app, SystemApplication.getInstance());
		assertSame(app, BeanFactoryHelper.getInstance().getBean(SystemApplication.class));
		assertNotNull(BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class));
		assertNotNull(BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class));
		assertNotNull(BeanFactoryHelper.getInstance().getBean(Variable.class));
		assertNotNull(SystemApplication.getAppContext());
	}
}
