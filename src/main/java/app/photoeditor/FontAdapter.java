/*
 * Builds a font picker list from the file names under assets/fonts/, read once in the constructor.
 * Each row is a plain TextView made in code and bound to one file name: its text is the name with
 * the extension removed, and its typeface is loaded from that same asset. A tap forwards the full
 * file name, extension included, to listener.
 */
package app.photoeditor;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import app.photoeditor.listeners.FontSelectedListener;

/**
 * Lists the font files in assets/fonts/, each row showing the font's name in that font. A tap
 * passes the file name to listener.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public String[] fonts;
    public FontSelectedListener listener;

    public FontAdapter(Context context) {
        this.context = context;
        try {
            // list returns bare file names, so "fonts/" has to be put back in front when each
            // typeface is loaded.
            fonts = context.getAssets().list("fonts");
        } catch (IOException e) {
            // An unreadable folder leaves the array empty rather than failing the constructor, so
            // getItemCount returns 0 and no rows are shown.
            fonts = new String[0];
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(20);
        textView.setPadding(24, 16, 24, 16);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String font = fonts[position];
        // The pattern strips only the text after the last dot, so "My.Font.otf" shows as
        // "My.Font"; a name with no dot is shown unchanged.
        TextView textView = (TextView) holder.itemView;
        // the name without its extension, e.g. "Pacifico-Regular"
        textView.setText(font.replaceFirst("\\.[^.]*$", ""));
        // A new Typeface is created from the asset on every bind, including when a recycled row is
        // bound to another font.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFontSelected(font);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.length;
    }
}
