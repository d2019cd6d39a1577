/*
 * Six drawable resource ids in one fixed-order shared array; final fixes the reference, not the
 * elements.
 */
package com.lordaren.karaokewatch.module.score;

import com.tmektv.karaokewatch.R;

/**
 * 图标资源id列表
 */
public class ScoreIconIds {
    public static final int[] ICON_IDS = new int[]{
            R.drawable.game_xiigua,
            R.drawable.game_grape,
            R.drawable.game_apple,
            R.drawable.game_orange,
            R.drawable.game_lemon,
            R.drawable.game_strawberry,};

}
