package com.example.service_app.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.service_app.R;

import java.util.List;

/**
 * Rows of one image over one name (cities, categories, subcategories, a shop's categories). The
 * list is held, not copied, so its owner refills it and notifies.
 */
public abstract class ImageTextAdapter<T> extends RecyclerView.Adapter<ImageTextAdapter.ViewHolder> {

    protected final Context context;
    private final List<T> items;
    private final int layout;

    ImageTextAdapter(Context context, List<T> items, int layout) {
        this.context = context;
        this.items = items;
        this.layout = layout;
    }

    abstract String nameOf(T item);

    /** The whole URL of the item's image. */
    abstract String imageOf(T item);

    /** A tap on a row does nothing unless the list says otherwise. */
    void onClick(T item) {
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = items.get(position);
        holder.name.setText(nameOf(item));
        Glide.with(context).load(imageOf(item)).into(holder.image);
        holder.itemView.setOnClickListener(v -> onClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
            name = view.findViewById(R.id.textView);
        }
    }
}
