/*
 * Tab screen that pages through seven BaseCentralBank fragments. Each page gets a key string, and
 * the title array lists the tab labels in the same order. MyPagerAdapter, running on the child
 * fragment manager, holds the pages, and the TabLayout is tied to the pager so tabs and pages stay
 * in step. The views are bound in onCreateView and unbound in onDestroyView.
 */
package com.valnerix.lcb.marchone.ui.fragment;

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
import butterknife.Unbinder;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchoolFragment extends Fragment {
    @BindView(R.id.s_tab)
    TabLayout sTab;
    @BindView(R.id.s_pager)
    ViewPager sPager;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_school, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pages and titles are matched by index, so the page at index 2 (key "mlc") shows the
        // title at index 2. Both lists must keep the same order and length.
        List<Fragment> lst = new ArrayList<>(7);
        lst.add(new BaseCentralBank("yh"));
        lst.add(new BaseCentralBank("ozyh"));
        lst.add(new BaseCentralBank("mlc"));
        lst.add(new BaseCentralBank("rbyh"));
        lst.add(new BaseCentralBank("jldyh"));
        lst.add(new BaseCentralBank("ygyh"));
        lst.add(new BaseCentralBank("alc"));
        String[] arrayTitle = new String[]{"央行", "欧洲央行", "美联储", "日本央行", "加拿大央行", "英国央行", "澳联储"};
        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(),lst,arrayTitle);
        sPager.setAdapter(pagerAdapter);
        // Builds one tab per adapter page and keeps the selected tab and the current page in step.
        sTab.setupWithViewPager(sPager);
        sPager.setCurrentItem(0);
        // Replaces the default indicator with the bg_submit drawable.
        sTab.setSelectedTabIndicator(getResources().getDrawable(R.drawable.bg_submit));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
