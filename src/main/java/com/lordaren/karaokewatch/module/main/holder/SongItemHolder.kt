/*
 * Binds one song row, with the title and singer taken from block.song and a karaoke action that
 * enters the play screen for that song. When the entry is selected, the info action checks mobile
 * data consent and then anti-addiction before playing a song list. When it is not, a throttled
 * click on the whole row opens the play screen instead. Entries without a song are skipped.
 */
package com.lordaren.karaokewatch.module.main.holder

import android.view.View
import com.lordaren.karaokewatch.common.MobileDataConsent
import com.lordaren.karaokewatch.module.favourite.FavSongDataManager
import com.lordaren.karaokewatch.module.main.BaseTabFragment
import com.lordaren.karaokewatch.module.main.ListEntry
import com.lordaren.karaokewatch.module.play.PlayEnterUtil
import com.lordaren.karaokewatch.module.play.monitor.AntiAddictionCounter
import com.lordaren.karaokewatch.module.play.player.output.PlayExecutor
import com.lordaren.karaokewatch.module.quiz.SongInfoConverter
import com.lordaren.karaokewatch.module.quiz.setOnThrottleClickListener
import com.lordaren.karaokewatch.view.SongItemView
import caltaria.AccompanyItem

class SongItemHolder(itemView: View) : TabPageHolder(itemView) {

    override fun bind(fragment: BaseTabFragment, block: ListEntry) {
        // Entries with no song return early and leave the view as it was.
        val song = block.song ?: return
        // The cast throws if this holder is built on a view that is not a SongItemView.
        val songItem = itemView as SongItemView
        songItem.setTitle(song.strSongName)
        songItem.setSubTitle(song.strSingerName)

        songItem.setKaraokeListener {
            PlayEnterUtil.enterPlayAndFinish(resolveContext(fragment), SongInfoConverter.toSongInfoModel(song), 4, false)
        }

        if (block.selected) {
            songItem.setInfoClickListener {
                // Consent is checked first. While it is being asked, nothing plays and the
                // anti-addiction counter is untouched.
                if (MobileDataConsent.getInstance().shouldAskMobileConsent()) {
                    MobileDataConsent.getInstance().showMobileConsentDialog()
                } else {
                    // The counter is restarted before the anti-addiction check on every tap that
                    // passes consent.
                    AntiAddictionCounter.restartCount()
                    if (AntiAddictionCounter.isInAntiAddiction()) {
                        AntiAddictionCounter.showAntiAddictionDialog()
                    } else {
                        // The favourites list takes precedence. The block's waterfall songs are
                        // used only when favourites are null or empty, and subPosition is the
                        // start index in either case.
                        var songList: List<AccompanyItem>? = FavSongDataManager.instance.songs
                        if (songList == null || songList.size == 0) {
                            songList = getWaterFallItem(block)?.vecSong
                        }
                        val models = SongInfoConverter.toSongInfoModelList(songList)
                        PlayExecutor.playList(models, block.subPosition)
                    }
                }
            }
        } else {
            // This branch opens the same play screen with the same arguments as the karaoke
            // action, through a throttled listener.
            songItem.setOnThrottleClickListener {
                PlayEnterUtil.enterPlayAndFinish(resolveContext(fragment), SongInfoConverter.toSongInfoModel(song), 4, false)
            }
        }
    }
}
