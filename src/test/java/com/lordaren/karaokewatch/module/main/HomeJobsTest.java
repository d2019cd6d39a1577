package com.lordaren.karaokewatch.module.main;

import static org.junit.Assert.assertTrue;

import com.lordaren.karaokewatch.TestMusicApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Test
    public void firstStartShowsTheBackendsTabsInPlaceOfTheSplash() {
        HomeActivity home = TestMusicApplication.startToHome();

        List<String> texts = TestMusicApplication.texts(home.getWindow().getDecorView());
        System.out.println(texts);
        assertTrue(texts.toString(), texts.contains("小星星"));
    }
}
