/*
 * Forwards submit-style editor actions to SearchActivity.sendSearchFromSystemInput, passing the
 * text in its shadow edit, whatever view raised the action.
 */
package com.lordaren.karaokewatch.module.search;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity searchActivity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Log.d("cdw", "onEditorAction " + actionId);
        if (actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_GO) {

            searchActivity.sendSearchFromSystemInput(searchActivity.mShadowEdit.getText().toString());
        }
        // Returns true for every action id, so actions other than the four submit types are
        // consumed as well.
        return true;
    }
}
