/*
 * Maps layout resource ids to data-binding objects for the app's views. A static table gives each
 * of 33 layouts a case number from 1 to 33, and getDataBinder switches on that number, checks that
 * the root view's tag is exactly the string expected for that layout, and constructs the matching
 * binding class. Layout ids that are not in the table yield null, a null tag raises a
 * RuntimeException, and a wrong tag raises an IllegalArgumentException. The View[] overload
 * handles only the song-block layout. collectDependencies chains the base-adapters mapper from the
 * data-binding library.
 */
package com.lordaren.karaokewatch;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lordaren.karaokewatch.binding.AppToolbarBinding;
import com.lordaren.karaokewatch.binding.BlockListBinding;
import com.lordaren.karaokewatch.binding.CoinUserBinding;
import com.lordaren.karaokewatch.binding.FinishGameBinding;
import com.lordaren.karaokewatch.binding.GameFinishBindingImpl;
import com.lordaren.karaokewatch.binding.GameLayoutBinding;
import com.lordaren.karaokewatch.binding.GameLoadingBinding;
import com.lordaren.karaokewatch.binding.GamePageBinding;
import com.lordaren.karaokewatch.binding.GameRuleBindingImpl;
import com.lordaren.karaokewatch.binding.GameShareBinding;
import com.lordaren.karaokewatch.binding.GameSharePublishBinding;
import com.lordaren.karaokewatch.binding.GameStartBinding2;
import com.lordaren.karaokewatch.binding.GameWelcomeBinding;
import com.lordaren.karaokewatch.binding.GuessRuleBinding;
import com.lordaren.karaokewatch.binding.KaraokeGameBindingImpl;
import com.lordaren.karaokewatch.binding.LyricPlayBinding;
import com.lordaren.karaokewatch.binding.PkBattleBinding;
import com.lordaren.karaokewatch.binding.PkGameBinding;
import com.lordaren.karaokewatch.binding.PkLayoutBinding;
import com.lordaren.karaokewatch.binding.PlayListItemBinding;
import com.lordaren.karaokewatch.binding.PublishBindingImpl;
import com.lordaren.karaokewatch.binding.RankBindingImpl;
import com.lordaren.karaokewatch.binding.RankItemBinding;
import com.lordaren.karaokewatch.binding.RankListBinding;
import com.lordaren.karaokewatch.binding.RankListBindingImpl;
import com.lordaren.karaokewatch.binding.RetryGameBinding;
import com.lordaren.karaokewatch.binding.ScoreBindingImpl;
import com.lordaren.karaokewatch.binding.ShareDialogBinding;
import com.lordaren.karaokewatch.binding.SpeedGameBindingImpl;
import com.lordaren.karaokewatch.binding.SpeedGameResultBinding;
import com.lordaren.karaokewatch.binding.TitleBinding;
import com.lordaren.karaokewatch.binding.TitleBinding2;
import com.lordaren.karaokewatch.binding.UserAvatarBinding;
import com.tmektv.karaokewatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A Data Binder Mapper that is used to bind layouts to their corresponding binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Initial capacity 33 matches the 33 entries below, and every stored value is between 1 and
     * 33, so a looked-up value of 0 can only mean the layout is absent.
     */
    private static final SparseIntArray layoutIds
            = new SparseIntArray(33);

    static {
        // Each number here is a case label in both getDataBinder methods; adding a layout needs a
        // new entry here and a matching case, or lookups for that layout return null.
        layoutIds.put(R.layout.activity_base, 1);
        layoutIds.put(R.layout.activity_game, 2);
        layoutIds.put(R.layout.activity_game_loading, 3);
        layoutIds.put(R.layout.activity_home, 4);
        layoutIds.put(R.layout.activity_pk_game, 5);
        layoutIds.put(R.layout.activity_rank, 6);
        layoutIds.put(R.layout.activity_rank_list, 7);
        layoutIds.put(R.layout.activity_speed_game, 8);
        layoutIds.put(R.layout.fragment_listen_book, 9);
        layoutIds.put(R.layout.layout_game_coin_msg, 10);
        layoutIds.put(R.layout.layout_game_finish, 11);
        layoutIds.put(R.layout.layout_game_record, 12);
        layoutIds.put(R.layout.layout_game_right, 13);
        layoutIds.put(R.layout.layout_game_rule, 14);
        layoutIds.put(R.layout.layout_game_share, 15);
        layoutIds.put(R.layout.layout_game_top, 16);
        layoutIds.put(R.layout.layout_game_welcome, 17);
        layoutIds.put(R.layout.layout_game_wrong, 18);
        layoutIds.put(R.layout.layout_gaming, 19);
        layoutIds.put(R.layout.layout_mini_play_view, 20);
        layoutIds.put(R.layout.layout_pk_finish, 21);
        layoutIds.put(R.layout.layout_pk_game, 22);
        layoutIds.put(R.layout.layout_pk_game_rule, 23);
        layoutIds.put(R.layout.layout_pk_match, 24);
        layoutIds.put(R.layout.layout_pk_title, 25);
        layoutIds.put(R.layout.layout_rank_item, 26);
        layoutIds.put(R.layout.layout_rank_list, 27);
        layoutIds.put(R.layout.layout_rank_title, 28);
        layoutIds.put(R.layout.layout_song_block, 29);
        layoutIds.put(R.layout.layout_speed_finish, 30);
        layoutIds.put(R.layout.layout_speed_game_rule, 31);
        layoutIds.put(R.layout.layout_speed_play, 32);
        // 33 is the highest case number; any new entry should take the next free number so that no
        // two layouts share a case.
        layoutIds.put(R.layout.layout_speed_welcome, 33);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a missing key, which is why only positive values go on
        // to the switch.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag on the root view identifies which layout file the view came from; it is
            // compared by string equality in every case below.
            Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root view has no tag fails here, before any case is tried.
                throw new RuntimeException("view must have a tag");
            }
            // Each case either returns a new binding or throws, so falling out of the switch only
            // happens for a number that has no case.
            switch (localizedLayoutId) {
                case 1: {
                    // The tag must equal this exact string; any other value, including a different
                    // numeric suffix, leads to the exception below.
                    if ("layout/activity_base_0".equals(tag)) {
                        return new AppToolbarBinding(bindingComponent, view);
                    }
                    // The message includes the tag actually received, so a mismatched layout can
                    // be traced from the log.
                    throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_game_0".equals(tag)) {
                        return new GameLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/activity_game_loading_0".equals(tag)) {
                        return new GameLoadingBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_game_loading is invalid. Received: " + tag);
                }
                // activity_home is bound with GamePageBinding; pairings here don't follow the
                // layout names, so this table is the place to look up which class a layout gets.
                case 4: {
                    if ("layout/activity_home_0".equals(tag)) {
                        return new GamePageBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/activity_pk_game_0".equals(tag)) {
                        return new PkLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_pk_game is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/activity_rank_0".equals(tag)) {
                        return new RankBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_rank is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/activity_rank_list_0".equals(tag)) {
                        return new RankListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_rank_list is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/activity_speed_game_0".equals(tag)) {
                        return new SpeedGameBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_speed_game is invalid. Received: " + tag);
                }
                // fragment_listen_book is bound with PublishBindingImpl.
                case 9: {
                    if ("layout/fragment_listen_book_0".equals(tag)) {
                        return new PublishBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_listen_book is invalid. Received: " + tag);
                }
                // layout_game_coin_msg is bound with ScoreBindingImpl.
                case 10: {
                    if ("layout/layout_game_coin_msg_0".equals(tag)) {
                        return new ScoreBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_coin_msg is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/layout_game_finish_0".equals(tag)) {
                        return new GameFinishBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_finish is invalid. Received: " + tag);
                }
                // layout_game_record is bound with GameRuleBindingImpl, while layout_game_rule in
                // case 14 uses GuessRuleBinding.
                case 12: {
                    if ("layout/layout_game_record_0".equals(tag)) {
                        return new GameRuleBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_record is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/layout_game_right_0".equals(tag)) {
                        return new KaraokeGameBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_right is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/layout_game_rule_0".equals(tag)) {
                        return new GuessRuleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_rule is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/layout_game_share_0".equals(tag)) {
                        return new ShareDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_share is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/layout_game_top_0".equals(tag)) {
                        return new CoinUserBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_top is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/layout_game_welcome_0".equals(tag)) {
                        return new GameWelcomeBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_welcome is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/layout_game_wrong_0".equals(tag)) {
                        return new RetryGameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_game_wrong is invalid. Received: " + tag);
                }
                // layout_gaming is bound with GameShareBinding, and layout_game_share in case 15
                // uses ShareDialogBinding.
                case 19: {
                    if ("layout/layout_gaming_0".equals(tag)) {
                        return new GameShareBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_gaming is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/layout_mini_play_view_0".equals(tag)) {
                        return new LyricPlayBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_mini_play_view is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/layout_pk_finish_0".equals(tag)) {
                        return new FinishGameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pk_finish is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/layout_pk_game_0".equals(tag)) {
                        return new PkGameBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pk_game is invalid. Received: " + tag);
                }
                // layout_pk_game_rule is bound with TitleBinding, and layout_speed_game_rule in
                // case 31 uses TitleBinding2.
                case 23: {
                    if ("layout/layout_pk_game_rule_0".equals(tag)) {
                        return new TitleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pk_game_rule is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/layout_pk_match_0".equals(tag)) {
                        return new UserAvatarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pk_match is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/layout_pk_title_0".equals(tag)) {
                        return new PkBattleBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_pk_title is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/layout_rank_item_0".equals(tag)) {
                        return new RankItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_rank_item is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/layout_rank_list_0".equals(tag)) {
                        return new RankListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_rank_list is invalid. Received: " + tag);
                }
                // layout_rank_title is bound with PlayListItemBinding.
                case 28: {
                    if ("layout/layout_rank_title_0".equals(tag)) {
                        return new PlayListItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_rank_title is invalid. Received: " + tag);
                }
                // The song-block binding is the only one built from a View array; a single root
                // view is wrapped in a one-element array so both overloads use the same
                // constructor.
                case 29: {
                    if ("layout/layout_song_block_0".equals(tag)) {
                        return new BlockListBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_song_block is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/layout_speed_finish_0".equals(tag)) {
                        return new SpeedGameResultBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_speed_finish is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/layout_speed_game_rule_0".equals(tag)) {
                        return new TitleBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_speed_game_rule is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/layout_speed_play_0".equals(tag)) {
                        return new GameSharePublishBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_speed_play is invalid. Received: " + tag);
                }
                // Last case; the table and this switch both end at 33.
                case 33: {
                    if ("layout/layout_speed_welcome_0".equals(tag)) {
                        return new GameStartBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_speed_welcome is invalid. Received: " + tag);
                }
            }
        }
        // Layout ids from other modules or libraries land here, letting the framework try the
        // dependency mappers.
        return null;
    }

    /**
     * Overload for layouts whose binding takes several root views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before the table lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked; the other views in the array are passed
            // through to the binding unchecked.
            Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Only case 29 is handled here; any other known layout id falls through and returns
            // null.
            switch (localizedLayoutId) {
                case 29: {
                    if ("layout/layout_song_block_0".equals(tag)) {
                        return new BlockListBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for layout_song_block is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Returns the mappers that the framework should also consult for layouts this class does not
     * know.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The list has one entry: the base-adapters mapper from the data-binding library.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
