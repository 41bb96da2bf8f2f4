/*
 * Search screen with a back button and a search button. Tapping search hides the soft keyboard,
 * shows a SearchDialog, and clears the input's composing text and focus. When the dialog is
 * dismissed, the empty-result text is shown.
 */
package com.valnerix.lcb.marchone.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qhsoftware.yjw.factualfinancialnews.R;
import com.valnerix.lcb.marchone.ui.dialog.SearchDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.as_search)
    EditText asSearch;
    @BindView(R.id.as_title)
    TextView asTitle;
    @BindView(R.id.as_data_null)
    TextView asDataNull;
    @BindView(R.id.as_fresh)
    SmartRefreshLayout asFresh;
    @BindView(R.id.as_recycle)
    RecyclerView asRecycle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The progress bar starts hidden, and nothing in this class shows it again.
        progressBar.setVisibility(View.GONE);

    }

    @OnClick({R.id.as_back, R.id.as_go_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.as_back:
                finish();
                break;
            case R.id.as_go_search:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // With HIDE_NOT_ALWAYS the keyboard is hidden unless it was opened with a forced
                // show.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                SearchDialog searchDialog = new SearchDialog(this);
                searchDialog.show();

                asSearch.clearComposingText();
                asSearch.clearFocus();
                // Any dismissal of the dialog, by the user or by the dialog itself, makes
                // as_data_null visible.
                searchDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        asDataNull.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
    }
}
