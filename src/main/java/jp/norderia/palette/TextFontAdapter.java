/*
 * Fills the font grid with one TextView per font asset, each drawn in its own font and labelled
 * with its file name or a fixed sample string.
 */
package jp.norderia.palette;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class TextFontAdapter extends ArrayAdapter<String> {
    private Context context;

    public TextFontAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled view is reused as it is; otherwise a plain TextView is created, so every cell
        // can be cast to TextView.
        if (view == null) {
            view = new TextView(this.context);
        }

        // The item is an asset file name, used for the label and to load this cell's typeface each
        // time the cell is drawn.
        String mojiretu = this.getItem(position);
        // The label drops the .ttf suffix, so an entry x.ttf shows as x.
        mojiretu = mojiretu.replace(".ttf", "");
        // The first five entries, positions 0 to 4, show a fixed sample string instead of their
        // name.
        if(position <= 4){mojiretu = "ひらがなカタカナ漢字ABCabc";}

        ((TextView)view).setTypeface(Typeface.createFromAsset(this.context.getAssets(), this.getItem(position)));
        ((TextView)view).setText(mojiretu);
        ((TextView)view).setPadding(20, 5, 0, 10);
        ((TextView)view).setTextColor(Color.BLACK);
        ((TextView)view).setGravity(Gravity.CENTER_VERTICAL);
        ((TextView)view).setTextSize(15.0f);

        return view;
    }
}
