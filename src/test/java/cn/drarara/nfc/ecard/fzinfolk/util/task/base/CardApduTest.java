package cn.drarara.nfc.ecard.fzinfolk.util.task.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.nfc.tech.IsoDep;

import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * APDU exchange with a CPU campus card through the card task, a stand-in card on the NFC link:
 * the follow-up commands the task builds from a status word, and how an answer is read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInCard.class)
public class CardApduTest {

    private BaseNFCAsyncTask task;

    @Before
    public void setUp() throws Exception {
        StandInCard.reset();
        IsoDep isoDep = ShadowIsoDep.newInstance();
        task = new BaseNFCAsyncTask();
        task.setIdCpu(isoDep);
        task.openSEConnection();
    }

    @Test
    public void moreDataStatusIsFollowedByGetResponse() throws Exception {
        StandInCard.ANSWERS.put("00B0950A0A", "6104");
        StandInCard.ANSWERS.put("00C0000004", "112233449000");

        byte[] answer = task.transceiveAPDU("00B0950A0A");

        assertEquals(Arrays.asList("00B0950A0A", "00C0000004"), StandInCard.SENT);
        ResData res = task.parseApdu(answer);
        assertEquals(100, res.getRESULT());
        assertEquals("11223344", res.getBODY());
    }

    @Test
    public void wrongLengthIsResentWithTheCardsLength() throws Exception {
        StandInCard.ANSWERS.put("805C000204", "6C08");
        StandInCard.ANSWERS.put("805C000208", "00000064000000009000");

        byte[] answer = task.transceiveAPDU("805C000204");

        assertEquals(Arrays.asList("805C000204", "805C000208"), StandInCard.SENT);
        assertArrayEquals(new byte[] { 0, 0, 0, 0x64, 0, 0, 0, 0, (byte) 0x90, 0 }, answer);
    }

    @Test
    public void failureStatusWordGivesItsMessage() throws Exception {
        StandInCard.ANSWERS.put("00A4000002EC01", "6A82");

        ResData res = task.parseApdu(task.transceiveAPDU("00A4000002EC01"));

        assertEquals(2106, res.getRESULT());
        assertEquals("卡片一卡通文件未找到，无法领款！", res.getMSG());
    }

    @Test
    public void unknownFailureStatusAsksToRetry() throws Exception {
        ResData res = task.parseApdu(task.transceiveAPDU("00A4000002EC99"));

        assertEquals(2109, res.getRESULT());
        assertEquals("读卡失败，请重新放卡（2109）", res.getMSG());
    }
}
