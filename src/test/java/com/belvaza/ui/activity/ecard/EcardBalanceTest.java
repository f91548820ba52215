/*
 * Sets up a school, a card with a main balance of 10.50 and an account bound to that card on the
 * fake server. It then starts the home screen with the intent that CardSession returns after
 * logging in. The fetched balance passes between screens as a LoginEcardInfoResult bean in the
 * shared bean factory. The test therefore waits for that bean to appear before it opens the card
 * page and reads the two fare fields.
 */
package com.belvaza.ui.activity.ecard;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.beldatix.mobile.app.MapBeanFactory;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.ecard.CardSession;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.ui.activity.IndexActivity;
import com.drarara.qhus.CampusServerRule;
import com.drarara.qhus.R;
import com.drarara.qhus.ShadowShortcutHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home screen asks the card system for the bound card's balance (S01004); the card page then
 * shows the main and subsidy fares.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShortcutHelper.class, instrumentedPackages = "com.belvaza.utils.shortcut")
public class EcardBalanceTest {

    @Rule
    public CampusServerRule campus = new CampusServerRule();

    @Test
    public void theCardPageShowsTheBalanceTheHomeScreenFetched() {
        long school = campus.server().addSchool("测试大学");
        campus.server().addCard(school, "20260001", "张三", "123456", "10.50");
        campus.server().addAccount("13900000001", "secret1", "小张");
        campus.server().bindCard("13900000001", "20260001");

        // a balance fetched in an earlier test of this JVM must not count
        ((MapBeanFactory) BeanFactoryHelper.getInstance()).removeBean(LoginEcardInfoResult.class);
        // With the old bean removed, only the answer to this home screen's request can end the
        // wait below.
        Robolectric.buildActivity(IndexActivity.class, CardSession.logIn("13900000001", "secret1")).setup();
        CardSession.waitFor(new CardSession.Check<Object>() {
            public Object get() {
                return BeanFactoryHelper.getInstance().getBean(LoginEcardInfoResult.class);
            }
        });
        EcardHomeActivity card = Robolectric.buildActivity(EcardHomeActivity.class).setup().get();
        assertEquals("10.50", ((TextView) card.findViewById(R.id.tvMainFare)).getText().toString());
        // addCard was given only a main balance, so the subsidy field shows zero with two
        // decimals.
        assertEquals("0.00", ((TextView) card.findViewById(R.id.tvWlSubFare)).getText().toString());
    }
}
