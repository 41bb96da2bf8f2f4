/*
 * Shows the signed-in user's nickname, introduction and avatar, and sends the profile screen's
 * many entries to other activities. Each onResume reloads the user record and sets loggedIn. That
 * flag decides whether the avatar and nickname open settings or the login screen, and whether
 * logOut does anything. Logging out marks the stored record with state "0", resets the views and
 * sends the same "isLogin" broadcast that LoginFragment sends after a login.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.greendao.gen.UserInfoDao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.ui.activity.ABActivity;
import com.valnerix.lcb.marchone.ui.activity.ForgetPWActivity;
import com.valnerix.lcb.marchone.ui.activity.LRActivity;
import com.valnerix.lcb.marchone.ui.activity.MainActivity;
import com.valnerix.lcb.marchone.ui.activity.SeeMoreActivity;
import com.valnerix.lcb.marchone.ui.activity.SetActivity;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.List;

/**
 * 个人界面
 */
public class PersonalFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.p_head)
    RoundedImageView pHead;
    @BindView(R.id.p_nick)
    TextView pNick;
    @BindView(R.id.p_introduce)
    TextView pIntroduce;
    @BindView(R.id.p_log_out)
    TextView pLogOut;
    /**
     * Set in onCreateView and cleared in onDestroyView. It serves as the Context for intents and
     * toasts, and the cast requires MainActivity as the host.
     */
    private MainActivity activity;
    private UserInfoDao userInfoDao;
    //标识用户是否已经登录
    private boolean loggedIn;
    /**
     * Holds the record last loaded by refreshUserInfo; logOut edits and saves this same object.
     */
    private UserInfo currentUser;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        unbinder = ButterKnife.bind(this, view);
        activity = (MainActivity) getActivity();
        userInfoDao = MyApp.getInstance().getDaoSession().getUserInfoDao();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // When no record is returned, loggedIn and the views keep what they held before.
        currentUser = AppUtils.getFirstRecord();
        if (currentUser != null) {
            String headUrl = currentUser.getHeadPath();
            // Only the exact string "1" counts as logged in. Any other state leaves the views as
            // they were, since this method never resets them.
            loggedIn = currentUser.getLoginState().equals("1");
            if (loggedIn) {
                pNick.setText(currentUser.getNick());
                pIntroduce.setText(currentUser.getIntroduce());
                pLogOut.setVisibility(View.VISIBLE);
                // A null or empty path keeps the current avatar image.
                if (headUrl != null&&!headUrl.isEmpty()) {
                    pHead.setImageURI(Uri.parse(headUrl));
                }

            }

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity = null;
        unbinder.unbind();
    }

    /**
     * Every bound ID is dispatched here by view ID. The SeeMoreActivity and ABActivity entries
     * differ only in the "title" and "index" extras they pass.
     */
    @OnClick({R.id.p_head, R.id.p_nick, R.id.p_log_out, R.id.p_data, R.id.p_fans, R.id.p_collect, R.id.p_system_msg, R.id.p_feedback, R.id.p_updata, R.id.p_about_us, R.id.p_clear, R.id.p_forget_pw, R.id.p_history, R.id.p_issue, R.id.p_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.p_head:
                openProfileOrLogin();
                break;
            case R.id.p_nick:
                openProfileOrLogin();
                break;
            case R.id.p_log_out:
                logOut();
                break;
            case R.id.p_data:
                startActivity(new Intent(activity, SetActivity.class));
                break;
            case R.id.p_fans:
                openSeeMore("我的粉丝", 3);
                break;
            case R.id.p_issue:
                openSeeMore("我的发表", 6);
                break;
            case R.id.p_collect:
                openSeeMore("我的收藏", 2);
                break;
            case R.id.p_system_msg:
                AppUtils.showToast(activity, "暂时没有消息");
                break;
            case R.id.p_feedback:
                startActivity(new Intent(activity, ABActivity.class)
                        .putExtra("title", "反馈")
                        .putExtra("index", 2));
                break;
            case R.id.p_updata:
                AppUtils.showToast(activity, "当前已是最新版本");
                break;
            case R.id.p_about_us:
                startActivity(new Intent(activity, ABActivity.class)
                        .putExtra("title", "关于我们")
                        .putExtra("index", 1));
                break;
            case R.id.p_clear:
                // The pause happens inside the click handler, before the toast; if the sleep is
                // interrupted, the toast is skipped.
                try {
                    //模拟清理操作
                    Thread.sleep(1000);
                    AppUtils.showToast(activity, "清理成功！");
                } catch (InterruptedException e) {

                }
                break;
            case R.id.p_forget_pw:
                startActivity(new Intent(activity, ForgetPWActivity.class));
                break;
            case R.id.p_history:
                openSeeMore("历史记录", 5);

                break;
            case R.id.p_service:
                // The chat URI is opened only when the package checked by isQqInstalled is
                // present; otherwise a short toast asks the user to install the client.
                if (isQqInstalled(activity)) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")));
                } else {
                    Toast.makeText(activity, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 检测用户是否安装QQ
     */
    public static boolean isQqInstalled(Activity cxt) {
        // Walks the installed package list, fetched with no extra flags, and returns true on the
        // first exact package-name match. A null list, or no match, gives false.
        PackageManager pm = cxt.getPackageManager();
        List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                if (installedPackages.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据用户是否登录做进入不同的页面
     */
    private void openProfileOrLogin() {
        // loggedIn holds the result of the latest refreshUserInfo or logOut.
        if (loggedIn) {
            startActivity(new Intent(activity, SetActivity.class));
        } else {
            startActivity(new Intent(activity, LRActivity.class));
        }
    }


    /**
     * 退出登录
     */
    private void logOut() {
        // When not logged in, only the not-logged-in toast is shown and nothing is written.
        if (loggedIn) {
            loggedIn = false;
            pNick.setText("登录注册");
            pIntroduce.setText("登录可以有更多操作哦~");
            pHead.setImageResource(R.drawable.ic_head);
            pLogOut.setVisibility(View.GONE);
            // The row is kept and only its state changes to "0", so the next refreshUserInfo finds
            // the record but leaves loggedIn false.
            currentUser.setLoginState("0");
            userInfoDao.update(currentUser);
            //发送广播告诉我的页面修改界面
            Intent intent = new Intent();
            intent.setAction("isLogin");
            intent.putExtra("to_do", "fresh_data");
            // Uses the same action and extra as LoginFragment's broadcast after a login.
            activity.sendBroadcast(intent);
            AppUtils.showToast(activity, "已经退出登录");
        } else {
            AppUtils.showToast(activity, "未登录");
        }

    }

    /**
     * 跳转到显示所有列表的页面
     *
     * @param title  显示界面的标题      如我的收藏
     * @param status 列表的啊状态     如粉丝列表，收藏列表，历史记录列表
     */
    private void openSeeMore(String title, int status) {
        // status goes out as the "index" extra alongside the title; for example, the fans entry
        // passes 3 and the collect entry passes 2.
        startActivity(new Intent(activity, SeeMoreActivity.class)
                .putExtra("title", title)
                .putExtra("index", status));
    }

}
