/*
 * Turns one of KeyboardManager's label arrays into a RecyclerView list of centered TextView keys.
 * The constructor maps each keyboard mode to its label array, and setMode swaps the active array
 * and rebinds every cell. Each key carries its position as its tag and shares one click listener,
 * so the listener tells the pressed key by reading that tag.
 */
package com.lordaren.karaokewatch.ime.pinyinime;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tmektv.karaokewatch.R;

import java.util.HashMap;
import java.util.Map;

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.ViewHolder> {
    private Context context;
    private View.OnClickListener listener;
    private String[] keyboardList;
    /**
     * Chinese mode reuses the uppercase English labels. A mode has to be registered here, because
     * setMode only looks modes up in this map.
     */
    private Map<Integer, String[]> keyboardListMap = new HashMap<>();
    public KeyboardAdapter(Context context, int mode, View.OnClickListener listener) {
        this.context = context;
        this.listener = listener;
        keyboardListMap.put(KeyboardManager.ENGLISH_UP_KEYBOARD_MODE, KeyboardManager.EN_UP);
        keyboardListMap.put(KeyboardManager.ENGLISH_LOW_KEYBOARD_MODE, KeyboardManager.EN_LOW);
        keyboardListMap.put(KeyboardManager.CHINESE_KEYBOARD_MODE, KeyboardManager.EN_UP);
        keyboardListMap.put(KeyboardManager.NUMBER_KEYBOARD_MODE, KeyboardManager.NUMBER);
        keyboardListMap.put(KeyboardManager.SYMBOL_KEYBOARD_MODE, KeyboardManager.SYMBOL);
        setMode(mode);
    }
    public void setMode(int mode) {
        // A mode missing from the map leaves keyboardList null, and getItemCount then throws, so
        // only the five registered modes may be passed.
        keyboardList = keyboardListMap.get(Integer.valueOf(mode));
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Cells are created bare. All sizing, text and listener setup happens on every bind, so
        // recycled views pick up a new mode's labels.
        TextView item = new TextView(context);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        TextView tv = viewHolder.textView;
        initKeyItem(tv, i);
    }

    @Override
    public int getItemCount() {
        return keyboardList.length;
    }
    private void initKeyItem(TextView tv, int index) {
        int width, height;
        // Screens taller than wide use the portrait key height. The width dimension is the same in
        // both cases.
        if (IMEUtils.getDispalyHeight() > IMEUtils.getDispalyWidth()) {
            width = (int) context.getResources().getDimension(R.dimen.key_width);
            height = (int) context.getResources().getDimension(R.dimen.key_height_portrait);
        } else {
            width = (int) context.getResources().getDimension(R.dimen.key_width);
            height = (int) context.getResources().getDimension(R.dimen.key_height_landscape);
        }

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, height);
        tv.setLayoutParams(lp);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.key_text_size));
        tv.setText(keyboardList[index]);
        tv.setTextColor(context.getResources().getColor(R.color.key_text));
        tv.setGravity(Gravity.CENTER);
        // The shared listener reads this position tag to tell keys apart.
        tv.setTag(index);
        tv.setOnClickListener(listener);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }

}
