/*
 * Turns an average singing score into a rank from 1 (C) to 6 (SSS) using configurable thresholds,
 * and maps ranks to labels.
 */
package com.lordaren.karaokewatch.module.quiz;

import com.tencent.base.c.a;
import com.lordaren.base.common.ServiceLocator;
import com.lordaren.lib_log.LogManager;

public class ScoreUtils {
    /**
     * Multiplies in place and returns the same array; a null or empty array is returned unchanged.
     */
    public static int[] scaleScores(int[] scores, int scale) {
        if (scores != null && scores.length > 0) {
            for (int i = 0; i < scores.length; i++) {
                scores[i] = scores[i] * scale;
            }
        }
        return scores;
    }

    public static int getRank(int avgScore, int scale) {
        // C  B  A  S  SS SSS
        int[] scores = new int[]{60, 70, 80, 90, 95, 100};
        if (avgScore <= 0 || scale <= 0) {
            return 0;
        }
        try {
            // With the default config the thresholds become 50, 70, 85, 90, 95, 100. If a value
            // fails to parse, the assignments made before it stay, and the later ones, including
            // the derived lower two, keep their initial values.
            scores[2] = Integer.parseInt(ServiceLocator.getConfig().getStringOrDefault("SingScoreMap", "RankS", "85"));
            scores[3] = Integer.parseInt(ServiceLocator.getConfig().getStringOrDefault("SingScoreMap", "RankSS", "90"));
            scores[4] = Integer.parseInt(ServiceLocator.getConfig().getStringOrDefault("SingScoreMap", "RankSSS", "95"));

            scores[1] = scores[2] - 15;
            scores[0] = scores[1] - 20;
        } catch (NumberFormatException exp) {
            LogManager.error("getRank", "getRankAvgScores() >>> NumberFormatException", exp);
        }

        LogManager.debug("getRank", String.format("getEvaluateScores() >>> Good:%d, Great:%d, Perfect:%d", scores[0], scores[1], scores[2]));
        a.a(scores);
        scores = scaleScores(scores, scale);
        // Index 5 is never compared, so any average at or above scores[4] gets rank 6. With
        // thresholds 50, 70, 85, 90, 95, 100 and scale 1, an average of 88 first falls below 90 at
        // index 3, giving rank 4.
        for (int i = 0; i < scores.length - 1; i++) {
            if (avgScore < scores[i]) {
                return i + 1;
            }
        }
        return 6;
    }

    public static String getRankLabel(int rank){
        // Rank 0, returned by getRank for a non-positive average or scale, maps to an empty label,
        // as does any other rank outside 1 to 6.
        switch (rank){
            case 1:
                return "C";
            case 2:
                return "B";
            case 3:
                return "A";
            case 4:
                return "S";
            case 5:
                return "SS";
            case 6:
                return "SSS";
        }
        return "";
    }
}
