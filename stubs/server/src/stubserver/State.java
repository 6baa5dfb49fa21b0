// Stand-in backend: the in-memory state (users, tokens, SMS codes, stored files, issued service tokens)
// and the fixed data read from stubs/server/seed.json. Callers hold the State.class lock.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Holds all of the stub backend's data in static fields that every handler shares, so each request
 * must run under the State.class lock, which StubServer takes around dispatch and file lookups.
 * reset reads the seed JSON once, from the stubserver.seed property path, and hands out a deep
 * copy as data. It then empties every map, restarts user ids at 10001 and order ids at 1, stores
 * the placeholder images, and runs the onReset hooks, so those hooks must be registered before the
 * first reset. Wallet.book moves settableAmount and records the result: a balance of 100 booked
 * with -30 leaves 70 as that row's balanceAfter.
 */
public class State {
    public static final String CDN = "https://cdn.example/";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long SMS_TTL = 5 * 60 * 1000L;

    /** A registered user; field names are the UserInfo JSON keys. */
    public static class User {
        public String id;
        public String phone;
        public String nickName;
        public String avatar = "";
        /** md5 of the payment PIN as the app sends it, "" when unset. */
        public String balancePwd = "";
        public String province = "";
        public String city = "";
        public String area = "";
        public JsonObject real;
        public JsonObject bank;
        public JsonObject licences;
        /** Wallet figures (yuan); transient ones stay out of user/info. */
        public transient Wallet wallet = new Wallet();
        /** The user's purchase orders, oldest first. */
        public transient List<PurchaseOrder> purchases = new ArrayList<>();
    }

    /** The money a user has earned and may settle (user/wallet/revenue-info). */
    public static class Wallet {
        public BigDecimal revenue = BigDecimal.ZERO;
        public BigDecimal settableAmount = BigDecimal.ZERO;
        public BigDecimal pendingUnlockAmount = BigDecimal.ZERO;
        /** The statement, oldest first. */
        public List<LedgerRow> ledger = new ArrayList<>();

        /** Moves amount (negative when money goes out) through the balance, settableAmount, and books it. */
        public void book(int bizType, BigDecimal amount, String relatedNo) {
            settableAmount = settableAmount.add(amount);
            LedgerRow r = new LedgerRow();
            r.bizType = bizType;
            r.amount = MineApi.yuan(amount);
            r.balanceAfter = MineApi.yuan(settableAmount);
            r.relatedNo = relatedNo;
            ledger.add(r);
        }
    }

    /** A wallet movement; field names are the AccountBean JSON keys. */
    public static class LedgerRow {
        /** 1 sale proceeds, 2 withdrawal, 3 unfrozen, 4 pending, 5 opening, 6 balance payment, 7 withdrawal returned, 8 order done. */
        public int bizType;
        public String amount;
        /** Type 4: the amount waiting to be unlocked. */
        public String frozenBalance;
        public String balanceAfter;
        public long createTime = System.currentTimeMillis();
        /** The order or batch it belongs to. */
        public String relatedNo;
    }

    /** A customer's retail order; field names are the WaitVo JSON keys (OrderApi adds the other names). */
    public static class RetailOrder {
        public String orderCode;
        /** The user who is to purchase goods for it (the to-do list), "" for none. */
        public transient String assigneeId;
        /** The user who bought it, "" for a customer outside the app. */
        public transient String buyerId;
        public transient String goodsId;
        public transient String skuId;
        public String goodsName;
        public String goodsLogo;
        public String vendorName;
        public String skuValue;
        public int buyNum;
        /** The amount the customer paid (yuan). */
        public String goodsAmount;
        public long orderTime = System.currentTimeMillis();
        /** 0 unpaid, 1 to ship, 2 to receive, 3 done, 4 cancelled, 5 after-sale, 6 after-sale done, 7 refunded. */
        public int orderStatus;
    }

    /** A purchase batch made by shop/cart/purchase-now and paid as one under its cartCode. */
    public static class PurchaseBatch {
        public String cartCode;
        public transient String userId;
        /** 1 consigned for sale, 2 shipped home. */
        public int saleType;
        /** saleType 1: the signed agreement. */
        public String signImage;
        public long signDate;
        public String trusteeImage;
        /** saleType 2: the shipping address. */
        public String addressId;
        /** The sum of its orders' goodsAmount x buyNum (yuan). */
        public String payAmount;
        /** PurchaseOrder.UNPAID until paid, then 3. */
        public int orderStatus = PurchaseOrder.UNPAID;
        public long createTime = System.currentTimeMillis();
        /** How it is paid ("unionPay" or "balance") and UnionPay's transaction number for it. */
        public String paySign;
        public String paySn;
        public long payTimeStamp;
        /** One per item bought; they are in the buyer's purchases too. */
        public transient List<PurchaseOrder> orders = new ArrayList<>();
    }

    /** A purchase order; field names are the MySalesBean JSON keys. */
    public static class PurchaseOrder {
        /** Created by shop/cart/purchase-now, not paid yet. */
        public static final int UNPAID = 1;
        public String id;
        public String purchaseCode;
        /** The batch it was bought in and the retail order it serves. */
        public String cartCode;
        public String orderCode;
        public transient String goodsId;
        public transient String skuId;
        public String goodsName;
        public String goodsLogo;
        public String skuValue;
        /** Unit price paid. */
        public String goodsAmount;
        public String vendorName;
        /** 1 unpaid; 3 paid (awaiting listing / shipping), 6/7/8/9 on sale, 10 unsold, 11 stopped, 15 sold out. */
        public int orderStatus;
        /** 1 consigned for sale, 2 shipped home. */
        public int saleType;
        public int soldNum;
        public int buyNum;
        public long expectedSaleTime;
        public long createTime = System.currentTimeMillis();
        /** The pay type's name as shown, and when it was paid. */
        public String paySign;
        public long payTimestamp;
        /** The retail sales of its consigned goods. */
        public List<Sale> sellList = new ArrayList<>();
    }

    /** A customer's purchase from a consigned order; field names are the OrderDetailVo.SellListBean keys. */
    public static class Sale {
        public String avatar = "";
        public String userName;
        /** What the sale earns the consignor (yuan). */
        public String earnAmount;
        public long payTime = System.currentTimeMillis();
        /** 1 paid, 2 purchased, 3 done, 4 refunded. */
        public int sellStatus = 1;
    }

    public static class StoredFile {
        public final byte[] bytes;
        public final String type;

        public StoredFile(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    static class SmsCode {
        final String code;
        final long time = System.currentTimeMillis();
        boolean used;

        SmsCode(String code) {
            this.code = code;
        }
    }

    /** The fixed data (a fresh copy of seed.json after each reset); areas may change it. */
    public static JsonObject data;
    public static final Map<String, User> users = new LinkedHashMap<>();
    /** token -> user id */
    public static final Map<String, String> tokens = new HashMap<>();
    /** "phone#optionType" -> last code sent */
    static final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** Stored uploads by key (the URL path after the CDN host). */
    public static final Map<String, StoredFile> files = new HashMap<>();
    public static final Set<String> uploadTokens = new HashSet<>();
    public static final Set<String> ocrTokens = new HashSet<>();
    public static final List<RetailOrder> retailOrders = new ArrayList<>();
    /** cartCode -> batch */
    public static final Map<String, PurchaseBatch> batches = new LinkedHashMap<>();
    private static final List<Runnable> resetHooks = new ArrayList<>();
    private static JsonObject seed;
    private static int nextId;
    private static int nextOrderId;

    /** An area's own state clears itself here; hooks run on every reset. */
    public static void onReset(Runnable hook) {
        resetHooks.add(hook);
    }

    /** Restores the seed state. */
    static synchronized void reset() {
        try {
            if (seed == null) {
                String path = System.getProperty("stubserver.seed", "stubs/server/seed.json");
                seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stub server cannot read its seed data", e);
        }
        data = seed.deepCopy();
        users.clear();
        tokens.clear();
        smsCodes.clear();
        files.clear();
        uploadTokens.clear();
        ocrTokens.clear();
        retailOrders.clear();
        batches.clear();
        nextId = 10001;
        nextOrderId = 1;
        placeholders(data);
        for (Runnable hook : resetHooks) {
            hook.run();
        }
    }

    public static User userByToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    public static User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    public static User register(String phone) {
        User u = new User();
        u.id = String.valueOf(nextId++);
        u.phone = phone;
        u.nickName = "用户" + phone.substring(phone.length() - 4);
        users.put(u.id, u);
        return u;
    }

    /** A fresh purchase order id. */
    public static String newOrderId() {
        return String.valueOf(nextOrderId++);
    }

    public static String issueToken(User u) {
        String token = newToken();
        tokens.put(token, u.id);
        return token;
    }

    public static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Sends (logs) a fresh random 6-digit code for phone and purpose. */
    public static String sendSmsCode(String phone, int optionType) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone + "#" + optionType, new SmsCode(code));
        // No message goes out: unlike an SMS gateway, the code is only printed to standard output,
        // where a tester can read it.
        System.out.println("[stub] SMS code for " + phone + " (optionType " + optionType + "): " + code);
        return code;
    }

    /** The last code sent to phone for the purpose, null when none. */
    public static String lastSmsCode(String phone, int optionType) {
        SmsCode s = smsCodes.get(phone + "#" + optionType);
        return s == null ? null : s.code;
    }

    /** Checks the code sent to phone for the purpose and uses it up; a Fail names the reason. */
    public static void useSmsCode(String phone, int optionType, String code) {
        if (code.isEmpty()) {
            throw new Handlers.Fail("请输入验证码");
        }
        SmsCode s = smsCodes.get(phone + "#" + optionType);
        if (s == null || s.used || !s.code.equals(code)) {
            throw new Handlers.Fail("验证码错误");
        }
        if (System.currentTimeMillis() - s.time > SMS_TTL) {
            throw new Handlers.Fail("验证码已过期，请重新获取");
        }
        s.used = true;
    }

    /** Stores a plain solid square for each CDN image the seed names, coloured by its key. */
    private static void placeholders(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                placeholders(en.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) {
                placeholders(x);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith(CDN)) {
            for (String url : e.getAsString().split(",")) {
                String key = url.substring(Math.min(url.length(), CDN.length()));
                if (url.startsWith(CDN) && !files.containsKey(key)) {
                    // Unlike a real CDN, which serves the uploaded image, each seeded image URL
                    // gets a 96x96 solid PNG whose hue comes from the low 8 bits of the key's
                    // hash. A comma-separated value gets one image per URL.
                    BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                    int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
                    for (int y = 0; y < 96; y++) {
                        for (int x = 0; x < 96; x++) {
                            img.setRGB(x, y, rgb);
                        }
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        ImageIO.write(img, "png", out);
                    } catch (Exception ignored) {
                    }
                    files.put(key, new StoredFile(out.toByteArray(), "image/png"));
                }
            }
        }
    }
}
