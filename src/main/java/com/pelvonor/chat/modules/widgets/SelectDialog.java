/*
 * Wraps the refactor dialog's builder so older Java screens can keep an int-index listener. Each
 * setter forwards to the wrapped builder and returns this for chaining, and build hands back the
 * refactor dialog itself.
 */
package com.pelvonor.chat.modules.widgets;

import android.content.Context;

/**
 * The older screens' confirm dialog, on refactor.widget.SelectDialog: the listener hears index 1
 * for the confirm button and 0 for the cancel button.
 */
public class SelectDialog {

    public interface OnSelectedListener {
        void onSelected(int index, boolean isCheck);
    }

    /**
     * A static method named like the class, so callers can write SelectDialog.Builder(context)
     * without new.
     */
    public static Builder Builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final com.pelvonor.chat.refactor.widget.SelectDialog.Builder builder;

        public Builder(Context context) {
            builder = new com.pelvonor.chat.refactor.widget.SelectDialog.Builder(context);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            builder.setMessage(message);
            return this;
        }

        public Builder setOnSelectedListener(OnSelectedListener listener) {
            builder.setListener((which, isChecked) -> {
                // Every answer other than POSITIVE becomes 0.
                listener.onSelected(which == com.pelvonor.chat.refactor.widget.SelectDialog.POSITIVE ? 1 : 0, isChecked);
                // The refactor listener is a Kotlin function type returning Unit, so the Java
                // lambda must return Unit.INSTANCE.
                return kotlin.Unit.INSTANCE;
            });
            return this;
        }

        public com.pelvonor.chat.refactor.widget.SelectDialog build() {
            return builder.build();
        }
    }
}
