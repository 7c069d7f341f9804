/*
 * Builds customer list rows from CustomModel items through the newView, bindView and releaseView
 * callbacks of ViewBuilderDelegate. newView inflates the row and tags it with a ViewHolder, which
 * bindView then reads back, so bindView expects a view created by newView.
 */
package com.lanmevel.doctorcancer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.interfaces.AbstractAdapterRequest;
import com.lanmevel.doctorcancer.model.CustomModel;
import com.lanmevel.doctorcancer.utils.AppConstants;

public class CustomerAdapter extends AbstractAdapterRequest<CustomModel> implements ViewBuilderDelegate<CustomModel> {

    private Context context;


    public CustomerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View newView(LayoutInflater layoutInflater, CustomModel data) {

        View view = layoutInflater.inflate(R.layout.custom_list_item, null);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void bindView(View newView, int position, CustomModel data) {

        ViewHolder viewHolder = (ViewHolder) newView.getTag();
        viewHolder.name_tv.setText(data.getSickName());
        // A sex value of 0 colours the status label blue, and any other value colours it red.
        if (data.getSex() == 0){
            viewHolder.status_tv.setBackgroundColor(context.getResources().getColor(R.color.text_blue));
        }else{
            viewHolder.status_tv.setBackgroundColor(context.getResources().getColor(R.color.red));
        }
        // The label is the sex text from AppConstants, a slash, then the age with a years suffix,
        // e.g. age 45 gives .../45岁. The count label appends 条 to the visit count.
        viewHolder.status_tv.setText(AppConstants.getSexString(data.getSex()) + "/"
                + data.getAge() + "岁");
        viewHolder.count_tv.setText(data.getVisitCount() + "条");
    }

    @Override
    public void releaseView(View reuseView, CustomModel data) {

    }

    private static class ViewHolder {

        private TextView name_tv;
        private TextView status_tv;
        private TextView count_tv;

        public ViewHolder(View v){

            name_tv = (TextView) v.findViewById(R.id.name_tv);
            status_tv = (TextView) v.findViewById(R.id.status_tv);
            count_tv = (TextView) v.findViewById(R.id.count_tv);
        }
    }

}
