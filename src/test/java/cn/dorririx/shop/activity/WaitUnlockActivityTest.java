/*
 * Tests the list of income waiting to be unlocked. The user earns sale proceeds, then an admin
 * purchase and a pending sale of one unit create a locked settlement. The list shows it with the
 * unlock icon. The account screen counts it as waiting and leaves the balance alone, and the
 * previous month shows the empty view.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Calendar;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class WaitUnlockActivityTest extends AppTest {

    @Test
    public void j39_showsIncomeWaitingToBeUnlocked() throws Exception {
        String phone = "13900000039";
        login(phone);
        PayActivityTest.earn(phone);
        String id = admin("purchase-add", new JSONObject().put("phone", phone).put("skuId", "200102").put("buyNum", 1))
                .getJSONObject("data").getString("id");
        // pending true keeps this sale's income locked instead of adding it to the balance.
        admin("purchase-sale", new JSONObject().put("phone", phone).put("id", id).put("num", 1).put("pending", true));
        WaitUnlockActivity wait = start(WaitUnlockActivity.class);
        RecyclerView list = shown(wait, R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("货款结算", text(row, R.id.tv_type_account));
        // Index 2 of getCompoundDrawables is the right-hand drawable, which must come from
        // ic_unlock.
        assertEquals(R.mipmap.ic_unlock, shadowOf(((TextView) row.findViewById(R.id.tv_type_account))
                .getCompoundDrawables()[2]).getCreatedFromResId());
        assertEquals("52.80", text(row, R.id.tv_money_account));
        // The row's balance of 105.60 is what earn put in; the locked 52.80 is not part of it.
        assertEquals("账户余额 105.60", text(row, R.id.tv_balance_account));

        // The ledger counts it as waiting, not in the balance.
        AccountActivity account = start(AccountActivity.class);
        TextView unlock = shown(account, R.id.tv_awaiting_unlocking);
        idleUntil(() -> "待解锁：¥52.80".equals(unlock.getText().toString()));
        assertEquals("105.60", text(account, R.id.tv_balance_account));

        Calendar last = Calendar.getInstance();
        // Calendar.add rolls January back to December of the previous year, and MONTH is raised by
        // 1 for the picker's months, which start at 1.
        last.add(Calendar.MONTH, -1);
        click(wait, R.id.tv_time_account);
        pickMonth(wait, last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        idleUntil(() -> wait.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
    }
}
