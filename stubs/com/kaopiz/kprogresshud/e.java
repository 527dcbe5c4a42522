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

public class e {
    public final Context context;
    public final HudDialog a;
    // Dim amount behind the dialog
    public float b;
    // Window background colour
    public int c;
    public boolean g;
    public ProgressBar spinner;

    public e(Context context) {
        this.context = context;
        this.a = new HudDialog(context);
    }

    public class HudDialog extends Dialog {
        // Label text and view
        public String f;
        public TextView d;
        // Detail text and view
        public String h;
        public TextView e;

        public HudDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(c));
            window.setDimAmount(b);

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
            layout.setPadding(pad, pad, pad, pad);
            if (spinner != null) {
                layout.addView(spinner);
            }
            d = textView(f);
            e = textView(h);
            layout.addView(d);
            layout.addView(e);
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

    public void a() {
        if (a.isShowing()) {
            a.dismiss();
        }
    }

    public boolean b() {
        return a.isShowing();
    }

    // Style 1, the spinning wheel, is the only style callers use.
    public void c(int style) {
        spinner = new ProgressBar(context);
    }
}
