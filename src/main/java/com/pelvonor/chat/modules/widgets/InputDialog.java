package com.pelvonor.chat.modules.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.pelvonor.chat.R;

/**
 * A dialog that asks for a line or a few lines of text: the listener hears index 1 and the text
 * when the user confirms, index 0 and the text when the user cancels.
 */
public class InputDialog {

    public interface OnSelectedListener {
        void onSelected(int index, String input);
    }

    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private int inputType = -1;
        @StringRes
        private int inputHint;
        private int maxLength;
        private int minLines;
        private int maxLines;
        private CharSequence text;
        @StringRes
        private int title;
        @StringRes
        private int positiveButtonText;
        private OnSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setInputHint(@StringRes int inputHint) {
            this.inputHint = inputHint;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setMinLines(int minLines) {
            this.minLines = minLines;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButtonText(@StringRes int positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog build() {
            Dialog dialog = new Dialog(context, R.style.UiDialog);
            View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_select, null);
            TextView titleView = view.findViewById(R.id.selectDialogTitle);
            if (title != 0) {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.selectDialogMessage).setVisibility(View.GONE);
            EditText input = view.findViewById(R.id.selectDialogInput);
            input.setVisibility(View.VISIBLE);
            if (inputType != -1) {
                input.setInputType(inputType);
            }
            if (inputHint != 0) {
                input.setHint(inputHint);
            }
            if (maxLength > 0) {
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            if (minLines > 0) {
                input.setMinLines(minLines);
            }
            if (maxLines > 0) {
                input.setMaxLines(maxLines);
            }
            if (text != null) {
                input.setText(text);
                input.setSelection(input.getText().length());
            }
            TextView positive = view.findViewById(R.id.selectDialogPositive);
            if (positiveButtonText != 0) {
                positive.setText(positiveButtonText);
            }
            positive.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(1, input.getText().toString());
                }
            });
            view.findViewById(R.id.selectDialogNegative).setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected(0, input.getText().toString());
                }
            });
            dialog.setContentView(view);
            return dialog;
        }
    }
}
