/*
 * Tests the one-time region setting. The screen is opened with the user's current region from
 * user/info and refuses an empty submit. It then saves a picked region, hides the submit button
 * and disables the field. The server refuses any later change as well, and reopening with the
 * saved info shows the region locked.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;

public class RegionActivityTest extends AppTest {

    /** The region screen as Settings opens it with the user's region. */
    private static RegionActivity open(JSONObject info) throws Exception {
        // org.json's getString throws if a key is absent, so info must carry province, city and
        // area even before a region is set.
        return start(RegionActivity.class, new Intent(App.getApp(), RegionActivity.class).putExtra("province",
                info.getString("province")).putExtra("city", info.getString("city")).putExtra("area", info.getString("area")));
    }

    @Test
    public void j60_setsTheRegionOnce() throws Exception {
        String token = login("13800000053");
        RegionActivity region = open(api("user/info", new JSONObject(), token).getJSONObject("data"));
        // Submitting before any pick is refused with a toast.
        click(region, R.id.tv_submit_phone);
        assertEquals("请选择所在地区", toast());
        settle(); // the provinces came
        click(region, R.id.tv_region);
        pickRegion(region, "广东省", "深圳市", "南山区");
        assertEquals("广东省/深圳市/南山区", text(region, R.id.tv_region));
        click(region, R.id.tv_submit_phone);
        idleUntil(() -> "已完善所在地区".equals(toast()));
        assertEquals(View.GONE, region.findViewById(R.id.tv_submit_phone).getVisibility());
        assertFalse(region.findViewById(R.id.tv_region).isEnabled());

        JSONObject info = api("user/info", new JSONObject(), token).getJSONObject("data");
        assertEquals("深圳市", info.getString("city"));
        JSONObject again = new JSONObject().put("province", "浙江省").put("city", "杭州市").put("area", "西湖区");
        // The lock is enforced by the server too, not only by the screen.
        assertEquals("所在地区已设置，不能修改", api("user/area-set", again, token).getString("msg"));
        RegionActivity locked = open(info);
        assertEquals("广东省/深圳市/南山区", text(locked, R.id.tv_region));
        assertEquals(View.GONE, locked.findViewById(R.id.tv_submit_phone).getVisibility());
    }
}
