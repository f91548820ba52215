/*
 * Checks PreferUtilVC's pay-way cache: a bean saved for one mobile number is read back through a
 * new instance, another number reads null, and saving null for the first number makes its later
 * reads null.
 */
package com.drarara.mobile.virtualcard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drarara.mobile.virtualcard.bean.UnionPayWayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The virtual card keeps the default pay way per phone number; clearing it forgets it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferUtilVCTest {

	@Test
	public void payWayIsCachedPerMobileAndCanBeCleared() {
		PreferUtilVC prefs = new PreferUtilVC(RuntimeEnvironment.getApplication());
		UnionPayWayBean way = new UnionPayWayBean();
		way.setPayWayPosition(2);
		way.setCheck(true);
		prefs.saveHceCapUnionPayWayCache("13800000000", way);

		// Reading through a fresh instance shows the value isn't held only by the instance that
		// saved it.
		UnionPayWayBean got = new PreferUtilVC(RuntimeEnvironment.getApplication())
				.getCapUnionPayWayCache4Hce("13800000000");
		assertEquals(2, got.getPayWayPosition());
		assertEquals(true, got.isCheck());
		assertNull(prefs.getCapUnionPayWayCache4Hce("13900000000"));

		// Saving null for the number acts as the clear.
		prefs.saveHceCapUnionPayWayCache("13800000000", null);
		assertNull(prefs.getCapUnionPayWayCache4Hce("13800000000"));
	}
}
