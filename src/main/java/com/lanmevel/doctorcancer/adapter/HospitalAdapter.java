/*
 * Shows Hospital items as single-line rows through the ViewBuilderDelegate callbacks, using the
 * department item layout. newView inflates the row and stores a ViewHolder in its tag, and
 * bindView reads that holder back to set the hospital name.
 */
package com.lanmevel.doctorcancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.interfaces.AbstractAdapterRequest;
import com.lanmevel.doctorcancer.model.Hospital;

public class HospitalAdapter extends AbstractAdapterRequest<Hospital> implements ViewBuilderDelegate<Hospital> {

    private Context context;

    public HospitalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View newView(LayoutInflater layoutInflater, Hospital data) {
        // With a null parent, inflate gives the root view no layout parameters; the list assigns
        // them when it adds the row.
        View view = layoutInflater.inflate(R.layout.adapter_discipline_item, null);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View newView, int position, Hospital data) {

        ViewHolder viewHolder = (ViewHolder) newView.getTag();
        viewHolder.hos_name_tv.setText(data.name);
    }

    @Override
    public void releaseView(View reuseView, Hospital data) {

    }

    private static class ViewHolder {

        private TextView hos_name_tv;

        public ViewHolder(View v) {

            hos_name_tv = (TextView) v.findViewById(R.id.hos_name_tv);
        }
    }
}
