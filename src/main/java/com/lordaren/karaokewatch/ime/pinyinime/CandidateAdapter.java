/*
 * Adapts a list of candidate strings into clickable, centered TextViews for an AdapterView.
 * setCandidateList replaces the stored copy and triggers a refresh. getCount and getItem read that
 * copy, and getView builds or reuses one view per position. Each view carries its position under
 * the tag key given at construction, so the single shared click listener can tell which candidate
 * was tapped.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tmektv.karaokewatch.R;

import java.util.ArrayList;
import java.util.List;

public class CandidateAdapter extends BaseAdapter {
    private int tagId;
    private View.OnClickListener listener;
    private int minWidth;

    /**
     * Adapter-owned copy of the candidates: lists passed in are copied, so later changes to them
     * do not reach the adapter.
     */
    private ArrayList<String> candidateList = new ArrayList<String>();

    public CandidateAdapter ( int tagId, View.OnClickListener listener, int minWidth) {
        this.tagId = tagId;
        this.listener = listener;
        this.minWidth = minWidth;
    }

    public void setCandidateList(List<String> candidateList) {

        // A null list keeps the current candidates instead of clearing them; an empty list clears
        // them.
        if (candidateList == null) {
            return;
        }
        this.candidateList.clear();
        this.candidateList.addAll(candidateList);

        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int i) {
        // Positions past the end give null instead of throwing.
        if (i >= candidateList.size()) {
            return null;
        } else {
            return candidateList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getCount() {
        return candidateList.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        Context pContext = viewGroup.getContext();

        // A recycled view is cast to TextView, and every property is set again below so no text,
        // tag or size from its previous position remains.
        if (view == null) {
            textView = new TextView(viewGroup.getContext());
        } else {
            textView = (TextView) view;
        }

        int hpadding = (int) pContext.getResources().getDimension(R.dimen.candidate_padding_horizontal);

        textView.setText(candidateList.get(i));

        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(pContext.getResources().getColor(R.color.candidate_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                pContext.getResources().getDimension(R.dimen.candidate_text_size));
        textView.setPadding(hpadding, 0, hpadding, 0);

        Paint paint = textView.getPaint();
        float width = paint.measureText(candidateList.get(i));

        textView.setMinWidth(minWidth);
        textView.setHeight((int) pContext.getResources().getDimension(R.dimen.candidate_height));
        // Stores the position, for example 3, under tagId so the click listener can read it back
        // and index into the candidates.
        textView.setTag(tagId, i);
        textView.setOnClickListener(listener);

        return textView;
    }


}
