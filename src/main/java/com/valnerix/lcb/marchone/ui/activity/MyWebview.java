/*
 * Shows a web page from the launching intent in an embedded WebView, with a draggable floating
 * button that expands into a menu of page actions. onCreate runs handleIntent, which reads the
 * url, share text, chat number and title and chooses between the title bar and the floating menu.
 * It then runs initWebView, and then initListeners for dragging and for expanding and collapsing.
 * The button's touch and click listeners share the dragged flag, so ending a drag does not also
 * open the menu. A page's file pick passes from onShowFileChooser through onActivityResult to
 * handleFileResult, with the pending callback held in a field between calls.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valnerix.lcb.marchone.util.AppUtils;

import java.util.List;

public class MyWebview extends AppCompatActivity {
    @BindView(R.id.waebview)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.clear_menu)
    Button clearMenu;
    @BindView(R.id.share_menu)
    Button shareMenu;
    @BindView(R.id.left_menu)
    Button leftMenu;
    @BindView(R.id.qq_menu)
    Button qqMenu;
    @BindView(R.id.right_menu)
    Button rightMenu;
    @BindView(R.id.home_menu)
    Button homeMenu;
    @BindView(R.id.refresh_menu)
    Button refreshMenu;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_title)
    RelativeLayout webTitle;
    @BindView(R.id.menu)
    LinearLayout menu;
    @BindView(R.id.menu_bt)
    Button menuBt;
    private String url;
    private String titleText;
    private String shareText;
    private String qqNumber;
    /**
     * Written by the button's touch listener and read by its click listener; it is true once any
     * move event has changed the pointer position during the current touch.
     */
    private boolean dragged;
    /**
     * Pixel size of the display, taken once in initListeners and used to keep the dragged button
     * on screen and to pick the side it snaps to.
     */
    private int screenWidth, screenHeight;
    /**
     * Raw screen position of the last handled touch event; it is reset on each move so each move
     * applies only the change since the previous event.
     */
    private int touchDownX, touchDownY;
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser; it must be answered once and then cleared so the
     * page can start another pick.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        handleIntent();
        initWebView();
        initListeners();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        // Must be read before any drag, since the touch listener clamps against these sizes.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        menu = findViewById(R.id.menu);
        menuBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "------------bt click");
                // A touch that moved the button still ends in a click because the touch listener
                // returns false; this check keeps such drags from expanding the menu.
                if (!dragged) {
                    setMenuCollapsed(false);
                    Animation recover_anim = AnimationUtils.loadAnimation(getApplication(), R.anim.menu_anim);
                    menu.startAnimation(recover_anim);
                }
            }
        });
        // Tapping the expanded menu background collapses it again, and the fill-after animation
        // holds its final frame.
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "------------menu click");
                Animation collapse_anim = AnimationUtils.loadAnimation(getApplication(), R.anim.menu_scale_down);
                collapse_anim.setFillAfter(true);
                menu.startAnimation(collapse_anim);
                setMenuCollapsed(true);

            }
        });
        menuBt.setOnTouchListener(new View.OnTouchListener() {
            // Button height taken on press and used by the snap-to-edge layouts on release.
            private int height;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dragged = false;
                        touchDownX = (int) event.getRawX();
                        touchDownY = (int) event.getRawY();
                        height = menuBt.getHeight();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int move_x = ((int) event.getRawX());
                        int move_y = ((int) event.getRawY());
                        int delta_x = move_x - touchDownX;
                        int delta_y = move_y - touchDownY;
                        // Equivalent to asking whether delta_x and delta_y are both zero.
                        if (touchDownX == (int) event.getRawX() && touchDownY == (int) event.getRawY()) {
                            dragged = false;

                        } else {
                            dragged = true;
                        }
                        // The new bounds are the current ones shifted by the delta, then clamped
                        // so the button stays inside the screen. For example, with width 150 and
                        // screenWidth 1080, a right edge moved to 1100 becomes 1080 and the left
                        // edge becomes 930.
                        int l = v.getLeft() + delta_x;
                        int r = v.getRight() + delta_x;
                        int t = v.getTop() + delta_y;
                        int b = v.getBottom() + delta_y;
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        }
                        if (b > screenHeight) {
                            b = screenHeight;
                            t = b - v.getHeight();
                        }
                        v.layout(l, t, r, b);
                        // Moving the anchor here makes the next move event measure only its own
                        // step, not the distance from the first press.
                        touchDownX = ((int) event.getRawX());
                        touchDownY = ((int) event.getRawY());
                        break;
                    case MotionEvent.ACTION_UP:
                        int up_x = ((int) event.getRawX());
                        int up_y = ((int) event.getRawY());
                        // The anchor now holds the last move position, so this delta is only the
                        // final step since that event.
                        int deltaX = up_x - touchDownX;
                        int deltaY = up_y - touchDownY;
                        int left = v.getLeft()+deltaX;
                        int top = v.getTop()+deltaY;
                        int right = v.getRight()+deltaX;
                        int bottom = v.getBottom()+deltaY;
                        // The screen half holding the left edge picks the side to snap to. Near
                        // the top (top under 100) or the bottom (bottom within 200 of the screen
                        // height), the button snaps to that edge instead and keeps its horizontal
                        // spot. For example, on a 1080x1920 screen, left 300, top 800 and bottom
                        // 950 fall in the left half at mid-height, so the button snaps to x 0 and
                        // keeps top 800 and bottom 950.
                        if(left<screenWidth/2){
                            if(top<100){
                                v.layout(left,0,right,height);

                            }else if(bottom>(screenHeight-200)){
                                v.layout(left,screenHeight-height,right,screenHeight);

                            }else {
                                v.layout(0,top,v.getWidth(),bottom);
                            }
                        }else{
                            if(top<100){
                                v.layout(left,0,right,height);

                            }else if(bottom>(screenHeight-200)){
                                v.layout(left,screenHeight-height,right,screenHeight);

                            }else {
                                v.layout(screenWidth-v.getWidth(),top,screenWidth,bottom);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the event go on to the click listener, which is why the
                // click path checks dragged.
                return false;
            }
        });
    }

    /**
     * Keeps the expanded menu and the floating button mutually exclusive: one is visible and
     * clickable while the other is hidden and its buttons are not clickable.
     */
    private void setMenuCollapsed(boolean collapsed) {
        if (collapsed) {
            menu.setVisibility(View.GONE);
            menu.setClickable(false);
            clearMenu.setClickable(false);
            shareMenu.setClickable(false);
            leftMenu.setClickable(false);
            qqMenu.setClickable(false);
            rightMenu.setClickable(false);
            homeMenu.setClickable(false);
            refreshMenu.setClickable(false);
            menuBt.setVisibility(View.VISIBLE);
            menuBt.setClickable(true);
        } else {
            menu.setVisibility(View.VISIBLE);
            menu.setClickable(true);
            clearMenu.setClickable(true);
            shareMenu.setClickable(true);
            leftMenu.setClickable(true);
            qqMenu.setClickable(true);
            rightMenu.setClickable(true);
            homeMenu.setClickable(true);
            refreshMenu.setClickable(true);
            menuBt.setVisibility(View.GONE);
            menuBt.setClickable(false);
        }
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // A missing url extra, or a null or empty value, ends the screen through finish.
        if (intent.hasExtra("url")) {
            url = getIntent().getStringExtra("url");
            shareText = getIntent().getStringExtra("share");
            qqNumber = getIntent().getStringExtra("kfqq");
            if (url != null && !url.isEmpty()) {
                Log.e("TAG", "--------------------url: " + url);
                webview.loadUrl(AppUtils.resolveUrl(url));
            } else {
                finish();
            }
            if (intent.hasExtra("title")) {

                titleText = getIntent().getStringExtra("title");
                if (titleText != null && !titleText.isEmpty()) {
                    title.setText(titleText);
                }
            }
            // With "from_bmob" present, the title bar is hidden and the floating button is shown
            // collapsed; without it, both the button and the menu are hidden, leaving only the
            // title bar.
            if (intent.hasExtra("from_bmob")) {

                webTitle.setVisibility(View.GONE);
                setMenuCollapsed(true);
            } else {
                menuBt.setVisibility(View.GONE);
                menu.setVisibility(View.GONE);
            }
        } else {
            finish();
        }
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initWebView() {
        WebSettings settings = webview.getSettings();
        settings.setUseWideViewPort(true); // 设定支持viewport
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once each page finishes, runs a script that calls App.resize with the body
                // height, then swaps the progress bar and loading text for the page.
                webview.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
                webview.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                loading.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                try {
                    // Links with these app schemes go to an outside app through ACTION_VIEW rather
                    // than loading in the WebView.
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("intent://") || url.startsWith("mqqapi://")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        if (url.startsWith("intent://")) {//intent链接按intent解析，只交给可浏览的外部应用
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            // Clearing the component and selector leaves resolution to whatever
                            // browsable activity matches, not a class named inside the link.
                            intent.setComponent(null);
                            intent.setSelector(null);
                        }
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // A parse error or having no app to handle the link ends up here; the URL is
                    // consumed and nothing loads.
                    return true;
                }
                //其余url在webview中加载
                view.loadUrl(url);
                // Returning true after loading the URL in view keeps every other navigation inside
                // this WebView.
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stored until onActivityResult delivers the picked images or null.
                uploadMessageAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // 101 is the request code that both onActivityResult and handleFileResult check.
                startActivityForResult(Intent.createChooser(intent, "File Browser"), 101);
                return true;
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // With no callback pending, the result belongs to no page request and is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
            // null whenever the pick was cancelled or returned no data.
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            if (uploadMessageAboveL != null) {
                handleFileResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    private void handleFileResult(int requestCode, int resultCode, Intent data) {
        Uri[] result = null;
        if (requestCode == 101 && uploadMessageAboveL != null) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // When both are present, a single data string overrides the clip list: two clip
                // items plus a data string yield a one-element array holding the data string,
                // while two items and no data string yield two elements.
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    result = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        result[i] = item.getUri();
                        Log.e("TAG", "onActivityResultAboveL: " + result[i].getPath());


                    }
                }
                if (dataString != null) {
                    result = new Uri[]{Uri.parse(dataString)};
                }
                Log.e("TAG", "onActivityResultAboveL: " + (result == null ? 0 : result.length));

            }
            // Called even with null on cancel, so the page's pending request completes.
            uploadMessageAboveL.onReceiveValue(result);
            uploadMessageAboveL = null;
        }
    }

    /**
     * Every case, including go_back, falls through to collapse the menu after the switch.
     */
    @OnClick({R.id.go_back, R.id.clear_menu, R.id.share_menu, R.id.left_menu, R.id.qq_menu, R.id.right_menu, R.id.home_menu, R.id.refresh_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_back:
                finish();
                break;
            case R.id.clear_menu:
                Toast.makeText(getApplication(), "已清除", Toast.LENGTH_SHORT).show();
                break;
            case R.id.share_menu:
                // shareText comes from the "share" extra and is null if that extra was absent.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sendIntent, "分享"));
                break;
            case R.id.left_menu:
                if (webview.canGoBack()) {
                    webview.goBack();
                }
                break;
            case R.id.qq_menu:
                if (isQQInstalled(getApplication())) {
                    // The chat link is built from the "kfqq" extra and is opened only if
                    // isQQInstalled finds the app's package.
                    String chatUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber + "&version=1";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(chatUrl));
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplication(), "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.right_menu:
                if (webview.canGoForward()) {
                    webview.goForward();
                }
                break;
            case R.id.home_menu:
                // Loads the url first received, not the current page.
                webview.loadUrl(AppUtils.resolveUrl(url));
                break;
            case R.id.refresh_menu:
                webview.reload();
                break;
            default:
                break;

        }
        // Any button press collapses the menu, the same as a tap on the menu background.
        Animation collapse_anim = AnimationUtils.loadAnimation(getApplication(), R.anim.menu_scale_down);
        collapse_anim.setFillAfter(true);
        menu.startAnimation(collapse_anim);
        setMenuCollapsed(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history first and closes the screen only once the history is
        // empty; the event is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Scans every installed package for an exact name match; a null list counts as not installed.
     */
    public static boolean isQQInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView once the activity is destroyed.
        webview.destroy();
    }
}
