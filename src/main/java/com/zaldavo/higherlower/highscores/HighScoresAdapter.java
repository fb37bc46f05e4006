/*
 * Shows each stored score as one row of a RecyclerView list, with a name text and a score text.
 * The adapter holds a Score array and inflates a row layout per view holder; the holder looks up
 * its two TextViews once, and binding then fills them from the array entry at that position.
 */
package com.zaldavo.higherlower.highscores;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldavo.higherlower.R;

/**
 * Adapter for showing the high scores.
 */
public class HighScoresAdapter extends RecyclerView.Adapter<HighScoresAdapter
        .ViewHolder> {

    private static final String TAG = "HighScoresAdapter";

    /**
     * Kept as given; row count and order follow this array's length and order.
     */
    private Score[] mScores;

    public HighScoresAdapter(Score[] scores) {
        mScores = scores;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_high_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position indexes the array directly, so it must lie between 0 and length minus one;
        // the int score is turned into text before display.
        holder.getNameTextView().setText(mScores[position].getName());
        holder.getScoreTextView().setText(String.valueOf(mScores[position].getScore()));
    }

    @Override
    public int getItemCount() {
        return mScores.length;
    }

    /**
     * ViewHolder for efficiently retrieving the views when loading the list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNameText;
        private final TextView mScoreText;

        /**
         * Both TextViews are found once per row view, so each later bind reuses them without
         * searching the layout again.
         */
        public ViewHolder(final View view) {
            super(view);
            mNameText = view.findViewById(R.id.tv_row_name);
            mScoreText = view.findViewById(R.id.tv_row_score);
        }

        public TextView getNameTextView() {
            return mNameText;
        }

        public TextView getScoreTextView() {
            return mScoreText;
        }
    }
}
