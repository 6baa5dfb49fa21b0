/*
 * Covers the Mine tab in three tests. The first checks the profile and wallet figures for a user
 * with seeded purchases. The second checks that the banner countdown stops once the activity is
 * destroyed, and the third checks the online-service toast shown from Mine and from the licence
 * status screen. openMine waits until the nickname is non-empty, which is the sign that the user
 * info has been shown.
 */
package cn.dorririx.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.activity.AuditResultActivity;
import cn.dorririx.shop.activity.MainActivity;
import cn.dorririx.shop.bean.UserInfo;

public class MineFragmentTest extends AppTest {

    /** The Mine tab of a fresh MainActivity, once its user info has arrived. */
    static MainActivity openMine() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_tab_3_main);
        idleUntil(() -> !text(main, R.id.tv_nickname_mine).isEmpty());
        return main;
    }

    @Test
    public void j04_showsProfileWalletAndOrdersOnSale() throws Exception {
        login("13900000004");
        // Three purchases of 2 units each of sku 200102 are seeded through admin, with order
        // statuses 6, 9 and 3, before the screen opens.
        for (int status : new int[]{6, 9, 3}) {
            admin("purchase-add", new JSONObject().put("phone", "13900000004").put("skuId", "200102")
                    .put("buyNum", 2).put("orderStatus", status));
        }
        MainActivity main = openMine();
        assertEquals("用户0004", text(main, R.id.tv_nickname_mine));
        // The nickname ends in the phone number's last four digits, and the phone number is shown
        // with its middle four digits hidden.
        assertEquals("139****0004", text(main, R.id.tv_phone_mine));
        TextView name = main.findViewById(R.id.tv_nickname_mine);
        // Index 2 of getCompoundDrawables is the right-hand drawable, which here is the unverified
        // badge.
        assertEquals(R.mipmap.icon_unverified, shadowOf(name.getCompoundDrawables()[2]).getCreatedFromResId());
        // The order count and the banner get their own wait, since the nickname can show before
        // they do.
        idleUntil(() -> main.findViewById(R.id.tv_num_mine).getVisibility() == View.VISIBLE);
        assertEquals("2", text(main, R.id.tv_num_mine));
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner).getVisibility());
        // The out amount also fills in later; the other wallet figures stay 0 for this user.
        idleUntil(() -> text(main, R.id.tv_out_money).equals("146"));
        assertEquals("0", text(main, R.id.tv_property_mine));
        assertEquals("0", text(main, R.id.tv_withdraw_money));
        assertEquals("0", text(main, R.id.tv_sale_money));
    }

    @Test
    public void j04_theBannerCountdownEndsWithTheScreen() throws Exception {
        login("13900000004");
        admin("purchase-add", new JSONObject().put("phone", "13900000004").put("skuId", "200102"));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        click(c.get(), R.id.ll_tab_3_main);
        idleUntil(() -> c.get().findViewById(R.id.tv_num_mine).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // lays out the banner's page
        View mine = fragment(c.get().getSupportFragmentManager(), MineFragment.class).getView();
        TextView time = mine.findViewById(R.id.banner).findViewById(R.id.tv_time);
        // The text is read after teardown, so only a tick that happens after destroy could change
        // it.
        c.pause().stop().destroy();
        String left = time.getText().toString();
        // Three seconds would move a running countdown, so an unchanged text shows that its timer
        // stopped with the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(left, time.getText().toString());
    }

    @Test
    public void j68_opensOnlineService() throws Exception {
        login("13900000068");
        MainActivity main = openMine();
        click(main, R.id.tv_online_service);
        assertEquals("客服小助手：在线客服暂不可用", toast());
        // Clears the recorded toasts so that the final check cannot be met by the toast shown from
        // Mine.
        ShadowToast.reset();

        // The licence status screen of a failed cancellation, opened with the user info as Mine does.
        UserInfo info = new Gson().fromJson("{\"licences\":{\"status\":10}}", UserInfo.class);
        AuditResultActivity audit = start(AuditResultActivity.class,
                new Intent(main, AuditResultActivity.class).putExtra("data", info));
        assertEquals("联系客服", text(audit, R.id.tv_ok_audit));
        click(audit, R.id.tv_ok_audit);
        assertEquals("客服小助手：在线客服暂不可用", toast());
    }
}
