/*
 * Binds a list of ScheduleModel days to item_schedule rows. The ViewHolder looks up the two text
 * views once per inflated row, and each bind only sets their text from the day at that position.
 */
package com.example.service_app.Activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.service_app.Model.ScheduleModel;
import com.example.service_app.R;

import java.util.List;

/**
 * A shop's week: each day with its opening hours, or that it is off.
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {

    /**
     * Held as given, not copied, so the owner's later changes show only once it notifies the
     * adapter.
     */
    private final List<ScheduleModel> scheduleList;

    public ScheduleAdapter(List<ScheduleModel> scheduleList) {
        this.scheduleList = scheduleList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false keeps the row detached, because the RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ScheduleModel day = scheduleList.get(position);
        holder.day.setText(day.getDay());
        // An off day shows Off and its hours are not read. Otherwise open and close are joined, so
        // 09:00 and 20:00 give 09:00 - 20:00.
        holder.time.setText(day.isOff() ? "Off" : day.getOpen() + " - " + day.getClose());
    }

    @Override
    public int getItemCount() {
        return scheduleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView day, time;

        ViewHolder(View view) {
            super(view);
            day = view.findViewById(R.id.tvDay);
            time = view.findViewById(R.id.tvTime);
        }
    }
}
