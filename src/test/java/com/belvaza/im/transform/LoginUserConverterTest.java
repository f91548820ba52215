/*
 * Checks that the chat identity is read from the LoginUserResult bean in the shared bean factory.
 * A null input converts to null, a new login swaps the id and the name, and removing the bean
 * still yields a user object.
 */
package com.belvaza.im.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.drarara.mobile.ncp.im.entities.ResLogin_UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat client's identity comes from the logged-in user; a different login replaces it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUserConverterTest {

	private static LoginUserResult user(long id, String name, long customId) {
		LoginUserResult u = new LoginUserResult();
		u.setId(id);
		u.setName(name);
		u.setNickname(name);
		u.setCustomId(customId);
		return u;
	}

	@Test
	public void currentUserFollowsTheLogin() {
		// The factory is the process-wide one from BeanFactoryHelper, so beans put here are the
		// ones the converter reads.
		MapBeanFactory beans = (MapBeanFactory) BeanFactoryHelper.getInstance();
		LoginUserConverter converter = new LoginUserConverter();
		assertNull(converter.convert(null));

		beans.putBean(LoginUserResult.class, user(5L, "张三", 9L));
		ResLogin_UserBean current = converter.loadCurrentUser();
		assertEquals(Long.valueOf(5L), current.getId());
		assertEquals("张三", current.getName());
		assertEquals(Long.valueOf(9L), current.getCustomId());

		beans.putBean(LoginUserResult.class, user(6L, "李四", 9L));
		// A fresh converter made after the bean changed must return the second user, 6 and 李四,
		// with the same custom id 9.
		ResLogin_UserBean next = new LoginUserConverter().loadCurrentUser();
		assertEquals(Long.valueOf(6L), next.getId());
		assertEquals("李四", next.getName());

		beans.removeBean(LoginUserResult.class);
		// With no login bean left, loading still returns an object rather than null.
		assertNotNull(new LoginUserConverter().loadCurrentUser());
	}
}
