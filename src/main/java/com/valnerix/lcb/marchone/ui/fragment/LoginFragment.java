/*
 * Shows the login form, checks the phone and password locally, and sends them with the
 * channel-based app ID through the Retrofit login service. When the reply has code 200 and data,
 * the user is saved as a UserInfo row, an "isLogin" broadcast is sent and the host LRActivity
 * finishes; other outcomes show a toast. The activity field is set in onCreateView and cleared in
 * onDestroyView, and both callbacks return early when it is null.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.greendao.gen.UserInfoDao;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.servise.modle.LoginBean;
import com.valnerix.lcb.marchone.servise.net.RetrofitClient;
import com.valnerix.lcb.marchone.ui.activity.ForgetPWActivity;
import com.valnerix.lcb.marchone.ui.activity.LRActivity;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.l_put_phone)
    EditText lPutPhone;
    @BindView(R.id.l_put_pw)
    EditText lPutPw;
    private LRActivity activity;
    private UserInfoDao userInfoDao;
    private String phone;
    private String password;
    /**
     * Read once, when the fragment object is constructed, not on each login attempt.
     */
    private String appId=MyApp.getChannel();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_login,container,false);
        unbinder = ButterKnife.bind(this, view);
        // The cast means this fragment can only be hosted by LRActivity; any other host throws
        // ClassCastException here.
        activity= (LRActivity) getActivity();
        userInfoDao=MyApp.getInstance().getDaoSession().getUserInfoDao();
        return view;
    }


    @OnClick({R.id.l_login, R.id.l_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.l_login:
                login();
                break;
            case R.id.l_forget:
                startActivity(new Intent(getActivity(), ForgetPWActivity.class));
                // The host is closed after starting the reset screen, so pressing Back there does
                // not return to this form.
                activity.finish();
                break;
        }
    }


    /**
     * Copies the field texts into phone and password, which login then sends, and checks them in
     * this order: empty phone, badly formatted phone, empty password. The first failure shows its
     * toast and returns false. For example, an empty phone gives the enter-account toast even when
     * the password is also empty.
     */
    private boolean validateInput(){
        phone=lPutPhone.getText().toString();
        password =lPutPw.getText().toString();
        if (!AppUtils.isNotBlank(phone)){
            AppUtils.showToast(getActivity(),"请输入帐号 ");
        }else if (!AppUtils.isValidPhone(phone)){
            AppUtils.showToast(getActivity(),"请输入格式正确的号码");
        }else if (!AppUtils.isNotBlank(password)){
            AppUtils.showToast(getActivity(),"请输入密码");
        }else {
            return true;
        }
        return false;
    }

    //网络请求
    private void login(){
        if (!validateInput()) return;
        RetrofitClient.getInstance().createService().login("App.User_User.Login",phone, password,appId).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // onDestroyView sets activity to null, so a reply that arrives after the view is
                // gone is dropped.
                if (activity == null) return;
                // An HTTP error status comes without a body, and is shown as a network failure.
                if (response.body() == null) {
                    AppUtils.showToast(activity,"网络异常");
                    return;
                }
                if (response.body().getCode()==200){
                    LoginBean.DataBean dataBean=response.body().getData();
                    // A 200 code with no data does nothing: no toast, no save, and the screen
                    // stays open.
                    if (dataBean!=null){
                    AppUtils.logError("userId: "+dataBean.getUser_id());
                    AppUtils.logError("type: "+dataBean.getType());
                        UserInfo userInfo=new UserInfo(dataBean.getUser_user(),"男","这个人很酷...",null,dataBean.getUser_id(),dataBean.getToken(),dataBean.getType(),null,"1",dataBean.getUser_phone(),null,0,0,0,0);
                        // insertOrReplace overwrites an existing row with the same key instead of
                        // failing on a duplicate.
                        userInfoDao.insertOrReplace(userInfo);
                        //登陆后发送广播告诉我的页面修改界面
                        Intent intent=new Intent();
                        // PersonalFragment.logOut sends the same action and extra, so receivers
                        // handle login and logout alike.
                        intent.setAction("isLogin");
                        intent.putExtra("to_do","fresh_data");
                        activity.sendBroadcast(intent);
                        activity.finish();
                    }

                } else {
                    // Codes other than 200 show the server's own message.
                    AppUtils.showToast(activity, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                if (activity == null) return;
                // The failure is sorted by its text. A JSON parse error is shown as an
                // unregistered account, text containing "timeout" as a timeout, and anything else
                // as a network error.
                if (t.toString().contains("JsonSyntaxException")){
                    AppUtils.showToast(activity,"如未注册请先注册");
                }else if (t.toString().contains("timeout")){
                    AppUtils.showToast(activity,"网络超时，请重新登录");
                }
                else {
                    AppUtils.showToast(activity,"网络异常");
                }
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity=null;
        // unbind throws if called twice, so each bind in onCreateView must be matched by exactly
        // one onDestroyView.
        unbinder.unbind();
    }
}
