// Stand-in for KProgressHUD (com.kaopiz:kprogresshud, not served by any registry): a dimmed
// dialog with a spinner, a label and a detail line.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    public final Context context;
    public final HudDialog progressDialog;
    public float dimAmount;
    public int windowColor;
    public boolean finished;
    public ProgressBar spinner;

    public KProgressHUD(Context context) {
        this.context = context;
        this.progressDialog = new HudDialog(context);
    }

    public class HudDialog extends Dialog {
        public String label;
        public TextView labelText;
        public String detailsLabel;
        public TextView detailsText;

        public HudDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(windowColor));
            window.setDimAmount(dimAmount);

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            if (spinner != null) {
                layout.addView(spinner);
            }
            labelText = textView(label);
            detailsText = textView(detailsLabel);
            layout.addView(labelText);
            layout.addView(detailsText);
            setContentView(layout);
        }

        private TextView textView(String text) {
            TextView view = new TextView(getContext());
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            return view;
        }
    }

    public void dismiss() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return progressDialog.isShowing();
    }

    // Style 1, the spinning wheel, is the only style callers use.
    public void setStyle(int style) {
        // The argument is ignored and a plain indeterminate ProgressBar is always made, unlike
        // KProgressHUD, where the style chooses which progress view is shown.
        spinner = new ProgressBar(context);
    }
}
