/*
 * Profile of the signed-in user. The real-name record, bank card and business licence are nested
 * as their own Serializable classes, so the whole tree serializes together. Only RealBean has a
 * setter for every field; BankBean is read-only, and LicencesBean lets only its status change. A
 * client can therefore fill a RealBean itself but takes the other two as received.
 */
package cn.dorririx.shop.bean;

import java.io.Serializable;

/**
 * The signed-in user's profile (user/info) with the real-name record, the bank card and the
 * business licence; each of the three is null until it exists. Serializable only, like its
 * nested beans, so it travels as the "data" extra.
 */
public class UserInfo implements Serializable {
    private String avatar;
    private String nickName;
    private String phone;
    /**
     * Non-empty once a payment password is set.
     */
    private String balancePwd;
    /**
     * Region names of the profile, kept as plain text; no region codes are stored here.
     */
    private String province;
    private String city;
    private String area;
    /**
     * Null until the user has a real-name record, so check getReal() for null before reading any
     * of its fields.
     */
    private RealBean real;
    /**
     * Null until a bank card is bound.
     */
    private BankBean bank;
    /**
     * Null until a business licence record exists; once it does, its status tells where the
     * application stands.
     */
    private LicencesBean licences;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPhone() {
        return phone;
    }

    public String getBalancePwd() {
        return balancePwd;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public RealBean getReal() {
        return real;
    }

    public BankBean getBank() {
        return bank;
    }

    public LicencesBean getLicences() {
        return licences;
    }

    /**
     * Real-name record. editStatus 2 means confirmed.
     */
    public static class RealBean implements Serializable {
        /**
         * Addresses of the ID card's front and back images.
         */
        private String frontUrl;
        private String backUrl;
        private String userName;
        /**
         * ID number kept as text; nothing here checks its length or form.
         */
        private String identityCard;
        private String phoneNumber;
        /**
         * Region names of the real-name address, separate from the profile's own province, city
         * and area.
         */
        private String province;
        private String city;
        private String area;
        private String address;
        /**
         * Defaults to 0 when the field is absent from the parsed data, and 0 is not the confirmed
         * value.
         */
        private int editStatus;

        public String getFrontUrl() {
            return frontUrl;
        }

        public void setFrontUrl(String frontUrl) {
            this.frontUrl = frontUrl;
        }

        public String getBackUrl() {
            return backUrl;
        }

        public void setBackUrl(String backUrl) {
            this.backUrl = backUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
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

        public int getEditStatus() {
            return editStatus;
        }

        /**
         * Changes the status only in this object; no request is made from here.
         */
        public void setEditStatus(int editStatus) {
            this.editStatus = editStatus;
        }
    }

    /**
     * Bank card: code is the card number, address the opening bank, card the holder's ID number.
     * editStatus 2 means confirmed.
     */
    public static class BankBean implements Serializable {
        /**
         * Address of the bank card's image.
         */
        private String frontUrl;
        private String code;
        private String address;
        private String userName;
        private String card;
        private String phone;
        /**
         * Same convention as RealBean: 2 means confirmed, and the value is 0 when the field is
         * absent.
         */
        private int editStatus;

        public String getFrontUrl() {
            return frontUrl;
        }

        public String getCode() {
            return code;
        }

        public String getAddress() {
            return address;
        }

        public String getUserName() {
            return userName;
        }

        public String getCard() {
            return card;
        }

        public String getPhone() {
            return phone;
        }

        public int getEditStatus() {
            return editStatus;
        }
    }

    /**
     * Business licence. status: 1 to pay, 2 auditing, 3 applying, 4 failed, 5 approved,
     * 6 verified, 7 cancellation requested, 8 cancelling, 9 cancelled, 10 cancellation failed.
     */
    public static class LicencesBean implements Serializable {
        private String id;
        /**
         * One of the codes 1 to 10 listed above, or 0 when absent, which matches none of them.
         */
        private int status;
        private String companyName;
        private String name;
        private String mobile;
        private String email;
        private String business;
        /**
         * The fee comes as text, not a number, so parse it before using it in any sum.
         */
        private String fee;
        private String validityCode;
        private String licenseImage;

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in this class. The status can move, for example from 3 applying to 7
         * after a cancellation request, while every other field stays as parsed.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getBusiness() {
            return business;
        }

        public String getFee() {
            return fee;
        }

        public String getValidityCode() {
            return validityCode;
        }

        public String getLicenseImage() {
            return licenseImage;
        }
    }
}
