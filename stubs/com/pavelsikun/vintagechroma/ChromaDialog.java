// Stand-in for VintageChroma's ChromaDialog (com.pavelsikun:vintage-chroma, not served by any
// registry): one 0..255 SeekBar per channel, a swatch, the colour as text and an OK button.
package com.pavelsikun.vintagechroma;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.pavelsikun.vintagechroma.colormode.ColorMode;

public class ChromaDialog extends DialogFragment {
    public OnColorSelectedListener listener;
    public int color;

    public static Bundle makeArgs(int initialColor, ColorMode colorMode, IndicatorMode indicatorMode) {
        Bundle args = new Bundle();
        args.putInt("initialColor", initialColor);
        args.putSerializable("colorMode", colorMode);
        args.putSerializable("indicatorMode", indicatorMode);
        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        color = args.getInt("initialColor");
        ColorMode colorMode = (ColorMode) args.getSerializable("colorMode");
        IndicatorMode indicatorMode = (IndicatorMode) args.getSerializable("indicatorMode");
        Context context = requireContext();
        float density = context.getResources().getDisplayMetrics().density;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * density);
        layout.setPadding(pad, pad, pad, pad);
        View swatch = new View(context);
        swatch.setBackgroundColor(color);
        layout.addView(swatch, new LinearLayout.LayoutParams(-1, (int) (48 * density)));
        TextView colorText = new TextView(context);
        colorText.setText(indicatorMode.text(color));
        layout.addView(colorText);

        int count = colorMode.channels.length;
        for (int i = 0; i < count; i++) {
            // The first channel is the most significant byte.
            int shift = 8 * (count - 1 - i);
            TextView label = new TextView(context);
            label.setText(colorMode.channels[i]);
            layout.addView(label);
            SeekBar bar = new SeekBar(context);
            // Each channel is read and written as one byte of the packed colour int, 0..255,
            // whatever the colour mode; VintageChroma's own dialog gives each channel its mode's
            // range, such as 0..360 for hue in HSV.
            bar.setMax(255);
            bar.setProgress((color >>> shift) & 0xFF);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    color = (color & ~(0xFF << shift)) | (progress << shift);
                    swatch.setBackgroundColor(color);
                    colorText.setText(indicatorMode.text(color));
                }

                public void onStartTrackingTouch(SeekBar seekBar) {}

                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
            layout.addView(bar);
        }

        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    listener.onColorSelected(color);
                    dismiss();
                })
                .create();
    }
}
