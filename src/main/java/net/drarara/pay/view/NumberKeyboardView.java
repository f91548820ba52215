/*
 * Builds a number pad in code with randomised digit positions: three rows of digit keys above a
 * bottom row of hide key, one digit key and delete key. initView creates ten digit keys in a list,
 * and shuffleNumbers relabels them with a random permutation of 0 to 9 and attaches an
 * InputClickListener to each. The small listener classes read the package-private listener field
 * at click time and forward input and delete events to it, while the hide key just makes the view
 * GONE.
 */
package net.drarara.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NumberKeyboardView extends LinearLayout {

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NumberKeyboardView(Context context) {
        super(context);
        initView();
    }

    /**
     * Read by the click listener classes; while it is null, digit and delete clicks are ignored.
     */
    InputListener listener;
    private TextView hideButton;
    /**
     * Holds the ten digit keys in layout order: rows top to bottom, left to right, then the
     * bottom-middle key; shuffleNumbers fills them by this index.
     */
    private List<TextView> numberButtons = new ArrayList<TextView>();

    public interface InputListener {
        public void onDelete();

        public void onInput(String number);
    }

    public void setOnNumberKeyboardListener(InputListener listener) {
        this.listener = listener;
    }

    private TextView createKeyButton(String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        button.setTextSize(26);
        button.setBackgroundDrawable(getClickStyle());
        return button;
    }

    /**
     * Each key gets its own StateListDrawable, grey while pressed and white otherwise; the empty
     * state set must come last because the first matching state wins.
     */
    private Drawable getClickStyle() {
        StateListDrawable drawable = new StateListDrawable();

        GradientDrawable pressDrawable = new GradientDrawable();
        pressDrawable.setColor(Color.parseColor("#d7dadb"));
        pressDrawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable defaultDrawable = new GradientDrawable();
        defaultDrawable.setColor(Color.WHITE);
        defaultDrawable.setShape(GradientDrawable.RECTANGLE);

        drawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
        drawable.addState(new int[]{}, defaultDrawable);
        return drawable;
    }

    private ShapeDrawable dividerDrawable;
    private LayoutParams buttonParams;

    private void initDrawables() {
        dividerDrawable = new ShapeDrawable();
        dividerDrawable.getPaint().setColor(Color.parseColor("#CCCCCC"));
        dividerDrawable.setIntrinsicHeight(1);
        dividerDrawable.setIntrinsicWidth(1);

        // One shared params object with both sizes MATCH_PARENT and weight 1, so rows split the
        // height and keys split each row's width equally.
        buttonParams = new LayoutParams(-1, -1, 1);
    }

    /**
     * Returns a permutation of 0 to 9 by drawing random digits and redrawing until one not yet
     * placed comes up; for example, after 3 and 7 are placed, drawing 7 again just loops for
     * another draw.
     */
    private int[] getRandomNum() {
        Random random = new Random();
        int[] randomNum = new int[10];
        boolean first = true;
        for (int i = 0; i < randomNum.length; i++) {
            boolean finded = true;
            while (finded) {
                int j = random.nextInt(10);
                // the array starts filled with zeros, so the first 0 drawn keeps its slot as is
                if (j == 0 && first) {
                    finded = false;
                    first = false;
                }
                boolean hasIn = false;
                for (int k : randomNum) {
                    if (j == k) {
                        hasIn = true;
                        break;
                    }
                }
                if (!hasIn) {
                    randomNum[i] = j;
                    finded = false;
                }
            }
        }
        return randomNum;

    }

    protected void initView() {
        numberButtons.clear();
        initDrawables();

        setOrientation(LinearLayout.VERTICAL);

        setDividerDrawable(dividerDrawable);
        setShowDividers(SHOW_DIVIDER_BEGINNING | SHOW_DIVIDER_MIDDLE
                | SHOW_DIVIDER_END);

        for (int i = 0; i < 3; i++) {
            LinearLayout ll_line = new LinearLayout(getContext());
            ll_line.setOrientation(LinearLayout.HORIZONTAL);
            ll_line.setDividerDrawable(dividerDrawable);
            ll_line.setShowDividers(SHOW_DIVIDER_MIDDLE);

            for (int j = 0; j <= 2; j++) {
                // The labels 0, 1 and 2 here are only placeholders; shuffleNumbers overwrites
                // every digit key's text at the end of initView.
                TextView button = createKeyButton("" + j);
                this.numberButtons.add(button);
                ll_line.addView(button, buttonParams);
            }
            addView(ll_line, buttonParams);
        }

        LinearLayout ll_line = new LinearLayout(getContext());
        ll_line.setOrientation(LinearLayout.HORIZONTAL);
        ll_line.setDividerDrawable(dividerDrawable);
        ll_line.setShowDividers(SHOW_DIVIDER_MIDDLE);

        hideButton = createKeyButton("隐藏");
        hideButton.setOnClickListener(new HideClickListener(this));
        ll_line.addView(hideButton, buttonParams);

        TextView button = createKeyButton("0");
        ll_line.addView(button, buttonParams);
        this.numberButtons.add(button);

        button = createKeyButton("删除");

        button.setOnClickListener(new DeleteClickListener(this));

        ll_line.addView(button, buttonParams);
        addView(ll_line, buttonParams);

        shuffleNumbers();
    }

    /**
     * Replaces the hide key's label and click handler, so the default HideClickListener no longer
     * runs.
     */
    public void setHideButton(String text, View.OnClickListener onClickListener) {
        hideButton.setText(text);
        hideButton.setOnClickListener(onClickListener);
    }

    public void shuffleNumbers() {
        int[] numbers = getRandomNum();
        // A new InputClickListener is attached on every shuffle; numbers.length and the list size
        // are both ten, so each key gets exactly one digit.
        for (int i = 0; i < numbers.length; i++) {
            numberButtons.get(i).setText(String.valueOf(numbers[i]));
            numberButtons.get(i).setOnClickListener(new InputClickListener(this));
        }
    }
}
