/*
 * Chat screen for one user or a group: it reads the peer id and chat type from the launching
 * intent, builds the title bar and input views, and hands sending and loading to a ChatController.
 * The controller calls back through the ChatView methods to append, prepend or redraw items in the
 * messages list that the ChatAdapter shows. Text comes from the input box and images from the
 * gallery or camera results in onActivityResult; both become chat items passed to sendMessage2.
 * The controller is started in onCreate after the adapter exists and stopped in onDestroy, and on
 * pause the unsent draft is handed to it.
 */
package com.belvaza.imnew.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.drarara.qhus.R;
import com.belvaza.common.StorageDirs;
import com.belvaza.common.lib.permissions.utils.PermissionsUtil;
import com.belvaza.emoji.FaceRelativeLayout;
import com.belvaza.imnew.adapter.ChatAdapter;
import com.belvaza.imnew.chat.ChatController;
import com.belvaza.imnew.chat.helpdesk.HelpdeskChatPresenter;
import com.belvaza.imnew.conversation.ChatView;
import com.belvaza.imnew.conversation.ContactItem;
import com.belvaza.imnew.model.ChatItem;
import com.belvaza.imnew.model.a.EmChatItem;
import com.belvaza.imnew.model.b.EmptyChatItem;
import com.belvaza.imnew.model.b.ImageChatItem;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.TitleView;
import com.belvaza.utils.BitmapUtils;
import com.belvaza.utils.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WXChatActivity extends BaseActivity implements View.OnClickListener,ChatView{

    /**
     * Read from the userId extra; when it equals the string 66, isKefuChat selects the helpdesk
     * controller and EmChatItem types.
     */
    String userId;//与此人聊天
    /**
     * 0 for one-to-one and -1 when the extra is missing; initViews adds the member menu only for
     * 1.
     */
    private int type;// 1 group
    private ListView chatList;

    /**
     * Created in onCreate only on the isKefuChat path; sends, titles, draft recall and start and
     * stop all go through it.
     */
    ChatController chatPresenter;
    /**
     * These keys name optional extras that sendIntentMessages reads to send a text and an image as
     * soon as the chat opens.
     */
    public static final String imagePathKey="key_image_path";
    public static final String autoSendKefuKey="key_is_auto_send_kefu";
    public static final String fromKefuKey="key_from_kefu";

    /**
     * Launches a one-to-one chat, type 0, with the given id.
     */
    public static void startChat(Context context,String userId){
        Intent intent=new Intent(context,WXChatActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("type",0);
        Logger2.debug(""+userId);
        context.startActivity(intent);
    }

    public static void startGroupChat(Context context,String userId){
        Intent intent=new Intent(context,WXChatActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("type",1);
        Logger2.debug(""+userId);
        context.startActivity(intent);
    }

    /**
     * Builds the same one-to-one intent as startChat without starting it, so callers can add
     * extras such as imagePathKey first.
     */
    public static Intent newIntent(Context context,String userId){
        Intent intent=new Intent(context,WXChatActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("type",0);
        return intent;
    }

    /**
     * When autoSendKefuKey is true and either the text or the image extra is non-empty, it sends a
     * text item and then an image item, in that order.
     */
    private void sendIntentMessages(){
        boolean autoSend=getIntent().getBooleanExtra(autoSendKefuKey,false);
        String imagePath=getIntent().getStringExtra(imagePathKey);
        String fromKefu=getIntent().getStringExtra(fromKefuKey);
        if (autoSend&&(!TextUtils.isEmpty(fromKefu)||!TextUtils.isEmpty(imagePath))) {
            chatPresenter.sendMessage2(EmChatItem.createTextMessage(fromKefu));
            chatPresenter.sendMessage2(EmChatItem.createImageMessage(imagePath));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_new_activity_chat);

        userId=getIntent().getStringExtra("userId");
        type=getIntent().getIntExtra("type",-1);

        // initViews must run before the adapter is attached, since it looks up chatList.
        initViews();
        // The adapter wraps the messages list itself, so addMessage and addMessages change that
        // list and then notify it.
        chatAdapter=new ChatAdapter(this,messages);
        chatList.setAdapter(chatAdapter);
        if (isKefuChat()) {
            if(ChatClient.getInstance().isLoggedInBefore()) {
                chatPresenter=new HelpdeskChatPresenter(this,this);
            }else{
                chatPresenter=new HelpdeskChatPresenter(this,this);
            }
        }
        // The controller is started before sendIntentMessages queues the auto-sent items.
        chatPresenter.start();
        sendIntentMessages();
    }

    private ChatAdapter chatAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with start in onCreate.
        chatPresenter.stop();
    }

    private TitleView titleView;
    /**
     * Wires the title bar, input row, emoji panel and chat list; for type 1 the right button gets
     * a member menu icon, and its listener replaces the help listener set just before.
     */
    private void initViews(){
        titleView=findView(R.id.titleView);
        titleView.getBackView().setVisibility(View.VISIBLE);
        titleView.getBackView().setOnClickListener(new WXChatCloseClickListener(this));
        titleView.getRightLayout().setVisibility(View.VISIBLE);
        titleView.getRightImageView().setVisibility(View.GONE);
        titleView.getRightTextView().setVisibility(View.VISIBLE);
        titleView.getRightTextView().setText("");
        titleView.getRightLayout().setOnClickListener(new WXChatHelpClickListener(this));
        if(type==1) {
            titleView.getRightLayout().setVisibility(View.VISIBLE);
            titleView.getRightImageView().setVisibility(View.VISIBLE);
            titleView.getRightImageView().setImageResource(R.drawable.icon_cgroup_menu);
            titleView.getRightLayout().setOnClickListener(new WXChatMemberCheckListener(this));
        }else if(type==0){

        }

        picButton=findView(R.id.bottom_pic_onclick);
        picButton.setOnClickListener(this);
        emojiButton=findView(R.id.bottom_emoji_onclick);
        sendButton=findView(R.id.btnSendContent);
        sendButton.setOnClickListener(this);
        messageInput=findView(R.id.bbs_note_post_edit);
        emojiLayout=findView(R.id.layout_keyboard_container);
        // The emoji panel writes into messageInput and is toggled by emojiButton; it starts
        // hidden, and onKeyDown closes it on Back.
        emojiLayout.bindInputEdit(messageInput);
        emojiLayout.bindSendView(emojiButton);
        emojiLayout.setVisibilityListener(new WXChatFaceSwitchListener(this));
        emojiLayout.setVisibility(View.GONE);

        chatList=findView(R.id.chatListView);
        // TRANSCRIPT_MODE_NORMAL scrolls to new items only when the last item is already visible.
        chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        chatList.setOnTouchListener(new WXChatTouchListener(this));
        chatList.setOnScrollListener(new WXChatScrollListener(this));

    }

    /**
     * Helpdesk chats are detected only by the peer id being the string 66.
     */
    private boolean isKefuChat(){
        return "66".equals(userId);
    }

    protected ImageButton picButton;
    protected ImageButton emojiButton;
    protected FaceRelativeLayout emojiLayout;
    protected EditText messageInput;
    protected Button sendButton;
    /**
     * Labels for the pick dialog's items; WXChatPickItemListener receives the chosen index.
     */
    protected final String[] pickOptions = { "选择本地图片","" };
    /**
     * The two request codes let onActivityResult tell gallery picks from camera captures.
     */
    private static final int pickImageRequest=3;
    private static final int captureImageRequest=4;
    private static MyDialog dialog;

    private static List<ContactItem> items;
    private void showPickDialog(){
        new AlertDialog.Builder(this).setTitle("").setItems(pickOptions, new WXChatPickItemListener(this)).setNegativeButton("", new WXChatDialogDismissListener(this)).show();
    }

    /**
     * Resolves a picked image Uri to a file path: it queries the MediaStore DATA column, and when
     * the query gives no cursor it treats the Uri path as a file path. A missing path or file
     * shows a toast and sends nothing; otherwise imagePath is set and sendImageMessage sends it.
     */
    private void loadImageFromUri(Uri uri){
        String[] proj={ MediaStore.Images.Media.DATA };
        Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
        if(cursor!=null){
            // Only the first row is read, and the cursor is closed before the path is checked.
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndex(proj[0]);
            String path = cursor.getString(column_index);
            cursor.close();
            // A literal "null" string is handled the same way as a null path.
            if (path==null||path.equals("null")) {
                Toast toast=Toast.makeText(this, "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            imagePath=path;
            sendImageMessage();
        }else {
            File file=new File(uri.getPath());
            if (!file.exists()) {
                Toast toast=Toast.makeText(this, "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            imagePath=file.getAbsolutePath();
            sendImageMessage();
        }
    }

    /**
     * Set by openCamera before a capture and by loadImageFromUri after a pick; sendImageMessage
     * reads it.
     */
    private String imagePath;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode==RESULT_OK) {
            switch (requestCode) {
                case captureImageRequest:
                    // The camera writes to the imagePath chosen in openCamera; the image is sent
                    // only if storage is mounted and that file now exists.
                    if(BitmapUtils.isExternalStorageMounted()) {
                        File file=new File(imagePath);
                        if (file.exists()) {
                            sendImageMessage();
                        }
                    } else{
                        showToast("未找到存储卡，无法存储照片！");
                    }
                    break;
                case pickImageRequest:
                    // Gallery results carry the image as the intent's data Uri.
                    if(data!=null){
                        Uri uri=data.getData();
                        if(uri!=null){
                            loadImageFromUri(uri);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSendContent:
                sendTextMessage();
                break;
            case R.id.bottom_pic_onclick:
                showPickDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Oldest first: history pages are prepended and new items appended.
     */
    List<ChatItem> messages=new ArrayList<ChatItem>();

    @Override
    protected void onPause() {
        super.onPause();
        if (messageInput.getText().length()>0) {
            EmptyChatItem item=new EmptyChatItem(messageInput.getText().toString());
            chatPresenter.recallMessage(item);
        } else{
            chatPresenter.recallMessage(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title is pulled from the controller on each resume.
        titleView.setTitle(chatPresenter.getTitle());
    }


    @Override
    public void setInputText(ChatItem item) {
        messageInput.setText(item.getContent());
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // Back first closes an open emoji panel and consumes the event; only when the panel is
        // hidden does Back reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN&&emojiLayout.getVisibility()==View.VISIBLE) {
            emojiLayout.setVisibility(View.GONE);
            return true;
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onSendError(int err, String errorMessage, ChatItem message) {
        chatAdapter.notifyDataSetChanged();
        if (err == 90012) {
            showToast("对方没有注册示例应用账户或使用低版本示例应用");
        }
    }

    /**
     * Wraps the chat library's Message in an EmChatItem and sends it through the controller.
     */
    public void sendChatMessage(Message message){
        chatPresenter.sendMessage2(new EmChatItem(message));
    }

    @Override
    public void clearMessages() {
        messages.clear();
    }

    @Override
    public void addMessages(List<ChatItem> list){
        Logger2.debug(""+list.size());
        messages.addAll(0,list);
        int loadCount=0;
        for (int i=0;i<list.size();i++) {
            ChatItem temp=list.get(i);
            if (i==0) {
                temp.updateShowTime(null);
            } else{
                temp.updateShowTime(list.get(i-1));
            }
            loadCount++;
        }
        chatAdapter.notifyDataSetChanged();
        chatList.setSelection(loadCount);  //滑动到该索引，在前面加入消息，索引也向后移
    }
    @Override
    public void addMessage(ChatItem message) {
        if (message==null) {
            chatAdapter.notifyDataSetChanged();
            return;
        }
        if (messages.size()==0) {
            message.updateShowTime(null);
        } else{
            message.updateShowTime(messages.get(messages.size()-1));
        }
        messages.add(message);
        chatAdapter.notifyDataSetChanged();
        chatList.setSelection(chatAdapter.getCount()-1);   //滑动到最后一条消息
    }



    @Override
    public void updateTitle() {
        String text=chatPresenter.getTitle();
        titleView.setTitle(text);
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNewMessage(ChatItem message) {
        addMessage(message);
    }

    /**
     * Status, connection, idle and load callbacks are accepted and ignored.
     */
    @Override
    public void onStatus(String status) {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onRefresh() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void sendTextMessage() {
        if(!TextUtils.isEmpty(messageInput.getText().toString())){
            ChatItem item=null;
            if (isKefuChat()) {
                item=EmChatItem.createTextMessage(messageInput.getText().toString());
            }else{
                item= new EmptyChatItem(messageInput.getText().toString());
            }
            chatPresenter.sendMessage2(item);
            messageInput.setText("");
        }
    }

    @Override
    public void sendImageMessage() {
        ChatItem item;
        if (isKefuChat()) {
            item=EmChatItem.createImageMessage(imagePath);
        }else{
            item=new ImageChatItem(imagePath,true);
        }
        chatPresenter.sendMessage2(item);
    }


    final void openCamera(){
        //设置保存参数到Intent中
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The current time in milliseconds gives a new file name under the temp dir, such as
        // tempDir plus millis plus .jpg; the capture case of onActivityResult reads this same
        // imagePath.
        imagePath = StorageDirs.getTempDir()+System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
        startActivityForResult(intent, captureImageRequest);
    }

    /**
     * Opens the camera at once when CAMERA is granted; otherwise it requests the permission with a
     * tip string, and WXChatPermissionListener handles the outcome.
     */
    final void requestCameraPermission(){
        if(PermissionsUtil.hasPermission(this,Manifest.permission.CAMERA)){
            openCamera();
        }else{
            PermissionsUtil.requestPermissions(this,net.drarara.pay.R.string.permission_camera_tip,new WXChatPermissionListener(this),new String[]{Manifest.permission.CAMERA});
        }
    }

}
