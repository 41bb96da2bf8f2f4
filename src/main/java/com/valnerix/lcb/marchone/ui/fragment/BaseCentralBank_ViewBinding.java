/*
 * Finds BaseCentralBank's four views in the inflated layout, stores them in the fragment's
 * package-visible fields, and clears them again on unbind. ButterKnife.bind in
 * BaseCentralBank.onCreateView creates this binding and returns it as the fragment's Unbinder.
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

public class BaseCentralBank_ViewBinding implements Unbinder {
    private BaseCentralBank target;

    @UiThread
    public BaseCentralBank_ViewBinding(BaseCentralBank target, View source) {
        this.target = target;


        // Each lookup throws if the id is absent or the view has another type, so the layout must
        // hold all four views.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.timeOut = Utils.findRequiredViewAsType(source, R.id.time_out, "field 'timeOut'", TextView.class);
        target.freshLayout = Utils.findRequiredViewAsType(source, R.id.freshLayout, "field 'freshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseCentralBank target = this.target;
        // unbind works once; a second call throws because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recycle = null;
        target.progressBar = null;
        target.timeOut = null;
        target.freshLayout = null;
    }
}
