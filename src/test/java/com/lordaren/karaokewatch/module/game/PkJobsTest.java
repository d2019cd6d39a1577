package com.lordaren.karaokewatch.module.game;

import static com.lordaren.karaokewatch.module.game.GameTests.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.module.main.HomeActivity;
import com.tmektv.karaokewatch.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import norriro.WatchPkMatchReq;
import norriro.WatchPkMatchRsp;
import norriro.WatchPkSubmitAnswerReq;
import norriro.WatchPkSyncReq;
import norriro.WatchPkSyncRsp;
import pelvoro.SinglePlayChapter;

@RunWith(RobolectricTestRunner.class)
public class PkJobsTest {

    @Test
    public void twoMatchedPlayersAnswerTheSameQuestionsAndALonePlayerGivesUp() {
        HomeActivity home = home();
        Activity pk = jump(home, "custom_game&type=PK");
        tap(pk, "匹配");
        OtherPlayer rival = new OtherPlayer("rival");
        WatchPkMatchRsp match = rival.send("watch.pk.match", new WatchPkMatchReq());
        while (match.strMatchId.isEmpty()) {
            pause(300);
            match = rival.send("watch.pk.match", new WatchPkMatchReq());
        }
        List<TreeSet<String>> asked = new ArrayList<>();
        for (SinglePlayChapter c : match.vecChapter) {
            asked.add(new TreeSet<>(Arrays.asList(c.strAnswerA, c.strAnswerB, c.strAnswerC)));
        }
        String[] previous = null;
        for (int level = 1; level <= 6; level++) {
            String[] before = previous;
            until(() -> rightAnswer(pk) != null && !Arrays.equals(answers(pk), before));
            previous = answers(pk);
            assertEquals(asked.toString(), asked.get(level - 1), new TreeSet<>(Arrays.asList(previous)));
            WatchPkSubmitAnswerReq answer = new WatchPkSubmitAnswerReq();
            answer.strMatchId = match.strMatchId;
            answer.curIndex = level;
            answer.curGainScore = 10;
            rival.send("watch.pk.submit_answer", answer);
            tap(pk, rightAnswer(pk));
        }
        until(() -> shown(pk, "胜利") != null);

        WatchPkSyncReq poll = new WatchPkSyncReq();
        poll.strMatchId = match.strMatchId;
        WatchPkSyncRsp state = rival.send("watch.pk.poll_state", poll);
        assertEquals(Long.parseLong(UserManager.getInstance().getUid()), state.winUserUid);
        assertEquals(60, state.selfTotalScore);
        long score = Long.parseLong(((TextView) pk.findViewById(R.id.user_score)).getText().toString());
        assertEquals(state.targetTotalScore, score);
        // 20 less the seconds taken, 40 less them on the last question: quick answers score near 140
        assertTrue(String.valueOf(score), score > 100 && score <= 140);

        tap(pk, "再来一局");
        for (int i = 0; i < 45 && !pk.isFinishing(); i++) {
            pause(1000);
        }
        assertTrue(pk.isFinishing());
    }
}
