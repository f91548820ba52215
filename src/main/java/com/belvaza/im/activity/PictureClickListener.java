/*
 * Handles the adapter's resend callback by opening ShowAllPictureActivity with every type 101
 * message in the chat list. It collects the text of each such message as a file path in list
 * order. It builds a JSON array of filePath and pictureNum entries and passes the array string as
 * "path" and the tapped message's index among those paths as "flag".
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.im.adapter.ChatMessageAdapter2;
import com.belvaza.im.viewpager.ShowAllPictureActivity;

import java.util.ArrayList;
import java.util.List;

class PictureClickListener implements ChatMessageAdapter2.OnResendListener {
    final ChatOnlineNewActivity activity;

    PictureClickListener(ChatOnlineNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResendClick(int position) {
        List<ChatMessageInfo> infos = this.activity.messageAdapter.getMessages();
        List<String> urls = new ArrayList<>();
        for (ChatMessageInfo chatMessageInfo : infos) {
            if (chatMessageInfo.getOperateType() == 101) {
                urls.add(chatMessageInfo.getMessage());
            }
        }
        ChatMessageInfo msg = this.activity.messageAdapter.getMessage(position);
        int flag = 0;
        JSONArray array = new JSONArray();
        for (int i = 0; i < urls.size(); i++) {
            // flag becomes the index of the last path equal to the tapped message's text; it stays
            // 0 when that message is null, empty or not found. With three paths and the second one
            // tapped, flag is 1.
            if (!(msg == null || TextUtils.isEmpty(msg.getMessage()) || !((String) urls.get(i)).equals(msg.getMessage()))) {
                flag = i;
            }
            JSONObject object = new JSONObject();
            object.put("filePath", urls.get(i));
            // pictureNum counts from one over the collected paths, so the second of three is
            // "2/3".
            object.put("pictureNum", (i + 1) + "/" + urls.size());
            array.add(object);
        }
        Intent intent = new Intent(this.activity, ShowAllPictureActivity.class);
        intent.putExtra("path", array.toJSONString());
        intent.putExtra("flag", flag);
        this.activity.startActivity(intent);
    }
}
