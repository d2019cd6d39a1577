/*
 * Feeds a RecyclerView with one header row followed by one row per UgcTopic. Callers fill the list
 * with setTopics or addTopics, call setLoaded once fetching is done and set a
 * HeaderActionListener, and binding reads that shared state. The header row loads the nickname and
 * avatar through UserInfoManager, wires the settings and QR code buttons and toggles an empty
 * hint. Each topic row shows title, rank and score and opens playback when clicked.
 */
package com.lordaren.karaokewatch.module.user;

import BRIVERO.UgcTopic;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.karaoketv.ui.image.TvImageView;
import com.lordaren.base.common.a.UserManager;
import com.lordaren.karaokewatch.common.reporter.Reporter;
import com.lordaren.karaokewatch.module.play.PlayEnterUtil;
import com.lordaren.karaokewatch.module.quiz.ImageUrls;
import com.lordaren.karaokewatch.module.setting.SettingActivity;
import com.lordaren.karaokewatch.view.UgcItemView;
import com.lordaren.lib_log.LogManager;
import com.tmektv.karaokewatch.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import privinix.support.model.song.SongInfoModel;

import renvolin.PersonInfo;
import renvolin.ProfileGetRsp;

public class PersonalCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A CopyOnWriteArrayList gives each read during binding a consistent snapshot even if the list
     * changes concurrently; index 0 here maps to adapter position 1.
     */
    private final CopyOnWriteArrayList<UgcTopic> topics = new CopyOnWriteArrayList<>();
    private boolean isSelf;
    private HeaderActionListener actionListener;
    /**
     * Stays false until setLoaded, so an empty list before the first load does not show the
     * no-work hint.
     */
    private boolean loaded = false;


    /**
     * Replaces all topics, and a null list just empties them. Neither this nor addTopics notifies
     * the RecyclerView, so the caller must request the refresh.
     */
    public void setTopics(List<UgcTopic> data) {
        topics.clear();
        if (null != data) {
            topics.addAll(data);
        }
    }

    public void addTopics(List<UgcTopic> data) {
        if (null != data) {
            topics.addAll(data);
        }
    }

    public void setSelf(Boolean aBoolean) {
        isSelf = aBoolean;
    }

    public void setLoaded() {
        loaded = true;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes from getItemViewType for position 0 and is the header; any other type
        // builds a UgcItemView row.
        if(viewType == 0){
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personal_center_header,null));
        } else {
            return new UgcItemViewHolder(new UgcItemView(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each header bind re-registers the click listeners and asks UserInfoManager for the
        // profile, which answers at once from its held profile or later after a network request.
        if(holder instanceof HeaderViewHolder) {
            HeaderViewHolder holder1 = ((HeaderViewHolder) holder);
            holder1.settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(v.getContext(), SettingActivity.class);
                    v.getContext().startActivity(intent);
                    Reporter.getInstance().loginReporter.reportSettingClick();
                }
            });

            UserInfoManager.getInstance().fetchUserInfo(new UserInfoManager.UserInfoCallback() {
                @Override
                public void onSuccess(ProfileGetRsp data) {
                    LogManager.info("PersonalCenterAdapter","getUserInfo onGetUserInfoData data " + data);
                    if (data != null && data.stPersonInfo != null) {
                        PersonInfo personInfo = data.stPersonInfo;
                        // The nickname is set before the activity check, so it still updates when
                        // the avatar load is skipped.
                        holder1.nickView.setText(personInfo.sNick);
                        // The avatar URL is built from the logged-in uid and the profile
                        // timestamp, not from the profile's own avatarUrl field.
                        String headerUrl = ImageUrls.getUserHeaderUrl(UserManager.getInstance().getUid(),personInfo.uTimeStamp);
                        // Skip loading the avatar once the hosting activity is going away
                        if (holder.itemView.getContext() instanceof Activity) {
                            Activity activity = (Activity) holder.itemView.getContext();
                            if (activity.isFinishing() || activity.isDestroyed()) {
                                return;
                            }
                        }
                        holder1.avatarView.getRequestOptions().asCircle().placeholder(R.drawable.default_avater)
                                .load(headerUrl);
                    }
                }

                @Override
                public void onError2(int errorCode, String errorMsg) {
                    LogManager.info("PersonalCenterAdapter","getUserInfo onError  errorCode " + errorCode + " errorMsg " + errorMsg);
                }
            });
            holder1.qrcodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onQrCodeClick();
                    }
                }
            });
            // The hint shows only when loading has finished and there are no topics; before
            // setLoaded an empty list keeps it hidden.
            if(topics.size() == 0 && loaded) {
                holder1.noWorkHint.setVisibility(View.VISIBLE);
            } else {
                holder1.noWorkHint.setVisibility(View.GONE);
            }
        } else if(holder instanceof UgcItemViewHolder) {
            // Position 0 is the header, so items are shifted by one
            if(topics.size() <= --position || position < 0) {
                return;
            }
            final UgcTopic topic = topics.get(position);
            if(topic != null) {
                if(holder.itemView instanceof UgcItemView) {
                    if(topic.song_info != null) {
                        ((UgcItemView) holder.itemView).setTitle(topic.song_info.name);
                    }
                    ((UgcItemView) holder.itemView).setRank(topic.scoreRank);
                    ((UgcItemView) holder.itemView).setScore(topic.score);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Playback is opened with song type 2, the topic's ugc id and, when the
                        // topic carries a user, the owner uid; the click is then reported with
                        // that ugc id.
                        SongInfoModel songInfoModel = new SongInfoModel();
                        songInfoModel.setSongType(2);
                        songInfoModel.setUgcId(topic.ugc_id);
                        if(topic.user != null) {
                            songInfoModel.setUgcUserUid(topic.user.uid);
                        }
                        PlayEnterUtil.enterPlay(v.getContext(),songInfoModel);
                        Reporter.getInstance().loginReporter.reportUgcClick(songInfoModel.getUgcId());
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header: 3 topics give 4 rows, position 0 for the header and 1 to
        // 3 for the topics.
        return topics.size() + 1;
    }

    /**
     * The field is read on each QR tap rather than captured at bind time, so a later call also
     * replaces the handler for headers already bound.
     */
    public void setActionListener(HeaderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TvImageView avatarView;
        public TextView nickView;
        public final View qrcodeView;
        public View settingButton;
        public TextView noWorkHint;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.image_avatar);
            nickView = itemView.findViewById(R.id.text_user_name);
            qrcodeView = itemView.findViewById(R.id.qrcode_scan);
            settingButton = itemView.findViewById(R.id.btn_setting);
            noWorkHint = itemView.findViewById(R.id.no_work_hint);
        }
    }

    public static class UgcItemViewHolder extends RecyclerView.ViewHolder {
        public UgcItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder: 0 selects the header and 1 a topic row.
        if(position == 0) {
            return 0;
        }
        return 1;
    }
}
