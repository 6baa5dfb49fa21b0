// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: shows the thumbnail under a title, a back
// and a fullscreen button; it takes the URL and plays nothing.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {
    private final TextView title;
    private final ImageView back;
    private final ImageView fullscreen;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_media_previous);
        addView(back, new LayoutParams(size, size, Gravity.TOP | Gravity.START));
        fullscreen = new ImageView(context);
        fullscreen.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreen, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
    }

    /** Puts the thumbnail behind the controls and keeps the URL. */
    public void setUp(String url, View thumb) {
        setContentDescription(url);
        if (thumb != null && thumb.getParent() == null) {
            addView(thumb, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public TextView getTitleTextView() {
        return title;
    }

    public View getBackButton() {
        return back;
    }

    public View getFullscreenButton() {
        return fullscreen;
    }

    /**
     * Always false here, since this player never goes fullscreen; in GSYVideoPlayer it tells
     * whether the player is in fullscreen.
     */
    public boolean isIfCurrentIsFullscreen() {
        return false;
    }

    /**
     * Always this player here; in GSYVideoPlayer it gives the fullscreen player while one is
     * shown.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }
}
