/*
 * Hosts the fragment_two layout, binding its title, intro, search icon, list and status views. Its
 * only behavior is opening SearchActivity when the search icon is tapped. The tap reaches
 * onViewClicked through the listener that BaseTwo_ViewBinding sets. onDestroyView unbinds, which
 * clears the view fields and that listener.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BaseTwo extends Fragment {
    @BindView(R.id.base_title)
    TextView baseTitle;
    @BindView(R.id.base_intro)
    TextView baseIntro;
    @BindView(R.id.base_search)
    ImageView baseSearch;
    @BindView(R.id.base_rl)
    RelativeLayout baseRl;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.time_out)
    TextView timeOut;
    @BindView(R.id.data_null)
    TextView dataNull;
    @BindView(R.id.freshLayout)
    SmartRefreshLayout freshLayout;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two, container, false);
        // Kept so that onDestroyView can release the bindings; the view fields are valid only
        // between these two calls.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();

    }

    /**
     * Called from the search-icon listener in BaseTwo_ViewBinding. getActivity() is the Intent's
     * context, so the fragment must be attached when the tap arrives.
     */
    @OnClick(R.id.base_search)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

}
