/*
 * Read-only holder for both kinds of SKU entry; the fields an entry kind does not carry stay null,
 * or 0 for stockNum.
 */
package cn.dorririx.shop.bean;

/**
 * One entry of goods/info's "skuList" (skuName plus its comma-separated skuValue) or of its
 * "skuValueList" (a concrete SKU: id, imgUrl, salePrice, stockNum, skuAttributeValue).
 */
public class AttrBean {
    private String id;
    private String imgUrl;
    private String salePrice;
    /**
     * Numeric, so a missing value parses to 0.
     */
    private int stockNum;
    private String skuAttributeValue;
    private String skuName;
    private String skuValue;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public int getStockNum() {
        return stockNum;
    }

    public String getSkuAttributeValue() {
        return skuAttributeValue;
    }

    public String getSkuName() {
        return skuName;
    }

    public String getSkuValue() {
        return skuValue;
    }
}
