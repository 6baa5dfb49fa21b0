/*
 * Checks the address list opened with isNeedSelect 0. Two addresses are made on the server, the
 * first as default; setting the second as default moves it to the top of the list and the server's
 * order, and deleting the other one after confirming the dialog leaves one row on screen and a
 * total of 1 on the server.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;
import cn.dorririx.shop.base.App;

public class AddressManagerActivityTest extends AppTest {

    static AddressManagerActivity manager() {
        // With isNeedSelect 0 tapping a row selects nothing, as the last step checks.
        return start(AddressManagerActivity.class, new Intent(App.getApp(), AddressManagerActivity.class).putExtra("isNeedSelect", 0));
    }

    @Test
    public void j57_setsTheDefaultAndDeletesAddresses() throws Exception {
        String token = login("13800000051");
        address(token, "李四", "浙江省/杭州市/西湖区", "文三路1号", true);
        address(token, "王五", "上海市/上海市/徐汇区", "漕溪路2号", false);
        AddressManagerActivity manager = manager();
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("浙江省杭州市西湖区文三路1号", text(row(list, 0), R.id.tv_detail_address));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_default_tag).getVisibility());

        // Row 1 holds the address that was not default; after the change the list reloads with it
        // in row 0.
        click(row(list, 1).findViewById(R.id.tv_default_address));
        idleUntil(() -> "已设为默认地址".equals(toast()));
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && text(row(list, 0), R.id.tv_name_address).startsWith("王五"));
        JSONArray records = api("user/address/page", new JSONObject().put("pageNum", 1).put("pageSize", 20), token)
                .getJSONObject("data").getJSONArray("records");
        // The server lists the default first, matching the screen's new order.
        assertEquals(1, records.getJSONObject(0).getInt("isDefault"));
        assertEquals(0, records.getJSONObject(1).getInt("isDefault"));

        // Row 1 is now the former default; deleting asks first through a dialog.
        click(row(list, 1).findViewById(R.id.tv_delete_address));
        Dialog ask = latestDialog();
        assertEquals("是否要删除该地址？", text(ask.getWindow().getDecorView(), R.id.message));
        click(ask.findViewById(R.id.positiveButton));
        idleUntil(() -> "已删除".equals(toast()) && list.getAdapter().getItemCount() == 1);
        assertEquals(1, api("user/address/page", new JSONObject().put("pageNum", 1).put("pageSize", 20), token)
                .getJSONObject("data").getInt("total"));
        click(row(list, 0).findViewById(R.id.itemView)); // picks nothing outside an order
        assertFalse(manager.isFinishing());
    }
}
