/*
 * Shows one order's logistics screen: it fills the bound order-summary views with fixed values,
 * then builds a timeline of tracking entries. setLogisticsData walks a list of LogisticsBean
 * entries and chooses a row layout by position. It sets each row's time and description and
 * appends the row to the itemView container in list order. checkPhoneNumber then turns phone
 * numbers in the description into tel: links. It calls removeUnderlines, which redraws those links
 * without underlines, so links must be added before underlines are removed.
 */
package cn.dorririx.shop.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.LogisticsBean;
import cn.dorririx.shop.util.ImageUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/*
 * 物流信息
 */
public class LogisticsActivity extends BaseActivity {

    /**
     * Vertical container that setLogisticsData appends every timeline row to, so the first list
     * entry ends up on top.
     */
    LinearLayout itemView;
    TextView tv_name_order;     //商品名称

    TextView tv_goods_price;    //商品价格

    TextView tv_specification_order; //规格

    TextView tv_num_order;      //数量

    TextView tv_express_delivery; //快递

    TextView tv_order_number;     //订单号

    RoundedImageView iv_image_order; //商品图片

    @Override
    public int getContentViewId() {
        return R.layout.activity_logistics;
    }

    /**
     * Every step runs inside one try block, so an exception in any step skips the steps after it,
     * including building the timeline.
     */
    @Override
    public void initView() {
        try {
            setBack();
            setTitle("查看物流");
            setColorStatusBar(R.color.white, true);
            tv_order_number.setText("231234132132153"); //订单号
            tv_name_order.setText("随行保温杯女25新款小巧便携水杯口..."); //商品名称
            tv_goods_price.setText("2.90"); //商品价格
            tv_specification_order.setText("350ml 绿白"); //商品规格
            tv_num_order.setText("x1"); //订单数量
            ImageUtil.glide(this, "https://img13.360buyimg.com/n12/jfs/t1/93373/32/42632/178365/650f9295Febd239a2/7f89191c6e3142eb.png", iv_image_order);
            tv_express_delivery.setText("申通快递 ST992039284223"); //物流信息
            // Runs last, after the order summary views are filled.
            setLogisticsData();
        } catch (Exception e) {

        }
    }

    //设置物流信息
    private void setLogisticsData() {
        try {
            // Position decides the row type, so the order here matters: address first, then
            // signed, then out for delivery, then older transit events.
            List<LogisticsBean> list = new ArrayList<>();
            list.add(new LogisticsBean("", "[收件地址]示例省示例市示例路1号示例小区\n李某某 130****0000"));
            list.add(new LogisticsBean("04-08\n11:14", "您的快件已由【门口或前台】签收，如有疑问请联系派件员：13000000001，有事先呼叫我，勿找平台，少一次投诉，多一份感恩，投诉电话：02300000001"));
            list.add(new LogisticsBean("04-08\n10:48", "【重庆市】重庆沙坪坝区西永公司的快递员(804散件张某/13000000001)正在为您派送，【物流问题无需找商家或平台，请致电(02300000001)或专属渠道95543更快解决】"));
            list.add(new LogisticsBean("04-08\n05:09", "【重庆市】快件已到达重庆沙坪坝区西永公司，【物流问题无需找商家或平台，请致电(02300000001)或专属渠道95543更快解决】"));
            list.add(new LogisticsBean("04-07\n22:08", "【重庆市】快件已发往重庆沙坪坝区西永公司，【物流问题无需找商家或平台，请致电专属渠道95543更快解决】"));
            list.add(new LogisticsBean("04-07\n21:56", "【重庆市】快件已到达重庆转运中心"));
            list.add(new LogisticsBean("04-07\n02:18", "【广州市】快件已到达广东增城转运中心"));
            list.add(new LogisticsBean("04-07\n01:58", "【广州市】快件已到达广东增城转运中心"));
            list.add(new LogisticsBean("04-06\n23:47", "【广州市】快件已发往广东广州转运中心，若出现揽收后物流长时间未更新，请及时联系我们([020-00000001】或官方客服95543)核实，专属客服帮你跟进解决"));
            list.add(new LogisticsBean("04-06\n23:40", "【广州市】广东广州天河区员村公司(020-00000001)的王某(13000000002)已揽收，若出现揽收后物流长时间未更新，请及时联系我们(【020-00000001】或官方客服"));
            for (int i = 0; i < list.size(); i++) {
                LogisticsBean bean = list.get(i);
                View view = null;
                // The checks run in order, so with ten entries rows 0, 1 and 2 each get their own
                // layout, and rows 3 to 9 use layout4.
                if (i == 0) { //收货地址
                    view = View.inflate(this, R.layout.item_logistics_layout1, null);
                } else if (i == 1) { //签收信息
                    view = View.inflate(this, R.layout.item_logistics_layout2, null);
                    TextView tv_delivery = view.findViewById(R.id.tv_delivery);
                    tv_delivery.setText("已签收");
                } else if (i == 2) {  //派件信息
                    view = View.inflate(this, R.layout.item_logistics_layout3, null);
                    TextView tv_delivery = view.findViewById(R.id.tv_delivery);
                    TextView tv_tag_logistics = view.findViewById(R.id.tv_tag_logistics);
                    tv_delivery.setText("派件中");
                    tv_tag_logistics.setText("派");
                } else {           //物流信息
                    view = View.inflate(this, R.layout.item_logistics_layout4, null);
                    // Only the final entry shows bottomView; with ten entries, i == 9 gives
                    // VISIBLE, and rows 3 to 8 get GONE.
                    boolean isShow = i == list.size() - 1 ? true : false; //只有最后一条显示bottomView
                    view.findViewById(R.id.bottomView).setVisibility(isShow ? View.VISIBLE : View.GONE);
                }
                // Every row layout must contain tv_time and tv_desc_logistics. A null here throws,
                // the outer catch ends the loop, and later rows are never added.
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_desc_logistics = view.findViewById(R.id.tv_desc_logistics);
                tv_time.setText(bean.getTime());
                tv_desc_logistics.setText(bean.getDescription());
                // Must come after setText, because Linkify scans the text the TextView already
                // holds.
                checkPhoneNumber(tv_desc_logistics);
                itemView.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //在TextView中检测是否包含电话号码
    private void checkPhoneNumber(TextView logisticsDescTv) {
        try {
            // Matches 11-digit mobile numbers of the form 1, then 3 to 9, then nine digits, and
            // landlines of the form 0, then 2 or 3 digits, an optional hyphen and 7 or 8 digits,
            // with an optional extension. For example, 13000000001 and 020-00000001 match, while
            // 95543 and the masked 130****0000 do not.
            Linkify.addLinks(logisticsDescTv, Pattern.compile("(1[3-9]\\d{9})|(0\\d{2,3}-?\\d{7,8}(-\\d{1,4})?)"), "tel:");
            // Must follow addLinks, since it only rewrites the URLSpans that addLinks created.
            removeUnderlines(logisticsDescTv);
            logisticsDescTv.setLinkTextColor(getResources().getColor(R.color.app_color));
            logisticsDescTv.setHighlightColor(Color.TRANSPARENT); //选中没有背景颜色
        } catch (Exception e) {

        }
    }

    //消除下划线
    public static void removeUnderlines(TextView textView) {
        // Copies the text into a fresh SpannableString so its spans can be removed and replaced.
        Spannable spannable = new SpannableString(textView.getText());
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            // The replacement keeps the original tel: URL, so tapping still works, and only the
            // drawing changes.
            span = new URLSpan(span.getURL()) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false); //没有下划线
                }
            };
            // Reattaches the new span over the same start and end, so the linked range is
            // unchanged.
            spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replaces the TextView's text with the rewritten spans; with no links found, the text is
        // set back unchanged.
        textView.setText(spannable);
    }
}
