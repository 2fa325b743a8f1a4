/*
 * Shows one row per CharacteristicData reading with its title, icon, value, unit and date, and
 * opens a detail screen when a row is tapped. The row title is matched case-insensitively against
 * a fixed set of names. That match picks both the target activity and a numeric type code sent as
 * the INTENT_TYPE extra, together with the value and the userId and timezone given through
 * setUserId. The adapter's list can be replaced, extended or emptied, and each change refreshes
 * all rows.
 */
package com.welmenix.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.Activity.HeartRateActivity;
import com.welmenix.Activity.PttActivity;
import com.welmenix.Model.CharacteristicData;
import com.welmenix.databinding.ListItemCharacteristicBinding;

import java.util.ArrayList;
import java.util.List;

public class CharacteristicAdapter extends RecyclerView.Adapter<CharacteristicAdapter.MyViewHolder> {
    public Context mContext;
    /**
     * Row source. It starts as the adapter's own ArrayList but becomes the caller's list after
     * updateList, so later edits by the adapter then change that caller's list as well.
     */
    private List<CharacteristicData> characteristicDataList = new ArrayList<>();
    /**
     * userId and timezone default to empty strings and are only copied into tap intents. Rows
     * tapped before setUserId send those empty values.
     */
    String userId = "";
    String timezone = "";

    public CharacteristicAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the contents in place rather than swapping the reference. Any exception from the
     * copy is printed and the refresh still runs.
     */
    public void addAll(List<CharacteristicData> characteristicDataList) {
        try {
            this.characteristicDataList.clear();
            this.characteristicDataList.addAll(characteristicDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * Adds after the current rows without clearing: three rows plus two appended gives five, and
     * all five are redrawn.
     */
    public void appendAll(List<CharacteristicData> characteristicDataList) {
        try {
            this.characteristicDataList.addAll(characteristicDataList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        this.characteristicDataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Adopts the given list object itself instead of copying it, so the adapter and the caller
     * share one list from then on.
     */
    public void updateList(List<CharacteristicData> characteristicDataList) {
        this.characteristicDataList = characteristicDataList;
        notifyDataSetChanged();

    }

 /**
  * Must be called before rows are tapped for the intents to carry a patient id and timezone. It
  * does not redraw rows, because neither value is shown in them.
  */
 public void setUserId(String userId, String timezone) {
        this.userId = userId;
        this.timezone = timezone;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemCharacteristicBinding binding = ListItemCharacteristicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CharacteristicData characteristicData = characteristicDataList.get(position);
        holder.binding.tvTitle.setText(characteristicData.title);
        holder.binding.ivImage.setImageResource(characteristicData.img);

        // An empty value or an empty date is shown as "-"; the unit is shown as given.
        holder.binding.tvValue.setText(characteristicData.value.isEmpty() ? "-" : characteristicData.value);
        holder.binding.tvMeasure.setText(characteristicData.measure);
        holder.binding.tvDate.setText(!characteristicData.date.isEmpty() ? characteristicData.date : "-");

        holder.binding.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch checks title for null before comparing, so a null title matches
                // nothing and the tap does nothing. The same happens for any title outside this
                // set. Example: a row titled "heart rate" opens HeartRateActivity with INTENT_TYPE
                // "21" plus the row's value, userId and timezone.
                if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("Heart Rate")) {
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, HeartRateActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(21));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);
                } else if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("HRV")) {
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, HeartRateActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(40969));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);
                } else if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("SpO2")) {
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, HeartRateActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(40967));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);
                } else if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("PTT")) {
                    // PTT and BP Cuff rows go to PttActivity; every other matched title goes to
                    // HeartRateActivity.
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, PttActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(40968));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);
                } else if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("Body Temperature")) {
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, HeartRateActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(40983));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);
                } else if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("BP Cuff HR")) {
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, HeartRateActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(40977));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);
                } else if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("Glucose")) {
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, HeartRateActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(40980));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);
                } else if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("BP Cuff")) {
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, PttActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(40976));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);
                } else if (characteristicData.title != null && characteristicData.title.equalsIgnoreCase("Daily Weight")) {
                    Intent intent = new Intent(CharacteristicAdapter.this.mContext, HeartRateActivity.class);
                    intent.putExtra("INTENT_VALUE", characteristicData.value);
                    intent.putExtra("INTENT_TYPE", String.valueOf(40988));
                    intent.putExtra("INTENT_PATIENT_ID", userId);
                    intent.putExtra("INTENT_TIMEZONE", timezone);
                    mContext.startActivity(intent);

                }

            }

        });
    }

    @Override
    public int getItemCount() {
        return characteristicDataList.size();
    }


    /**
     * Keeps the row binding so onBindViewHolder can reach the views without lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ListItemCharacteristicBinding binding;


        public MyViewHolder(final ListItemCharacteristicBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
