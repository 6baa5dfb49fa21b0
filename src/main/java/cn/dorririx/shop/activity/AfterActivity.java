/*
 * Shows an after-sales form for one order item, passed in as the serializable extra "data", with
 * two modes chosen by radio buttons: change the delivery address or request a refund. In address
 * mode, tapping the address row opens AddressManagerActivity in select mode. The chosen Address
 * comes back through the event bus as result code 13, and refreshAddress then displays it. An
 * image grid collects uploaded image paths in images: adding may first show a permission prompt
 * before ImageUtil's upload, and deleting or previewing uses the tapped position. onDestroy undoes
 * the bus registration made in initView.
 */
package cn.dorririx.shop.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dorririx.shop.R;
import cn.dorririx.shop.adapter.ImageAdapter;
import cn.dorririx.shop.base.BaseActivity;
import cn.dorririx.shop.bean.Address;
import cn.dorririx.shop.bean.MessageEvent;
import cn.dorririx.shop.bean.OrderDetailVo;
import cn.dorririx.shop.util.DeviceUtil;
import cn.dorririx.shop.util.DialogUtil;
import cn.dorririx.shop.util.ImageUtil;
import cn.dorririx.shop.util.StringUtil;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AfterActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Hex literals for 1 and 2 naming the two after-sales modes; afterType follows the checked
     * radio button through onCheckedChanged.
     */
    private final int MODIFY_ADDRESS = 0X01, OTHER = 0X02; //售后类型
    private int afterType = MODIFY_ADDRESS; //MODIFY_ADDRESS修改地址，OTHER退款
    TextView tv_name_order; //商品名称
    TextView tv_specification_order;//商品规格
    TextView tv_num_order; //商品购买数量
    TextView tv_goods_price; //价格
    TextView tv_submit_after; //提交售后
    TextView tv_address_after; //修改的地址
    TextView tv_consignee_after; //收货人及手机号
    TextView tv_order_number; //订单号
    RecyclerView recyclerView;
    private ImageAdapter imageAdapter;
    RoundedImageView iv_image_order;
    RadioGroup radioGroup;
    LinearLayout ll_refund_layout; //退款布局
    LinearLayout ll_address_layout; //修改地址布局
    LinearLayout ll_address_after; //选择地址
    /**
     * Paths returned by uploads, in display order. The adapter is handed this same list after each
     * add or remove.
     */
    private List<String> images = new ArrayList<>();
    private OrderDetailVo orderDetailVo; //订单信息
    private Dialog permissionDialog; //提示用户申请授权弹框
    /**
     * Null until an address arrives through event code 13, and set back to null if that event
     * carries no address.
     */
    private Address address; //收货地址信息


    @Override
    public int getContentViewId() {
        return R.layout.activity_after;
    }

    @Override
    public void initView() {
        try {
            setBack();
            setTitle("售后");
            setColorStatusBar(R.color.white, true);
            setImageAdapter(); //设置图片adapter
            // Registered before the extra is checked, so even when the screen closes at once,
            // onDestroy still has a registration to remove.
            EventBus.getDefault().register(this);
            // Checked before the listener is attached below, so onCheckedChanged does not run for
            // the initial state and afterType keeps its MODIFY_ADDRESS default.
            radioGroup.check(R.id.radioButton1);

            //获取传递过来的数据
            orderDetailVo = (OrderDetailVo) getIntent().getSerializableExtra("data");
            // Without order data the screen closes immediately and the fields below are never
            // filled.
            if (orderDetailVo == null) {
                finish();
                return;
            }
            tv_order_number.setText(orderDetailVo.getPurchaseCode()); //订单号
            tv_name_order.setText(orderDetailVo.getGoodsName()); //商品名称
            tv_goods_price.setText(StringUtil.getAmountFormat(orderDetailVo.getGoodsAmount())); //商品售价
            tv_specification_order.setText(orderDetailVo.getSkuValue()); //商品规格
            // Shown with an x prefix, e.g. 3 becomes x3.
            tv_num_order.setText("x" + orderDetailVo.getBuyNum()); //购买数量
            ImageUtil.glide(this, orderDetailVo.getGoodsLogo(), iv_image_order); //商品图片

            // Initial text that refreshAddress replaces once an address is chosen.
            tv_address_after.setText("示例省示例市示例区示例街道示例路1号示例市场");
            tv_consignee_after.setText("张三     100****0000");

            //提交售后
            tv_submit_after.setOnClickListener(this);
            //选择地址
            ll_address_after.setOnClickListener(this);

            radioGroup.setOnCheckedChangeListener(this);

        } catch (Exception e) {
        }
    }

    /**
     * 设置图片适配器等
     */
    private void setImageAdapter() {
        try {
            //每个子项的显示宽度
            int width = (int) ((DeviceUtil.getScreenWidth(this) - getResources().getDimension(R.dimen.dp_15) * 2 - getResources().getDimension(R.dimen.dp_12) * 2 - getResources().getDimension(R.dimen.dp_5) * 3) / 4f);
            imageAdapter = new ImageAdapter(this, 4, width, true); //初始化适配器
            GridLayoutManager manager = new GridLayoutManager(this, 4) {
                @Override
                public boolean canScrollHorizontally() {
                    return false; //禁止横向滚动
                }
            };
            manager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(imageAdapter);

            //子项点击监听
            imageAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, List<String> list, int position) {
                    switch (view.getId()) {
                        case R.id.addImage: //新增图片
                            checkPermission();
                            break;
                        case R.id.delete: //删除图片
                            // Positions outside images are ignored, so the remove cannot go out of
                            // range.
                            if (position >= 0 && position < images.size()) {
                                images.remove(position);
                                imageAdapter.setNewData(images);
                            }
                            break;
                        case R.id.showImage: //查看大图
                            ImageUtil.bigImage(AfterActivity.this, images, position);
                            break;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        try {
            ImageUtil.uploadImage(this, new ImageUtil.OnUploadImageListener() {
                @Override
                public void uploadImage(String path) {
                    // Each uploaded path is appended, then the whole list is handed back to the
                    // adapter to redraw.
                    images.add(path);
                    imageAdapter.setNewData(images);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 检查读写及相机权限，均未授权时先弹框提示用户
     */
    private void checkPermission() {
        try {
            // Either permission already granted is enough to go straight to uploadImage. The
            // prompt appears only when both are missing, and its confirm button then calls
            // uploadImage.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) { //检查权限是否允许，是
                uploadImage();
            } else { //检查权限是否允许，否，则提示用户申请权限
                // The dialog is kept in a field so its own listener can dismiss it.
                permissionDialog = DialogUtil.showPromptDialog(this, "APP需要申请相机与照片读取权限，以便您能正常使用相册/相机上传商品售后图片，请您确认授权，否则无法使用该功能", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        permissionDialog.dismiss();
                        uploadImage();
                    }
                });
                permissionDialog.show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address_after: //选择地址
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra("isNeedSelect", 1);
                // Passing the current address id (or "" when none) lets AddressManagerActivity
                // clear this screen's choice if that address is deleted. isNeedSelect 1 makes its
                // rows selectable.
                intent.putExtra("addressId", address != null ? address.getId() : "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Each mode shows its own layout and hides the other; any other id leaves everything
        // unchanged.
        if (checkId == R.id.radioButton1) { //更改收货地址
            afterType = MODIFY_ADDRESS;
            ll_address_layout.setVisibility(View.VISIBLE);
            ll_refund_layout.setVisibility(View.GONE);
        } else if (checkId == R.id.radioButton2) {  //退款
            afterType = OTHER;
            ll_address_layout.setVisibility(View.GONE);
            ll_refund_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示最新的地址
     */
    private void refreshAddress() {
        try {
            // A null address, e.g. after the chosen one was deleted, leaves the current text on
            // screen.
            if (address != null) {
                // The parts are joined with no separator, in the same format as the initial text.
                tv_address_after.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
                tv_consignee_after.setText(address.getNickName() + "     " + StringUtil.getCipherPhone(address.getPhoneNumber()));
            }
        } catch (Exception e) {
        }
    }

    /**
     * 事件总线
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent<Object> event) {
        try {
            // Code 13 comes from AddressManagerActivity with either the tapped Address or null. A
            // payload that is not an Address fails the cast, and the catch swallows the error.
            if (event.getResultCode() == 13) {
                address = (Address) event.getData();
                refreshAddress();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }
}
