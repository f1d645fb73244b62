/*
 * Builds a two-level list in which each section row holds a horizontal RecyclerView, and that
 * RecyclerView's adapter is the nested CategoryAdapter over the section's categories.
 * CategoryAdapter reuses ImageTextAdapter for image and name and prefixes AppUrl.IMAGES to each
 * image. It also overrides onClick to start SubcategoryActivity with the tapped category's id
 * under category_id.
 */
package com.example.service_app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.service_app.Activity.SubcategoryActivity;
import com.example.service_app.Model.Category;
import com.example.service_app.Model.Section;
import com.example.service_app.R;
import com.example.service_app.conecction.AppUrl;

import java.util.List;

/**
 * Each section's name over a horizontal strip of its categories; a category tap opens its
 * subcategories.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.ViewHolder> {

    private final Context context;
    private final List<Section> sectionList;

    public SectionAdapter(Context context, List<Section> sectionList) {
        this.context = context;
        this.sectionList = sectionList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Section section = sectionList.get(position);
        holder.name.setText(section.getSectionName());
        // A new layout manager and a new adapter are set on every bind, because a recycled row may
        // still hold another section's strip. The outer context is passed on so that category taps
        // start activities from it.
        holder.categories.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.categories.setAdapter(new CategoryAdapter(context, section.getCategories()));
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final RecyclerView categories;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_section_name);
            categories = view.findViewById(R.id.rv_categories);
        }
    }

    static class CategoryAdapter extends ImageTextAdapter<Category> {

        CategoryAdapter(Context context, List<Category> categories) {
            super(context, categories, R.layout.item_category);
        }

        @Override
        String nameOf(Category category) {
            return category.getName();
        }

        @Override
        String imageOf(Category category) {
            return AppUrl.IMAGES + category.getImage();
        }

        @Override
        void onClick(Category category) {
            Intent intent = new Intent(context, SubcategoryActivity.class);
            // The id goes in as an int extra, so the reader must use getIntExtra; a string read of
            // this key gives null.
            intent.putExtra("category_id", category.getId());
            // No FLAG_ACTIVITY_NEW_TASK is added, so the context this adapter receives has to be
            // an activity for startActivity to work.
            context.startActivity(intent);
        }
    }
}
