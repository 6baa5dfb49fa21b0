/*
 * Pairs an attribute key with a value, compares attributes by both parts, and writes them to a
 * Parcel. equals and hashCode treat a null part as equal only to null, so attributes work as map
 * keys and set members. toString returns the value alone, so the object displays as its value.
 */
package cn.dorririx.shop.widget.sku.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One attribute of a SKU, such as key "颜色" with value "红色". toString gives the value alone.
 */
public class SkuAttribute implements Parcelable {
    private String key;
    private String value;

    public SkuAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    protected SkuAttribute(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SkuAttribute)) {
            return false;
        }
        SkuAttribute other = (SkuAttribute) o;
        return (key == null ? other.key == null : key.equals(other.key))
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal attributes always hash alike; an attribute with
        // both parts null hashes to 0.
        return (key == null ? 0 : key.hashCode()) * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: key first, then value.
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Creator<SkuAttribute> CREATOR = new Creator<SkuAttribute>() {
        @Override
        public SkuAttribute createFromParcel(Parcel in) {
            return new SkuAttribute(in);
        }

        @Override
        public SkuAttribute[] newArray(int size) {
            return new SkuAttribute[size];
        }
    };
}
