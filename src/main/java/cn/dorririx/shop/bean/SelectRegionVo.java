/*
 * Mutable record of the picked province, city and district, each kept as a name and a code. The
 * caller fills it one level at a time through the setters.
 */
package cn.dorririx.shop.bean;

/**
 * The province, city and district picked in RegionFragment. A code of -1 means that level is
 * not selected yet.
 */
public class SelectRegionVo {
    private String province;
    private String city;
    private String area;
    /**
     * The -1 default tells an unset code apart from a real one. The matching name stays null until
     * its setter runs, so test the code, not the name, to see whether a level is chosen.
     */
    private int provinceCode = -1;
    private int cityCode = -1;
    private int areaCode = -1;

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

    public int getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }
}
