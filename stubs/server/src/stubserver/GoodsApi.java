// Stand-in backend: categories and goods from the seed data (home, search, goods detail) and the
// goods a user may purchase for a retail order on the to-do list.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoodsApi {
    static void register() {
        Handlers.open("goods/category/page", GoodsApi::categoryPage);
        Handlers.open("goods/page", GoodsApi::goodsPage);
        Handlers.open("goods/info", GoodsApi::info);
        Handlers.app("goods/purchase-page", GoodsApi::purchasePage);
    }

    /** Categories matching the pid, useStatus and showStatus sent, by their sort; paging false gives all. */
    static Object categoryPage(Handlers.Ctx c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : State.data.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            if (matches(c, o, "pid") && matches(c, o, "useStatus") && matches(c, o, "showStatus")) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingInt(o -> o.get("sort").getAsInt()));
        return Handlers.ok(page(c, list));
    }

    private static boolean matches(Handlers.Ctx c, JsonObject o, String key) {
        return !c.obj().has(key) || c.str(key).equals(o.get(key).getAsString());
    }

    private static JsonObject page(Handlers.Ctx c, List<?> list) {
        boolean all = "false".equals(c.str("paging"));
        return Handlers.page(list, all ? 1 : c.num("pageNum", 1), all ? 0 : c.num("pageSize", 20));
    }

    /** Goods on shelf, by name part and level-1 category. */
    static Object goodsPage(Handlers.Ctx c) {
        String name = c.str("goodsName");
        String category = c.str("categoryOneId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods()) {
            if (g.get("onShelf").getAsBoolean() && g.get("goodsName").getAsString().contains(name)
                    && (category.isEmpty() || category.equals(g.get("categoryOneId").getAsString()))) {
                JsonObject r = card(g);
                r.addProperty("salePriceMin", salePriceMin(g));
                list.add(r);
            }
        }
        return Handlers.ok(page(c, list));
    }

    /** The fields a goods card shows, with the avatars of its buyers. */
    private static JsonObject card(JsonObject g) {
        JsonObject r = new JsonObject();
        for (String key : new String[]{"id", "goodsLogo", "goodsName", "saleNum", "goodsServer", "categoryOneId"}) {
            r.add(key, g.get(key));
        }
        Set<String> avatars = new LinkedHashSet<>();
        int buyers = 0;
        for (State.User u : State.users.values()) {
            for (State.PurchaseOrder o : u.purchases) {
                if (o.goodsId.equals(g.get("id").getAsString()) && o.orderStatus != State.PurchaseOrder.UNPAID) {
                    buyers++;
                    if (!u.avatar.isEmpty()) {
                        avatars.add(u.avatar);
                    }
                    break;
                }
            }
        }
        r.addProperty("avatar", String.join(",", avatars));
        r.addProperty("purchaseNum", buyers);
        return r;
    }

    static Object info(Handlers.Ctx c) {
        JsonObject g = goods(c.str("goodsId"));
        if (g == null) {
            throw new Handlers.Fail("商品不存在");
        }
        if (!g.get("onShelf").getAsBoolean()) {
            throw new Handlers.Fail("商品已下架");
        }
        JsonObject r = new JsonObject();
        for (String key : new String[]{"goodsName", "goodsServer", "vendorName", "skuList"}) {
            r.add(key, g.get(key));
        }
        r.addProperty("saleNum", g.get("saleNum").getAsString());
        r.addProperty("salePriceMin", salePriceMin(g));
        r.add("skuValueList", g.get("skus"));
        JsonObject images = new JsonObject();
        images.add("bannerUrl", g.get("bannerUrl"));
        images.add("detailUrl", g.get("detailUrl"));
        r.add("imageVo", images);
        return Handlers.ok(r);
    }

    /**
     * The goods the caller may purchase for one of their to-do orders: every goods on shelf with a
     * SKU in stock, the ordered goods first; each comes with the ordered SKU or its first in stock.
     */
    static Object purchasePage(Handlers.Ctx c) {
        State.RetailOrder order = OrderApi.todo(c.user, c.str("orderCode"));
        String category = c.str("categoryOneId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods()) {
            if (!g.get("onShelf").getAsBoolean() || !category.isEmpty() && !category.equals(g.get("categoryOneId").getAsString())) {
                continue;
            }
            JsonObject sku = null;
            for (JsonElement e : g.getAsJsonArray("skus")) {
                JsonObject s = e.getAsJsonObject();
                if (s.get("stockNum").getAsInt() > 0 && (sku == null || s.get("id").getAsString().equals(order.skuId))) {
                    sku = s;
                }
            }
            if (sku == null) {
                continue;
            }
            JsonObject r = card(g);
            r.addProperty("purchaseAmountMin", sku.get("purchasePrice").getAsString());
            r.addProperty("salePriceMin", sku.get("salePrice").getAsString());
            r.addProperty("skuId", sku.get("id").getAsString());
            r.addProperty("skuValue", sku.get("skuAttributeValue").getAsString());
            // One unit of goods per unit ordered; on shelf and in stock, so valid on the purchase list.
            r.addProperty("buyNum", "1");
            r.addProperty("isEffect", true);
            list.add(g.get("id").getAsString().equals(order.goodsId) ? 0 : list.size(), r);
        }
        return Handlers.ok(page(c, list));
    }

    static List<JsonObject> goods() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : State.data.getAsJsonArray("goods")) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject goods(String id) {
        for (JsonObject g : goods()) {
            if (g.get("id").getAsString().equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** The goods holding the SKU, null when none does. */
    static JsonObject goodsOfSku(String skuId) {
        for (JsonObject g : goods()) {
            if (sku(g, skuId) != null) {
                return g;
            }
        }
        return null;
    }

    static JsonObject sku(JsonObject goods, String skuId) {
        for (JsonElement e : goods.getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(skuId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String salePriceMin(JsonObject g) {
        BigDecimal min = null;
        for (JsonElement e : g.getAsJsonArray("skus")) {
            BigDecimal p = e.getAsJsonObject().get("salePrice").getAsBigDecimal();
            min = min == null || p.compareTo(min) < 0 ? p : min;
        }
        return min == null ? "0.00" : min.setScale(2).toPlainString();
    }
}
