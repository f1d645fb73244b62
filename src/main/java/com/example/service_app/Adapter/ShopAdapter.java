/*
 * Binds ShopModel items to item_shop cards. The holder caches the image and three text views, and
 * each bind fills them from the shop at that position. Each bind also sets a click listener that
 * opens Shop_Details with the shop's id. The image URL is AppUrl.IMAGES followed by the shop's
 * image value, and Glide loads it.
 */
package com.example.service_app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.service_app.Activity.Shop_Details;
import com.example.service_app.Model.ShopModel;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.List;
import java.util.Locale;

/**
 * Shop cards with image, name, address and distance; a tap opens the shop's details.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ViewHolder> {

    private final Context context;
    private final List<ShopModel> shopList;

    public ShopAdapter(Context context, List<ShopModel> shopList) {
        this.context = context;
        this.shopList = shopList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ShopModel shop = shopList.get(position);
        holder.name.setText(shop.getName());
        holder.address.setText(shop.getShopAddress());
        // Locale.US fixes a dot as the decimal mark, and the one-decimal format rounds the value,
        // so 2.46 shows as 2.5 km.
        holder.distance.setText(String.format(Locale.US, "%.1f km", shop.getDistance()));
        Glide.with(context).load(AppUrl.IMAGES + shop.getShopImage()).into(holder.image);
        // The listener is replaced on each bind and captures this shop, so a recycled card opens
        // the shop it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, Shop_Details.class);
            // shop_id goes in as an int extra, matching how Shop_Details is launched with an int
            // elsewhere.
            intent.putExtra("shop_id", shop.getShopId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return shopList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, address, distance;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.shop_image);
            name = view.findViewById(R.id.shop_name);
            address = view.findViewById(R.id.shop_address);
            distance = view.findViewById(R.id.shop_distance);
        }
    }
}
