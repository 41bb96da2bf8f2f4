/*
 * Looks up six of SearchActivity's view fields in the source view and routes clicks on as_back and
 * as_go_search to target.onViewClicked through debouncing listeners. The two clickable views are
 * kept in their own fields so that unbind can detach their listeners later. unbind clears target
 * before anything else, so it can only run once per binding.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View viewAsGoSearch;

  private View viewAsBack;

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has the wrong class. The quoted text
    // names the field or method in that failure message.
    target.asTitle = Utils.findRequiredViewAsType(source, R.id.as_title, "field 'asTitle'", TextView.class);
    target.asSearch = Utils.findRequiredViewAsType(source, R.id.as_search, "field 'asSearch'", EditText.class);
    target.asRecycle = Utils.findRequiredViewAsType(source, R.id.as_recycle, "field 'asRecycle'", RecyclerView.class);
    target.asFresh = Utils.findRequiredViewAsType(source, R.id.as_fresh, "field 'asFresh'", SmartRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.asDataNull = Utils.findRequiredViewAsType(source, R.id.as_data_null, "field 'asDataNull'", TextView.class);
    // as_back and as_go_search are bound only for clicks and have no field in SearchActivity, so
    // only the local fields keep them.
    view = Utils.findRequiredView(source, R.id.as_back, "method 'onViewClicked'");
    viewAsBack = view;
    // Both listeners call the same target method, so onViewClicked must tell the two views apart
    // by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.as_go_search, "method 'onViewClicked'");
    viewAsGoSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.asTitle = null;
    target.asSearch = null;
    target.asRecycle = null;
    target.asFresh = null;
    target.progressBar = null;
    target.asDataNull = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity through them.
    viewAsBack.setOnClickListener(null);
    viewAsBack = null;
    viewAsGoSearch.setOnClickListener(null);
    viewAsGoSearch = null;
  }
}
