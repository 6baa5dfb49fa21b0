/*
 * Checks the bank card form opened from settings for a user set up by userAt. The form is filled
 * in, a PNG showing a card number is picked as the photo, and the screen compares the number in
 * the photo with the typed one. The first test confirms a matching card and reads the server
 * record; the second checks a mismatching photo and a holder name unlike the real name, both on
 * the screen and on the server.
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
 * Native graphics mode is needed for textImage to draw the photo.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BankActivityTest extends LicenceFlow {
    static final String CARD = "6222021234567890123";

    /** The card form as the settings open it, filled in but for the photo. */
    private BankActivity openForm() {
        SettingActivity setting = start(SettingActivity.class);
        idleUntil(() -> "未认证".equals(text(setting, R.id.tv_bank_setting)));
        click(setting, R.id.ll_bank_setting);
        BankActivity bank = next(setting, BankActivity.class);
        idleUntil(() -> !latestDialog().isShowing());
        return fill(bank);
    }

    static BankActivity fill(BankActivity bank) {
        type(bank, R.id.et_bank_no_real, CARD);
        type(bank, R.id.et_deposit_real, "工商银行");
        type(bank, R.id.et_opener_name_real, NAME);
        type(bank, R.id.et_opener_no_real, ID);
        type(bank, R.id.et_opener_mobile_real, PHONE);
        return bank;
    }

    /**
     * Taps the photo field and answers the picker with a PNG showing number.
     */
    static void upload(BankActivity bank, String number) throws Exception {
        click(bank, R.id.iv_bank_tag);
        pickImage(bank, textImage(number));
    }

    @Test
    public void j42_confirmsTheBankCardWithItsPhoto() throws Exception {
        String token = userAt(false, 0);
        BankActivity bank = openForm();
        upload(bank, CARD);
        // The photo tag hides once the photo is accepted; committing before then is refused.
        idleUntil(() -> bank.findViewById(R.id.iv_bank_tag).getVisibility() == View.GONE);
        click(bank, R.id.tv_commit_real);
        idleUntil(() -> "已确认".equals(toast()));
        assertTrue(bank.isFinishing());
        JSONObject saved = licenceUser(token).getJSONObject("bank");
        // A confirmed card has editStatus 2, and the photo was uploaded to the server's image
        // store.
        assertEquals(2, saved.getInt("editStatus"));
        assertEquals(CARD, saved.getString("code"));
        assertEquals("工商银行", saved.getString("address"));
        assertEquals(NAME, saved.getString("userName"));
        assertTrue(saved.getString("frontUrl").startsWith("https://cdn.example/wholesale_images/"));
    }

    @Test
    public void refusesAnotherCardsPhotoAndAHolderOtherThanTheRealName() throws Exception {
        String token = userAt(false, 0);
        BankActivity bank = openForm();
        // A photo showing another number is refused with a toast and not kept, so the commit that
        // follows asks for a photo.
        upload(bank, "6222029999888877776");
        idleUntil(() -> "上传的银行卡照片与实际银行卡号不符，请重新上传".equals(toast()));
        click(bank, R.id.tv_commit_real);
        assertEquals("请上传银行卡照片", toast());

        upload(bank, CARD);
        idleUntil(() -> bank.findViewById(R.id.iv_bank_tag).getVisibility() == View.GONE);
        // Only the holder name differs from the real name, so the screen refuses it before sending
        // anything.
        type(bank, R.id.et_opener_name_real, "张卫");
        click(bank, R.id.tv_commit_real);
        assertEquals("开户人姓名与实名信息不符", toast());
        // The server refuses the same holder name too, using the seed image as photo.
        assertEquals("持卡人姓名与实名信息不符", api("user/bank/add", new JSONObject().put("frontUrl", SEED_IMAGE)
                .put("code", CARD).put("address", "工商银行").put("userName", "张卫").put("card", ID)
                .put("phone", PHONE), token).getString("msg"));
        // Nothing was confirmed, so the card stays at editStatus 1.
        assertEquals(1, licenceUser(token).getJSONObject("bank").getInt("editStatus"));
    }
}
