package privinix.support.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The app's toast: a BaseToast showing the message as text over the resumed activity.
 */
public class MusicToast {
    private static BaseToast.BaseTipToastBuilder builder;

    public static void show(CharSequence message) {
        getBuilder().obtain(message).show();
    }

    public static void show(Context context, CharSequence message) {
        show(message);
    }

    private static synchronized BaseToast.BaseTipToastBuilder getBuilder() {
        if (builder == null) {
            builder = new TextToastBuilder().setGravity(Gravity.CENTER);
        }
        return builder;
    }

    private static class TextToastBuilder extends BaseToast.BaseTipToastBuilder {
        @Override
        protected View onCreateView(Context context, BaseToast tipToast, View convertView, FrameLayout parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setText(tipToast.getMessage());
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(0xCC333333);
            view.setPadding(24, 12, 24, 12);
            return view;
        }
    }
}
