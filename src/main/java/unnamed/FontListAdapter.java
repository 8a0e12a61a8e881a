/*
 * Fills a grid with one TextView per font asset file, labelled with the file's name without its
 * extension and drawn in that font. Typefaces are created from the assets the first time a
 * position is shown and cached by position after that.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

/**
 * The text dialog's font grid: each font file's name, shown in that font from the assets.
 */
public class FontListAdapter extends ItemAdapter<String> {
    private final Typeface[] typefaces;

    public FontListAdapter(Context context, String[] fontFiles) {
        super(context, Arrays.asList(fontFiles));
        this.typefaces = new Typeface[fontFiles.length];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        String fontFile = getItem(position);
        if (typefaces[position] == null) {
            typefaces[position] = Typeface.createFromAsset(context.getAssets(), fontFile);
        }
        // Cuts at the last dot, so "Sans.Bold.ttf" shows as "Sans.Bold".
        cell.setText(fontFile.substring(0, fontFile.lastIndexOf('.')));
        cell.setTypeface(typefaces[position]);
        cell.setTextColor(Color.WHITE);
        cell.setTextSize(20);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 16, 8, 16);
        return cell;
    }
}
