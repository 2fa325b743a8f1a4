/*
 * Shows an expandable two-level list in which each group is a MobileOS and each child is one of
 * its Phone items, rendered from the Phone's NotificationData. The base
 * ExpandableRecyclerViewAdapter asks for group and child holders, then calls the two bind methods
 * with the group and the child's index inside it. Group holders swap their arrow icon when the
 * base class reports expand or collapse.
 */
package com.welmenix.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmenix.Model.MobileOS;
import com.welmenix.Model.NotificationData;
import com.welmenix.Model.Phone;
import com.welmenix.R;
import com.welmenix.Utils.Util;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class RecyclerAdapter extends ExpandableRecyclerViewAdapter<RecyclerAdapter.OSViewHolder, RecyclerAdapter.PhoneViewHolder> {
    /**
     * Used only to get the layout inflater service when creating group and child rows.
     */
    private Activity activity;

    public RecyclerAdapter(Activity activity, List<? extends ExpandableGroup> groups) {
        super(groups);
        this.activity = activity;
    }

    @Override
    public OSViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView.
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.group_view_holder, parent, false);
        return new OSViewHolder(view);
    }

    @Override
    public PhoneViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.child_view_holder, parent, false);
        return new PhoneViewHolder(view);
    }

    /**
     * childIndex counts within the group, not across the flat list, so it indexes that group's own
     * item list directly.
     */
    @Override
    public void onBindChildViewHolder(PhoneViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        // The cast assumes every group handed to the constructor is a MobileOS; any other
        // ExpandableGroup subclass fails here.
        final Phone phone = ((MobileOS) group).getItems().get(childIndex);
        holder.onBind(phone, group);

    }

    @Override
    public void onBindGroupViewHolder(OSViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGroupName(group);

    }

    public class OSViewHolder extends GroupViewHolder {

        private TextView osName;
        private ImageView img;

        public OSViewHolder(View itemView) {
            super(itemView);
            osName = itemView.findViewById(R.id.mobile_os);
            img = itemView.findViewById(R.id.img);
        }

        /**
         * Called by the base adapter when this group opens; the down arrow marks the open state.
         */
        @Override
        public void expand() {
            img.setImageResource(R.drawable.arrow_down);
            Log.i("Adapter", "expand");
        }

        /**
         * Mirror of expand: the up arrow marks a closed group.
         */
        @Override
        public void collapse() {
            Log.i("Adapter", "collapse");
            img.setImageResource(R.drawable.arrow_up);
        }

        public void setGroupName(ExpandableGroup group) {
            osName.setText(group.getTitle());
        }
    }

    public class PhoneViewHolder extends ChildViewHolder {

        private TextView tvBody, tvDate;
        private ImageView ivNote;

        public PhoneViewHolder(View itemView) {
            super(itemView);
            tvBody = itemView.findViewById(R.id.tvBody);
            tvDate = itemView.findViewById(R.id.tvDate);
            ivNote = itemView.findViewById(R.id.ivNote);
        }

        /**
         * The group argument is not read; only the Phone's notification data fills the row.
         */
        public void onBind(Phone phone, ExpandableGroup group) {


            NotificationData notificationData = phone.getNotificationData();
            // A type of 1 gets the message icon, and every other value, including 0 or unknown
            // types, gets the generic notification icon.
            if( notificationData.type==1){
                ivNote.setImageResource(R.drawable.ic_message);
            }else {
                ivNote.setImageResource(R.drawable.ic_notification);
            }
            tvBody.setText(notificationData.content);
            // The raw time value and a month/day/year, 12-hour clock pattern with AM/PM marker are
            // handed to the Util helper to produce the shown text.
            tvDate.setText(Util.getDateToTimeStampNote(notificationData.time, "MM/dd/yyyy hh:mm a"));

        }
    }
}
