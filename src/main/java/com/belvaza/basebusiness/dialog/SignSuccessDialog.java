/*
 * Sign-in success card. bindData fills the weekday, month-day, points, verse and author texts and
 * then shows the dialog, and five SignSmileAnamationWidget faces let the user pick a mood. Tapping
 * a face turns all faces gray, then colours and animates the chosen one, records its view id in
 * selectedMoodId and stops the blinking mood prompt. It also blocks more taps until the face's
 * animation-end callback allows them again. Dismissing the dialog makes MoodDismissListener call
 * submitMood, whose MoodSubmitCallback reports back to the MoodListener.
 */
package com.belvaza.basebusiness.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.qhus.R;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.basebusiness.widget.SignSmileAnamationWidget;
import com.belvaza.rest.entities.my.SignDataResult;
import com.belvaza.rest.entities.my.SignMoodRequest;
import com.belvaza.support.SystemApplication;
import com.belvaza.ui.widget.BaseDialog2;
import com.belvaza.utils.DateFormatUtils2;
import com.belvaza.utils.Logger2;

public class SignSuccessDialog extends BaseDialog2 {

    private TextView weekText;
    private TextView dateText;
    private TextView foodstampsText,verseText,celebrityText;
    private ImageView closeIcon;
    private SignSmileAnamationWidget smileView1,smileView2,smileView3,smileView4,smileView5;

    private TextView moodText;
    private Context context;
    /**
     * Indexed by the selected face's tag, so tags must parse to 0 through 4.
     */
    private String[] moodNames=new String[]{"大笑","微笑","可爱","难过","哭"};
    /**
     * NO_ID means no face has been picked yet, and MoodDismissListener then skips the upload.
     */
    int selectedMoodId = View.NO_ID;
    private ObjectAnimator moodAnimator;
    private SignDataResult signData;
    MoodListener listener;

    /**
     * Cleared after each accepted tap and restored from onSmileEnd.
     */
    private boolean smileClickEnabled = true;

    public SignSuccessDialog(Context context) {
        super(context);
        this.context = context;
    }


    private void applySmileHeight(int height){
        //1.设置表情选中的高度
        Log.w("view1","Height ===="+height);
        // A height of 0 falls back to 180; otherwise it is height plus half of it using integer
        // division, so 100 gives 150 and 101 gives 151.
        int newheight = height==0?180:height/2+height;
        smileView1.setMoveDistance(newheight);
        smileView2.setMoveDistance(newheight);
        smileView3.setMoveDistance(newheight);
        smileView4.setMoveDistance(newheight);
        smileView5.setMoveDistance(newheight);

    }

    /**
     * 大笑 --微笑-可爱-难过-哭
     * 选中哪个表情就设置灰色背景上的弹起的表情为自己选中的，达到选中效果
     * 1.设置灰色背景表情显示为彩色表情
     * 2.让选中的表情开启动画
     * @param smileView  自己选中的表情
     * @param resourceId  自己选中的表情的彩色图片
     */
    private void selectSmile(SignSmileAnamationWidget smileView,int resourceId){
        //停止心情文字的闪烁动画
        if(moodAnimator!=null){
            // Cancelling leaves the alpha wherever the animation stopped, so it is set back to
            // 0.9.
            moodAnimator.cancel();
            moodAnimator= null;
            moodText.setAlpha(0.9f);
        }

        selectedMoodId = smileView.getId();
        smileView.setImages(resourceId,R.drawable.smile_animation_yellow_bg);
        smileView.startAnimation();

        // Guards against a face without an id, which would leave selectedMoodId at NO_ID.
        if(!(selectedMoodId==View.NO_ID)){
            View v = findViewById(selectedMoodId);
            // The tag is read as text, so it must be a numeric string that indexes moodNames.
            String tag = ""+v.getTag();
            int tpos = Integer.parseInt(tag);
            String tmoodname = moodNames[tpos];
            moodText.setText("今日心情为: "+tmoodname);
            moodText.setTextColor(context.getResources().getColor(R.color.text_99));
        }
    }

    /**
     * 上传选择的心情和签到ID，成功后回调心情监听
     * selectMood 选择的心情值
     *
     */
    final void submitMood (int selectMood){
        Logger2.errorMessage("----选择了心情："+selectMood);
        SignMoodRequest request =new SignMoodRequest();
        request.setMood(String.valueOf(selectMood));
        // Needs bindData to have run first, since signData is set only there.
        request.setSignid(signData.getSignid());
        RemoteAccessor service = BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class);
        // Runs asynchronously; the result arrives in MoodSubmitCallback, not here.
        service.executeAsync(request.getRequestMethod(), null, request.toJsonString(),
                new MoodSubmitCallback(this, selectMood));
    }

    /**
     * 获取自己封装的微笑控件
     */
    private void bindSmileViews() {
        smileView1 = (SignSmileAnamationWidget) findView(R.id.smileView1);
        smileView2 = (SignSmileAnamationWidget) findView(R.id.smileView2);
        smileView3 = (SignSmileAnamationWidget) findView(R.id.smileView3);
        smileView4 = (SignSmileAnamationWidget) findView(R.id.smileView4);
        smileView5 = (SignSmileAnamationWidget) findView(R.id.smileView5);
        resetSmileImages();

        //4.监听点击事件
        smileView1.setListener(new SmileClickListener(1));
        // These mood numbers 1 to 5 only pick which widget onSmileClick selects; the uploaded
        // value comes from the view tags instead.
        smileView2.setListener(new SmileClickListener(2));
        smileView3.setListener(new SmileClickListener(3));
        smileView4.setListener(new SmileClickListener(4));
        smileView5.setListener(new SmileClickListener(5));

        //5.设置表情选择时的高度
        smileView1.setMoveDistance(80);
        smileView2.setMoveDistance(80);
        smileView3.setMoveDistance(80);
        smileView4.setMoveDistance(80);
        smileView5.setMoveDistance(80);
    }

    private void startMoodAnimation(){
        // Alpha runs 0.9 to 0 to 0.8 over 3000 ms, then plays in reverse and repeats forever until
        // selectSmile cancels it.
        moodAnimator = ObjectAnimator.ofFloat(moodText, "alpha", 0.9f, 0f,0.8f);
        moodAnimator.setDuration(3000);
        moodAnimator.setRepeatCount(ValueAnimator.INFINITE);
        moodAnimator.setRepeatMode(ValueAnimator.REVERSE);
        moodAnimator.start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.basebussniess_dialog_signsuccess;
    }

    public void setMoodListener(MoodListener listener) {
        this.listener = listener;
    }

    public void bindData(SignDataResult signData) {
        this.signData = signData;
        String week = signData.getSigndate();
        weekText.setText(DateFormatUtils2.getWeekDay(week));
        // Takes the characters at indexes 5 through 9 of signdate, so a string shorter than 10
        // characters throws.
        String date = signData.getSigndate().substring(5, 10);
        dateText.setText(date);
        // A null parable falls back to a random word from SystemApplication.
        if (signData.getParable()==null){
            verseText.setText(SystemApplication.getRandomWord());
        }else{
            verseText.setText(signData.getParable());
        }
        foodstampsText.setText(signData.getAddScore()+"");
        celebrityText.setText(signData.getParableAuthor());

        // The dialog shows itself once it is filled, so callers need not call show.
        show();
    }

    @Override
    protected void initViews() {
        weekText = (TextView) findView(R.id.tv_week);
        dateText = (TextView) findView(R.id.tv_date);
        foodstampsText = (TextView)findView(R.id.tv_number_foodstamps);
        verseText = (TextView) findView(R.id.tv_verse);
        celebrityText = (TextView) findView(R.id.tv_celebrity);
        //获取自己封装的微笑控件
        bindSmileViews();
        closeIcon = (ImageView) findView(net.drarara.pay.R.id.iv_close);
        moodText = (TextView) findView(R.id.tv_mood);
        startMoodAnimation();

        // Outside taps dismiss the dialog, which also starts the mood upload.
        setCanceledOnTouchOutside(true);
        //关闭对话框
        setOnDismissListener(new MoodDismissListener(this));
        closeIcon.setOnClickListener(new CloseClickListener(this));
    }

    public void resetSmileImages(){
        //默认初始化表情的颜色值
        smileView1.setImages(R.drawable.icon_qiandao_emoji_gray_01, R.drawable.shape_smile_animation_white_bg);
        smileView2.setImages(R.drawable.icon_qiandao_emoji_gray_02, R.drawable.shape_smile_animation_white_bg);
        smileView3.setImages(R.drawable.icon_qiandao_emoji_gray_03, R.drawable.shape_smile_animation_white_bg);
        smileView4.setImages(R.drawable.icon_qiandao_emoji_gray_04, R.drawable.shape_smile_animation_white_bg);
        smileView5.setImages(R.drawable.icon_qiandao_emoji_gray_05, R.drawable.shape_smile_animation_white_bg);
    }

    /**
     * 3.监听所有表情的点击,用一个类来实现
     */
    public class SmileClickListener implements SignSmileAnamationWidget.SmileListener {
        private int mood;
        public SmileClickListener(int mood){
            this.mood = mood;
        }
        @Override
        public void onSmileClick(View v) {
            // A mood value outside 1 to 5 still turns all faces gray and blocks taps without
            // selecting anything.
            if(smileClickEnabled){
                //先把所有表情重置为灰色
                resetSmileImages();
                //选中被点击的表情
                if(mood==1){
                    selectSmile(smileView1,R.drawable.icon_qiandao_emoji_01);
                }else if(mood==2){
                    selectSmile(smileView2,R.drawable.icon_qiandao_emoji_02);
                }else if(mood==3){
                    selectSmile(smileView3,R.drawable.icon_qiandao_emoji_03);
                }else if(mood==4){
                    selectSmile(smileView4,R.drawable.icon_qiandao_emoji_04);
                }else if(mood==5){
                    selectSmile(smileView5,R.drawable.icon_qiandao_emoji_05);
                }
                smileClickEnabled = false;
            }

        }

        @Override
        public void onSmileEnd(boolean canClick) {
            // The widget decides when taps are allowed again.
            smileClickEnabled = canClick;
        }
    }

    /**
     * 心情上传成功后的回调
     */
    public interface MoodListener {
        void onMoodSelected(int selectMood);
    }
}
