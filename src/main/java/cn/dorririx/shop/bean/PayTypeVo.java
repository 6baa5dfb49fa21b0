/*
 * Read-only payment method with no constructor arguments or setters, so its fields are filled only
 * by a reflective parser such as the Gson in JsonUtil.
 */
package cn.dorririx.shop.bean;

/**
 * A payment method (pay/page). sign is what the order-pay request sends, e.g. "unionPay" or
 * "balance".
 */
public class PayTypeVo {
    private String sign;
    private String typeName;
    private String icon;

    public String getSign() {
        return sign;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getIcon() {
        return icon;
    }
}
