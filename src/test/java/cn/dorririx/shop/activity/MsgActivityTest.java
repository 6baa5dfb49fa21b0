/*
 * Checks that a freshly logged-in user's message center shows its empty layout with the
 * no-messages text.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class MsgActivityTest extends AppTest {

    @Test
    public void j61_showsNoMessages() throws Exception {
        login("13900000061");
        MsgActivity msg = start(MsgActivity.class);
        assertEquals("消息中心", text(msg, R.id.tv_title_bar));
        assertEquals(View.VISIBLE, msg.findViewById(R.id.emptyLayout).getVisibility());
        assertEquals("暂无消息", text(msg, R.id.emptyLayout));
    }
}
