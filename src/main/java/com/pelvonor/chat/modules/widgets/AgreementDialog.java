package com.pelvonor.chat.modules.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvonor.chat.R;
import com.pelvonor.chat.common.H5;

/**
 * Asks the user to accept the user agreement and the privacy policy (both open as web pages from
 * the text) before going on; it closes only through its two buttons and tells the callback which.
 */
public class AgreementDialog extends Dialog {

    public enum CallBackEnum {
        AGREE,
        DISAGREE
    }

    public interface OnCallBack {
        void onCallBack(CallBackEnum callBackEnum);
    }

    private OnCallBack onCallBack;

    public AgreementDialog(@NonNull Context context) {
        super(context, R.style.UiDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_select, null);
        TextView title = view.findViewById(R.id.selectDialogTitle);
        title.setText(R.string.ui_agreement_title);
        title.setVisibility(View.VISIBLE);
        TextView message = view.findViewById(R.id.selectDialogMessage);
        SpannableStringBuilder text = new SpannableStringBuilder(context.getString(R.string.ui_agreement_content));
        appendLink(text, context.getString(R.string.ui_agreement_user), () -> H5.INSTANCE.agreement());
        text.append(context.getString(R.string.ui_agreement_and));
        appendLink(text, context.getString(R.string.ui_agreement_privacy), () -> H5.INSTANCE.agreementPrivacy());
        message.setText(text);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        TextView disagree = view.findViewById(R.id.selectDialogNegative);
        disagree.setText(R.string.ui_agreement_disagree);
        disagree.setOnClickListener(v -> close(CallBackEnum.DISAGREE));
        TextView agree = view.findViewById(R.id.selectDialogPositive);
        agree.setText(R.string.ui_agreement_agree);
        agree.setOnClickListener(v -> close(CallBackEnum.AGREE));
        setContentView(view);
        setCancelable(false);
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    private void close(CallBackEnum choice) {
        dismiss();
        if (onCallBack != null) {
            onCallBack.onCallBack(choice);
        }
    }

    private static void appendLink(SpannableStringBuilder text, String label, Runnable open) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                open.run();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
