/*
 * One pending retail order, parsed from the server and passed between components as a Parcelable.
 * All seven fields are strings, the quantity and amount included. After parsing they are only
 * read, through getters.
 */
package cn.dorririx.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A to-do retail order (order/retail/page). Parcelable only: the Parcel constructor reads the
 * fields in the order writeToParcel writes them.
 */
public class WaitVo implements Parcelable {
    private String orderCode;
    private String vendorName;
    private String goodsName;
    private String skuValue;
    /**
     * The quantity and amount stay as the text that was sent, so any arithmetic on them needs
     * parsing first.
     */
    private String buyNum;
    private String goodsAmount;
    private String goodsLogo;

    public WaitVo() {
    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them. Swapping two lines
     * in either method silently mixes fields; for example, the vendor name would land in
     * goodsName.
     */
    protected WaitVo(Parcel in) {
        orderCode = in.readString();
        vendorName = in.readString();
        goodsName = in.readString();
        skuValue = in.readString();
        buyNum = in.readString();
        goodsAmount = in.readString();
        goodsLogo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderCode);
        dest.writeString(vendorName);
        dest.writeString(goodsName);
        dest.writeString(skuValue);
        dest.writeString(buyNum);
        dest.writeString(goodsAmount);
        dest.writeString(goodsLogo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this by name when it rebuilds a WaitVo, or an array of them, from a
     * Parcel.
     */
    public static final Creator<WaitVo> CREATOR = new Creator<WaitVo>() {
        @Override
        public WaitVo createFromParcel(Parcel in) {
            return new WaitVo(in);
        }

        @Override
        public WaitVo[] newArray(int size) {
            return new WaitVo[size];
        }
    };

    public String getOrderCode() {
        return orderCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSkuValue() {
        return skuValue;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getGoodsAmount() {
        return goodsAmount;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }
}
