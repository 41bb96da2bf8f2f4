/*
 * Hosts two BaseTheme pages, one built with true and one with false, in a ViewPager linked to a
 * TabLayout, and opens the posting screen from the add button. ForumFragment_ViewBinding wires the
 * add button's click to onViewClicked. That method starts ABActivity with index 3 when a user
 * record exists, and otherwise shows a not-logged-in toast.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.activity.ABActivity;
import com.valnerix.lcb.marchone.ui.adapter.MyPagerAdapter;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumFragment extends Fragment {

    @BindView(R.id.t_tab)
    TabLayout tTab;
    @BindView(R.id.t_pager)
    ViewPager tPager;
    Unbinder unbinder;
    private Activity activity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A capacity of 5 only presizes the list; two pages are added, in the same order as the
        // two titles.
        List<Fragment> fragList = new ArrayList<>(5);
        fragList.add(new BaseTheme(true));
        fragList.add(new BaseTheme(false));
        String[] titles = {"推荐", "关注"};
        // The child fragment manager makes the pages belong to this fragment, so they are torn
        // down along with it.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(),fragList,titles);
        tPager.setAdapter(pagerAdapter);
        tPager.setCurrentItem(0);
        // The tabs are built from the pager's adapter, so this call has to come after setAdapter.
        tTab.setupWithViewPager(tPager);
        tTab.setSelectedTabIndicator(getResources().getDrawable(R.drawable.bg_submit));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cleared so that the activity is not used once the view is gone.
        activity = null;
    }


    @OnClick(R.id.t_add)
    public void onViewClicked() {
        // A non-null first record counts as a logged-in user.
        if (AppUtils.getFirstRecord()!=null){
            startActivity(new Intent(activity,ABActivity.class).putExtra("title","发表论坛").putExtra("index",3));
        }else {
            AppUtils.showToast(getActivity(),"未登录");
        }
    }
}
