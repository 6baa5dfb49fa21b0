package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;

import java.time.Duration;

import cn.dorririx.shop.R;

public class DatumActivityTest extends LicenceFlow {

    @Test
    public void j46_startsTheApplicationAfterTenSecondsOfTips() throws Exception {
        String token = userAt(true, 0);
        DatumActivity datum = open(DatumActivity.class, userInfo(token));
        settle();
        click(datum, R.id.tv_commit_real);
        TextView agree = latestDialog().findViewById(R.id.tv_agree_explain);
        assertEquals("10S  阅读相关内容", agree.getText().toString());
        assertFalse(agree.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(agree.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("同意并继续", agree.getText().toString());
        click(agree);
        SubmitDocumentsActivity docs = next(datum, SubmitDocumentsActivity.class);
        assertEquals("提交开户资料", text(docs, R.id.tv_title_bar));
        assertEquals(ID, text(docs, R.id.et_idCard_documents));
    }

    @Test
    public void asksForTheRealNameAndBankCardFirst() throws Exception {
        String token = login(PHONE);
        String[] titles = {"请先实名认证", "请先确认实名信息", "请先完善银行卡信息"};
        Class<?>[] next = {AccreditActivity.class, RealNameActivity.class, BankActivity.class};
        for (int step = 0; step < 3; step++) {
            if (step == 1) {
                ok(api("user/real/auth", "{}", token));
            } else if (step == 2) {
                token = userAt(false, 0);
            }
            DatumActivity datum = open(DatumActivity.class, userInfo(token));
            click(datum, R.id.tv_commit_real);
            Dialog dialog = latestDialog();
            assertEquals(titles[step], ((TextView) dialog.findViewById(R.id.tv_title_dialog)).getText().toString());
            click(dialog.findViewById(R.id.tv_go_real));
            assertEquals(next[step].getName(), shadowOf(datum).getNextStartedActivity().getComponent().getClassName());
            assertTrue(licenceUser(token).isNull("licences"));
        }
    }
}
