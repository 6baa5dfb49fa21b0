/*
 * Full purchase order as the detail request returns it: the row fields again, plus orderCode of
 * the parent retail order, the payment fields paySign and payTimestamp, and sellList with the
 * retail sales of the goods. Only goodsAmount has a setter, so it alone can change after parsing.
 * The whole object, nested list included, can travel as a Serializable extra.
 */
package cn.dorririx.shop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Purchase order detail (order/purchase/info): the MySalesBean fields plus the parent retail
 * order, payment and the sale records. Serializable, and so is each sale record.
 */
public class OrderDetailVo implements Serializable {
    private String id;
    private String orderCode;
    private String purchaseCode;
    private String goodsName;
    private String goodsLogo;
    private String vendorName;
    private String skuValue;
    private String goodsAmount;
    private String soldNum;
    private String buyNum;
    private int orderStatus;
    private int saleType;
    private String createTime;
    private String paySign;
    private String payTimestamp;
    private String expectedSaleTime;
    /**
     * Can be null when the response leaves it out, since the field has no default list.
     */
    private List<SellListBean> sellList;

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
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

    public String getVendorName() {
        return vendorName;
    }

    public String getSkuValue() {
        return skuValue;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    /**
     * The only setter, so a screen can change the amount shown after the object has been parsed.
     */
    public void setGoodsAmount(String goodsAmount) {
        this.goodsAmount = goodsAmount;
    }

    public String getSoldNum() {
        return soldNum;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getSaleType() {
        return saleType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPayTimestamp() {
        return payTimestamp;
    }

    public String getExpectedSaleTime() {
        return expectedSaleTime;
    }

    public List<SellListBean> getSellList() {
        return sellList;
    }

    /**
     * One retail sale of the purchased goods.
     */
    public static class SellListBean implements Serializable {
        /**
         * The nested class is static, so it is serialized without a hidden reference to the outer
         * detail object.
         */
        private String avatar;
        private String userName;
        private String earnAmount;
        private String payTime;
        /**
         * 1 已支付, 2 已采购, 3 已完成, 4 已退款.
         */
        private int sellStatus;

        public String getAvatar() {
            return avatar;
        }

        public String getUserName() {
            return userName;
        }

        public String getEarnAmount() {
            return earnAmount;
        }

        public String getPayTime() {
            return payTime;
        }

        public int getSellStatus() {
            return sellStatus;
        }
    }
}
