/*
 * Shows the saved high scores as a list, highest first. In onCreate, the scores are read as JSON
 * from the activity's private preferences, parsed with Gson and sorted. In onCreateView, the
 * layout is inflated and a vertical RecyclerView is given an adapter over the sorted array.
 * Loading must come first so that the adapter always receives an array, which may be empty.
 */
package com.zaldavo.higherlower.highscores;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldavo.higherlower.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fragment which shows the High scores.
 */
public class HighScoresFragment extends Fragment {

    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected Score[] mScores;
    protected HighScoresAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so mScores is set by the time the adapter is built there.
        loadHighScores();
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_high_scores, container, false);

        mRecyclerView = view.findViewById(R.id.rv_high_scores);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.scrollToPosition(0);

        // The adapter keeps this array, so rows show exactly the loaded scores in sorted order.
        mAdapter = new HighScoresAdapter(mScores);
        mRecyclerView.setAdapter(mAdapter);


        return view;
    }

    /**
     * Load the saved scores, sorted from highest to lowest, if any.
     */
    private void loadHighScores() {
        List<Score> scores = getScoresFromJson();
        // With no saved JSON, the default empty string makes the parse return no list; an empty
        // array then gives an empty list rather than a null adapter source.
        if (scores == null || scores.isEmpty()) {
            mScores = new Score[0];
            return;
        }
        Collections.sort(scores, new Comparator<Score>() {
            @Override
            public int compare(final Score score, final Score otherScore) {
                // Sorts in descending order: for scores 30 and 50, 50 - 30 = 20 is positive, so
                // the 50 entry comes before the 30 entry.
                return otherScore.getScore() - score.getScore();
            }
        });

        mScores = scores.toArray(new Score[scores.size()]);

    }

    /**
     * Get the scores from JSON, or return a null list.
     * @return the list of scores, or null
     */
    private List<Score> getScoresFromJson() {
        // Reads the "pref_scores_json" string, defaulting to an empty string when the key was
        // never written.
        final String json = getActivity().getPreferences(Context.MODE_PRIVATE).getString(
                "pref_scores_json", "");
        return new Gson().fromJson(json, new TypeToken<List<Score>>() {}.getType());
    }
}
