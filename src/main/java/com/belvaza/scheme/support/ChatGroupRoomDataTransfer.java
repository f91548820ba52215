/*
 * Handles a group-chat jump: when data mentions groupID it is logged and parsed with fastjson,
 * which throws on malformed text. handleData returns false whenever it returns, while shouldFinish
 * always returns true. showNotJoinedDialog shows a dialog, created once and reused, saying the
 * user has not joined the group; both of its buttons dismiss it and finish the hosting Activity.
 */
package com.belvaza.scheme.support;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.belvaza.imnew.model.DefaultGroupItem;
import com.belvaza.scheme.AbsSchemeDataTransfer;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.utils.Logger2;

import java.util.HashMap;
import java.util.List;

/**
 * 群聊界面跳转
 *
 */
public class ChatGroupRoomDataTransfer extends AbsSchemeDataTransfer {
    private List<DefaultGroupItem> groups;
    MyDialog dialog;
    private boolean enabled = false;


    @Override
    public boolean shouldFinish() {
        return true;
    }

    @Override
    public boolean handleData(HashMap<String, Object> map, String data) {
        // Both conditions must hold: null or empty data, or text without groupID, skips both
        // logging and parsing.
        if (!TextUtils.isEmpty(data) && data.contains("groupID")) {
            Logger2.debug("群组聊天id" + data);
            JSON.parseObject(data);
        }
        return false;
    }

    /**
     * Requires context to be an Activity, because each button casts it in order to finish it.
     */
    public void showNotJoinedDialog() {
        if (dialog == null) {
            dialog = new MyDialog(context);
        }
        dialog.setCancelable(true);
        dialog.setDividerLineVisible(true);
        dialog.setContent("你还没有加入该群组，无法进入群聊");
        dialog.setTitleCentered(true);

        dialog.setPositiveButton("我知道了", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });

        dialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });

        dialog.show();

    }


}
