/*
 * Horizontal bar that creates its single head image in code, 40 density-independent pixels square,
 * and hands it out through getHead.
 */
package com.valnerix.lcb.marchone.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qhsoftware.yjw.factualfinancialnews.R;

/**
 * Top bar of the main screen; its head image opens the drawer.
 */
public class SearchView extends LinearLayout {
    private ImageView head;

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 40 dp to pixels: at density 2.0 the image is 80×80.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        head = new ImageView(context);
        head.setImageResource(R.drawable.ic_head);
        addView(head, new LayoutParams(size, size));
    }

    public ImageView getHead() {
        return head;
    }
}
