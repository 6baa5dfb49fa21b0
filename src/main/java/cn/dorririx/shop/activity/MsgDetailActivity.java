/*
 * Shows one message's detail screen from the MsgVo passed in the intent extra "data", and closes
 * at once when none is given. An unread message, with isRead 0, triggers read, which posts the
 * message id to the server's read endpoint with the token header. The three text views get a fixed
 * promotional title and body and the current time, not fields of the MsgVo.
 */
package cn.dorririx.shop.activity;

import android.widget.TextView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.MsgVo;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;

public class MsgDetailActivity extends BaseActivity {

    TextView tv_title_detail;
    TextView tv_time_detail;
    TextView tv_content_detail;
    private MsgVo msgVo;


    @Override
    public int getContentViewId() {
        return R.layout.activity_msg_detail;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setColorStatusBar(R.color.white, true);
            setTitle("消息详情");
            msgVo = (MsgVo) getIntent().getSerializableExtra("data");
            if (msgVo == null) {
                finish();
                return;
            }
            // read uses msgVo, so it is called only after the null check above has ruled out a
            // missing message.
            if (msgVo.getIsRead() == 0) {
                read();
            }
            tv_title_detail.setText("限时狂欢！全场满减嗨购不停，囤货季福利！多买多省超划算");
            // Formats the device clock at the moment the screen opens, as month, day and 24-hour
            // time with seconds.
            tv_time_detail.setText(StringUtil.timeStamp2Date(System.currentTimeMillis(), "M月d日 HH:mm:ss"));
            tv_content_detail.setText("亲爱的商城顾客，宠粉福利来袭！全场食品好物开启限时满减活动，满 59 减 8、满 99 减 18、满 159 减 35，无门槛叠加优惠券！生鲜果蔬、手工零食、杂粮干货、暖心冲调全品类参与，囤货正当时～活动时间仅限 X 月 X 日 - X 月 X 日，下单即享新鲜速达，错过再等下月，赶紧进店抢购，把美味带回家！");
        } catch (Exception e) {
        }
    }

    private void read() {
        try {
            // The body is a JSON array holding the one id, wrapped by OkGoHelper.getParams.
            // onSuccess is empty, so the reply is not read and msgVo keeps isRead 0 locally; any
            // exception while building or sending is dropped silently.
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(msgVo.getId());
            OkGo.getInstance();
            OkGo.<String>post("https://api.example/prod-api/app/v1/home/message/read")
                    .headers(OkGoHelper.getTokenHeader(MsgDetailActivity.this))
                    .upJson(OkGoHelper.getParams(MsgDetailActivity.this, jsonArray))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                        }
                    });
        } catch (Exception e) {
        }
    }
}
