/*
 * Holds one variant's id, image, prices, stock and attribute list, and carries them through a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order and
 * with the same types, because a Parcel is read back in sequence. A new field has to be added at
 * the same position in both. Prices are stored as strings, exactly as given.
 */
package cn.dorririx.shop.widget.sku.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One sellable variant of a product: its attributes, price, image and stock.
 */
public class Sku implements Parcelable {
    private String id;
    private String mainImage;
    private String sellingPrice;
    private String originPrice;
    /**
     * SkuSelectScrollView treats a SKU as available only when this is above zero.
     */
    private int stockQuantity;
    /**
     * The keys and values SkuSelectScrollView matches on; may be null, which that view treats as
     * having no attributes.
     */
    private List<SkuAttribute> attributes;

    public Sku() {
    }

    protected Sku(Parcel in) {
        id = in.readString();
        mainImage = in.readString();
        sellingPrice = in.readString();
        originPrice = in.readString();
        stockQuantity = in.readInt();
        // Rebuilds the list through SkuAttribute's CREATOR, mirroring writeTypedList in
        // writeToParcel.
        attributes = in.createTypedArrayList(SkuAttribute.CREATOR);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public int getStockQuantity() {
        return stockQuantity;
    }

    public void setStockQuantity(int stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public List<SkuAttribute> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<SkuAttribute> attributes) {
        this.attributes = attributes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(mainImage);
        dest.writeString(sellingPrice);
        dest.writeString(originPrice);
        dest.writeInt(stockQuantity);
        dest.writeTypedList(attributes);
    }

    /**
     * Android looks up this static field by name to rebuild a Sku from a Parcel.
     */
    public static final Creator<Sku> CREATOR = new Creator<Sku>() {
        @Override
        public Sku createFromParcel(Parcel in) {
            return new Sku(in);
        }

        @Override
        public Sku[] newArray(int size) {
            return new Sku[size];
        }
    };
}
