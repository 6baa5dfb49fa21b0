/*
 * Drives address entry from the address manager. A new address is added with name, phone, a
 * province, city and district from the region picker, a detail line and the default flag, and is
 * then edited from its list row; the server's address page is checked afterwards. A second case
 * walks through each refused field in order. It ends with a direct add call whose detail is a
 * single space.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class EditAddressActivityTest extends AppTest {

    @Test
    public void j58_addsAndEditsAnAddressWithTheRegionPicker() throws Exception {
        String token = login("13800000052");
        AddressManagerActivity manager = AddressManagerActivityTest.manager();
        // The manager starts empty for this phone, so the new address becomes its only row.
        idleUntil(() -> manager.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE);
        click(manager, R.id.tv_new_address);
        EditAddressActivity add = next(manager, EditAddressActivity.class);
        assertEquals("添加地址", text(add, R.id.tv_title_bar));
        type(add, R.id.et_name, "李四");
        type(add, R.id.et_phone, "13912345678");
        settle(); // the provinces came
        click(add, R.id.tv_area);
        pickRegion(add, "浙江省", "杭州市", "西湖区");
        // The picker shows the three names joined by slashes, while the list row below joins them
        // without separators in front of the detail.
        assertEquals("浙江省/杭州市/西湖区", text(add, R.id.tv_area));
        type(add, R.id.et_detail_address, "文三路1号");
        // Toggling the default icon is what makes the saved isDefault 1.
        click(add, R.id.iv_default_address);
        click(add, R.id.tv_submit_address);
        idleUntil(add::isFinishing);
        assertEquals("新增地址成功", toast());
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("浙江省杭州市西湖区文三路1号", text(row(list, 0), R.id.tv_detail_address));

        click(row(list, 0).findViewById(R.id.tv_edit_address));
        EditAddressActivity edit = next(manager, EditAddressActivity.class);
        assertEquals("修改地址", text(edit, R.id.tv_title_bar));
        // The edit screen is filled from the row, so the region survives without being picked
        // again.
        assertEquals("浙江省/杭州市/西湖区", text(edit, R.id.tv_area));
        type(edit, R.id.et_detail_address, "文三路9号");
        click(edit, R.id.tv_submit_address);
        idleUntil(edit::isFinishing);
        assertEquals("地址修改成功", toast());
        JSONObject saved = api("user/address/page", new JSONObject().put("pageNum", 1).put("pageSize", 20), token)
                .getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("文三路9号", saved.getString("address"));
        assertEquals("西湖区", saved.getString("area"));
        assertEquals(1, saved.getInt("isDefault"));
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        String token = login("13800000052");
        EditAddressActivity add = start(EditAddressActivity.class);
        click(add, R.id.tv_submit_address);
        assertEquals("请输入姓名", toast());
        type(add, R.id.et_name, "李四");
        click(add, R.id.tv_submit_address);
        assertEquals("请输入手机号", toast());
        // Ten digits count as a bad format, not as a missing phone.
        type(add, R.id.et_phone, "1391234567");
        click(add, R.id.tv_submit_address);
        assertEquals("手机号格式错误", toast());
        type(add, R.id.et_phone, "13912345678");
        click(add, R.id.tv_submit_address);
        assertEquals("请选择省/市/区", toast());
        settle();
        click(add, R.id.tv_area);
        // Picking only a province is refused until a city is chosen as well.
        pickRegion(add, "浙江省");
        assertEquals("请选择城市", toast());
        pickRegion(add, "浙江省", "杭州市", "西湖区");
        click(add, R.id.tv_submit_address);
        assertEquals("请输入详细地址", toast());

        // The server must trim the detail too: a single space is refused like an empty field.
        JSONObject body = new JSONObject().put("nickName", "李四").put("phoneNumber", "13912345678")
                .put("province", "浙江省").put("city", "杭州市").put("area", "西湖区").put("address", " ");
        assertEquals("请输入详细地址", api("user/address/add", body, token).getString("msg"));
    }
}
