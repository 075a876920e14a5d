/*
 * Keeps its own copy of the starting items plus the list currently shown. getCount and getItem,
 * and therefore getView, read the shown list rather than ArrayAdapter's. The filter rebuilds the
 * shown list from the full copy by matching each item's text. For a chosen item, the text returned
 * to the field is the part before '&'.
 */
package com.soltera.smartschool.teacher.fliter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for a school field. Items read "name&code": typed text finds the items holding it
 * anywhere (name or code, any case), a row shows "name code", and a chosen row puts its name
 * into the field.
 */
public class FilterAdapter<T> extends ArrayAdapter<T> {
    private final int mTextViewId;
    private final List<T> mAll;
    private List<T> mShown;

    public FilterAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
        mTextViewId = textViewResourceId;
        // The items are copied, so later changes to the caller's list or to ArrayAdapter's own
        // list do not change what the filter searches.
        mAll = new ArrayList<>(objects);
        mShown = mAll;
    }

    @Override
    public int getCount() {
        return mShown.size();
    }

    @Override
    public T getItem(int position) {
        return mShown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and binds getItem(position), which reads the
        // shown list; the text is then overwritten. For example, "Harbour School&1024" shows as
        // "Harbour School 1024", because every '&' becomes a space.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(mTextViewId)).setText(String.valueOf(getItem(position)).replace('&', ' '));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint gives an empty key, which every item's text contains, so all
                // items match. Only mAll is read, and it is not changed after construction.
                String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
                List<T> found = new ArrayList<>();
                for (T item : mAll) {
                    // The key can hit the code as well as the name; for example, "102" finds
                    // "Harbour School&1024".
                    if (String.valueOf(item).toLowerCase().contains(key)) {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A count of 0 invalidates the data so the list drops its rows; any other count
                // redraws from the new list.
                mShown = (List<T>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                String text = String.valueOf(resultValue);
                // Cuts at the first '&', so "Harbour School&1024" returns "Harbour School". An
                // item with no '&' is returned whole.
                int end = text.indexOf('&');
                return end < 0 ? text : text.substring(0, end);
            }
        };
    }
}
