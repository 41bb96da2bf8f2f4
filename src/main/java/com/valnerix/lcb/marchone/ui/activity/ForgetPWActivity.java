/*
 * Screen for resetting a password by phone: one button asks the server to text a code, another
 * sends phone, code and new password. The SMS request goes through OkHttp, whose callbacks only
 * post messages to the handler, so every view change happens on the main thread; an accepted
 * request there starts a once-a-second label countdown. The reset goes through the Retrofit
 * service and closes the screen when the server answers code 200. validatePhone runs first on both
 * paths because it fills the phone field they send, and onDestroy clears the handler's queue.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.servise.modle.FogetBean;
import com.valnerix.lcb.marchone.servise.net.RetrofitClient;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password reset: an SMS code as in RegisterFragment, then the new password.
 */
public class ForgetPWActivity extends AppCompatActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; before that call every bound field is null.
     */
    @BindView(R.id.f_put_account)
    EditText fPutAccount;
    @BindView(R.id.f_put_pw)
    EditText fPutPw;
    @BindView(R.id.f_verification_code)
    EditText fVerificationCode;
    @BindView(R.id.f_get_the_verification_code)
    TextView fGetTheVerificationCode;

    /**
     * Set by validatePhone on every check, even one that fails; the request paths read it only
     * after validatePhone returned true.
     */
    private String phone;
    /**
     * The label reads 60 first, as in RegisterFragment.
     */
    private int countdown = 61;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
        // Binding needs the inflated layout, so it must follow setContentView; it also wires the
        // three click targets of onViewClicked.
        ButterKnife.bind(this);
    }

    /**
     * f_register submits the reset; f_back closes the screen without any request.
     */
    @OnClick({R.id.f_get_the_verification_code, R.id.f_back, R.id.f_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.f_get_the_verification_code:
                requestVerifyCode();
                break;
            case R.id.f_back:
                finish();
                break;
            case R.id.f_register:
                submit();
                break;
        }
    }

    /**
     * Toasts the first rule the text breaks and returns false. For example, "139111" is not blank
     * but fails the 11-digit pattern, so the format toast shows.
     */
    private boolean validatePhone() {
        phone = fPutAccount.getText().toString();
        if (!AppUtils.isNotBlank(phone)) {
            AppUtils.showToast(this, "请输入手机号");
        } else if (!AppUtils.isValidPhone(phone)) {
            AppUtils.showToast(this, "请输入格式正确的手机号");
        } else {
            return true;
        }
        return false;
    }

    private void requestVerifyCode() {
        if (!validatePhone()) return;
        // The channel from MyApp goes in the type field, next to the phone and the SMS service
        // name.
        FormBody body = new FormBody.Builder()
                .add("service", "App.User_User.Sms")
                .add("phone", phone)
                .add("type", MyApp.getChannel())
                .build();
        // If the marchone.server property is set, resolveUrl sends the /api/ path to that server;
        // otherwise the URL is used as written.
        Request request = new Request.Builder()
                .url(AppUtils.resolveUrl("https://sms-service.example/api/"))
                .post(body)
                .build();
        // A fresh client is made per tap. The callbacks run off the main thread, so they pass only
        // strings to the handler and never touch views.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The exception text travels as the message object; case 3 looks for "timeout" in
                // it.
                handler.obtainMessage(3, e.toString()).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here on the network thread and parsed as JSON later, in
                // case 2, whatever the HTTP status.
                handler.obtainMessage(2, response.body().string()).sendToTarget();
            }
        });
    }

    private void submit() {
        if (!validatePhone()) return;
        String code = fVerificationCode.getText().toString();
        String password = fPutPw.getText().toString();
        // Digits-only is required because the code is sent as a long. "12a" stops here, while
        // "123" passes and is left for the server to accept or refuse.
        if (!AppUtils.isNotBlank(code) || !TextUtils.isDigitsOnly(code)) {
            AppUtils.showToast(this, "请输入验证码");
        } else if (!AppUtils.isNotBlank(password)) {
            AppUtils.showToast(this, "请输入新密码");
        } else {
            RetrofitClient.getInstance().createService()
                    .retrievePassword(phone, Long.parseLong(code), password, MyApp.getChannel())
                    .enqueue(new retrofit2.Callback<FogetBean>() {
                        @Override
                        public void onResponse(retrofit2.Call<FogetBean> call, retrofit2.Response<FogetBean> response) {
                            // The reply can arrive after the user has left; a destroyed activity
                            // gets no toast and no finish.
                            if (isDestroyed()) return;
                            if (response.body() == null) {//HTTP错误状态没有应答体
                                AppUtils.showToast(ForgetPWActivity.this, "网络异常");
                                return;
                            }
                            // The server's msg is shown for success and refusal alike. Only code
                            // 200 closes the screen, so a wrong code leaves the form filled for
                            // another try.
                            AppUtils.showToast(ForgetPWActivity.this, response.body().getMsg());
                            if (response.body().getCode() == 200) {
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(retrofit2.Call<FogetBean> call, Throwable t) {
                            if (isDestroyed()) return;
                            AppUtils.showToast(ForgetPWActivity.this, "网络异常");
                        }
                    });
        }
    }

    /**
     * 1 ticks the countdown, 2 reads the SMS reply, 3 reports a network failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The field starts at 61, so the first tick shows 60, then 59, and so on.
                    countdown--;
                    // At 0 the label returns to its prompt and the counter resets to 61 for the
                    // next request. No new tick is posted, so the chain ends.
                    if (countdown <= 0) {
                        fGetTheVerificationCode.setText("获取验证码");
                        countdown = 61;
                    } else {
                        fGetTheVerificationCode.setText(countdown + "秒后可重发");
                        // Each tick posts the next one a second later, which makes the countdown
                        // last 60 ticks.
                        sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                case 2:
                    try {
                        JSONObject reply = new JSONObject((String) msg.obj);
                        // optInt gives 0 when code is missing, so such a reply takes the toast
                        // branch.
                        if (reply.optInt("code") == 200) {
                            // Dropping any pending tick keeps a single chain when a second
                            // accepted reply arrives mid-countdown; the count continues from its
                            // current value.
                            removeMessages(1);
                            sendEmptyMessage(1);
                        } else {
                            AppUtils.showToast(ForgetPWActivity.this, reply.optString("msg"));
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged; the user sees nothing and the
                        // label stays as it was.
                        AppUtils.logError(e.toString());
                    }
                    break;
                case 3:
                    // Any exception text containing "timeout" gets the timeout toast; every other
                    // failure gets the generic one.
                    AppUtils.showToast(ForgetPWActivity.this,
                            ((String) msg.obj).contains("timeout") ? "网络请求超时" : "网络异常--");
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending ticks and queued replies so none of them reaches the views of a destroyed
        // screen.
        handler.removeCallbacksAndMessages(null);
    }
}
