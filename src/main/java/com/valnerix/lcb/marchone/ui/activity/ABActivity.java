/*
 * Serves three screens from one layout, chosen by the integer "index" extra and titled by the
 * "title" extra. Index 1 shows the app name with the installed version and hides the input and the
 * submit button. Any other index hides the static text and uses the input. On submit, blank text
 * is refused; index 2 only shows thanks and closes; every other index posts the text to the forum
 * for the stored user, and on success it raises that user's local post count, saves it and
 * broadcasts a refresh before closing.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.app.MyApp;
import com.valnerix.lcb.marchone.app.UserInfo;
import com.valnerix.lcb.marchone.servise.callback.ResultCallback;
import com.valnerix.lcb.marchone.servise.interact.DataPresenter;
import com.valnerix.lcb.marchone.servise.modle.RequestSuccessfulBean;
import com.valnerix.lcb.marchone.util.AppUtils;

/**
 * By the "index" extra: 1 about us, 2 feedback, 3 a new forum post.
 */
public class ABActivity extends AppCompatActivity {
    private EditText abInput;
    private int index;
    /**
     * Set only when a post is sent and read in postCallback, so the success handler updates the
     * same record the post was made for.
     */
    private UserInfo user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ab);
        // 0 when the extra is missing, which shows the input and sends a forum post on submit.
        index = getIntent().getIntExtra("index", 0);
        ((TextView) findViewById(R.id.ab_title)).setText(getIntent().getStringExtra("title"));
        TextView abContent = findViewById(R.id.ab_content);
        abInput = findViewById(R.id.ab_input);
        View abSubmit = findViewById(R.id.ab_submit);
        if (index == 1) {//关于我们
            abContent.setText(getString(R.string.app_name) + " " + versionName());
            abInput.setVisibility(View.GONE);
            abSubmit.setVisibility(View.GONE);
        } else {
            abContent.setVisibility(View.GONE);
        }
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        abSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private String versionName() {
        try {
            // Looks up this app's own package; if that fails, the about text shows the name with
            // no version.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private void submit() {
        String content = abInput.getText().toString();
        // Checked before the mode, so feedback also needs text.
        if (!AppUtils.isNotBlank(content)) {
            AppUtils.showToast(this, "请先输入内容...");
        } else if (index == 2) {//反馈
            // Feedback goes nowhere beyond this toast; the screen just closes.
            AppUtils.showToast(this, "感谢您的反馈");
            finish();
        } else {//发表论坛
            // Read at submit time and kept in the field for the callback.
            user = AppUtils.getFirstRecord();
            // The reply comes back through postCallback; the screen stays open until a success
            // closes it.
            new DataPresenter<>(postCallback).addComment(user, content);
        }
    }

    private ResultCallback<RequestSuccessfulBean> postCallback = new ResultCallback<RequestSuccessfulBean>() {
        @Override
        public void onSuccess(RequestSuccessfulBean bean) {
            // Both checks are needed: code 200 means the request was handled, and data 1 means the
            // post was accepted. Any other result shows the server's msg and keeps the text for
            // another try.
            if (bean.getCode() == 200 && bean.getData() == 1) {
                // Raised from the stored value, then the whole row is written back with update,
                // which matches it by the userId key.
                user.setPostCount(user.getPostCount() + 1);
                MyApp.getInstance().getDaoSession().getUserInfoDao().update(user);
                // Same broadcast as login and logout, so the forum lists reload.
                sendBroadcast(new Intent("isLogin").putExtra("to_do", "fresh_data"));
                finish();
            } else {
                AppUtils.showToast(ABActivity.this, bean.getMsg());
            }
        }

        @Override
        public void onError(String error) {
            // Every transport failure shows one fixed message and drops the error text; the screen
            // stays open so the post can be sent again.
            AppUtils.showToast(ABActivity.this, "网络异常");
        }
    };
}
