/*
 * Converts dp to pixels and builds ColorStateList and StateListDrawable objects for normal,
 * pressed, focused, disabled and checked states. Android uses the first entry whose state set
 * matches the view. Each builder therefore lists its specific state sets before the general ones
 * and ends with an empty set that matches anything.
 */
package cn.drarara.hce.supwisdom.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

/**
 * Sizes, state colours and state drawables for the HCE screens. In the selectors a resource id of
 * -1 means "no drawable for that state".
 */
public class ViewUtil {

    public static int dip2px(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 15dp at density
        // 1.5 is 22.5, which becomes 23.0 and then 23.
        return (int) (dip * density + 0.5f);
    }

    /** Text colours for normal, pressed, focused and disabled. */
    public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
        // colors[i] pairs with states[i], so reordering either array changes which colour a state
        // gets. The final empty set is the fallback, and it uses normal.
        int[] colors = new int[]{pressed, focused, normal, focused, unable, normal};
        int[][] states = new int[6][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{android.R.attr.state_window_focused};
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /** Text colours for unchecked and checked. */
    public static ColorStateList createColorStateList4Check(int normal, int checked) {
        // Checked must come first. If the empty set came first it would match every state, and the
        // checked colour would never show.
        int[][] states = new int[][]{{android.R.attr.state_checked}, {}};
        return new ColorStateList(states, new int[]{checked, normal});
    }

    private static Drawable drawable(Context context, int id) {
        // An id of -1 yields null; any other id goes to ContextCompat.getDrawable, which accepts
        // drawable and colour resources alike.
        return id == -1 ? null : ContextCompat.getDrawable(context, id);
    }

    /** Background for normal, pressed, focused and disabled (drawable or colour resources). */
    public static StateListDrawable newSelector(Context context, int idNormal, int idPressed, int idFocused, int idUnable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = drawable(context, idNormal);
        Drawable pressed = drawable(context, idPressed);
        Drawable focused = drawable(context, idFocused);
        Drawable unable = drawable(context, idUnable);
        // Null drawables are skipped rather than added. A missing pressed or focused image
        // therefore falls through to the next entry that matches.
        if (pressed != null) {
            bg.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        }
        if (focused != null) {
            bg.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focused);
        }
        if (normal != null) {
            bg.addState(new int[]{android.R.attr.state_enabled}, normal);
        }
        // The empty-state entry catches disabled views and any state not matched above. Without an
        // unable drawable, the normal one is reused there.
        if (unable != null) {
            bg.addState(new int[]{}, unable);
        } else if (normal != null) {
            bg.addState(new int[]{}, normal);
        }
        return bg;
    }

    /** Drawable for unchecked and checked. */
    public static StateListDrawable newSelector4Check(Context context, int idNormal, int idChecked) {
        StateListDrawable bg = new StateListDrawable();
        // Checked is added first so the empty default does not shadow it. Here the drawables from
        // -1 ids are added without a null check.
        bg.addState(new int[]{android.R.attr.state_checked}, drawable(context, idChecked));
        bg.addState(new int[]{}, drawable(context, idNormal));
        return bg;
    }
}
