/*
 * Delivery address that screens read and edit: the setters let a form fill it in, and Parcelable
 * lets it travel between screens as an Intent extra. id and isDefault have no setters, so their
 * values come only from parsing or from a parcel.
 */
package cn.dorririx.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Delivery address from user/address/page. Parcelable only: the Parcel constructor reads the
 * fields in the order writeToParcel writes them.
 */
public class Address implements Parcelable {
    private String id;
    private String nickName;
    private String phoneNumber;
    private String province;
    private String city;
    private String area;
    private String address;
    private int isDefault;

    /**
     * An address built here has every string null and isDefault 0 until it is filled.
     */
    public Address() {
    }

    /**
     * A Parcel carries no field names, so swapping city and area here would quietly hand back each
     * other's values.
     */
    protected Address(Parcel in) {
        id = in.readString();
        nickName = in.readString();
        phoneNumber = in.readString();
        province = in.readString();
        city = in.readString();
        area = in.readString();
        address = in.readString();
        isDefault = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(nickName);
        dest.writeString(phoneNumber);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(area);
        dest.writeString(address);
        dest.writeInt(isDefault);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; the system looks it up to rebuild an Address from a
     * parcel and to make typed arrays.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 1 marks the default address.
     */
    public int getIsDefault() {
        return isDefault;
    }
}
