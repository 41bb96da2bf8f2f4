/*
 * Binds MainActivity's tab bar, drawer and search view by id, each required and type-checked, with
 * no click handlers; MainActivity wires its own listeners. unbind clears the three fields once and
 * throws on a second call, using the nulled target as the marker.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjm.bottomtabbar.BottomTabBar;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.view.SearchView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.bottomTabBar = Utils.findRequiredViewAsType(source, R.id.main_bottomTabBar, "field 'bottomTabBar'", BottomTabBar.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call fails at the check above.
    this.target = null;

    target.bottomTabBar = null;
    target.drawerLayout = null;
    target.search = null;
  }
}
