/*
 * Risk disclosure confirmation built with a Builder. The builder collects the message plus left
 * and right button texts with their View click listeners, and build wraps it. show turns it into a
 * non-cancelable AlertDialog on the given activity, with left as the negative button and right as
 * the positive one. The dialog closes itself after either click.
 */
package com.galrero.pbmobile.trade.eligibility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 风险揭示确认框：文本和左右两个按钮，按钮执行其监听并关闭对话框
 */
public class PbRiskConfirmDialog {

    /**
     * The builder is kept by reference, not copied, so changes made to it after build still affect
     * a later show.
     */
    private final Builder builder;

    private PbRiskConfirmDialog(Builder builder) {
        this.builder = builder;
    }

    /**
     * Adapts a View listener to a dialog listener. It looks up the clicked button from the dialog
     * by its which value and hands that view on, so callers receive the Button that was pressed.
     */
    private static DialogInterface.OnClickListener relay(View.OnClickListener listener) {
        return (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which));
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(builder.content)
                .setCancelable(false)
                .setNegativeButton(builder.leftText, relay(builder.leftListener))
                .setPositiveButton(builder.rightText, relay(builder.rightListener))
                .show();
    }

    public static class Builder {
        private String leftText;
        private View.OnClickListener leftListener;
        private String rightText;
        private View.OnClickListener rightListener;
        private String content;

        public Builder setLeftBtn(String text, View.OnClickListener listener) {
            leftText = text;
            leftListener = listener;
            return this;
        }

        public Builder setRightBtn(String text, View.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public PbRiskConfirmDialog build() {
            return new PbRiskConfirmDialog(this);
        }
    }
}
