// Stand-in backend: the Mine tab and its settings (purchase-order page, wallet figures, avatar,
// payment password, logout, account cancellation, about info), plus the back office's
// purchase-order entry.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MineApi {
    private static final long DAY = 24 * 3600 * 1000L;

    static void register() {
        Handlers.app("order/purchase/page", MineApi::purchasePage);
        Handlers.app("user/wallet/revenue-info", c -> Handlers.ok(revenueInfo(c.user)));
        Handlers.app("user/setting/edit", MineApi::settingEdit);
        Handlers.app("user/logout", c -> {
            State.tokens.remove(c.header(Handlers.TOKEN_HEADER).replaceFirst("^Bearer ", ""));
            return Handlers.ok(null);
        });
        Handlers.app("user/cancel", MineApi::cancel);
        Handlers.app("user/real/balance-pwd-set", MineApi::balancePwdSet);
        Handlers.app("config/about/about-info", c -> Handlers.ok(State.data.get("about")));
        // A purchase order recorded for phone: {phone, skuId, buyNum, saleType (1), orderStatus (6), orderCode}.
        Handlers.admin("purchase-add", MineApi::purchaseAdd);
    }

    /** The caller's purchase orders, newest first, filtered by saleType and the orderStatus list. */
    static Object purchasePage(Handlers.Ctx c) {
        int saleType = c.num("saleType", 0);
        Set<Integer> statuses = c.ints("orderStatus");
        List<State.PurchaseOrder> list = new ArrayList<>();
        for (State.PurchaseOrder o : c.user.purchases) {
            if ((saleType == 0 || o.saleType == saleType) && (statuses.isEmpty() || statuses.contains(o.orderStatus))) {
                list.add(0, o);
            }
        }
        return Handlers.ok(Handlers.page(list, c.num("pageNum", 1), c.num("pageSize", 20)));
    }

    /** The wallet figures; goods on sale are worth their unsold units at the price paid. */
    public static JsonObject revenueInfo(State.User u) {
        BigDecimal selling = BigDecimal.ZERO;
        for (State.PurchaseOrder o : u.purchases) {
            if (o.saleType == 1 && o.orderStatus >= 6 && o.orderStatus <= 9) {
                selling = selling.add(new BigDecimal(o.goodsAmount).multiply(BigDecimal.valueOf(o.buyNum - o.soldNum)));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("revenue", yuan(u.wallet.revenue));
        o.addProperty("settableAmount", yuan(u.wallet.settableAmount));
        o.addProperty("pendingUnlockAmount", yuan(u.wallet.pendingUnlockAmount));
        o.addProperty("sellingAmount", yuan(selling));
        return o;
    }

    /** An amount as the app reads it: a plain decimal string with two places. */
    public static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static Object settingEdit(Handlers.Ctx c) {
        if (!c.str("id").isEmpty() && !c.str("id").equals(c.user.id)) {
            throw new Handlers.Fail("无权修改该用户");
        }
        String avatar = c.str("avatar");
        if (!avatar.startsWith(State.CDN) || !State.files.containsKey(avatar.substring(State.CDN.length()))) {
            throw new Handlers.Fail("头像图片不存在");
        }
        c.user.avatar = avatar;
        return Handlers.ok(null);
    }

    /** Deletes the caller's account after the cancellation code (optionType 2); its tokens go with it. */
    static Object cancel(Handlers.Ctx c) {
        if (!c.str("phone").equals(c.user.phone) || !c.str("id").equals(c.user.id)) {
            throw new Handlers.Fail("账号信息不一致");
        }
        State.useSmsCode(c.user.phone, 2, c.str("code"));
        State.users.remove(c.user.id);
        State.tokens.values().removeIf(c.user.id::equals);
        return Handlers.ok(null);
    }

    /** Stores the md5 of the payment PIN as the app sends it, after the code (optionType 3). */
    static Object balancePwdSet(Handlers.Ctx c) {
        if (!c.str("phone").equals(c.user.phone)) {
            throw new Handlers.Fail("请使用当前账号绑定的手机号");
        }
        String pwd = c.str("balancePwd").toLowerCase();
        if (!pwd.matches("[0-9a-f]{32}")) {
            throw new Handlers.Fail("支付密码格式错误");
        }
        State.useSmsCode(c.user.phone, 3, c.str("code"));
        c.user.balancePwd = pwd;
        return Handlers.ok(null);
    }

    static Object purchaseAdd(Handlers.Ctx c) {
        State.User u = State.userByPhone(c.str("phone"));
        if (u == null) {
            throw new Handlers.Fail("用户不存在");
        }
        JsonObject g = GoodsApi.goodsOfSku(c.str("skuId"));
        if (g == null) {
            throw new Handlers.Fail("商品规格不存在");
        }
        State.PurchaseOrder o = OrderApi.purchase(g, GoodsApi.sku(g, c.str("skuId")));
        o.buyNum = c.num("buyNum", 1);
        o.saleType = c.num("saleType", 1);
        o.orderStatus = c.num("orderStatus", 6);
        o.orderCode = c.str("orderCode");
        o.paySign = o.orderStatus == State.PurchaseOrder.UNPAID ? null : PayApi.typeName("balance");
        o.payTimestamp = o.orderStatus == State.PurchaseOrder.UNPAID ? 0 : o.createTime;
        // The sale window is 30 days from listing (about.sellRules).
        o.expectedSaleTime = o.orderStatus >= 6 && o.orderStatus <= 9 ? o.createTime + 30 * DAY : 0;
        u.purchases.add(o);
        return Handlers.ok(o);
    }
}
