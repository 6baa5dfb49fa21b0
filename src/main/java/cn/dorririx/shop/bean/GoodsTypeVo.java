/*
 * Category holder built either by parsing the server list or locally through the two- and
 * three-argument constructors; entries made locally have no icon.
 */
package cn.dorririx.shop.bean;

/**
 * A goods category (goods/category/page). An empty id means "no category filter".
 */
public class GoodsTypeVo {
    private String id;
    private String categoryName;
    private String icon;
    private String image;

    public GoodsTypeVo() {
    }

    public GoodsTypeVo(String categoryName, String id) {
        this.categoryName = categoryName;
        this.id = id;
    }

    /**
     * A local entry whose image is a drawable of this app, kept as an android.resource URI so it
     * loads through the same path as the server's image URLs.
     */
    public GoodsTypeVo(String categoryName, int imageRes, String id) {
        this.categoryName = categoryName;
        // The package in this URI must match the app's own package, or the system cannot find the
        // resource.
        this.image = "android.resource://cn.dorririx.shop/" + imageRes;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }
}
