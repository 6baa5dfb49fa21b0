/*
 * Checks the account ledger screen for one month and its type filters. The user is logged in,
 * real-name confirmed, given an income by PayActivityTest.earn and then withdraws 50 on the
 * server, before the screen opens. The same screen then switches to the month before and finally
 * hands on to the withdraw screen.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Calendar;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class AccountActivityTest extends AppTest {

    @Test
    public void j38_showsTheLedgerByMonthAndType() throws Exception {
        String phone = "13900000038";
        String token = login(phone);
        realConfirm(phone);
        PayActivityTest.earn(phone);
        // 105.60 earned minus 50 withdrawn leaves the 55.60 balance asserted below.
        api("user/withdraw/withdrawal", new JSONObject().put("withdrawalAmount", 50), token);
        AccountActivity account = start(AccountActivity.class);
        RecyclerView list = shown(account, R.id.recyclerView);
        // Rows, balance and statistics fill in separately, so all three are awaited before any is
        // read.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && !text(account, R.id.tv_balance_account).isEmpty()
                && !text(account, R.id.tv_statistics_account).isEmpty());
        assertEquals("55.60", text(account, R.id.tv_balance_account));
        assertEquals("待解锁：¥0", text(account, R.id.tv_awaiting_unlocking));
        assertEquals("支出¥50  收入¥105.60", text(account, R.id.tv_statistics_account));
        assertEquals("余额提现", text(row(list, 0), R.id.tv_type_account));
        assertEquals("-50.00", text(row(list, 0), R.id.tv_money_account));
        assertEquals("账户余额 55.60", text(row(list, 0), R.id.tv_balance_account));
        assertEquals("货款结算", text(row(list, 1), R.id.tv_type_account));

        // After radioButton2 only the settlement row with +105.60 is left; radioButton3 leaves
        // only the withdrawal row.
        click(account, R.id.radioButton2);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("货款结算", text(row(list, 0), R.id.tv_type_account));
        assertEquals("105.60", text(row(list, 0), R.id.tv_money_account));
        click(account, R.id.radioButton3);
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && "余额提现".equals(text(row(list, 0), R.id.tv_type_account)));

        // An earlier month holds nothing.
        Calendar last = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1 for the picker and the label; in January the
        // step back also lowers the year.
        last.add(Calendar.MONTH, -1);
        click(account, R.id.tv_time_account);
        pickMonth(account, last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        assertEquals(last.get(Calendar.YEAR) + "年" + (last.get(Calendar.MONTH) + 1) + "月", text(account, R.id.tv_time_account));
        idleUntil(() -> account.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE
                && "支出¥0  收入¥0".equals(text(account, R.id.tv_statistics_account)));

        click(account, R.id.tv_withdraw);
        // Reads the started intent directly rather than opening the withdraw screen.
        assertEquals(WithdrawActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
