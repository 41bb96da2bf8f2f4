/*
 * Connects BaseTwo to its layout. It fills the fragment's nine view fields by id and attaches a
 * click listener to the search icon that calls BaseTwo.onViewClicked; unbind undoes both.
 * ButterKnife.bind in BaseTwo.onCreateView creates this object and returns it as the fragment's
 * Unbinder. After unbind, the fragment's view fields are null and the search view no longer holds
 * a listener that refers to the fragment.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseTwo_ViewBinding implements Unbinder {
    private BaseTwo target;

    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View searchView;

    @UiThread
    public BaseTwo_ViewBinding(BaseTwo target, View source) {
        this.target = target;


        target.baseTitle = Utils.findRequiredViewAsType(source, R.id.base_title, "field 'baseTitle'", TextView.class);
        target.baseIntro = Utils.findRequiredViewAsType(source, R.id.base_intro, "field 'baseIntro'", TextView.class);
        // The search icon is looked up once as a plain View. The same reference then gets the
        // listener and is stored here, and is cast to ImageView for the fragment's field.
        View view = Utils.findRequiredView(source, R.id.base_search, "field 'baseSearch' and method 'onViewClicked'");
        target.baseSearch = Utils.castView(view, R.id.base_search, "field 'baseSearch'", ImageView.class);
        searchView = view;
        // ButterKnife's debouncing listener filters clicks that come in quick succession before
        // onViewClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.baseRl = Utils.findRequiredViewAsType(source, R.id.base_rl, "field 'baseRl'", RelativeLayout.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.timeOut = Utils.findRequiredViewAsType(source, R.id.time_out, "field 'timeOut'", TextView.class);
        target.dataNull = Utils.findRequiredViewAsType(source, R.id.data_null, "field 'dataNull'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseTwo target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.baseTitle = null;
        target.baseIntro = null;
        target.baseSearch = null;
        target.baseRl = null;
        target.recycle = null;
        target.freshLayout = null;
        target.progressBar = null;
        target.timeOut = null;
        target.dataNull = null;

        // The listener captures target, so removing it ends the search view's reference to the
        // fragment.
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
