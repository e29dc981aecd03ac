/*
 * RecyclerView adapter that shows suggestion strings as buttons and passes the string of a tapped
 * button to the SuggestListener given at construction. setItems replaces the whole list and
 * refreshes every row.
 */
package com.yandex.passport.domik.registration;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.yandex.passport.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestAdapter extends RecyclerView.Adapter<SuggestAdapter.SuggestViewHolder>
{
    /**
     * The adapter's own list; setItems copies elements in, so later changes to the caller's list
     * do not show here.
     */
    public final List<String> items = new ArrayList<>();
    public final SuggestListener listener;

    public SuggestAdapter(SuggestListener suggestListener)
    {
        listener = suggestListener;
    }

    @Override
    public SuggestViewHolder onCreateViewHolder(ViewGroup viewGroup, int type)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Each row's root view must be a Button, because SuggestViewHolder casts the inflated
        // view.
        return new SuggestViewHolder(layoutInflater.inflate(R.layout.passport_item_suggest, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(SuggestViewHolder viewHolder, int position)
    {
        viewHolder.bind(items.get(position));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public void setItems(List<String> suggestions)
    {
        items.clear();
        items.addAll(suggestions);
        // A full refresh is used, so even a one-item change rebinds every row; passing an empty
        // list empties the view.
        notifyDataSetChanged();
    }

    public interface SuggestListener
    {

        void onSuggestSelected(String str);
    }

    public class SuggestViewHolder extends RecyclerView.ViewHolder
    {
        public final Button button;

        public void bind(String item)
        {
            button.setText(item);

            View buttonView = button;
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // shows now, not the one it first held.
            buttonView.setOnClickListener(view -> onItemClick(item, view));
        }

        public SuggestViewHolder(View view)
        {
            super(view);
            button = (Button) view;
        }

        private void onItemClick(String item, View view)
        {
            listener.onSuggestSelected(item);
        }
    }
}
