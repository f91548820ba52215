/*
 * Opens the full-screen picture viewer when a message in the chat list is activated. It collects
 * the text of every message with operate type 101, in list order. It builds a JSON array of
 * entries, each holding the path and an "n/total" label. It then passes that array, plus the index
 * of the tapped message's entry, to the viewer activity.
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

class ChatOnlinePicturesCallback implements ChatMessageAdapter2.OnResendListener {
    final ChatOnlineActivity activity;
    ChatOnlinePicturesCallback(ChatOnlineActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResendClick(int position) {
        List<ChatMessageInfo> messages = activity.chatAdapter.getMessages();
        List<String> thumbs = new ArrayList<String>();

        for (ChatMessageInfo chatMessageInfo : messages) {
            if (chatMessageInfo.getOperateType() == 101) {

                thumbs.add(chatMessageInfo.getMessage());
            }

        }
        ChatMessageInfo ci = activity.chatAdapter.getMessage(position);
        JSONArray jsonArray = new JSONArray();
        // The start index stays 0 when the tapped message matches no entry, so the viewer opens at
        // the first picture. When several entries share the same text, the last match wins. For
        // example, with three type-101 messages where the tapped one is the second, flag becomes 1
        // and the labels are 1/3, 2/3, 3/3.
        int flag = 0;
        for (int i = 0; i < thumbs.size(); i++) {
            // A missing message or empty text skips matching entirely, leaving flag at 0, while
            // the array is still built.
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
        // The list travels as a JSON string under "path", and the start index goes under "flag".
        intentS.putExtra("path", jsonArray.toJSONString());
        intentS.putExtra("flag", flag);
        activity.startActivity(intentS);

    }
}
