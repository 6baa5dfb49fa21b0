// Stand-in backend: retail orders (the to-do list and the user's own orders), the consignment terms
// and the purchase batch made at checkout; plus the back office's retail-order entry, its view of a
// batch and its confirmation of a user's real name and bank card.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderApi {
    private static int seq;

    static void register() {
        State.onReset(() -> seq = 0);
        Handlers.app("order/retail/page", OrderApi::retailPage);
        Handlers.app("order/retail/info", c -> Handlers.ok(record(own(c.user, c.str("orderCode")))));
        Handlers.app("order/retail/consignment", OrderApi::consignment);
        Handlers.app("shop/cart/purchase-now", OrderApi::purchaseNow);
        // A customer's order of skuId x buyNum, on the to-do list of phone and/or bought by buyerPhone.
        Handlers.admin("retail-add", OrderApi::retailAdd);
        // A purchase batch with its orders, as the back office sees it: {cartCode}.
        Handlers.admin("batch", c -> {
            State.PurchaseBatch b = State.batches.get(c.str("cartCode"));
            if (b == null) {
                throw new Handlers.Fail("采购单不存在");
            }
            JsonObject r = Handlers.GSON.toJsonTree(b).getAsJsonObject();
            r.add("orders", Handlers.GSON.toJsonTree(b.orders));
            return Handlers.ok(r);
        });
    }

    /** prefix + time + a sequence number, e.g. R20250601120000001. */
    static String newCode(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++seq);
    }

    /** The record with the names both retail order screens read. */
    static JsonObject record(State.RetailOrder o) {
        JsonObject r = Handlers.GSON.toJsonTree(o).getAsJsonObject();
        r.addProperty("goodsSkuValue", o.skuValue);
        r.addProperty("saleNum", o.buyNum);
        r.addProperty("payAmount", o.goodsAmount);
        return r;
    }

    /** Whether a paid purchase order serves the retail order. */
    static boolean purchased(State.RetailOrder o) {
        State.User u = State.users.get(o.assigneeId);
        if (u != null) {
            for (State.PurchaseOrder p : u.purchases) {
                if (p.orderCode.equals(o.orderCode) && p.orderStatus != State.PurchaseOrder.UNPAID) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the order waits on u's to-do list: shipping is due and nothing is bought for it yet. */
    static boolean isTodo(State.User u, State.RetailOrder o) {
        return o.assigneeId.equals(u.id) && o.orderStatus == 1 && !purchased(o);
    }

    /** The order on u's to-do list, else a Fail. */
    static State.RetailOrder todo(State.User u, String orderCode) {
        for (State.RetailOrder o : State.retailOrders) {
            if (o.orderCode.equals(orderCode) && isTodo(u, o)) {
                return o;
            }
        }
        throw new Handlers.Fail("订单不存在或已采购");
    }

    /** An order u is to purchase for or bought, else a Fail. */
    static State.RetailOrder own(State.User u, String orderCode) {
        for (State.RetailOrder o : State.retailOrders) {
            if (o.orderCode.equals(orderCode) && (o.assigneeId.equals(u.id) || o.buyerId.equals(u.id))) {
                return o;
            }
        }
        throw new Handlers.Fail("订单不存在");
    }

    /**
     * With userId: the caller's own orders, by status and goods name part. Without: the caller's
     * to-do list. Newest first.
     */
    static Object retailPage(Handlers.Ctx c) {
        boolean mine = c.obj().has("userId");
        if (mine && !c.str("userId").equals(c.user.id)) {
            throw new Handlers.Fail("无权查看该用户的订单");
        }
        List<JsonObject> list = new ArrayList<>();
        for (State.RetailOrder o : State.retailOrders) {
            boolean show = mine ? o.buyerId.equals(c.user.id) && o.goodsName.contains(c.str("goodsName"))
                    && (!c.obj().has("status") || o.orderStatus == c.num("status", -1)) : isTodo(c.user, o);
            if (show) {
                list.add(0, record(o));
            }
        }
        return Handlers.ok(Handlers.page(list, c.num("pageNum", 1), c.num("pageSize", 20)));
    }

    /** The terms of consigning each to-do order's buyNum units: unit price paid, unit sale price and the payment on sale. */
    static Object consignment(Handlers.Ctx c) {
        JsonArray terms = new JsonArray();
        for (JsonElement e : c.arr()) {
            JsonObject item = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            State.RetailOrder o = todo(c.user, item.has("orderCode") ? item.get("orderCode").getAsString() : "");
            int num = item.has("buyNum") ? item.get("buyNum").getAsInt() : 0;
            if (num < 1) {
                throw new Handlers.Fail("采购数量错误");
            }
            JsonObject sku = GoodsApi.sku(GoodsApi.goods(o.goodsId), o.skuId);
            BigDecimal sell = sku.get("salePrice").getAsBigDecimal();
            JsonObject t = new JsonObject();
            t.addProperty("orderCode", o.orderCode);
            t.addProperty("purchaseAmount", MineApi.yuan(sku.get("purchasePrice").getAsBigDecimal()));
            t.addProperty("sellAmount", MineApi.yuan(sell));
            t.addProperty("goodsPayment", MineApi.yuan(sell.multiply(BigDecimal.valueOf(num))));
            terms.add(t);
        }
        JsonObject r = new JsonObject();
        r.add("trusteeImage", State.data.getAsJsonObject("consignment").get("trusteeImage"));
        r.add("consignmentVoList", terms);
        return Handlers.ok(r);
    }

    /** Creates an unpaid batch with one purchase order per item and answers {cartCode, payAmount}. */
    static Object purchaseNow(Handlers.Ctx c) {
        State.User u = c.user;
        int saleType = c.num("saleType", 0);
        JsonElement items = c.obj().get("itemDtoList");
        if (saleType != 1 && saleType != 2) {
            throw new Handlers.Fail("请选择销售方式");
        }
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) {
            throw new Handlers.Fail("请选择采购商品");
        }
        String sign = c.str("signImage");
        if (saleType == 1 && !(sign.startsWith(State.CDN) && State.files.containsKey(sign.substring(State.CDN.length())))) {
            throw new Handlers.Fail("请签署采购协议");
        }
        if (saleType == 2 && AddressApi.find(u, c.str("addressId")) == null) {
            throw new Handlers.Fail("请选择收货地址");
        }
        if (RealApi.status(u.real) != 2) {
            throw new Handlers.Fail("请先完成实名认证");
        }
        if (RealApi.status(u.bank) != 2) {
            throw new Handlers.Fail("请先完善银行卡信息");
        }
        State.PurchaseBatch b = new State.PurchaseBatch();
        b.cartCode = newCode("C");
        b.userId = u.id;
        b.saleType = saleType;
        if (saleType == 1) {
            b.signImage = sign;
            b.signDate = c.obj().has("signDate") ? c.obj().get("signDate").getAsLong() : 0;
            b.trusteeImage = c.str("trusteeImage");
        } else {
            b.addressId = c.str("addressId");
        }
        BigDecimal total = BigDecimal.ZERO;
        Set<String> seen = new HashSet<>();
        for (JsonElement e : items.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            State.RetailOrder r = todo(u, item.get("orderCode").getAsString());
            if (!seen.add(r.orderCode)) {
                throw new Handlers.Fail("订单不存在或已采购");
            }
            String skuId = item.has("skuId") ? item.get("skuId").getAsString() : "";
            JsonObject g = GoodsApi.goodsOfSku(skuId);
            if (g == null || !g.get("onShelf").getAsBoolean()) {
                throw new Handlers.Fail("商品已下架");
            }
            JsonObject sku = GoodsApi.sku(g, skuId);
            int multiple = item.has("buyNum") ? (int) item.get("buyNum").getAsDouble() : 0;
            if (multiple < 1) {
                throw new Handlers.Fail("采购数量错误");
            }
            State.PurchaseOrder o = purchase(g, sku);
            o.cartCode = b.cartCode;
            o.orderCode = r.orderCode;
            o.buyNum = r.buyNum * multiple;
            o.saleType = saleType;
            o.orderStatus = State.PurchaseOrder.UNPAID;
            if (o.buyNum > sku.get("stockNum").getAsInt()) {
                throw new Handlers.Fail(o.goodsName + "库存不足");
            }
            total = total.add(new BigDecimal(o.goodsAmount).multiply(BigDecimal.valueOf(o.buyNum)));
            b.orders.add(o);
        }
        b.payAmount = MineApi.yuan(total);
        u.purchases.addAll(b.orders);
        State.batches.put(b.cartCode, b);
        JsonObject r = new JsonObject();
        r.addProperty("cartCode", b.cartCode);
        r.addProperty("payAmount", b.payAmount);
        return Handlers.ok(r);
    }

    /** A new purchase of the SKU of the goods, at its purchase price. */
    static State.PurchaseOrder purchase(JsonObject g, JsonObject sku) {
        State.PurchaseOrder o = new State.PurchaseOrder();
        o.id = State.newOrderId();
        o.purchaseCode = newCode("P");
        o.goodsId = g.get("id").getAsString();
        o.skuId = sku.get("id").getAsString();
        o.goodsName = g.get("goodsName").getAsString();
        o.goodsLogo = g.get("goodsLogo").getAsString();
        o.vendorName = g.get("vendorName").getAsString();
        o.skuValue = sku.get("skuAttributeValue").getAsString();
        o.goodsAmount = sku.get("purchasePrice").getAsString();
        return o;
    }

    private static State.User user(Handlers.Ctx c, String key) {
        if (c.str(key).isEmpty()) {
            return null;
        }
        State.User u = State.userByPhone(c.str(key));
        if (u == null) {
            throw new Handlers.Fail("用户不存在");
        }
        return u;
    }

    static Object retailAdd(Handlers.Ctx c) {
        State.User assignee = user(c, "phone");
        State.User buyer = user(c, "buyerPhone");
        JsonObject g = GoodsApi.goodsOfSku(c.str("skuId"));
        if (g == null) {
            throw new Handlers.Fail("商品规格不存在");
        }
        JsonObject sku = GoodsApi.sku(g, c.str("skuId"));
        State.RetailOrder o = new State.RetailOrder();
        o.orderCode = newCode("R");
        o.assigneeId = assignee == null ? "" : assignee.id;
        o.buyerId = buyer == null ? "" : buyer.id;
        o.goodsId = g.get("id").getAsString();
        o.skuId = c.str("skuId");
        o.goodsName = g.get("goodsName").getAsString();
        o.goodsLogo = g.get("goodsLogo").getAsString();
        o.vendorName = g.get("vendorName").getAsString();
        o.skuValue = sku.get("skuAttributeValue").getAsString();
        o.buyNum = Math.max(1, c.num("buyNum", 1));
        o.goodsAmount = MineApi.yuan(sku.get("salePrice").getAsBigDecimal().multiply(BigDecimal.valueOf(o.buyNum)));
        o.orderStatus = c.num("orderStatus", 1);
        State.retailOrders.add(o);
        return Handlers.ok(record(o));
    }
}
