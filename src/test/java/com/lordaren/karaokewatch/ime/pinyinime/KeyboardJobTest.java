package com.lordaren.karaokewatch.ime.pinyinime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordaren.karaokewatch.TestMusicApplication;
import com.lordaren.karaokewatch.ime.activity.InputMethodActivity;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import privinix.support.app.TestApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class KeyboardJobTest {

    private static TextView candidate(Activity activity, String text) {
        ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.text_canditate_view)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView view = (TextView) row.getChildAt(i);
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** Opens the keyboard in mode 1 and taps 4 (GHI) and 3 (DEF). */
    private static InputMethodActivity typeGe() {
        TestMusicApplication.await(() -> KeyboardManager.getsInstance().isWordKey("43"));
        Intent intent = new Intent().putExtra("src", "").putExtra("mode", 1);
        InputMethodActivity activity = Robolectric.buildActivity(InputMethodActivity.class, intent).setup().get();
        ViewGroup keys = activity.findViewById(R.id.key_board_grid_view);
        keys.getChildAt(3).performClick(); // GHI: 4
        keys.getChildAt(2).performClick(); // DEF: 3
        return activity;
    }

    @Test
    public void typingGeOnTheKeysOffersGeAndConfirmReturnsIt() {
        InputMethodActivity activity = typeGe();

        TextView ge = candidate(activity, "歌");
        assertTrue(ge != null);
        ge.performClick();
        activity.findViewById(R.id.confirm_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        assertEquals("歌", shadow.getResultIntent().getStringExtra("text"));
    }

    @Test
    public void theSymbolKeyCommitsPendingLettersSoDeleteRemovesOneOfThem() {
        InputMethodActivity activity = typeGe();
        ((ViewGroup) activity.findViewById(R.id.key_board_grid_view)).getChildAt(0).performClick(); // symbol key: "ge" goes into the text as letters
        TextView input = activity.findViewById(R.id.input_text_view);
        assertEquals("ge|", input.getText().toString());

        View delete = activity.findViewById(R.id.delete_btn);
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestMusicApplication.idle();
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("g|", input.getText().toString());
    }
}
