/*
 * Starts a text search with the shadow edit's text when Enter is pressed.
 */
package com.lordaren.karaokewatch.module.search;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity searchActivity;

    SearchKeyListener(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Log.d("cdw", "setOnKeyListener " + keyCode);
        // Only ACTION_DOWN triggers a search, so one press sends once; returning false lets the
        // key event keep propagating.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 回车键.
            searchActivity.sendSearchFromSystemInput(searchActivity.mShadowEdit.getText().toString());
            return false;
        }
        return false;
    }
}
