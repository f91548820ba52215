/*
 * Opens the picture viewer from a tapped group chat message. It gathers the text of every message
 * with operate type 101, in list order. Each becomes a JSON entry with the path and an "n/total"
 * label. The array and the index of the tapped message's entry are passed to the viewer activity.
 */
package com.belvaza.im.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drarara.mobile.ncp.im.entities.ChatMessageInfo;
import com.belvaza.im.adapter.ChatMessageAdapter;
import com.belvaza.im.viewpager.ShowAllPictureActivity;

import java.util.ArrayList;
import java.util.List;

class ShowPicturesCallback implements ChatMessageAdapter.ItemActionListener {

    final ChatGroupOnlineActivity activity;
    ShowPicturesCallback(ChatGroupOnlineActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onItemClick(int position) {
        List<ChatMessageInfo> messages = activity.adapter.getMessages();
        List<String> thumbs = new ArrayList<>();
        for (ChatMessageInfo chatMessageInfo : messages) {
            if (chatMessageInfo.getOperateType() == 101) {
                thumbs.add(chatMessageInfo.getMessage());
            }
        }
        ChatMessageInfo ci = activity.adapter.getMessage(position);
        JSONArray jsonArray = new JSONArray();
        // The start index stays 0 when the tapped message matches none of the entries. If
        // duplicates exist, the last match wins. For example, with four type-101 messages where
        // the tapped one is the third, flag becomes 2 and the labels run 1/4 to 4/4.
        int flag = 0;
        for (int i = 0; i < thumbs.size(); i++) {
            // A null message or empty text skips matching for every entry, but the full array is
            // still built.
            if (ci != null && !TextUtils.isEmpty(ci.getMessage())) {
                if (thumbs.get(i).equals(ci.getMessage())) {

                    flag = i;
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filePath", thumbs.get(i));
            jsonObject.put("pictureNum", (i + 1) + "/" + thumbs.size());
            jsonArray.add(jsonObject);
        }

        Intent intentS = new Intent(activity, ShowAllPictureActivity.class);
        // The viewer gets the list as a JSON string under "path", and the start index under
        // "flag".
        intentS.putExtra("path", jsonArray.toJSONString());
        intentS.putExtra("flag", flag);
        activity.startActivity(intentS);
    }
}
