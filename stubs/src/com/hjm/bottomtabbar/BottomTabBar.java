/*
 * Stand-in for the BottomTabBar library, which no package registry serves: a small working
 * bottom tab bar with only the members the app calls. It shows the selected tab's fragment above
 * a row of tabs, each with its icon and text, and swaps the fragments when a tab is tapped.
 */
package com.hjm.bottomtabbar;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#E53935");
    private static final int NORMAL_COLOR = Color.parseColor("#757575");

    private final FrameLayout content;
    private final LinearLayout tabRow;
    private final List<TextView> tabs = new ArrayList<>();
    private final List<int[]> icons = new ArrayList<>();
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private OnTabChangeListener listener;
    private int paddingTop, paddingMiddle, paddingBottom;
    private int current = -1;

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabRow = new LinearLayout(context);
        tabRow.setBackgroundColor(Color.WHITE);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public BottomTabBar init(FragmentManager manager) {
        this.manager = manager;
        return this;
    }

    /**
     * Padding above the icon, between icon and text, and below the text, in dp.
     */
    public BottomTabBar setTabPadding(float top, float middle, float bottom) {
        float density = getResources().getDisplayMetrics().density;
        paddingTop = (int) (top * density);
        paddingMiddle = (int) (middle * density);
        paddingBottom = (int) (bottom * density);
        return this;
    }

    public BottomTabBar addTabItem(String name, int selectedIcon, int normalIcon, Class<? extends Fragment> fragmentClass) {
        final int position = tabs.size();
        TextView tab = new TextView(getContext());
        tab.setText(name);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, paddingTop, 0, paddingBottom);
        tab.setCompoundDrawablePadding(paddingMiddle);
        tab.setOnClickListener(v -> select(position));
        tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);
        icons.add(new int[]{selectedIcon, normalIcon});
        fragmentClasses.add(fragmentClass);
        fragments.add(null);
        if (position == 0) {
            select(0);
        } else {
            showState(position, false);
        }
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
        return this;
    }

    private void select(int position) {
        if (position == current) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments.get(current));
            showState(current, false);
        }
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            try {
                fragment = fragmentClasses.get(position).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            fragments.set(position, fragment);
            transaction.add(content.getId(), fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commit();
        showState(position, true);
        current = position;
        if (listener != null) {
            listener.onTabChange(position, tabs.get(position).getText().toString());
        }
    }

    private void showState(int position, boolean selected) {
        TextView tab = tabs.get(position);
        tab.setSelected(selected);
        tab.setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        tab.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(position)[selected ? 0 : 1], 0, 0);
    }

    public interface OnTabChangeListener {
        void onTabChange(int position, String name);
    }
}
