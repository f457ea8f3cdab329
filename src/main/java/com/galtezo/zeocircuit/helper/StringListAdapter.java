/*
 * ArrayAdapter that shows each entry of the list given to its constructor. Both the closed view
 * and the drop-down rows read their text straight from that list. The base adapter creates or
 * reuses each row's TextView, and this class then sets the row's text.
 */
package com.galtezo.zeocircuit.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class StringListAdapter extends ArrayAdapter<String> {

    public Context context;
    public List items;

    public StringListAdapter(Context context, int textViewResourceId, List items) {
        super(context, textViewResourceId, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // The count comes directly from the constructor's list.
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // Entries must be Strings, or this cast throws ClassCastException.
        return (String) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The row layout passed as textViewResourceId must have a TextView as its root for this
        // cast to succeed.
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        CharSequence r = (CharSequence) items.get(position);
        label.setText(r);
        return label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        CharSequence r = (CharSequence) items.get(position);
        label.setText(r);
        return label;
    }
}
