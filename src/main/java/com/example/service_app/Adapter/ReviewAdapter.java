/*
 * Lists ReviewModel entries in item_review rows. Each holder finds the user, rating, text and date
 * views once, and each bind copies the four fields of the review at its position into them.
 */
package com.example.service_app.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.service_app.Model.ReviewModel;
import com.example.service_app.R;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    /**
     * Held as given and never changed here; the row count follows its size.
     */
    private final List<ReviewModel> reviewList;

    public ReviewAdapter(List<ReviewModel> reviewList) {
        this.reviewList = reviewList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReviewModel review = reviewList.get(position);
        holder.user.setText(review.getUserName());
        // The int rating becomes a float, so 4 shows as 4.0 of the bar's stars.
        holder.rating.setRating(review.getRating());
        holder.review.setText(review.getReview());
        // createdAt is shown as the raw string it was built with, and no date formatting happens
        // here.
        holder.createdAt.setText(review.getCreatedAt());
    }

    @Override
    public int getItemCount() {
        return reviewList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView user, review, createdAt;
        final RatingBar rating;

        ViewHolder(View view) {
            super(view);
            user = view.findViewById(R.id.tvUser);
            rating = view.findViewById(R.id.ratingBar);
            review = view.findViewById(R.id.tvReview);
            createdAt = view.findViewById(R.id.tvCreatedAt);
        }
    }
}
