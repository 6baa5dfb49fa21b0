/*
 * Read-only list row for a purchase order, filled by parsing; orderStatus and saleType are its
 * only numbers, and the rest stay the strings sent. Screens read it through getters and pass the
 * whole row on to the detail screen, so any field added must itself be serializable.
 */
package cn.dorririx.shop.bean;

import java.io.Serializable;

/**
 * A purchase order row (order/purchase/page). Counts, amounts and times are the server's text;
 * times are epoch milliseconds. Serializable so it travels to OrderDetailActivity.
 */
public class MySalesBean implements Serializable {
    private String id;
    private String purchaseCode;
    private String goodsName;
    private String goodsLogo;
    private String skuValue;
    private String goodsAmount;
    private String vendorName;
    private int orderStatus;
    /**
     * 1 consigned for sale, 2 shipped home.
     */
    private int saleType;
    private String soldNum;
    private String buyNum;
    /**
     * Both times are millisecond strings; for example "86400000" is one day after the epoch, so
     * they are parsed to long before formatting.
     */
    private String expectedSaleTime;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getPurchaseCode() {
        return purchaseCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public String getSkuValue() {
        return skuValue;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getVendorName() {
        return vendorName;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getSoldNum() {
        return soldNum;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getExpectedSaleTime() {
        return expectedSaleTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
