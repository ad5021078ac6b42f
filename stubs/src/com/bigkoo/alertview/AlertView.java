// Stand-in for the AlertView library (com.bigkoo.alertview): a dialog of a title, a message, extra views and buttons.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each button closes the dialog and reports its position: destructive buttons first, then the
 * others. Alert shows the buttons in a row in the middle of the screen, ActionSheet in a column at
 * the bottom.
 */
public class AlertView {
    public enum Style {ActionSheet, Alert}

    private final Dialog dialog;
    private final LinearLayout content;
    private final int extIndex;

    private AlertView(Builder b) {
        Context context = b.context;
        // A plain Dialog window holds the content here; the library instead adds its views over
        // the activity's own content view, sliding them in and out.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        if (b.title != null) {
            TextView title = new TextView(context);
            title.setText(b.title);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            title.setGravity(Gravity.CENTER);
            content.addView(title);
        }
        if (b.message != null) {
            TextView message = new TextView(context);
            message.setText(b.message);
            message.setTextColor(Color.DKGRAY);
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, pad / 2, 0, pad / 2);
            content.addView(message);
        }
        extIndex = content.getChildCount();
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(b.style == Style.Alert ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // No cancel button is made here; the library can add one, which reports position -1.
        List<String> texts = new ArrayList<>(b.destructive);
        texts.addAll(b.others);
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            final OnItemClickListener listener = b.listener;
            Button button = new Button(context);
            button.setText(texts.get(i));
            button.setTextColor(i < b.destructive.size() ? Color.RED : Color.rgb(0x1E, 0x88, 0xE5));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick(AlertView.this, position);
                    }
                }
            });
            buttons.addView(button, b.style == Style.Alert
                    ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        content.addView(buttons);
        dialog.setContentView(content);
        if (b.style == Style.ActionSheet && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * The view goes below the message, above the buttons.
     */
    public AlertView addExtView(View view) {
        content.addView(view, extIndex);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private Style style = Style.Alert;
        private OnItemClickListener listener;
        private final List<String> destructive = new ArrayList<>();
        private final List<String> others = new ArrayList<>();

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDestructive(String... destructive) {
            this.destructive.clear();
            if (destructive != null) {
                this.destructive.addAll(Arrays.asList(destructive));
            }
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others.clear();
            if (others != null) {
                this.others.addAll(Arrays.asList(others));
            }
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
