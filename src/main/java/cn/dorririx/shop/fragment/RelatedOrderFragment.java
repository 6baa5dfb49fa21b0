/*
 * Shows a centred dialog about the order linked to a purchase. A goods row is built at once from
 * the PurchaseGoodsVo in the arguments, while order details are fetched from the server by order
 * code and filled in when they arrive. onCreateDialog sizes the window and calls initView, which
 * looks up the views, reads the argument, starts the request and then builds the row; this order
 * matters because both later steps read vo. While the request runs, the detail block is hidden and
 * a loading image is shown, and onDetach cancels the request.
 */
package cn.dorririx.shop.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dorririx.shop.R;
import cn.dorririx.shop.bean.PurchaseGoodsVo;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.OkGoHelper;
import cn.dorririx.shop.util.StringUtil;
import cn.dorririx.shop.util.ToastUtil;

import com.lzy.okgo.OkGo;
import com.makeramen.roundedimageview.RoundedImageView;

import org.json.JSONObject;

public class RelatedOrderFragment extends DialogFragment {

    /**
     * Tags the request so onDetach can cancel it. The tag is the class's simple name, so every
     * instance shares it.
     */
    private String TAG = RelatedOrderFragment.class.getSimpleName();

    private PurchaseGoodsVo vo;

    private TextView tv_order_number;

    private RoundedImageView iv_image_relate;
    private TextView tv_name_relate;
    private TextView tv_size_relate;
    private TextView tv_num_relate;
    private TextView tv_price_relate;
    private TextView tv_time_relate;
    private TextView tv_pay_type_relate;
    private TextView tv_quantity_relate;

    private LinearLayout goodsItems;

    private LinearLayout ll_order_layout;

    private ImageView iv_loading_order;

    /**
     * The purchase travels in the arguments and initView reads it back.
     */
    public static RelatedOrderFragment getInstance(PurchaseGoodsVo vo) {
        RelatedOrderFragment fragment = new RelatedOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("vo", vo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_related_order_layout);
        dialog.setCanceledOnTouchOutside(true);
        // 设置宽高
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        // Width is nine tenths of the display width, with integer division done before the
        // multiply. A 1080-pixel display gives 1080 / 10 * 9 = 972, and a 1085-pixel display also
        // gives 972.
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 10 * 9;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(params);
        // initView runs inside onCreateDialog, so the views are looked up in this dialog's content
        // view.
        initView(dialog);
        return dialog;
    }

    private void initView(Dialog dialog) {
        try {
            tv_order_number = dialog.findViewById(R.id.tv_order_number);
            tv_name_relate = dialog.findViewById(R.id.tv_name_relate);
            tv_size_relate = dialog.findViewById(R.id.tv_size_relate);
            tv_num_relate = dialog.findViewById(R.id.tv_num_relate);
            tv_price_relate = dialog.findViewById(R.id.tv_price_relate);
            tv_time_relate = dialog.findViewById(R.id.tv_time_relate);
            tv_pay_type_relate = dialog.findViewById(R.id.tv_pay_type_relate);
            tv_quantity_relate = dialog.findViewById(R.id.tv_quantity_relate);

            goodsItems = dialog.findViewById(R.id.goodsItems);

            ll_order_layout = dialog.findViewById(R.id.ll_order_layout);

            iv_image_relate = dialog.findViewById(R.id.iv_image_relate);
            iv_loading_order = dialog.findViewById(R.id.iv_loading_order);

            Bundle bundle = getArguments();
            // vo must be set before getData and setGoodsItemLayout, which both read it. A missing
            // argument throws here, and the catch then skips the rest of initView, including the
            // confirm button listener.
            vo = bundle.getParcelable("vo");
            tv_order_number.setText(vo.getOrderCode());

            // The request is asynchronous, so the goods row built below appears before the details
            // arrive.
            getData();

            setGoodsItemLayout();

            // 确认关闭
            dialog.findViewById(R.id.tv_confirm_relate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("orderCode", vo.getOrderCode());
            OkGoHelper.post(getActivity(), jsonObject, "https://api.shop.example/prod-api/app/v1/order/retail/info", TAG, new OkGoHelper.Callback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The detail block becomes visible only here. After a non-200 code or an
                        // error it stays invisible, as onStart left it, and only the order number
                        // and goods row are shown.
                        if (jsonObject.optInt("code") == 200) {
                            ll_order_layout.setVisibility(View.VISIBLE);
                            setData(jsonObject.optJSONObject("data"));
                        } else {
                            ToastUtil.show(getActivity(), jsonObject.optString("msg"));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(String res) {
                    ToastUtil.show(getActivity(), "获取订单详情失败，请稍后重试");
                }

                @Override
                public void onStart() {
                    // INVISIBLE rather than GONE keeps the block's space in the layout while the
                    // spinner shows.
                    ll_order_layout.setVisibility(View.INVISIBLE);
                    iv_loading_order.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish() {
                    // Only the spinner is hidden here; whether the details show is decided in
                    // onSuccess.
                    iv_loading_order.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
        }
    }

    /**
     * Missing keys give empty text through optString. A null data object makes the first call
     * throw, so nothing is filled in. The time and payment-type fields are set to fixed text, not
     * taken from data.
     */
    private void setData(JSONObject data) {
        try {
            tv_name_relate.setText(data.optString("goodsName"));
            tv_size_relate.setText(data.optString("skuValue"));
            tv_num_relate.setText("x" + data.optString("buyNum"));
            // buyNum is shown twice: with an x prefix in the item line and on its own as the
            // quantity.
            tv_price_relate.setText(StringUtil.getAmountFormat(data.optString("goodsAmount")));

            tv_time_relate.setText("2025-05-13 10:50:01");
            tv_pay_type_relate.setText("余额支付");

            tv_quantity_relate.setText(data.optString("buyNum"));

            ImageUtil.glide(getActivity(), data.optString("goodsLogo"), iv_image_relate);

        } catch (Exception e) {
        }
    }

    /**
     * Builds one row from the argument vo, not from the server response, and shows
     * getPurchaseAmountMin as the price. removeAllViews runs first so repeated calls leave a
     * single row.
     */
    private void setGoodsItemLayout() {
        try {
            goodsItems.removeAllViews();

            View itemView = View.inflate(getActivity(), R.layout.item_wait_goods_layout, null);

            TextView tv_specification_submit_order = itemView.findViewById(R.id.tv_specification_submit_order);

            RoundedImageView iv_image_submit_goods = itemView.findViewById(R.id.iv_image_submit_goods);
            TextView tv_name_submit_order = itemView.findViewById(R.id.tv_name_submit_order);
            TextView tv_price_submit_order = itemView.findViewById(R.id.tv_price_submit_order);

            TextView tv_num_note = itemView.findViewById(R.id.tv_num_note);

            tv_name_submit_order.setText(vo.getGoodsName());
            tv_specification_submit_order.setText(vo.getSkuValue());
            tv_num_note.setText("x" + vo.getPurchaseQuantity());

            tv_price_submit_order.setText(StringUtil.getAmountFormat(vo.getPurchaseAmountMin()));
            ImageUtil.glide(getActivity(), vo.getGoodsLogo(), iv_image_submit_goods);

            goodsItems.addView(itemView);

        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels any order request still running under TAG, so it does not complete after the
        // dialog is gone.
        OkGo.getInstance().cancelTag(TAG);
    }
}
