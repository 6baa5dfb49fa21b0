/*
 * Read-only row of the feedback order list, filled by parsing. The amount, count and time stay as
 * the strings sent, and orderStatus is the only numeric field.
 */
package cn.dorririx.shop.bean;

import java.io.Serializable;

/**
 * A retail order row of the feedback order list (order/retail/page). Serializable so it can be
 * handed to FeedbackOrderDetailActivity as the "data" extra.
 */
public class FeedbackOrderBean implements Serializable {
    /**
     * Serializable needs every field to be serializable too; all of them are strings or an int, so
     * the whole row goes into the extra as it is.
     */
    private String orderCode;
    private String vendorName;
    private String goodsName;
    private String payAmount;
    private String goodsSkuValue;
    private String saleNum;
    private String orderTime;
    private String goodsLogo;
    /**
     * 0 待付款, 1 待发货, 2 待收货, 3 已完成, 4 已取消, 5 售后中, 6 售后完成, 7 已退款.
     */
    private int orderStatus;

    public String getOrderCode() {
        return orderCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getGoodsSkuValue() {
        return goodsSkuValue;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
