/*
 * Supplies grid cells for a list of integers. Each cell is a plain View, created 60 pixels high
 * when no recycled view is passed. The cell is filled with a drawable or a solid color depending
 * on its position.
 */
package jp.norderia.palette;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Grid adapter for the background and text color tabs: positions 0-59 are colors, shown as a
 * swatch, and higher positions are drawable resource ids, shown as that drawable.
 */
public class BitmapAdapter extends ArrayAdapter<Integer> {
    private Context context;

    public BitmapAdapter(Context context, int textViewResourceId, List<Integer> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is. Both branches below overwrite the background, so a
        // reused cell never keeps the previous item's look.
        View view = convertView;
        if (view == null) {
            view = new View(this.context);
            // Only newly created cells set these layout params; recycled cells keep the
            // full-width, 60-pixel height they already have.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 60));
        }

        // The same split above 59 as in PaletteActivity's listeners.
        if(position > 59){
            view.setBackgroundResource(this.getItem(position));
        }else{
            view.setBackgroundColor(this.getItem(position));
        }

        return view;
    }
}
