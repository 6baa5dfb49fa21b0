/*
 * Read-only login result holding the id, token and phone that UserUtil.saveUserData copies into
 * preferences.
 */
package cn.dorririx.shop.bean;

/**
 * The login result (user/app-login). UserUtil stores these fields.
 */
public class User {
    private String id;
    private String token;
    private String phone;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}
