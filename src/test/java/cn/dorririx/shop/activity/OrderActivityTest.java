/*
 * Tests the purchase order list reached from the Mine tab. The order helper seeds orders through
 * the admin API, and info reads one back through the user API. The open helper goes from the main
 * screen to an order entry, and tab asserts which pager page that entry chose before waiting for
 * the page's list to reach a row count. Each test logs in first, because open needs the Mine tab
 * to be reachable.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;

public class OrderActivityTest extends AppTest {
    /**
     * Every test here and in OrderDetailActivityTest uses this one phone's orders.
     */
    static final String PHONE = "13800000021";

    /** A purchase order of 2 x skuId (10斤装 oranges by default) for phone in the status; its id. */
    static String order(String phone, int saleType, int status) throws Exception {
        // Always buys 2 of sku 200102; saleType and orderStatus are passed straight to the admin
        // call, and the new order's id is read from data.id.
        return admin("purchase-add", new JSONObject().put("phone", phone).put("skuId", "200102").put("buyNum", 2)
                .put("saleType", saleType).put("orderStatus", status)).getJSONObject("data").getString("id");
    }

    static JSONObject info(String token, String id) throws Exception {
        // Reads the order as the user sees it; tests compare purchaseCode, orderStatus and
        // expectedSaleTime against what the screens do.
        return api("order/purchase/info", new JSONObject().put("id", id), token).getJSONObject("data");
    }

    /** The order list opened from the Mine tab's entry. */
    static OrderActivity open(int entry) {
        // Tab 3 on the main screen opens the login screen when logged out, so callers must log in
        // first or next will not find an OrderActivity.
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_tab_3_main);
        click(main, entry);
        return next(main, OrderActivity.class);
    }

    /** The list of the tab once it holds n rows. */
    static RecyclerView tab(OrderActivity order, int tab, int n) {
        ViewPager pager = order.findViewById(R.id.viewPager);
        // Each entry opens the list on its own pager page; asserting it here catches an entry that
        // lands on the wrong tab.
        assertEquals(tab, pager.getCurrentItem());
        RecyclerView list = tabPage(order, tab).findViewById(R.id.recyclerView);
        // Waits on the adapter's count, because rows arrive after the list's server call returns.
        idleUntil(() -> list.getAdapter().getItemCount() == n);
        return list;
    }

    @Test
    public void j21_listsOrdersByStatus() throws Exception {
        String token = login(PHONE);
        order(PHONE, 1, 14);
        order(PHONE, 1, 3);
        String selling = order(PHONE, 1, 6);
        order(PHONE, 1, 11);
        order(PHONE, 2, 3);
        // Five orders are seeded but the first tab waits for four rows; the only one differing in
        // saleType is the 2 order.
        RecyclerView all = tab(open(R.id.tv_my_order), 0, 4);
        assertEquals("停止销售", text(row(all, 0), R.id.tv_for_sale));
        assertEquals("待铺货", text(row(all, 2), R.id.tv_for_sale));
        assertEquals("已售出 0/2", text(row(all, 3), R.id.tv_num_sale)); // 已退款
        assertEquals(View.VISIBLE, row(all, 2).findViewById(R.id.tv_distribution_sale).getVisibility());

        // The on-sale entry opens pager page 2; the ll_order_2 entry later opens page 6.
        RecyclerView onSale = tab(open(R.id.rl_order_3), 2, 1);
        View row = row(onSale, 0);
        String code = info(token, selling).getString("purchaseCode");
        assertEquals("出售中", text(row, R.id.tv_for_sale));
        assertEquals(code, text(row, R.id.tv_order_sales));
        assertEquals("已售出 0/2", text(row, R.id.tv_num_sale));
        // A just-listed order's remaining time shows as 29.9 days; j23 checks that
        // expectedSaleTime lies between 29 and 30 days ahead.
        assertEquals("29.9天", text(row, R.id.tv_progress_sale));
        click(row.findViewById(R.id.iv_copy));
        assertEquals("已复制", toast());
        // The copy button must put the purchase code, as read from the server, on the clipboard.
        assertEquals(code, copied());

        assertEquals("待发货", text(row(tab(open(R.id.ll_order_2), 6, 1), 0), R.id.tv_for_sale));
    }

    @Test
    public void j23_listsBoughtGoodsInTheOnlineShop() throws Exception {
        String token = login(PHONE);
        String other = order(PHONE, 1, 3);
        // Two waiting orders are seeded, so after one is listed the waiting tab must drop to
        // exactly one row, and that row must be the other order.
        String id = order(PHONE, 1, 3);
        OrderActivity order = open(R.id.ll_order_1);
        RecyclerView waiting = tab(order, 1, 2);
        click(row(waiting, 0).findViewById(R.id.tv_distribution_sale));
        Dialog confirm = latestDialog();
        assertEquals("是否将该商品同步铺货到线上商城进行销售？", text(confirm.getWindow().getDecorView(), R.id.message));
        click(confirm.findViewById(R.id.positiveButton));
        idleUntil(() -> "已铺货至线上商城".equals(toast()));
        idleUntil(() -> waiting.getAdapter().getItemCount() == 1);
        assertEquals(info(token, other).getString("purchaseCode"), text(row(waiting, 0), R.id.tv_order_sales));
        clickTab(order, 2);
        tab(order, 2, 1); // 出售中, reloaded with the others
        JSONObject listed = info(token, id);
        assertEquals(6, listed.getInt("orderStatus"));
        // The window from now to the sale end must be above 29 days and at most 30 days, in
        // milliseconds.
        long window = listed.getLong("expectedSaleTime") - System.currentTimeMillis();
        assertTrue(window > 29 * 86400000L && window <= 30 * 86400000L);
    }

    @Test
    public void j25_stopsASaleAfterTheCountdown() throws Exception {
        String token = login(PHONE);
        String id = order(PHONE, 1, 6);
        RecyclerView onSale = tab(open(R.id.rl_order_3), 2, 1);
        click(row(onSale, 0).findViewById(R.id.tv_postpone_sale));
        click(latestDialog().findViewById(R.id.tv_stop_sale));
        Dialog stop = latestDialog();
        TextView confirm = stop.findViewById(R.id.tv_postpone_sale);
        // The stop button starts disabled with a 5-second countdown label; idling the main looper
        // 5 seconds runs the countdown out and enables it.
        assertEquals("5s确认停止", confirm.getText().toString());
        assertFalse(confirm.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("确认停止", confirm.getText().toString());
        click(confirm);
        idleUntil(() -> "已停止销售".equals(toast()));
        assertEquals(11, info(token, id).getInt("orderStatus"));
        // Once stopped, the order leaves the on-sale tab, so the list is polled until it is empty.
        idleUntil(() -> onSale.getAdapter().getItemCount() == 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void j27_savesTheSharePosterWithItsQrCode() throws Exception {
        String token = login(PHONE);
        String code = info(token, order(PHONE, 1, 6)).getString("purchaseCode");
        RecyclerView onSale = tab(open(R.id.rl_order_3), 2, 1);
        click(row(onSale, 0).findViewById(R.id.tv_share_sale));
        Dialog share = latestDialog();
        assertEquals("赣南脐橙 新鲜当季", text(share.getWindow().getDecorView(), R.id.tv_name_share));
        // The QR image is set after it is generated, so the test waits for a drawable before
        // saving.
        idleUntil(() -> ((android.widget.ImageView) share.findViewById(R.id.iv_code_share)).getDrawable() != null);
        shadowOf(App.getApp()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        click(share.findViewById(R.id.rl_save_share));
        assertEquals("已保存到相册", toast());

        // Exactly one file must be in the public Pictures directory, so each run's storage must
        // start with no other pictures.
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, saved.length);
        byte[] png = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap poster = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        // ZXing reads the saved poster's pixels, and the decoded text must be the share address
        // followed by the order's purchase code.
        String read = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)))).getText();
        assertEquals("https://share.shop.example/?param=" + code, read);
    }
}
