/*
 * Shows country names in a RecyclerView, narrows them with a case-insensitive prefix filter, and
 * on a tap records the chosen country and switches the host screen to the document list. The
 * constructor and setData point both lists at the same object. A published filter result replaces
 * only the displayed list, and getItemCount and onBindViewHolder read only that list. The click
 * handler casts the Context to Activities_VideoLiveStreamActivity_Super, so the adapter must be
 * built with that activity as its context.
 */
package de.valvidex.sdk.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_Super;
import de.valvidex.sdk.Activities.Fragment_IDDocument_list;
import de.valvidex.sdk.R;
import de.valvidex.sdk.util.Util_CustomLogData;
import de.valvidex.sdk.util.Util_PhotoDataHolder;

import java.util.ArrayList;

import strings.StringTable;

public class IDnowListCountryAdapter extends RecyclerView.Adapter<IDnowListCountryAdapter.CountryViewHolder> {

    /**
     * The full, unfiltered list that every filter pass searches.
     */
    private ArrayList<String> listCountry = new ArrayList<>();
    /**
     * The list actually displayed, which is either the full list itself or a list built by the
     * last filter pass.
     */
    private ArrayList<String> listCountryFilter = new ArrayList<>();

    public Context context;

    /**
     * A value of -1 means no row is selected, and clearSelection restores it.
     */
    private int selectedPosition = -1;

    private final LayoutInflater layoutInflater;

    private CountryItemClickListener countryItemClickListener;

    public IDnowListCountryAdapter(@NonNull Context context, ArrayList<String> items) {
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.listCountry = items;
        // No copy is made, so changes the caller makes to items show up until a filter publishes a
        // different list.
        this.listCountryFilter = listCountry;
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // For example, "ge" keeps "Germany" and "Georgia" but drops "Algeria", because the
                // match uses startsWith rather than contains.
                String charString = charSequence.toString();
                ArrayList<String> result;
                // An empty query returns the full list object itself, which brings back the
                // unfiltered view.
                if (charString.isEmpty()) {
                    result = listCountry;
                } else {
                    ArrayList<String> filteredList = new ArrayList<>();
                    for (String row : listCountry) {
                        if (row.toLowerCase().startsWith(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The unchecked cast holds because performFiltering always stores an
                // ArrayList<String> in values.
                listCountryFilter = (ArrayList<String>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        // The count follows the displayed list, so every position given to onBindViewHolder
        // indexes listCountryFilter and not the full list.
        return listCountryFilter.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setCountryItemClickListener(CountryItemClickListener countryItemClickListener) {
        this.countryItemClickListener = countryItemClickListener;
    }

    public void setData(ArrayList<String> items) {
        listCountry = items;
        listCountryFilter = listCountry;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        String listCountryItem = listCountryFilter.get(position);
        holder.countryText.setText(listCountryItem);
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view is not attached here because RecyclerView adds it to the parent itself.
        View view = layoutInflater.inflate(R.layout.idnow_country_item_layout, parent, false);
        return new CountryViewHolder(view);
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView countryText;
        public ImageView checkMark;

        public CountryViewHolder(View itemView) {
            super(itemView);
            countryText = itemView.findViewById(R.id.country_item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records an event and logs the tapped adapter position.
                    Util_CustomLogData.recordEvent(StringTable.a(2878));
                    String log = StringTable.a(2879) + getAdapterPosition();
                    Log.d(StringTable.a(2880), log);

                    // Rebinds the whole list before the host screen is changed.
                    notifyDataSetChanged();
                    // The country is taken from the row's displayed text rather than looked up by
                    // position, so it stays correct while a filter is active.
                    Util_PhotoDataHolder.setSelectedCountry(countryText.getText().toString(), context);
                    ((Activities_VideoLiveStreamActivity_Super) context).searchCountryEdt.setText(countryText.getText().toString());
                    ((Activities_VideoLiveStreamActivity_Super) context).layout_countries_search.setBackgroundColor(0);
                    ((Activities_VideoLiveStreamActivity_Super) context).search_bar_country.setBackground(context.getDrawable(R.drawable.vip_search_country_background));

                    ((Activities_VideoLiveStreamActivity_Super) context).list_country.setVisibility(View.GONE);
                    ((Activities_VideoLiveStreamActivity_Super) context).id_selection_document_title.setVisibility(View.VISIBLE);
                    ((Activities_VideoLiveStreamActivity_Super) context).listFragment.setVisibility(View.VISIBLE);
                    // The same new fragment instance is passed to hideIntroFragment and then to
                    // showIntroFragment, in that order.
                    Fragment_IDDocument_list fragment = new Fragment_IDDocument_list();
                    ((Activities_VideoLiveStreamActivity_Super) context).hideIntroFragment(fragment);
                    ((Activities_VideoLiveStreamActivity_Super) context).showIntroFragment(fragment);
                }
            });
        }

        /**
         * The holder's own onClick does nothing, and tap handling lives in the anonymous listener
         * attached in the constructor.
         */
        @Override
        public void onClick(View v) {

        }
    }

    /**
     * This is the callback type stored by setCountryItemClickListener, and it receives a row
     * position.
     */
    public interface CountryItemClickListener {
        void onCountryItemClick(int position);
    }
}
