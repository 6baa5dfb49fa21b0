/*
 * Tests the real-name form, which reads the name and ID from the uploaded ID card photos and saves
 * the step on the server. openForm registers the step, opens the screen with the user's info and
 * types the four fields. The main test uploads both card sides, picks a region, leaves through the
 * back dialog, checks the saved record and then goes on into the bank card form. The other test
 * shows that a face photo bearing a different name is refused and that the step stays unfinished.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import cn.dorririx.shop.R;

/**
 * Native graphics so the text drawn by textImage lands in real pixels, which the screen compares
 * with the typed name and ID.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RealNameActivityTest extends LicenceFlow {

    private RealNameActivity openForm(String token) throws Exception {
        ok(api("user/real/auth", "{}", token));
        RealNameActivity real = open(RealNameActivity.class, userInfo(token));
        type(real, R.id.tv_name_real, NAME);
        type(real, R.id.tv_idCard_no_real, ID);
        type(real, R.id.tv_mobile_real, PHONE);
        type(real, R.id.tv_address_real, "长安街1号");
        return real;
    }

    @Test
    public void j44_confirmsRealNameWithIdCardPhotos() throws Exception {
        String token = login(PHONE);
        RealNameActivity real = openForm(token);
        click(real, R.id.iv_id_card_face);
        pickImage(real, textImage("姓名 " + NAME, "公民身份号码 " + ID));
        // Each side's tag hides only after its photo has been processed asynchronously, so the
        // test waits before starting the next upload.
        idleUntil(() -> real.findViewById(R.id.iv_face_tag).getVisibility() == View.GONE);
        click(real, R.id.iv_id_card_emblem);
        pickImage(real, textImage("居民身份证"));
        idleUntil(() -> real.findViewById(R.id.iv_emblem_tag).getVisibility() == View.GONE);
        click(real, R.id.tv_area_real);
        pickRegion(real, "北京市", "北京市", "东城区");
        assertEquals("北京市/北京市/东城区", text(real, R.id.tv_area_real));
        click(real, R.id.tv_back);
        // Back opens a dialog, and waiting for tv_cancel_account makes sure the leave dialog is
        // the one showing rather than an earlier one.
        idleUntil(() -> latestDialog().isShowing() && latestDialog().findViewById(R.id.tv_cancel_account) != null);
        assertEquals("立即前往补充", text(latestDialog().findViewById(android.R.id.content), R.id.tv_think_again));
        click(latestDialog().findViewById(R.id.tv_think_again));
        assertTrue(real.isFinishing());
        JSONObject saved = licenceUser(token).getJSONObject("real");
        // editStatus is 2 once both photos were accepted; the refusal test below leaves it at 1.
        assertEquals(2, saved.getInt("editStatus"));
        assertEquals(NAME, saved.getString("userName"));
        assertEquals(ID, saved.getString("identityCard"));
        assertEquals("东城区", saved.getString("area"));
        assertTrue(saved.getString("frontUrl").startsWith("https://cdn.example/wholesale_images/"));

        BankActivity bank = BankActivityTest.fill(next(real, BankActivity.class)); // the same name and ID on the card
        BankActivityTest.upload(bank, BankActivityTest.CARD);
        idleUntil(() -> bank.findViewById(R.id.iv_bank_tag).getVisibility() == View.GONE);
        click(bank, R.id.tv_commit_real);
        idleUntil(() -> "已确认".equals(toast()));
    }

    @Test
    public void refusesAnIdCardPhotoWithAnotherName() throws Exception {
        String token = login(PHONE);
        RealNameActivity real = openForm(token);
        click(real, R.id.iv_id_card_face);
        pickImage(real, textImage("姓名 李强", "公民身份号码 " + ID));
        // The name on the photo does not match the typed name, so the upload is refused and the
        // face tag stays visible.
        idleUntil(() -> "上传的身份证照片与实际姓名不符，请重新上传".equals(toast()));
        assertEquals(View.VISIBLE, real.findViewById(R.id.iv_face_tag).getVisibility());
        click(real, R.id.tv_back);
        // With no accepted face photo, back is stopped by a toast instead of opening the leave
        // dialog.
        assertEquals("请上传身份证人像面照片", toast());
        assertEquals(1, licenceUser(token).getJSONObject("real").getInt("editStatus"));
    }
}
