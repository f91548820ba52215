package cn.drarara.nfc.ecard.fzinfolk.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.FZinfoLKSuccessActivity;
import cn.drarara.nfc.ecard.fzinfolk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The card screens open under Robolectric with their resources.
 */
@RunWith(RobolectricTestRunner.class)
public class CardScreensTest {

    @Test
    public void bluetoothCardScreenOpensWithItsTitle() {
        ActivityController<FZinfoLKActivityBLE> controller = Robolectric.buildActivity(FZinfoLKActivityBLE.class).setup();
        FZinfoLKActivityBLE activity = controller.get();

        TextView title = (TextView) activity.findViewById(3);
        assertNotNull(title);
        assertEquals("蓝牙卡领款", title.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void successScreenShowsTheTotalInYuan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FZinfoLKSuccessActivity.class);
        intent.putExtra(FZinfoLKSuccessActivity.KEY_CARD_NAME, "校园卡");
        intent.putExtra(FZinfoLKSuccessActivity.KEY_OUT_ID, "20240001");
        intent.putExtra(FZinfoLKSuccessActivity.KEY_TOTAL, 1250f);
        FZinfoLKSuccessActivity activity = Robolectric.buildActivity(FZinfoLKSuccessActivity.class, intent).setup().get();

        assertEquals("12.50元", ((TextView) activity.findViewById(R.id.fzinfo_lk_success_amount)).getText().toString());
        assertEquals("20240001", ((TextView) activity.findViewById(R.id.fzinfo_lk_success_outid)).getText().toString());
        activity.findViewById(R.id.fzinfo_lk_success_done).performClick();
        assertTrue(activity.isFinishing());
    }
}
