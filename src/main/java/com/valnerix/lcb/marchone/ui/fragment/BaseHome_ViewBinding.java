/*
 * Binds BaseHome's recycle, progressBar, timeOut and freshLayout fields to views found by id in
 * the layout, and sets them back to null on unbind. ButterKnife.bind in BaseHome.onCreateView
 * builds this object and hands it back as the fragment's Unbinder.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseHome_ViewBinding implements Unbinder {
    private BaseHome target;

    @UiThread
    public BaseHome_ViewBinding(BaseHome target, View source) {
        this.target = target;


        // A lookup throws if the id is missing or the view has a different type, so fragment_base
        // must contain all four views.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.timeOut = Utils.findRequiredViewAsType(source, R.id.time_out, "field 'timeOut'", TextView.class);
        target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseHome target = this.target;
        // The first call clears target, so calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recycle = null;
        target.progressBar = null;
        target.timeOut = null;
        target.freshLayout = null;
    }
}
