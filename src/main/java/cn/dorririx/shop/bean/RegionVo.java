/*
 * One region node passed between screens as a Parcelable. The server gives the code and name.
 * level comes only from the three-argument constructor and alphabet only from setAlphabet, so a
 * parsed instance has level 0 and alphabet null until the client sets them.
 */
package cn.dorririx.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A region (config/region/region-list). level (0 province, 1 city, 2 district) and alphabet
 * (the upper-case first pinyin letter) are set on the client. Parcelable only: the Parcel
 * constructor reads the fields in the order writeToParcel writes them.
 */
public class RegionVo implements Parcelable {
    private int regionCode;
    private String name;
    private int level;
    private String alphabet;

    public RegionVo() {
    }

    public RegionVo(int regionCode, String name, int level) {
        this.regionCode = regionCode;
        this.name = name;
        this.level = level;
    }

    /**
     * Reads int, string, int, string. Any field added must be written and read at the same place
     * in both methods, or every later value shifts into the wrong field.
     */
    protected RegionVo(Parcel in) {
        regionCode = in.readInt();
        name = in.readString();
        level = in.readInt();
        alphabet = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(regionCode);
        dest.writeString(name);
        dest.writeInt(level);
        dest.writeString(alphabet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; the platform looks it up by this exact name to rebuild
     * single instances and arrays.
     */
    public static final Creator<RegionVo> CREATOR = new Creator<RegionVo>() {
        @Override
        public RegionVo createFromParcel(Parcel in) {
            return new RegionVo(in);
        }

        @Override
        public RegionVo[] newArray(int size) {
            return new RegionVo[size];
        }
    };

    public int getRegionCode() {
        return regionCode;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }
}
