/*
 * Registration form with phone, password and SMS-code fields. The get-key button checks the phone
 * number and posts a form to the SMS endpoint with OkHttp. The background callback stores the body
 * or error text in a field and sends message 2 or 3 to a main-thread Handler, which parses it and,
 * on code 200, starts a once-a-second countdown on the button using message 1. The register button
 * checks all three fields and calls the Retrofit register service; a reply with code 200 switches
 * LRActivity to page 0. onDestroyView nulls activity and removes pending messages, so late replies
 * and countdown ticks do nothing.
 */
package com.valnerix.lcb.marchone.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.servise.modle.LoginBean;
import com.valnerix.lcb.marchone.servise.net.RetrofitClient;
import com.valnerix.lcb.marchone.ui.activity.LRActivity;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment {
    private LRActivity activity;

    public RegisterFragment() {
    }
    @BindView(R.id.put_phone)
    EditText putPhone;
    @BindView(R.id.put_pw)
    EditText putPw;
    @BindView(R.id.put_key)
    EditText putKey;
    @BindView(R.id.get_key)
    TextView getKey;

    /**
     * Written on OkHttp's background thread in onFailure and read by the Handler in case 3.
     */
    private String errorMessage;
    /**
     * Written on the background thread in onResponse and parsed by the Handler in case 2.
     */
    private String responseBody;
    /**
     * Starts at 61 because each tick decrements before showing, so the first label reads 60. It is
     * reset to 61 when the countdown ends.
     */
    private int countdown=61;
    Unbinder unbinder;
    /**
     * The channel from MyApp, read when the fragment is constructed and sent as "type" in both the
     * SMS and the register requests.
     */
    private String type = MyApp.getChannel();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        activity  = (LRActivity) getActivity();
        return rootView;
    }

    private  String phone;
    private  String verifyCode;
    private  String password;

    @OnClick({R.id.get_key, R.id.register_and_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_key:
                requestVerifyCode();
                break;
            case R.id.register_and_login:
                submitRegister();
                break;
        }
    }

    /**
     * Sends nothing when validatePhone fails. Otherwise validatePhone has stored the number in
     * phone, and that value goes into the form.
     */
    private void requestVerifyCode() {
        if (validatePhone()) {
            OkHttpClient client = new OkHttpClient();
            FormBody body = new FormBody.Builder()
                    .add("service", "App.User_User.Sms")
                    .add("phone",phone)
                    .add("type", type)
                    .build();

            Request request = new Request.Builder()
                    .url(AppUtils.resolveUrl("https://sms-service.example/api/"))
                    .post(body)
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    errorMessage = e.toString();
                    // Messages 1, 2 and 3 mean countdown tick, SMS reply and SMS failure. The
                    // Handler brings the result back to the main thread.
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the background thread whatever the HTTP status; a body
                    // that is not JSON ends up in the JSONException branch of case 2.
                    responseBody = response.body().string();
                    handler.sendEmptyMessage(2);
                }
            });
        }
    }

    /**
     * Fields are checked in a fixed order (phone, then password, then code), and only the first
     * problem found is shown.
     */
    private void submitRegister() {
        if(validatePhone()){
            password =  putPw.getText().toString();
            verifyCode = putKey.getText().toString();
            if (!AppUtils.isNotBlank(password)) {
                AppUtils.showToast(activity,"请输密码");
            }else if (!AppUtils.isNotBlank(verifyCode)){
                AppUtils.showToast(activity,"请输入验证码");
            }else{
                requestRegister();
            }
        }
    }

    /**
     * Also stores the trimmed-or-not text in phone as a side effect, which the two requests rely
     * on.
     */
    private boolean validatePhone() {
        phone = putPhone.getText().toString();
        if(!AppUtils.isNotBlank(phone)){
            AppUtils.showToast(activity,"请输入手机号");
            return false;
        }else if (!AppUtils.isValidPhone(phone)) {
            AppUtils.showToast(activity,"请输入格式正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Calls the Register service through loginWithCode with the fields collected by submitRegister
     * and the channel type.
     */
    private void requestRegister() {
        RetrofitClient.getInstance().createService().loginWithCode(
                "App.User_User.Register",phone,password,type,verifyCode).enqueue(new retrofit2.Callback<LoginBean>() {
            @Override
            public void onResponse(retrofit2.Call<LoginBean> call, retrofit2.Response<LoginBean> response) {
                if (activity == null) {
                    return;
                }
                // An HTTP error status comes without a body, and is shown as a network failure.
                if (response.body() == null) {
                    AppUtils.showToast(activity,"网络异常");
                    return;
                }
                // Only code 200 switches LRActivity to page 0. Any other code shows the server's message.
                if (response.body().getCode()==200) {
                    LoginBean.DataBean dataBean = response.body().getData();
                    if (dataBean != null) {
                    // When data is present, the returned user fields are only logged.
                    Log.e("TAG", "--------User_user: " +dataBean.getUser_user() );
                    Log.e("TAG", "--------User_id: " + dataBean.getUser_id());
                    Log.e("TAG", "--------type: " + dataBean.getType());
                    }
                    activity.setPage(0);
                } else {
                    AppUtils.showToast(activity, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(retrofit2.Call<LoginBean> call, Throwable t) {
                if (activity== null) {
                    return;
                }
                AppUtils.showToast(activity,"网络异常");
            }
        });
    }

    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // An SMS reply that arrives after onDestroyView finds activity null and is dropped.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 1:{
                    Log.e("TAG", "------------1 " );
                    // Example: the first tick takes 61 to 60 and schedules the next tick one
                    // second later. The tick that reaches 0 restores the label and stops
                    // rescheduling.
                    countdown--;
                    getKey.setText(countdown+"秒后可重发");
                    Log.e("TAG", "------------(time <= 0): "+(countdown <= 0));
                    if (countdown <= 0){
                        handler.removeMessages(1);
                        getKey.setText("获取验证码");
                        countdown = 61;
                    }else {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
                break;

               case 2: {
                // Pending ticks are removed. A second successful request therefore continues the
                // count rather than adding a parallel chain: at 40 it sends one fresh tick that
                // shows 39.
                handler.removeMessages(2);
                handler.removeMessages(1);
                handler.removeMessages(3);
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int code = jsonObject.optInt("code");
                    Log.e("TAG", "------------code: "+ code );
                    if (code == 200){
                        handler.sendEmptyMessage(1);
                    }else {
                        String message = jsonObject.optString("msg");
                        AppUtils.showToast(activity,message);
                    }
                } catch (JSONException e) {
                    AppUtils.showToast(activity,"网络异常--");
                }
            }
            break;

            case 3:{
                handler.removeMessages(3);
                // errorMessage comes from the IOException's toString, and "timeout" anywhere in it
                // selects the timeout message.
                if (errorMessage.contains("timeout")) {
                    AppUtils.showToast(activity,"网络请求超时");
                }else {
                    AppUtils.showToast(activity,"网络异常--");
                }
            }
            break;
        }
    }};

    @Override
    public void onDestroyView() {
        // activity is nulled first so that any message handled from now on returns early.
        activity = null;
        super.onDestroyView();
        // Removing the pending messages ends the countdown chain, which would otherwise keep
        // rescheduling itself.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        unbinder.unbind();
    }
}
