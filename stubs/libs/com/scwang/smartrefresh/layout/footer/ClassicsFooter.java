// Stand-in for SmartRefreshLayout 1.0.x's ClassicsFooter: a line of state text below the content,
// shown while loading more and when there is no more data.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Only a line of text here; ClassicsFooter also shows a spinning progress icon while it loads.
 */
public class ClassicsFooter extends TextView {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setVisibility(GONE);
    }

    public void setPrimaryColorId(int colorRes) {
        setBackgroundColor(getContext().getColor(colorRes));
    }
}
