package net.ixrito.wkzjapp.widegt.ratingbar;

/**
 * Told when the user picks a rating on a ProperRatingBar.
 */
public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
