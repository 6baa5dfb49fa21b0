/*
 * Describes one goods line in a purchase, with its SKU, several quantity fields and two boolean
 * flags, and is Parcelable so it can be passed between Android components. The six-argument
 * constructor sets the display and SKU values for a new line. The protected Parcel constructor
 * restores all seventeen fields in the order writeToParcel writes them, and CREATOR connects the
 * two. The isCheck and isEffect flags can be changed freely through their setters after
 * construction.
 */
package cn.dorririx.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PurchaseGoodsVo implements Parcelable {
    private String id;
    //订单编号
    private String orderCode;
    private String goodsLogo;
    private String goodsName;
    private String avatar;
    private String saleNum;
    private String purchaseNum;
    private String salePriceMin;
    /**
     * 代购金额
     */
    private String purchaseAmountMin;
    private String goodsServer;
    /**
     * Starts false; the setter for this flag is setCheck, without the "is" prefix.
     */
    private boolean isCheck = false;
    private String skuId;
    private String skuValue;
    /**
     * buyNum and buyQuantity are strings, while purchaseQuantity below is an int; only
     * purchaseQuantity has a numeric default (0).
     */
    private String buyNum;
    private String buyQuantity;
    private int purchaseQuantity = 0;
    /**
     * Defaults to true, and the six-argument constructor does not change it.
     */
    private boolean isEffect = true;

    /**
     * Sets only the six values passed in. The other nine fields stay null and both flags keep
     * their defaults. Example: new PurchaseGoodsVo(logo, name, "9.90", "s1", "red", 2) gives
     * purchaseQuantity 2, isCheck false, isEffect true, and a null id and orderCode.
     */
    public PurchaseGoodsVo(String goodsLogo, String goodsName, String purchaseAmountMin, String skuId, String skuValue, int purchaseQuantity) {
        this.goodsLogo = goodsLogo;
        this.goodsName = goodsName;
        this.purchaseAmountMin = purchaseAmountMin;
        this.skuId = skuId;
        this.skuValue = skuValue;
        this.purchaseQuantity = purchaseQuantity;
    }

    /**
     * Reads fields in the same order writeToParcel writes them, and each boolean takes one byte,
     * where any nonzero value means true. Because this constructor is protected, code outside the
     * package and its subclasses gets instances from a Parcel through CREATOR.
     */
    protected PurchaseGoodsVo(Parcel in) {
        id = in.readString();
        orderCode = in.readString();
        goodsLogo = in.readString();
        goodsName = in.readString();
        avatar = in.readString();
        saleNum = in.readString();
        purchaseNum = in.readString();
        salePriceMin = in.readString();
        purchaseAmountMin = in.readString();
        goodsServer = in.readString();
        isCheck = in.readByte() != 0;
        skuId = in.readString();
        skuValue = in.readString();
        buyNum = in.readString();
        buyQuantity = in.readString();
        purchaseQuantity = in.readInt();
        isEffect = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(orderCode);
        dest.writeString(goodsLogo);
        dest.writeString(goodsName);
        dest.writeString(avatar);
        dest.writeString(saleNum);
        dest.writeString(purchaseNum);
        dest.writeString(salePriceMin);
        dest.writeString(purchaseAmountMin);
        dest.writeString(goodsServer);
        // Each boolean is written as one byte, 1 for true and 0 for false, which the != 0 test in
        // the Parcel constructor reads back.
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeString(skuId);
        dest.writeString(skuValue);
        dest.writeString(buyNum);
        dest.writeString(buyQuantity);
        dest.writeInt(purchaseQuantity);
        dest.writeByte((byte) (isEffect ? 1 : 0));
    }

    public static final Creator<PurchaseGoodsVo> CREATOR = new Creator<PurchaseGoodsVo>() {
        @Override
        public PurchaseGoodsVo createFromParcel(Parcel in) {
            return new PurchaseGoodsVo(in);
        }

        @Override
        public PurchaseGoodsVo[] newArray(int size) {
            return new PurchaseGoodsVo[size];
        }
    };

    public String getBuyQuantity() {
        return buyQuantity;
    }

    public void setBuyQuantity(String buyQuantity) {
        this.buyQuantity = buyQuantity;
    }

    public int getPurchaseQuantity() {
        return purchaseQuantity;
    }

    public void setPurchaseQuantity(int purchaseQuantity) {
        this.purchaseQuantity = purchaseQuantity;
    }

    public String getPurchaseAmountMin() {
        return purchaseAmountMin;
    }

    public void setPurchaseAmountMin(String purchaseAmountMin) {
        this.purchaseAmountMin = purchaseAmountMin;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuValue() {
        return skuValue;
    }

    public void setSkuValue(String skuValue) {
        this.skuValue = skuValue;
    }

    public String getPurchaseNum() {
        return purchaseNum;
    }

    public void setPurchaseNum(String purchaseNum) {
        this.purchaseNum = purchaseNum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoodsLogo() {
        return goodsLogo;
    }

    public void setGoodsLogo(String goodsLogo) {
        this.goodsLogo = goodsLogo;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getSalePriceMin() {
        return salePriceMin;
    }

    public void setSalePriceMin(String salePriceMin) {
        this.salePriceMin = salePriceMin;
    }

    public String getGoodsServer() {
        return goodsServer;
    }

    public void setGoodsServer(String goodsServer) {
        this.goodsServer = goodsServer;
    }

    public boolean isEffect() {
        return isEffect;
    }

    public void setEffect(boolean effect) {
        isEffect = effect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints only orderCode, goodsName and the two flags, so two lines that differ only in SKU or
     * quantity look the same in log output.
     */
    @Override
    public String toString() {
        return "PurchaseGoodsVo{" +
                ", orderCode='" + orderCode + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", isCheck=" + isCheck +
                ", isEffect=" + isEffect +
                '}';
    }
}
