/*
 * Checks the logistics screen's built-in sample timeline. It checks the header values, the ten
 * timeline rows, and that phone numbers in a row's text become tel: links that start a view intent
 * when tapped.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class LogisticsActivityTest extends AppTest {

    @Test
    public void j37_showsTheSampleTimelineWithPhoneLinks() {
        LogisticsActivity logistics = start(LogisticsActivity.class);
        assertEquals("查看物流", text(logistics, R.id.tv_title_bar));
        assertEquals("231234132132153", text(logistics, R.id.tv_order_number));
        assertEquals("申通快递 ST992039284223", text(logistics, R.id.tv_express_delivery));
        LinearLayout steps = logistics.findViewById(R.id.itemView);
        assertEquals(10, steps.getChildCount());
        assertEquals("已签收", text(steps.getChildAt(1), R.id.tv_delivery));

        TextView signed = steps.getChildAt(1).findViewById(R.id.tv_desc_logistics);
        // The links are read as URLSpans from the row's Spanned text, so this works only while the
        // description is set as spanned text.
        URLSpan[] links = ((Spanned) signed.getText()).getSpans(0, signed.length(), URLSpan.class);
        assertEquals(2, links.length); // the courier's mobile and the complaints line
        assertEquals("tel:13000000001", links[0].getURL());
        assertEquals("tel:02300000001", links[1].getURL());
        TextView dispatch = steps.getChildAt(2).findViewById(R.id.tv_desc_logistics);
        assertEquals(2, ((Spanned) dispatch.getText()).getSpans(0, dispatch.length(), URLSpan.class).length); // not 95543

        // A URLSpan click starts an ACTION_VIEW intent for its URL; the test reads that intent
        // from the activity's started-activity queue.
        links[0].onClick(signed);
        Intent dial = shadowOf(logistics).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:13000000001", dial.getDataString());
    }
}
