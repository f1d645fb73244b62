/*
 * Lists Service items in item_service rows with name, time and amount, and keeps the selection on
 * each Service object. A tap flips the object's selected flag and asks for that row to be bound
 * again, which redraws its background.
 */
package com.example.service_app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.service_app.Model.Service;
import com.example.service_app.R;

import java.util.List;

/**
 * A shop's services; a tap selects or unselects one, and its row shows which.
 */
public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    private final Context context;
    private final List<Service> serviceList;

    public ServiceAdapter(Context context, List<Service> serviceList) {
        this.context = context;
        this.serviceList = serviceList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Service service = serviceList.get(position);
        holder.name.setText(service.getServiceName());
        holder.time.setText(service.getServiceTime());
        // The rupee sign is prefixed to the amount exactly as it is, so 250 shows as the rupee
        // sign followed by 250.
        holder.amount.setText("\u20b9" + service.getAmount());
        // The background is set both ways on every bind, so a recycled row never keeps a previous
        // item's highlight.
        holder.itemView.setBackgroundResource(service.isSelected() ? R.drawable.selected_bg : R.drawable.default_bg);
        holder.itemView.setOnClickListener(v -> {
            service.setSelected(!service.isSelected());
            // The rebind reads the flipped flag. The binding position is taken at tap time, so a
            // row that has moved updates its current index.
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return serviceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, time, amount;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.service_name);
            time = view.findViewById(R.id.service_time);
            amount = view.findViewById(R.id.service_amount);
        }
    }
}
