/*
 * Binds a list of ALertData items to checkbox rows and writes each checkbox tap back into that
 * item's isselect flag, so the held list doubles as the current selection state. addAll replaces
 * the whole list and refreshes every row. onBindViewHolder reads the name and flag from the item
 * at the bound position.
 */
package com.welmenix.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Model.ALertData;
import com.welmenix.R;
import com.welmenix.databinding.ListItemAlertBinding;

import java.util.ArrayList;
import java.util.List;

public class AlertSettingAdapter extends RecyclerView.Adapter<AlertSettingAdapter.MyViewHolder> {
    public Activity mContext;

    List<ALertData> aLertDatalist = new ArrayList<>();

    public AlertSettingAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * Clears first, then copies. A null argument makes the copy throw after the clear, so the list
     * ends up empty, the trace is printed and the rows are still refreshed.
     */
    public void addAll(List<ALertData> items) {
        try {
            aLertDatalist.clear();
            aLertDatalist.addAll(items);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemAlertBinding binding = ListItemAlertBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ALertData aLertData = aLertDatalist.get(position);

        holder.binding.tvName.setText(aLertData.getSensor_name());
        // The checkbox is set from the stored flag on every bind, so a recycled row never keeps
        // the previous item's tick.
        holder.binding.checkbox.setChecked(aLertData.isIsselect());

        holder.binding.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click has already toggled the box when this runs, so reading isChecked and
                // storing it on the item keeps the model in step with what the user sees.
                if (((CompoundButton) v).isChecked())
                {
                    aLertDatalist.get(position).setIsselect(true);
                    System.out.println("Checked");
                }
                else {
                    System.out.println("Un-Checked");

                    aLertDatalist.get(position).setIsselect(false);
                }
            }
        });

    }


    /**
     * Shows a dialog titled with the app name whose OK button only dismisses it.
     */
    private void showErrorMessage(String message) {
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }


    @Override
    public int getItemCount() {
        return aLertDatalist.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ListItemAlertBinding binding;


        public MyViewHolder(final ListItemAlertBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

        }
    }
}
