/*
 * Abstract base for list screens built on the fragment_base layout. onCreateView inflates that
 * layout and binds its views with ButterKnife. onViewCreated registers an "isLogin" receiver, sets
 * up a vertical list, reads the first UserInfo record and then calls initData, so subclasses start
 * loading with all views in place. The receiver reads the "to_do" extra: "fresh_data" rereads the
 * user record and calls refreshData, and "attention_fresh_data" calls refreshAttention.
 * onDestroyView unbinds the views, unregisters the receiver and clears the stored activity.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class PrenterFragment extends Fragment {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.freshLayout)
    SmartRefreshLayout freshLayout;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.time_out)
    TextView timeOut;
    @BindView(R.id.data_null)
     TextView dataNull;

    private UserInfo userInfo;
    @BindView(R.id.base_rl)
    RelativeLayout rl;
    private VideoForexBroadCastReceive receiver;

    /**
     * Called once per view, from onViewCreated, after the views are bound and the list is
     * configured.
     */
    protected abstract void initData();
    /**
     * Called on a "fresh_data" broadcast, after userInfo has been read again.
     */
    protected abstract void refreshData();
    /**
     * Called on an "attention_fresh_data" broadcast, without rereading userInfo.
     */
    protected abstract void refreshAttention();

    private Activity activity;

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    public Activity getAttachedActivity() {
        return activity;
    }

    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView =inflater.inflate(R.layout.fragment_base, container, false);
        unbinder = ButterKnife.bind(this,rootView);
        // Captured here because onViewCreated needs it to register the receiver, and onDestroyView
        // needs it to unregister.
        activity = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        receiver = new VideoForexBroadCastReceive();
        IntentFilter filter = new IntentFilter();
        filter.addAction("isLogin");
        activity.registerReceiver(receiver, filter);

        recycle.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false));
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recycle.setHasFixedSize(true);
        recycle.setNestedScrollingEnabled(false);

        // Read before initData so the first load sees the current user record.
        userInfo = AppUtils.getFirstRecord();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Undoes the registration in onViewCreated, so each view leaves no receiver behind.
        activity.unregisterReceiver(receiver);
        activity = null;
    }

    public class VideoForexBroadCastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("isLogin")) {
                String toDo = intent.getStringExtra("to_do");
                // A "to_do" value other than the two handled here is ignored.
                if (toDo.equals("fresh_data")) {
                    userInfo = AppUtils.getFirstRecord();
                    refreshData();
                }else if (toDo.equals("attention_fresh_data")) {
                    refreshAttention();
                }
            }
        }
    }
}
