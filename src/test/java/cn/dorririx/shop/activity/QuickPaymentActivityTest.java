/*
 * Opens the quick payment and bind card screens directly and checks their fixed sample content:
 * the amount, three list rows and seven banks. It also checks that confirming with no bank chosen
 * and submitting without a code are both refused.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.fragment.BankFragment;

public class QuickPaymentActivityTest extends AppTest {

    /** Nothing opens these screens: they open with their sample data and sign nothing. */
    @Test
    public void j20_quickPayScreensOpenWithTheirSampleData() {
        QuickPaymentActivity quick = start(QuickPaymentActivity.class);
        assertEquals("2.90", text(quick, R.id.tv_amount_quick));
        assertEquals(3, ((RecyclerView) quick.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        click(quick, R.id.ll_bind_card);

        BindCardActivity bind = next(quick, BindCardActivity.class);
        click(bind, R.id.tv_bank_name);
        Dialog banks = dialog(bind, BankFragment.class);
        assertEquals(7, ((RecyclerView) banks.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // Confirming with no bank chosen is refused.
        click(banks.findViewById(R.id.tv_ok_bank));
        assertEquals("请选择银行卡", toast());
        click(bind, R.id.tv_submit_pay);
        // Submit opens a dialog, and its tv_postpone_sale button reaches the six-digit code check.
        click(latestDialog().findViewById(R.id.tv_postpone_sale));
        assertEquals("请输入6位验证码", toast());
    }
}
