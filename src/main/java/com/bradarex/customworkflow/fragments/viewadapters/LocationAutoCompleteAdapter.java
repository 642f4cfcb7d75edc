/*
 * Supplies address suggestions to an auto-complete field. The filter geocodes the typed text on
 * the filter's worker thread, asking for at most 10 matches, and publishResults fills the adapter
 * and pads it with empty Address objects up to 10 entries. getView shows each address through
 * LocationHelper.formatAddress and forwards a tap to the listener only when that text is
 * non-empty, and convertResultToString supplies the text put into the field.
 */
package com.bradarex.customworkflow.fragments.viewadapters;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pelvaro.commons.logger.Logger;
import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.helpers.LocationHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Array adapter for Location auto-complete text view.
 */
public class LocationAutoCompleteAdapter extends ArrayAdapter<Address> implements Filterable {
    private static final String TAG = LocationAutoCompleteAdapter.class.getName();
    private static final Logger LOG = Logger.forClass(LocationAutoCompleteAdapter.class);

    private LocationSelectListener listener;
    private LayoutInflater inflater;
    private Geocoder geocoder;

    public interface LocationSelectListener {
        void onAddressSelected(Address address);
    }

    public LocationAutoCompleteAdapter(final Context context, final LocationSelectListener listener) {
        // Passes -1 as the layout resource because getView inflates its own layout.
        super(context, -1);
        this.listener = listener;
        this.inflater = (LayoutInflater) citrix.android.content.Context.getSystemService(context, Context.LAYOUT_INFLATER_SERVICE);
        geocoder = new Geocoder(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView addressText;

        // A recycled view is reused as is, which relies on the row layout's root being a TextView.
        if (convertView != null) {
            addressText = (TextView) convertView;
        } else {
            addressText = (TextView) inflater.inflate(R.layout.location_auto_complete_list_item, parent, false);
        }

        Address address = getItem(position);
        final String text = LocationHelper.formatAddress(address);
        addressText.setText(text);
        addressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose formatted text is empty ignore taps. A non-empty row passes the item
                // at its captured position to the listener.
                if (!TextUtils.isEmpty(text)) {
                    listener.onAddressSelected(getItem(position));
                }
            }
        });
        return addressText;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint or an IOException from the geocoder both give an empty list
                // rather than null, so publishResults can always iterate it.
                List<Address> addresses = null;
                if (constraint != null) {
                    try {
                        addresses = geocoder.getFromLocationName((String) constraint, 10);
                    } catch (final IOException e) {
                        LOG.log(TAG, "Error filtering near by places for auto suggestion.");
                    }
                }

                if (addresses == null) {
                    addresses = new ArrayList<Address>();

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = addresses;
                filterResults.count = addresses.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and replaces the whole contents. For example, three
                // matches are followed by seven blank addresses, giving ten entries. It calls
                // notifyDataSetChanged when any matches were found and notifyDataSetInvalidated
                // otherwise.
                clear();

                List<Address> places = (List<Address>) results.values;
                for (Address place : places) {
                    add(place);
                }

                // add dummy places to make it 10 items
                int remainingEntries = 10 - results.count;
                if (remainingEntries > 0) {
                    for (int i = results.count; i < 10; i++) {
                        add(new Address(Locale.getDefault()));
                    }
                }


                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // A null result becomes an empty string; any other result uses the same formatting
                // as the list rows.
                return resultValue == null ? "" : LocationHelper.formatAddress((Address) resultValue);
            }
        };
    }

}
