package cn.dorririx.shop.widget.sku.view;

import cn.dorririx.shop.widget.sku.bean.Sku;
import cn.dorririx.shop.widget.sku.bean.SkuAttribute;

/**
 * Callbacks for selecting and deselecting SKU attributes and for when a complete SKU is chosen.
 */
public interface OnSkuListener {

    /**
     * Selecting property
     *
     * @param skuAttribute 选中的属性
     */
    void onSelect(SkuAttribute skuAttribute);

    /**
     * 取消选择属性
     *
     * @param skuAttribute 被取消的属性
     */
    void onUnselected(SkuAttribute skuAttribute);

    /**
     * The SKU is selected.
     *
     * @param sku 选中的Sku
     */
    void onSkuSelected(Sku sku);
}
