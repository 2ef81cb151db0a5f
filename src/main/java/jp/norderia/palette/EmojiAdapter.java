/*
 * Turns each string in the list into a centered black TextView at text size 30, reusing the
 * recycled view when one is passed.
 */
package jp.norderia.palette;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Grid adapter that shows each emoji entry as text.
 */
public class EmojiAdapter extends ArrayAdapter<String> {
    private Context context;

    public EmojiAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any recycled view is assumed to be a TextView made here, or the casts below fail. All
        // four properties are reset on every call, so a reused cell never shows stale text.
        View view = convertView;
        if (view == null) {
            view = new TextView(this.context);
        }

        ((TextView)view).setText(this.getItem(position));
        ((TextView)view).setTextColor(Color.BLACK);
        ((TextView)view).setGravity(Gravity.CENTER);
        ((TextView)view).setTextSize(30.0f);

        return view;
    }
}
