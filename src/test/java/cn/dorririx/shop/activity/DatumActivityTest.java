/*
 * Tests the submit button of the account-opening screen. For a ready user it shows a tips dialog
 * whose agree button stays disabled for ten seconds and then opens document submission with the ID
 * filled in. For users who lack a step, it shows a dialog naming that step and starts its screen
 * without creating a licence. Two more cases cover a screen opened with no user extra and a
 * licence config request that never answers.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lzy.okgo.OkGo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;

public class DatumActivityTest extends LicenceFlow {

    @Test
    public void j46_startsTheApplicationAfterTenSecondsOfTips() throws Exception {
        String token = userAt(true, 0);
        DatumActivity datum = open(DatumActivity.class, userInfo(token));
        // Lets the config request issued at create finish before the dialog is opened.
        settle();
        click(datum, R.id.tv_commit_real);
        TextView agree = latestDialog().findViewById(R.id.tv_agree_explain);
        assertEquals("10S  阅读相关内容", agree.getText().toString());
        assertFalse(agree.isEnabled());
        // Time is advanced on the paused main looper: after 5 of the 10 seconds the button is
        // still disabled, and after all 10 it reads 同意并继续.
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
        // Each pass moves the user one step further, and each expects the matching dialog title
        // and target screen. Step 0 is a fresh login without real-name auth, step 1 adds real-name
        // auth through the API, and step 2 switches to a user from userAt(false, 0).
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
            // Following the dialog must not have created a licence record.
            assertTrue(licenceUser(token).isNull("licences"));
        }
    }

    @Test
    public void j46_asksForTheUserAgainWhenItIsMissing() throws Exception {
        DatumActivity datum = start(DatumActivity.class);
        login(PHONE);
        // The user is stored only after the screen started without one, so the click is retried
        // until a dialog appears.
        idleUntil(() -> {
            click(datum, R.id.tv_commit_real);
            return latestDialog() != null;
        });
        assertEquals("请先实名认证", ((TextView) latestDialog().findViewById(R.id.tv_title_dialog)).getText().toString());
    }

    @Test
    public void j46_showsTheTipsDialogBeforeItsConfigArrives() throws Exception {
        ActivityController<DatumActivity> opening = Robolectric.buildActivity(DatumActivity.class,
                new Intent(App.getApp(), DatumActivity.class).putExtra("data", userInfo(userAt(true, 0)))).create();
        // The licence config asked for at create never arrives, as when its request fails.
        OkGo.getInstance().cancelTag("DatumActivity");
        click(opening.start().resume().visible().get(), R.id.tv_commit_real);
        assertEquals("10S  阅读相关内容", ((TextView) latestDialog().findViewById(R.id.tv_agree_explain)).getText().toString());
    }
}
