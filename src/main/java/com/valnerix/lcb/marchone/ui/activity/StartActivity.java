/*
 * Splash screen that counts down while fetching a remote configuration, then opens either
 * MainActivity or a MyWebview page. fetchConfig posts the manifest channel to primaryUrl; on
 * failure, an unreadable answer or a non-200 code it retries once with the fallback channel against
 * backupUrl, and after that asks a Bmob cloud endpoint. A successful source fills the shared fields
 * url1, url2, state, share and serviceQq, which handleConfig reads later. The countdown handler
 * ticks once a second and calls handleConfig at zero if a URL has arrived; tapping the label does
 * the same earlier, or later once a URL has arrived.
 */
package com.valnerix.lcb.marchone.ui.activity;

import cz.msebera.android.httpclient.Header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bmob.v3.AsyncCustomEndpoints;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.CloudCodeListener;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.util.AppUtils;
import com.valnerix.lcb.marchone.util.UrlPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {
    /**
     * Starts at 6 and is decremented before display, so the label reads 5 down to 0.
     */
    private int countdown = 6;//倒计时
    //统计渠道,区分包,应用内部区分
    private String servicesChannel = null;
    private String bmobChannel = null;
    /**
     * Second appid tried. fetchConfig compares its argument to it to know the fallback stage has
     * been reached.
     */
    private String fallbackChannel=null;
    private String share;
    //控制用户访问
    private static String primaryUrl = "https://config-primary.example/index.php/Admin/interface/get";
    private static String backupUrl = "https://config-backup.example/index.php/Admin/interface/get";
    private String serviceQq;
    private String url1;
    private String url2;
    /**
     * Defaults to 1, so navigation goes to MainActivity unless a response sets another value.
     */
    private int state = 1;

    @BindView(R.id.start_tiem)
    TextView startTiem;

    @SuppressLint("HandlerLeak")
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements, updates the label and reschedules itself 1000 ms later. At 0
            // the loop stops; with no URL yet it just waits for a tap.
            if (msg.what == 1) {
                countdown--;
                startTiem.setText(countdown + "秒跳过");
                if(countdown==0){
                    timerHandler.removeMessages(1);
                    if (!isNetworkAvailable()) {
                        AppUtils.showToast(StartActivity.this,"请退出后，检查网络后重新启动");
                    }else {
                        // Navigates only when at least one URL was received; otherwise the splash
                        // stays on "0秒跳过".
                        if ((url1 != null && !url1.isEmpty()) || (url2 != null && !url2.isEmpty())) {
                            handleConfig(url1, url2, state,share);
                        }
                    }
                }else{
                    timerHandler.sendEmptyMessageDelayed(1,1000);
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);

        //读取渠道信息
        servicesChannel = AppUtils.readMetaData(this, "SERVICES_CHANNEL");
        fallbackChannel=AppUtils.readMetaData(this, "FALLBACK_CHANNEL");
        bmobChannel = AppUtils.readMetaData(this,"BMOB_CHANNEL");

        // With no network only a toast appears: neither the fetch nor the countdown starts.
        if (!isNetworkAvailable()) {
            AppUtils.showToast(this, "请检查网络后重新启动");
        }else {
            fetchConfig(servicesChannel,primaryUrl);//获取配置信息并控制流程
            timerHandler.sendEmptyMessage(1);//开启定时器
        }

        startTiem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否从服务器获取到控制信息
                String text = startTiem.getText().toString();
                // The label contains "0秒" only after the countdown has ended, so a tap then with
                // no URL yet is taken as a failed load. Other taps go on if any URL has arrived.
                if (text.contains("0秒") && TextUtils.isEmpty(url1) && TextUtils.isEmpty(url2)) {
                    AppUtils.showToast(StartActivity.this, "网络异常，请退出重新登录！");
                } else {
                    if ((url1 != null && !url1.isEmpty()) || (url2 != null && !url2.isEmpty())){
                        handleConfig(url1, url2, state,share);
                    }else {
                        AppUtils.showToast(StartActivity.this, "正在启动中，请稍等...");
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timerHandler.removeMessages(1);

    }

    /**
     * @param ch 渠道信息
     * @param url 请求地址
     */
    private void fetchConfig(final String ch,String url) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params =new RequestParams();
        params.put("appid",ch);
        client.post(AppUtils.resolveUrl(url),params,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");
                    JSONObject data = jsonObject.optJSONObject("data");
                    // Only code 200 fills the fields, and state is parsed from manage_app_state.
                    if(code==200){//http请求成功,包含存在渠道
                        //保存获取的控制信息
                        share=data.optString("manage_app_share");//获取分享推广地址
                        String state_str = data.optString("manage_app_state");
                        url1 = data.optString("manage_app_url1");
                        url2 = data.optString("manage_app_url2");
                        serviceQq =data.optString("kfqq");
                        state = Integer.valueOf(state_str);
                    }else{//http请求成功，未在服务器获得state
                        // The retry chain is primary channel, then fallback channel on backupUrl,
                        // then Bmob. Checking ch against fallbackChannel stops the recursion after
                        // one retry; if both channels are equal, Bmob is asked at once.
                        if(ch.equals(fallbackChannel)){//当前已是后备渠道，改从Bmob获取
                            fetchBmobConfig();
                        }else{//请求后备服务器
                            fetchConfig(fallbackChannel,backupUrl);
                        }
                    }
                } catch (JSONException | NumberFormatException e) {//应答无法解析，同请求失败
                    onFailure(statusCode, headers, responseBody, e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //http请求失败
                if(ch.equals(fallbackChannel)){//当前已是后备渠道，改从Bmob获取
                    fetchBmobConfig();
                }else{//请求后备服务器
                    fetchConfig(fallbackChannel,backupUrl);
                }
            }
        });
    }

    /**
     * 从Bmob请求控制参数
     */
    private void fetchBmobConfig() {
        AsyncCustomEndpoints endpoints=new AsyncCustomEndpoints();
        if (bmobChannel == null) {
            finish();
            return;
        }
        // The endpoint name is the BMOB_CHANNEL meta-data value.
        endpoints.callEndpoint(bmobChannel, null, new CloudCodeListener() {
            @Override
            public void done(Object o, BmobException e) {
                if (e != null) {//请求失败，停留在启动页
                    return;
                }
                try {
                    String result=o.toString();
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.optInt("code");//获取返回码
                    url1 = jsonObject.optString("url1");
                    url2 = jsonObject.optString("url2");
                    // Persists url2 so handleConfig can fall back to it when both live URLs are
                    // empty.
                    UrlPreferences.getInstance(StartActivity.this).setUrl(url2);
                    // Code 0 maps to state 0 (web page); any other code maps to 1 (main screen).
                    if (code == 0) {//返回码为0，打开网页
                        state = 0;
                    } else {//否则进入主界面
                        state = 1;
                    }
                } catch (JSONException e1) {}
            }
        });
    }

    /**
     * 根据控制参数进行流程控制
     * @param url1
     * @param url2
     * @param state  为1时进入主界面，否则打开网页
     */
    private void handleConfig(String url1,String url2,int state,String share){
        String stateText = String.valueOf(state);
        timerHandler.removeMessages(1);

        if (stateText != null && !stateText.equals("")) {
            // State 1 opens the main screen. Any other value opens the first non-empty of url1,
            // url2 and the stored URL; if all are empty nothing happens and the splash stays.
            if (state == 1) {//跳转到MainActivity
                navigateToMain();
            } else {//打开网页
                if (!TextUtils.isEmpty(url1)) {
                    openWebview(url1,share);
                } else if (!TextUtils.isEmpty(url2)) {
                    openWebview(url2,share);
                } else {
                    String url = UrlPreferences.getInstance(this).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        openWebview(url,share);
                    }
                }
            }
        } else {
            AppUtils.showToast(this, "请检查网络后，退出重新登录");
        }
    }

    /**
     * 跳转到MainActivity
     */
    void navigateToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 打开webview
     * @param url
     * @param share
     */
    private void openWebview(String url,String share){
        // Stores the opened URL, so handleConfig's stored-URL fallback reuses it on a later
        // launch.
        UrlPreferences.getInstance(this).setUrl(url);
        Intent intent = new Intent(this, MyWebview.class);
        intent.putExtra("url", url);
        intent.putExtra("share",share);
        intent.putExtra("kfqq",serviceQq);
        // The value of this extra is always the same constant as its key.
        intent.putExtra("from_bmob","from_bmob");
        startActivity(intent);
        finish();
    }

    /**
     * 网络是否可用,检查网络连接
     *
     * @return
     */
    public boolean isNetworkAvailable() {
        boolean wifi = false;
        boolean mobile = false;
        boolean cn = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取所有网络连接的信息
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
            mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
            cn = false;
        } else {
            Network[] networks = cm.getAllNetworks();
            for (int i = 0; i < networks.length; i++) {
                cn = cn || cm.getNetworkInfo(networks[i]).isConnected();
            }
        }

        return wifi || mobile || cn;
    }
}
