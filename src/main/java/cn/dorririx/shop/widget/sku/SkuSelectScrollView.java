/*
 * Builds chip groups from a list of SKUs and keeps each chip's state in step with a partial
 * choice. setSkuList collects each key's distinct values, creates a title and a TagsLayout of
 * chips per key, and records the chips in items, while selected maps each key to its chosen value.
 * Every change to selected is followed by refresh, which recomputes each chip's enabled,
 * out-of-stock and selected state from skuList and selected. Clicks go through onItemClick, which
 * updates selected, refreshes and then notifies the listener; setSelectedSku sets selected
 * directly and notifies no one.
 */
package cn.dorririx.shop.widget.sku;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.dorririx.shop.R;
import cn.dorririx.shop.widget.TagsLayout;
import cn.dorririx.shop.widget.sku.bean.Sku;
import cn.dorririx.shop.widget.sku.bean.SkuAttribute;
import cn.dorririx.shop.widget.sku.view.OnSkuListener;
import cn.dorririx.shop.widget.sku.view.SkuItemView;

/**
 * SKU picker: one titled group of SkuItemView chips per attribute key, in the order the keys and
 * values first appear in the SKU list. A chip can be chosen only while some SKU in stock has its
 * value and agrees with the values chosen for the other keys; otherwise it shows as out of stock.
 * Tapping a chip selects it (tapping it again deselects it); once every key has a value, the
 * matching SKU is reported.
 */
public class SkuSelectScrollView extends ScrollView {

    /**
     * Vertical column of title and chip-group pairs; it is the ScrollView's single child.
     */
    private LinearLayout container;
    private List<Sku> skuList = new ArrayList<>();
    /**
     * Chips per key, in first-seen key order; refresh and the full-choice check iterate this map.
     */
    private final Map<String, List<SkuItemView>> items = new LinkedHashMap<>();
    /**
     * Chosen value per key; a key with no entry has no choice.
     */
    private final Map<String, String> selected = new HashMap<>();
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the groups and clears the selection.
     */
    public void setSkuList(List<Sku> skuList) {
        // A null list becomes an empty one, so refresh and the lookups never see null.
        this.skuList = skuList == null ? new ArrayList<Sku>() : skuList;
        items.clear();
        selected.clear();
        container.removeAllViews();
        Map<String, List<String>> values = new LinkedHashMap<>();
        for (Sku sku : this.skuList) {
            // SKUs without attributes, and attributes without values, add no chips.
            if (sku.getAttributes() == null) {
                continue;
            }
            for (SkuAttribute attribute : sku.getAttributes()) {
                if (attribute.getValue() == null) {
                    continue;
                }
                List<String> list = values.get(attribute.getKey());
                if (list == null) {
                    list = new ArrayList<>();
                    values.put(attribute.getKey(), list);
                }
                // The same value in several SKUs becomes one chip, ordered by first appearance.
                // Example: SKUs (red, S), (blue, S), (red, M) give colour chips [red, blue] and
                // size chips [S, M].
                if (!list.contains(attribute.getValue())) {
                    list.add(attribute.getValue());
                }
            }
        }
        Context context = getContext();
        int dp10 = (int) context.getResources().getDimension(R.dimen.dp_10);
        for (Map.Entry<String, List<String>> entry : values.entrySet()) {
            final String key = entry.getKey();
            TextView title = new TextView(context);
            title.setText(key);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sp_14));
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp10;
            container.addView(title, titleParams);

            TagsLayout group = new TagsLayout(context);
            List<SkuItemView> groupItems = new ArrayList<>();
            for (String value : entry.getValue()) {
                final SkuItemView item = new SkuItemView(context);
                item.setAttributeValue(value);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // key and item are final, so each listener holds its own chip and that
                        // chip's key.
                        onItemClick(key, item);
                    }
                });
                group.addView(item, new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                groupItems.add(item);
            }
            container.addView(group, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            items.put(key, groupItems);
        }
        // With nothing chosen yet, a chip is enabled when any in-stock SKU has its value.
        refresh();
    }

    /**
     * Shows the given SKU's values as chosen; reports nothing.
     */
    public void setSelectedSku(Sku sku) {
        selected.clear();
        if (sku != null && sku.getAttributes() != null) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                // No stock check is made here, so an out-of-stock SKU can be shown as chosen;
                // refresh still keeps its chips enabled because they are selected.
                selected.put(attribute.getKey(), attribute.getValue());
            }
        }
        refresh();
    }

    private void onItemClick(String key, SkuItemView item) {
        // Disabled chips can still be clicked through performClick.
        if (!item.isEnabled()) {
            return;
        }
        SkuAttribute attribute = new SkuAttribute(key, item.getAttributeValue());
        // Tapping the chosen chip again clears the choice for that key.
        if (attribute.getValue().equals(selected.get(key))) {
            selected.remove(key);
            refresh();
            if (listener != null) {
                listener.onUnselected(attribute);
            }
        } else {
            // A new value replaces the previous one for this key; other keys keep their choices
            // even if no SKU has the resulting combination.
            selected.put(key, attribute.getValue());
            refresh();
            if (listener != null) {
                // onSkuSelected fires only when a listener is set and findSelectedSku finds a
                // match; deselecting never reports a SKU.
                listener.onSelect(attribute);
                Sku sku = findSelectedSku();
                if (sku != null) {
                    listener.onSkuSelected(sku);
                }
            }
        }
    }

    private void refresh() {
        for (Map.Entry<String, List<SkuItemView>> entry : items.entrySet()) {
            String key = entry.getKey();
            for (SkuItemView item : entry.getValue()) {
                String value = item.getAttributeValue();
                boolean available = false;
                for (Sku sku : skuList) {
                    // A chip is available if some in-stock SKU has this chip's value and every
                    // other key's chosen value. The key's own choice is ignored, so switching to
                    // another value of that key stays possible. Example: with red chosen, chip S
                    // is available only if an in-stock (red, S) exists.
                    if (sku.getStockQuantity() > 0 && value.equals(valueOf(sku, key)) && matchesOthers(sku, key)) {
                        available = true;
                        break;
                    }
                }
                boolean isSelected = value.equals(selected.get(key));
                // A chosen value stays tappable so it can be deselected.
                item.setOutStock(!available && !isSelected);
                item.setEnabled(available || isSelected);
                item.setSelected(isSelected);
            }
        }
    }

    /**
     * Whether the SKU has the chosen value of every key but the given one.
     */
    private boolean matchesOthers(Sku sku, String key) {
        for (Map.Entry<String, String> entry : selected.entrySet()) {
            // A SKU with no attribute for a chosen key gets null from valueOf and fails the match.
            if (!entry.getKey().equals(key) && !entry.getValue().equals(valueOf(sku, entry.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The SKU matching the choice once every key has a value, else null.
     */
    private Sku findSelectedSku() {
        // While any key has no choice, no SKU is reported.
        for (String key : items.keySet()) {
            if (selected.get(key) == null) {
                return null;
            }
        }
        for (Sku sku : skuList) {
            boolean match = true;
            for (String key : items.keySet()) {
                // The first SKU in list order whose values equal every chosen value wins, whatever
                // its stock.
                if (!selected.get(key).equals(valueOf(sku, key))) {
                    match = false;
                    break;
                }
            }
            if (match) {
                return sku;
            }
        }
        return null;
    }

    /**
     * Linear search that returns the first attribute with this key, or null when there is none.
     */
    private static String valueOf(Sku sku, String key) {
        if (sku.getAttributes() != null) {
            for (SkuAttribute attribute : sku.getAttributes()) {
                if (key.equals(attribute.getKey())) {
                    return attribute.getValue();
                }
            }
        }
        return null;
    }
}
