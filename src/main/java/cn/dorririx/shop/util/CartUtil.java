/*
 * Keeps an in-process shopping cart as one static map from order code to purchase item, shared by
 * every caller of these static methods. add stores an item after recomputing its purchase
 * quantity. The getters read the map as a map, a list, a count or a single item, and del,
 * removeItem and removeItems drop entries by order code. Each method catches any exception and
 * returns normally, falling back to an empty list, zero or null.
 */
package cn.dorririx.shop.util;

import cn.dorririx.shop.bean.PurchaseGoodsVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 备注: count=num*quantity = nums.buyQuantity*buyNum
 */
public class CartUtil {

    /**
     * Lives as long as the process and holds one entry per order code.
     */
    private static Map<String, PurchaseGoodsVo> cartMap = new HashMap<>();

    /**
     * 新增或修改数据
     */
    public static void add(PurchaseGoodsVo vo) {
        // Purchase quantity is buy count times per-unit quantity, e.g. buyNum "3" and buyQuantity
        // "12" give 36. Adding an item whose order code is already present replaces the old entry.
        try {
            String orderCode = vo.getOrderCode();
            //重算数量
            vo.setPurchaseQuantity(StringUtil.parseInt(vo.getBuyNum()) * StringUtil.parseInt(vo.getBuyQuantity()));
            //put进去到底是新增还是修改，只与Key是否相同有关
            cartMap.put(orderCode, vo);
        } catch (Exception e) {
        }
    }

    /**
     * 删除数据
     */
    public static void del(String orderCode) {
        try {
            if (cartMap != null && !cartMap.isEmpty()) {
                if (cartMap.containsKey(orderCode)) {
                    cartMap.remove(orderCode);
                }
            }
        } catch (Exception e) {
        }
    }

    public static Map<String, PurchaseGoodsVo> getCartMap() {
        // Hands out the field itself, so changes made through the returned map are seen by every
        // other method here.
        return cartMap;
    }

    /**
     * 获取List版本的购物车数据
     */
    public static List<PurchaseGoodsVo> getCartData() {
        List<PurchaseGoodsVo> list = new ArrayList<PurchaseGoodsVo>();
        try {
            if (cartMap != null && !cartMap.isEmpty()) {
                // Order follows HashMap iteration, not the order items were added. Null values are
                // left out of the list.
                Iterator<Map.Entry<String, PurchaseGoodsVo>> iterator = cartMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, PurchaseGoodsVo> entry = iterator.next();
                    PurchaseGoodsVo vo = entry.getValue();//拿到购物车商品
                    if (vo != null) {
                        list.add(vo);
                    }
                }
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 获取购物车商品数量
     */
    public static int getCartNum() {
        int num = 0;
        try {
            if (cartMap != null && !cartMap.isEmpty()) {
                // Counts entries, one per distinct order code, not the summed purchase quantities.
                num = cartMap.size();
            }
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * 获取指定购物车商品数据
     */
    public static PurchaseGoodsVo getItemVo(String orderCode) {
        PurchaseGoodsVo vo = null;
        try {
            //判断是否不为null
            if (cartMap != null && !cartMap.isEmpty()) {
                //判断商品是否存在
                if (cartMap.containsKey(orderCode)) {
                    vo = cartMap.get(orderCode);//取商品数据
                }
            }
        } catch (Exception e) {
        }
        return vo;

    }

    /**
     * 进行批量移除
     */
    public static void removeItems(List<PurchaseGoodsVo> list) {
        try {
            if (cartMap != null && !cartMap.isEmpty() && list != null && !list.isEmpty()) {
                // A null element in the list throws on getOrderCode. The catch then ends the loop,
                // so items after it stay in the cart.
                for (PurchaseGoodsVo vo : list) {
                    if (cartMap.containsKey(vo.getOrderCode())) {
                        cartMap.remove(vo.getOrderCode());
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 进行指定移除
     */
    public static void removeItem(String orderCode) {
        try {
            if (cartMap != null && !cartMap.isEmpty() && cartMap.containsKey(orderCode)) {
                cartMap.remove(orderCode);
            }
        } catch (Exception e) {

        }
    }
}
