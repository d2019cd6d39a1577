/*
 * Volume panel with a 0–10 progress bar that is filled at creation from AudioMngHelper's volume
 * percent divided by 10. Two buttons step the level down or up by one within 0–10 and pass the new
 * step to AudioMngHelper. A tap on the panel itself calls the BackListener, if one is set.
 */
package com.lordaren.karaokewatch.module.play.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lordaren.karaokewatch.common.audio.AudioMngHelper;
import com.tmektv.karaokewatch.R;

public class VolumeView extends FrameLayout {
    private View volumeYes;
    private View volumeNo;
    private ProgressBar volumeBar;
    private BackListener backListener;

    public VolumeView(Context context) {
        super(context);
        initView(context);
        bindListeners();
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindListeners();
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_volume,
                this, true);
        // volumeYes holds the volume_down view and lowers the level; volumeNo holds volume_up and
        // raises it.
        volumeYes = findViewById(R.id.volume_down);
        volumeNo = findViewById(R.id.volume_up);
        volumeBar = findViewById(R.id.volume_progress);
        // Ten steps, so each step covers ten percent; by integer division, a percent of 73 shows
        // as 7.
        volumeBar.setMax(10);
        volumeBar.setProgress(AudioMngHelper.getInstance().getVolumePercent() / 10);
    }

    private void bindListeners(){
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null){
                    backListener.onBack();
                }
            }
        });

        volumeYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = volumeBar.getProgress();
                volume--;
                // Clamps at 0, so pressing down at the bottom leaves the level at 0.
                volume = volume < 0 ? 0 : volume;
                volumeBar.setProgress(volume);
                AudioMngHelper.getInstance().setVolumePercent(volume);
            }
        });

        volumeNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int volume = volumeBar.getProgress();
                volume++;
                // Clamps at 10, the bar's maximum.
                volume = volume > 10 ? 10 : volume;
                volumeBar.setProgress(volume);
                AudioMngHelper.getInstance().setVolumePercent(volume);
            }
        });
    }

    public interface BackListener{
        void onBack();
    }

    /**
     * Takes a 0–100 value and shows it in tenths, so 45 becomes 4. It only changes the bar and
     * does not call AudioMngHelper.
     */
    public void setVolume(int vol){
        this.volumeBar.setProgress(vol / 10);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
