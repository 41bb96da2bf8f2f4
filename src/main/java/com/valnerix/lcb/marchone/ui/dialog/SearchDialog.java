/*
 * Shows a searching dialog with a spinner. After 2000 ms it hides the spinner and shows a
 * not-found message. After another 1500 ms, 3.5 s from construction, it dismisses itself. A
 * Handler drives the two steps with delayed messages 1 and 2.
 */
package com.valnerix.lcb.marchone.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class SearchDialog extends Dialog {

    ProgressBar progressBar;
    TextView searchText;

    public SearchDialog(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        setContentView(R.layout.dialog_search);
        progressBar=findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        searchText=findViewById(R.id.search_ing);
        // The timer starts when the dialog is built, not when it is shown. The handler field is
        // already set here, because field initializers run before the constructor body.
        handler.sendEmptyMessageDelayed(1,2000);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // Removes any other pending message 1 so the not-found step runs only once.
                    handler.removeMessages(1);
                    progressBar.setVisibility(View.GONE);
                    searchText.setText("没搜到...");
                    // Queues the second step, which closes the dialog.
                    handler.sendEmptyMessageDelayed(2,1500);
                    break;
                case 2:
                    handler.removeMessages(2);
                    dismiss();
                    break;
            }
        }
    };
}
