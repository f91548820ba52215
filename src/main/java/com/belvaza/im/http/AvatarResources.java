/*
 * Holds two fixed tables of drawable resource ids for avatars, 23 fruit icons and 7 user heads,
 * and a helper that picks distinct random positions, such as indices into either table.
 */
package com.belvaza.im.http;

import com.drarara.qhus.R;

import java.util.Random;

/**
 * 功能: 保存头像资源<br>
 */
public class AvatarResources {
    public static int[] ICON_FRUIT_RES = { R.drawable.icon_fruit1, R.drawable.icon_fruit2,
            R.drawable.icon_fruit3, R.drawable.icon_fruit4, R.drawable.icon_fruit5,
            R.drawable.icon_fruit6, R.drawable.icon_fruit7, R.drawable.icon_fruit8,
            R.drawable.icon_fruit9, R.drawable.icon_fruit10, R.drawable.icon_fruit11,
            R.drawable.icon_fruit12, R.drawable.icon_fruit13, R.drawable.icon_fruit14,
            R.drawable.icon_fruit15, R.drawable.icon_fruit16, R.drawable.icon_fruit17,
            R.drawable.icon_fruit18, R.drawable.icon_fruit19, R.drawable.icon_fruit20,
            R.drawable.icon_fruit21, R.drawable.icon_fruit22, R.drawable.icon_fruit23 };

    public static int[] AVATAR_RES = { R.drawable.icon_user_head1, R.drawable.icon_user_head2,
            R.drawable.icon_user_head3, R.drawable.icon_user_head4, R.drawable.icon_user_head5,
            R.drawable.icon_user_head6, R.drawable.icon_user_head7 };

    /**
     * 从指定长度的数组中随机选择指定数目的索引
     *
     * @param elCount    元素个数
     * @param arrayLen   数组长度
     */
    public static int[] pickRandomIndices(int elCount, int arrayLen) {
        // Fills each slot by rejection: it draws from 0 to arrayLen-1, and if the draw equals an
        // earlier slot, i-- makes the loop redraw that slot. For example, elCount 3 and arrayLen 7
        // give three distinct values from 0 to 6. elCount 0 gives an empty array. elCount must not
        // exceed arrayLen, or the loop never ends.
        int[] datas = new int[elCount];
        Random random = new Random();
        for (int i = 0; i < elCount; i++) {
            datas[i] = random.nextInt(arrayLen);
            for (int j = 0; j < i; j++) {
                if (i == 0) {
                    break;
                }
                if (datas[i] == datas[j]) {
                    i--;
                    break;
                }
            }
        }
        return datas;
    }
}
