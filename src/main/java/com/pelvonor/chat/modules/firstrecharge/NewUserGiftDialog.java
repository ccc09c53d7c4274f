package com.pelvonor.chat.modules.firstrecharge;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelvonor.chat.R;

/**
 * Tells a user who has just signed in about the gift waiting for them (user/info
 * new_user_gift_alert, text that may carry HTML); one button closes it.
 */
public class NewUserGiftDialog extends Dialog {

    private final TextView content;

    public NewUserGiftDialog(Context context) {
        super(context, R.style.UiDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.main_dialog_card, null);
        ((TextView) view.findViewById(R.id.main_card_title)).setText(R.string.new_user_gift_title);
        content = view.findViewById(R.id.main_card_text);
        TextView button = view.findViewById(R.id.main_card_button);
        button.setText(R.string.ui_got_it);
        button.setOnClickListener(v -> dismiss());
        view.findViewById(R.id.main_card_close).setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    public void setContent(String text) {
        content.setText(Html.fromHtml(text == null ? "" : text));
    }
}
