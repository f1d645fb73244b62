/*
 * Fixed record of one review as ReviewAdapter shows it: author name, int rating, text, and a
 * creation time kept as a plain string.
 */
package com.example.service_app.Model;

public class ReviewModel {
    private String userName;
    private int rating;
    private String review;
    private String createdAt;

    public ReviewModel(String userName, int rating, String review, String createdAt) {
        this.userName = userName;
        this.rating = rating;
        this.review = review;
        this.createdAt = createdAt;
    }

    public String getUserName() { return userName; }
    public int getRating() { return rating; }
    public String getReview() { return review; }
    public String getCreatedAt() { return createdAt; }
}
