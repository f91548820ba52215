/*
 * Lists the users who liked a post, reusing the post author profile layout for each row. A holder
 * caches the row's views on first inflation, where the floor number is hidden and the author area
 * gets a white background. Each bind then fills the name, school, sex icon, VIP mark and a
 * centre-cropped avatar, and hides the time text.
 */
package com.belvaza.ui.activity.bbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.app.ui.ListDataAdapter;
import com.belvaza.basebusiness.image.glide.ImageLoaderBuilder;
import com.belvaza.rest.entities.bbs.BbsPraisePersonInfo;
import com.belvaza.ui.widget.MarkImageView;

/**
 * 顶贴人详情数据列表适配器
 */
public class PraisePersonAdapter extends ListDataAdapter<BbsPraisePersonInfo>{

    public PraisePersonAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PraisePersonHolder holder ;
        if(convertView!=null){
            holder = (PraisePersonHolder) convertView.getTag();
        }else{
            holder = new PraisePersonHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bbs_note_profile_container,null);
            holder.avatar = (MarkImageView) convertView.findViewById(R.id.bbs_author_img);
            holder.stretchIcon = (ImageView)convertView.findViewById(R.id.bbs_note_author_strech);
            holder.floorNum = (TextView) convertView.findViewById(R.id.bbs_reply_floor_num);
            // Floor numbers belong to replies, so a liker row never shows one.
            holder.floorNum.setVisibility(View.GONE);
            holder.nameText = (TextView) convertView.findViewById(R.id.bbs_note_author);
            holder.schoolText = (TextView) convertView.findViewById(R.id.bbs_note_author_customname);
            holder.authorContainer = convertView.findViewById(R.id.bbs_author_container);
            holder.authorContainer.setBackgroundResource(com.belvaza.zbar.R.color.white);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
            holder.timeText = (TextView) convertView.findViewById(R.id.bbs_note_time_note);
            convertView.setTag(holder);
        }
        BbsPraisePersonInfo info = items.get(position);
        if(items.size()>0){
            holder.nameText.setText(info.getName());
            holder.schoolText.setText(info.getSchoolName());
            // Only the exact value "男" (male) picks the male icon; any other value, including an
            // empty string, shows the female icon.
            if(info.getSex().equals("男")){
                holder.sexIcon.setImageResource(R.drawable.icon_male);
            }else{
                holder.sexIcon.setImageResource(R.drawable.icon_femal);
            }
            // A null VIP flag counts as not VIP; -1 clears a mark left on a recycled row.
            if(info.getVip()!=null && info.getVip()){
                holder.avatar.setMarkResource(R.drawable.icon_real_v_bigger);
            }else {
                holder.avatar.setMarkResource(-1);
            }
            // Likers have no post time to show, so the time view is hidden on every bind.
            holder.timeText.setVisibility(View.GONE);
            ImageLoaderBuilder.create(context).centerCrop().load(info.getIcon()).into(holder.avatar);
        }
        return convertView;
    }

    private class PraisePersonHolder{
        private MarkImageView avatar;
        private TextView nameText;
        private TextView schoolText;
        private View authorContainer;
        private TextView timeText;
        private ImageView stretchIcon;
        private ImageView sexIcon;
        //楼层
        TextView floorNum;
    }
}
