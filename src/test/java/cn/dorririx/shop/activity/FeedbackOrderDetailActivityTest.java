/*
 * Checks the feedback order detail screen, which shows fixed sample values: status, address, goods
 * name, waybill and courier. A parcel list is toggled by the more-logistics row along with its
 * label. The screen can also copy the order number and open the after-sale and logistics screens.
 */
package cn.dorririx.shop.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;

import cn.dorririx.shop.AppTest;
import cn.dorririx.shop.R;

public class FeedbackOrderDetailActivityTest extends AppTest {

    @Test
    public void j36_showsTheSampleOrderAndItsParcels() {
        // The screen is started without extras, since the values it shows do not come from the
        // intent.
        FeedbackOrderDetailActivity detail = start(FeedbackOrderDetailActivity.class);
        assertEquals("待发货", text(detail, R.id.tv_state_order));
        assertEquals("示例省示例市示例区示例路1号", text(detail, R.id.tv_address_submit_order));
        assertEquals("随行保温杯女25新款小巧便携水杯口袋...", text(detail, R.id.tv_name_submit_order));
        assertEquals("269430370924613", text(detail, R.id.tv_waybill_number));
        assertEquals("顺丰快递", text(detail, R.id.tv_express_name));

        LinearLayout parcels = detail.findViewById(R.id.ll_express_delivery);
        assertEquals(View.GONE, parcels.getVisibility());
        click(detail, R.id.ll_more_logistics);
        assertEquals(View.VISIBLE, parcels.getVisibility());
        // Expanded, the parcel container holds five entries.
        assertEquals(5, parcels.getChildCount());
        assertEquals("收起", text(detail, R.id.tv_tip_logistics));
        click(detail, R.id.ll_more_logistics);
        assertEquals(View.GONE, parcels.getVisibility());
        assertEquals("查看更多物流信息", text(detail, R.id.tv_tip_logistics));

        click(detail, R.id.iv_copy);
        // The copy button copies the order number, which differs from the waybill number shown.
        assertEquals("202311052202000", copied());
        click(detail, R.id.tv_service_after_order);
        next(detail, AfterActivity.class);
        click(detail, R.id.tv_check_logistics);
        next(detail, LogisticsActivity.class);
    }
}
