/*
 * Shows a two-choice dialog in which either radio button records one of two gender strings and
 * then closes the dialog. The caller reads the choice through getGender once the dialog has been
 * dismissed.
 */
package com.valnerix.lcb.marchone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qhsoftware.yjw.factualfinancialnews.R;

public class DialogGender extends Dialog {
    @BindView(R.id.cancel)
    RadioButton cancel;
    @BindView(R.id.submit)
    RadioButton submit;
    private Context context;
    /**
     * Returned unchanged if the dialog is closed without tapping either button, for example with
     * back.
     */
    private String gender = "男";

    public DialogGender(@NonNull Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        // The content comes from the dialog_delete layout, whose cancel and submit buttons act as
        // the two choices.
        setContentView(R.layout.dialog_delete);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel, R.id.submit})
    public void onViewClicked(View view) {
        // The cancel button stores the first value and the submit button the second, and both then
        // dismiss.
        switch (view.getId()){
            case R.id.cancel:
                gender="男";
                dismiss();
                break;
            case R.id.submit:
                gender="女";
                dismiss();
                break;
        }
    }

    public String getGender() {
        return gender;
    }
}
