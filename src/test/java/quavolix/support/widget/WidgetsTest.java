package quavolix.support.widget;

import static com.lordaren.karaokewatch.TestMusicApplication.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quavolix.common.app.EasyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = EasyApplication.class)
public class WidgetsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Lays the view out at 200 x 400 px, as its parent would. */
    private static void layout(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 400);
    }

    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(List<String> items) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items.get(position));
            }
            @Override public int getItemCount() { return items.size(); }
        };
    }

    @Test
    public void recyclerViewsShowTheirRowsAndTheGridKeepsItsHeaderFirst() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows(items);
        GridRecyclerView grid = new GridRecyclerView(activity, null);
        grid.setAdapter(adapter);
        layout(grid);
        assertEquals(4, grid.getAdapter().getItemCount());
        assertEquals(4, grid.getChildCount()); // the header spacer, then the rows
        assertEquals(items, texts(grid));

        items.addAll(Arrays.asList("d", "e"));
        adapter.notifyItemRangeInserted(3, 2);
        layout(grid);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(items, texts(grid));
        items.clear();
        adapter.notifyItemRangeRemoved(0, 5);
        layout(grid); // the header goes with the last row
        assertEquals(0, grid.getAdapter().getItemCount());
        QuavoLixRecyclerView list = new QuavoLixRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows(items));
        layout(list);
        assertEquals(items, texts(list));
    }

    @Test
    public void menusKeepTheSelectedItemWhenMovedPastEitherEnd() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c"));
        List<Integer> selected = new ArrayList<>();
        MenusLayout menus = new MenusLayout(activity, null);
        menus.setOnSelectItemListener(new MenusLayout.OnSelectItemListener() {
            @Override public void onItemSelected(ViewGroup root, int position) { selected.add(position); }
            @Override public void onItemClicked(ViewGroup root, int position) { }
        });
        menus.setAdapter(adapter);
        ViewGroup list = (ViewGroup) menus.getChildAt(0);

        menus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        adapter.notifyDataSetChanged();
        assertTrue(list.getChildAt(0).isSelected());
        assertEquals(Arrays.asList(0, 0), selected);

        for (int i = 0; i < 3; i++) menus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        adapter.notifyDataSetChanged();
        assertTrue(list.getChildAt(2).isSelected());
        assertEquals(Arrays.asList(0, 0, 1, 2, 2), selected); // the data changes report the selected item
    }

    @Test
    public void mixTextShowsItsLinesAndTheRotationRunsWhileShown() {
        MixTextView text = new MixTextView(activity, null);
        text.setText("la la la");
        text.setTextColor(Color.RED);
        text.setTextSize(20f);
        text.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals(Arrays.asList("la la la"), texts(text));
        assertEquals(Color.RED, ((TextView) text.getChildAt(0)).getCurrentTextColor());
        assertEquals(20f, ((TextView) text.getChildAt(0)).getTextSize(), 0f);

        RotationImageView disc = new RotationImageView(activity, null);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(disc, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float turned = disc.getRotation();
        assertTrue("rotation " + turned, turned > 0f); // a turn takes 10 s
        disc.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(turned, disc.getRotation(), 0f);
    }
}
