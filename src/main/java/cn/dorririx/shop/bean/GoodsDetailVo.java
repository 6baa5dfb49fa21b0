/*
 * Carries the data for a goods detail view as a Parcelable, so it can be passed between Android
 * components: image, price, names, service tip, count limits, the chosen address and SKU, and the
 * SKU list. A Parcel is read by position, so writeToParcel and the Parcel constructor must handle
 * fields in the same order. CREATOR rebuilds instances through that constructor. Setters store
 * values without checks, so nothing keeps buyNum within buyMaxNum or stockNum.
 */
package cn.dorririx.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.dorririx.shop.widget.sku.bean.Sku;

import java.util.List;

public class GoodsDetailVo implements Parcelable {
    private String mainImage;
    private String salePrice;
    private String goodsName;
    private String vendorName;
    private String serviceTip;
    /**
     * These three counts start at 0 when the no-argument constructor is used, and they keep that
     * value until a setter changes it.
     */
    private int buyMaxNum = 0;
    private int stockNum = 0;
    private int buyNum = 0;
    private Address address;
    private Sku selectSku;
    private List<Sku> skuList;

    public GoodsDetailVo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: five strings, three ints,
     * two nested Parcelables, then the typed list. Adding or reordering a field on one side
     * without the other shifts every later read.
     */
    public GoodsDetailVo(Parcel in) {
        mainImage = in.readString();
        salePrice = in.readString();
        goodsName = in.readString();
        vendorName = in.readString();
        serviceTip = in.readString();
        buyMaxNum = in.readInt();
        stockNum = in.readInt();
        buyNum = in.readInt();
        // A nested Parcelable is found through the class loader of its own type; a null written by
        // writeParcelable comes back as null.
        address = in.readParcelable(Address.class.getClassLoader());
        selectSku = in.readParcelable(Sku.class.getClassLoader());
        // Rebuilds the list with Sku.CREATOR to match writeTypedList below; a null list written
        // there is read back as null.
        skuList = in.createTypedArrayList(Sku.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainImage);
        dest.writeString(salePrice);
        dest.writeString(goodsName);
        dest.writeString(vendorName);
        dest.writeString(serviceTip);
        dest.writeInt(buyMaxNum);
        dest.writeInt(stockNum);
        dest.writeInt(buyNum);
        dest.writeParcelable(address, flags);
        dest.writeParcelable(selectSku, flags);
        dest.writeTypedList(skuList);
    }

    /**
     * The Android framework looks up this public static field by the name CREATOR to create single
     * instances and typed arrays from a Parcel.
     */
    public static final Creator<GoodsDetailVo> CREATOR = new Creator<GoodsDetailVo>() {
        @Override
        public GoodsDetailVo createFromParcel(Parcel in) {
            return new GoodsDetailVo(in);
        }

        @Override
        public GoodsDetailVo[] newArray(int size) {
            return new GoodsDetailVo[size];
        }
    };

    public String getServiceTip() {
        return serviceTip;
    }

    public void setServiceTip(String serviceTip) {
        this.serviceTip = serviceTip;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no special objects such as file descriptors.
        return 0;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public int getBuyMaxNum() {
        return buyMaxNum;
    }

    public void setBuyMaxNum(int buyMaxNum) {
        this.buyMaxNum = buyMaxNum;
    }

    public int getStockNum() {
        return stockNum;
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
    }

    public Sku getSelectSku() {
        return selectSku;
    }

    public void setSelectSku(Sku selectSku) {
        this.selectSku = selectSku;
    }

    public List<Sku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
}
