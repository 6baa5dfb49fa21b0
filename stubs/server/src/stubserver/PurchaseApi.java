// Stand-in backend: a purchase order's detail, its consigned sale (listing, extending, stopping)
// and a batch's payment state; plus the back office's retail sale of consigned goods and its
// shipping of goods bought for home delivery.
package stubserver;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

public class PurchaseApi {
    /** A listing or an extension sells for 30 days (about.sellRules). */
    static final long WINDOW = 30 * 24 * 3600 * 1000L;

    static void register() {
        Handlers.app("order/purchase/info", c -> Handlers.ok(own(c)));
        Handlers.app("order/purchase/stocked", c -> {
            State.PurchaseOrder o = own(c);
            if (o.saleType != 1 || o.orderStatus != 3) {
                throw new Handlers.Fail("当前订单状态不可铺货");
            }
            o.orderStatus = 6;
            o.expectedSaleTime = System.currentTimeMillis() + WINDOW;
            return Handlers.ok(null);
        });
        Handlers.app("order/purchase/delay-sold", c -> {
            State.PurchaseOrder o = selling(own(c), "当前订单状态不可延期");
            o.orderStatus = 9;
            o.expectedSaleTime = Math.max(o.expectedSaleTime, System.currentTimeMillis()) + WINDOW;
            return Handlers.ok(null);
        });
        Handlers.app("order/purchase/stop-sold", c -> {
            selling(own(c), "当前订单状态不可停止销售").orderStatus = 11;
            return Handlers.ok(null);
        });
        Handlers.app("order/purchase/pay-query", c -> {
            State.PurchaseBatch b = State.batches.get(c.str("cartCode"));
            if (b == null || !b.userId.equals(c.user.id)) {
                throw new Handlers.Fail("订单不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("orderStatus", b.orderStatus);
            r.addProperty("cartCode", b.cartCode);
            r.addProperty("createTime", b.createTime);
            r.addProperty("payType", b.orderStatus == 3 ? PayApi.typeName(b.paySign) : "");
            r.addProperty("payTimeStamp", b.payTimeStamp);
            return Handlers.ok(r);
        });
        // A customer buys num units of phone's consigned order id: {phone, id, num, userName,
        // pending (true: the proceeds wait to be unlocked)}.
        Handlers.admin("purchase-sale", PurchaseApi::sale);
        // Ships phone's home-delivery order id: {phone, id}.
        Handlers.admin("purchase-ship", c -> {
            State.PurchaseOrder o = find(owner(c), c.str("id"));
            if (o.saleType != 2 || o.orderStatus != 3) {
                throw new Handlers.Fail("当前订单状态不可发货");
            }
            o.orderStatus = 4;
            return Handlers.ok(null);
        });
    }

    static State.PurchaseOrder own(Handlers.Ctx c) {
        return find(c.user, c.str("id"));
    }

    static State.PurchaseOrder find(State.User u, String id) {
        for (State.PurchaseOrder o : u.purchases) {
            if (o.id.equals(id)) {
                return o;
            }
        }
        throw new Handlers.Fail("订单不存在");
    }

    static State.User owner(Handlers.Ctx c) {
        State.User u = State.userByPhone(c.str("phone"));
        if (u == null) {
            throw new Handlers.Fail("用户不存在");
        }
        return u;
    }

    /** The order when it is on sale (6 on sale, 7 partly sold, 9 extended), else a Fail with msg. */
    static State.PurchaseOrder selling(State.PurchaseOrder o, String msg) {
        if (o.saleType != 1 || (o.orderStatus != 6 && o.orderStatus != 7 && o.orderStatus != 9)) {
            throw new Handlers.Fail(msg);
        }
        return o;
    }

    /** The sale earns its sale price; the proceeds go to the consignor's balance. */
    static Object sale(Handlers.Ctx c) {
        State.User u = owner(c);
        State.PurchaseOrder o = selling(find(u, c.str("id")), "当前订单不在销售中");
        int num = c.num("num", 1);
        if (num < 1 || num > o.buyNum - o.soldNum) {
            throw new Handlers.Fail("可售数量不足");
        }
        JsonObject sku = GoodsApi.sku(GoodsApi.goods(o.goodsId), o.skuId);
        BigDecimal earn = sku.get("salePrice").getAsBigDecimal().multiply(BigDecimal.valueOf(num));
        State.Sale s = new State.Sale();
        s.userName = c.str("userName").isEmpty() ? "顾客" : c.str("userName");
        s.earnAmount = MineApi.yuan(earn);
        o.sellList.add(s);
        o.soldNum += num;
        o.orderStatus = o.soldNum == o.buyNum ? 15 : 7;
        u.wallet.revenue = u.wallet.revenue.add(earn);
        if (c.obj().has("pending") && c.obj().get("pending").getAsBoolean()) {
            WalletApi.pending(u, earn, o.purchaseCode);
        } else {
            u.wallet.book(1, earn, o.purchaseCode);
        }
        return Handlers.ok(s);
    }
}
