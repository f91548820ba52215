/*
 * Shows one user's home page: a pull-to-refresh list of that user's posts, a title bar that fades
 * in as the list scrolls, and flows for replacing the avatar or cover image. onCreate reads the
 * user id from the intent, registers the broadcast receiver, builds the views and the adapter with
 * its click listeners, then calls reloadList, which starts with an asynchronous user-info request.
 * Further pages come from requestBbsList, driven by the shared fields currentPage, lastBbsId and
 * loadMode. An image change runs through showChoiceDialog, pickPhoto, onActivityResult, cropPhoto
 * and uploadPhoto, with uploadType and cropOutputPath carried in fields between those calls.
 */
package com.belvaza.bbs.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.beldatix.app.comp.photoselect.PhotoSelectorActivity;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.common.utils.AppUtils;
import com.beldatix.common.utils.SdcardUtils;
import com.beldatix.mobile.core.util.StringUtils;
import com.belvaza.bbs.adapter.HomePageAdapter;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.common.lib.pullrefresh.PullToRefreshListView;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.follow.model.AttentionReqData;
import com.belvaza.interest.business.AsynPublishBbs;
import com.belvaza.rest.entities.UpLoadImageResult;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.BbsUserInfoRequest;
import com.belvaza.rest.entities.bbs.BbsUserInfoResult;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.rest.entities.my.MyBbsListReqData;
import com.belvaza.rest.entities.profile.UploadFileReqData;
import com.belvaza.ui.activity.BaseActivity;
import com.belvaza.ui.image.ImageViewPagerActivity;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.FileUploader;
import com.belvaza.utils.Logger2;
import com.belvaza.zbar.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.mime.content.FileBody;

public class HomePageActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Action of the broadcast sent by sendImageUpdateBroadcast, which adds no extras.
	 */
	public static final String IMAGE_UPDATE_ACTION = "IMAGE_UPDATE_PIC";

	public static final String IMAGE_URL_EXTRA = "IMAGE_UPDATE_PIC_IMAGE_URL";

	/**
	 * One of the seven actions the receiver registers for in registerReceivers.
	 */
	public static final String ATTENTION_BUTTON_ACTION = "ATTENTION_BUTTON";

	/**
	 * Request codes given to pickPhoto; onActivityResult sends the picked picture to the crop
	 * step.
	 */
	public static final int REQUEST_PICK_AVATAR = 1111;

	public static final int REQUEST_PICK_COVER = 1112;

	public static final int REQUEST_TAKE_PHOTO = 115;

	public static final int REQUEST_CROP_PHOTO = 116;

	/**
	 * A result with this code uploads the file at cropOutputPath.
	 */
	public static final int REQUEST_CROP_AVATAR = 117;

	public static final int REQUEST_CROP_COVER = 117;

	/**
	 * Upload type values; uploadPhoto passes the type to String.format as the second argument and
	 * to the upload task.
	 */
	public static final String USER_PIC_TYPE = "userPic";

	public static final String USER_COVER_TYPE = "userCover";

	public static final String EXTRA_USER_FLAG = "user_flag";

	public static final String EXTRA_FLAG = "flag";

	public static final String EXTRA_USER_ID = "user_id";

	/**
	 * Values of loadMode, set by reloadList and loadMoreList before their requests start.
	 */
	private static final int LIST_MODE_REFRESH = 0;

	private static final int LIST_MODE_LOAD_MORE = 1;

	/**
	 * Page size sent with every list request.
	 */
	private static final int PAGE_SIZE = 20;

	/**
	 * Page number sent by requestBbsList, starting at 1; lastBbsId is only added once this is
	 * above 1.
	 */
	int currentPage = 1;

	/**
	 * Id of the user whose page is shown; -1 when the intent has no EXTRA_USER_ID.
	 */
	long userId;

	/**
	 * Login user read from preferences in onCreate; the upload callbacks change this same object
	 * and save it back.
	 */
	LoginUserResult loginUser;

	boolean isMyProfile = false;

	BbsUserInfoResult userInfo;

	PullToRefreshListView listView;

	HomePageAdapter bbsAdapter;

	private TextView refreshButton;

	private LinearLayout noNetLayout;

	/**
	 * Starts invisible in initViews; updateHeaderAlpha subtracts its height from the header image
	 * height.
	 */
	LinearLayout headerLayout;

	private RelativeLayout titleLayout;

	/**
	 * 分页请求时传递给后台的帖子id
	 */
	long lastBbsId;

	/**
	 * 当前列表加载状态：下拉刷新或上拉加载
	 */
	int loadMode;

	private View statusBarView;

	private View titleBgView;

	private ImageView backImageView;

	TextView titleTextView;

	private ImageView shareImageView;

	ProgressBar progressBar;

	/**
	 * Builds a placeholder post from a queued asynchronous publish item, so the post can be listed
	 * before the server has it. The item's temp id serves as the post id and as both time strings,
	 * the reply count is zero, and a failed item carries its failure message. The last
	 * setUserId(userId) call replaces the login user's id set earlier, so the entry ends up with
	 * the page owner's id.
	 */
	private BbsInfoResult toBbsInfo(final AsynPublishBbs.AsynPublishBbsItem item)
	{
		final LoginUserResult user = ApplicationPreference.getInstance().getUserInfo();

		BbsInfoResult bbsInfo = new BbsInfoResult();
		bbsInfo.setId(item.getTempId());
		bbsInfo.setContent(item.getReqData().getContent());
		bbsInfo.setAllTop(0);
		bbsInfo.setSchoolTop(0);
		bbsInfo.setHotTop(0);
		bbsInfo.setUserId(user.getId());
		bbsInfo.setCustomAvatar(true);
		bbsInfo.setVip(user.getVip());
		bbsInfo.setName(user.getNickname());
		bbsInfo.setSchoolName(user.getCustomName_());
		bbsInfo.setIsAsyncPublishBbs(true);
		bbsInfo.setTime(String.valueOf(item.getTempId()));
		bbsInfo.setUpdateTime(String.valueOf(item.getTempId()));
		bbsInfo.setReply(Long.parseLong("0"));
		bbsInfo.setSex(user.getSex());
		bbsInfo.setIcon(user.getCustomPicPath());
		bbsInfo.setTopicString(item.getReqData().getTopics());
		bbsInfo.setSeeScope(item.getReqData().getShareTo());
		// The cast needs getImgPath to return an ArrayList at runtime; any other List type throws
		// ClassCastException.
		bbsInfo.setImagePath((ArrayList<String>) item.getReqData().getImgPath());
		bbsInfo.setUserId(userId);

		if (item.isFailure())
		{
			bbsInfo.setIsAsyncPublishFailed(true);
			bbsInfo.setAsyncPublishFailesMsg(item.getFailureMsg());
		}
		return bbsInfo;
	}

	/**
	 * Starts a full reload: refresh mode, visible progress bar, and a user-info request for page
	 * 1.
	 */
	final void reloadList()
	{
		loadMode = LIST_MODE_REFRESH;
		progressBar.setVisibility(View.VISIBLE);
		listView.setLastUpdatedLabel("");

		loadUserInfo(1);
	}

	/**
	 * 加载用户信息
	 */
	final void loadUserInfo(int currentPage)
	{
		BbsUserInfoRequest infoReq = new BbsUserInfoRequest();
		infoReq.setUserId(userId);
		getRemoteAccessor().executeAsync(infoReq.getRequestMethod(), null, infoReq.toJsonString(), new HomePageUserInfoCallback(this, currentPage));
	}

	/**
	 * Sets the mode before the request so the result can be told apart from a refresh; the page
	 * sent is whatever currentPage holds.
	 */
	final void loadMoreList()
	{
		loadMode = LIST_MODE_LOAD_MORE;
		requestBbsList();
	}

	/**
	 * For page 1 no last id is sent. For page 3 the request carries lastBbsId, so the server pages
	 * after that post.
	 */
	final void requestBbsList()
	{
		MyBbsListReqData listReq = new MyBbsListReqData();
		listReq.setCurrPage(currentPage);
		listReq.setPageSize(PAGE_SIZE);
		listReq.setUserId(userId);
		if (currentPage > 1)
		{
			listReq.setLastId(lastBbsId);
		}
		new SchoolCircleRequest().sendRequest(listReq.getRequestMethod(), listReq.toJsonString(), new BbsListCallback(this));
	}

	/**
	 * Posts RefreshRunnable to the main thread, so callers on network callback threads can use it.
	 */
	final void refreshUi()
	{
		runOnUiThread(new RefreshRunnable(this));
	}

	/**
	 * Appends each queued asynchronous post whose circle id equals userId, in the order
	 * getAllItems returns them.
	 */
	final void addPendingBbs()
	{
		List<AsynPublishBbs.AsynPublishBbsItem> items = AsynPublishBbs.getInstance().getAllItems();
		for (AsynPublishBbs.AsynPublishBbsItem item : items)
		{
			if (userId == item.getReqData().getCircleId())
			{
				bbsAdapter.add(toBbsInfo(item));
			}
		}
	}

	/**
	 * A null or empty url does nothing; otherwise a single-image viewer opens at index 0.
	 */
	final void previewImage(String url)
	{
		if (TextUtils.isEmpty(url))
		{
			return;
		}
		ImageViewPagerActivity.startFromContext(this, 0, new String[] { url });
	}

	// ///////////////////////////////////////////////////////////////////////////
	// / 广播接收器
	// //////////////////////////////////////////////////////////////////////////
	private BroadcastReceiver bbsReceiver = new HomePageBroadcastReceiver(this);

	/**
	 * Each registration here must be matched by the unregisterReceiver call in onDestroy.
	 */
	private void registerReceivers()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_UPDATE_DELETE_BBS");
		filter.addAction("ACTION_UPDATE_MYPROFILE");
		filter.addAction(ATTENTION_BUTTON_ACTION);
		filter.addAction("attention_button_followmy");
		filter.addAction("attention_button_myfollow");
		filter.addAction("attention_button_no_myfollow");
		filter.addAction("action_interest_leave");
		registerReceiver(bbsReceiver, filter);
	}

	final void sendImageUpdateBroadcast()
	{
		Intent intent = new Intent();
		intent.setAction(IMAGE_UPDATE_ACTION);
		sendBroadcast(intent);
	}

	public void followUser()
	{
		AttentionReqData followReqData = new AttentionReqData();
		followReqData.setUserId(userId);
		new SchoolCircleRequest().sendRequest(followReqData.getRequestMethod(), followReqData.toJsonString(), new FollowCallback(this));
	}

	/**
	 * One-entry menus for showChoiceDialog, offering a cover change and an avatar change.
	 */
	String[] coverMenuItems = new String[] { "更换个人主页封面" };

	String[] avatarMenuItems = new String[] { "更换头像" };

	/**
	 * Set by pickPhoto and read later by uploadPhoto once the picker and crop results have come
	 * back.
	 */
	String uploadType;

	/**
	 * ChoiceDialogListener gets the request code and output path and handles the chosen menu
	 * entry.
	 */
	public void showChoiceDialog(final int requestCode, final String outPath, String[] menuItems)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(menuItems, new ChoiceDialogListener(this, requestCode, outPath));
		builder.show();
	}

	protected ProgressDialog progressDialog;

	/**
	 * Stores the returned picture path on loginUser and saves the whole user object to
	 * preferences.
	 */
	public void onAvatarUploaded(UpLoadImageResult avatarResult)
	{
		System.out.print("***********头像上传后刷新" + avatarResult.getCustomPicPath() + "\n");

		loginUser.setCustomPicPath(avatarResult.getCustomPicPath());

		ApplicationPreference.getInstance().setUserInfo(loginUser);
	}

	public void onCoverUploaded(UpLoadImageResult coverResult)
	{
		System.out.print("***********封面图上传后刷新" + coverResult.getCustomPicPath() + "\n");

		loginUser.setUserCoverPic(coverResult.getCustomPicPath());

		ApplicationPreference.getInstance().setUserInfo(loginUser);
	}

	/**
	 * Records the upload type first, then opens the picker with a limit of one picture.
	 */
	final void pickPhoto(int requestcode, String type)
	{
		uploadType = type;
		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		intent.putExtra("BUNDLE_KEY_MAXSIZES", 1);
		this.startActivityForResult(intent, requestcode);
	}

	/**
	 * File path given to the crop activity as its output, and later passed to uploadPhoto.
	 */
	String cropOutputPath;

	/**
	 * Only RESULT_OK results are handled. A pick result's picturePath JSON is parsed and its first
	 * path is cropped: 1:1 with no fixed size for the avatar, 720:345 scaled to 720×345 for the
	 * cover.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
		{
			if (requestCode == REQUEST_PICK_AVATAR)// 选取头像裁剪
			{
				String paths = null;
				if (data != null && data.hasExtra("picturePath"))
				{
					paths = data.getStringExtra("picturePath");
					if (!TextUtils.isEmpty(paths))
					{
						List<String> list = parsePicturePaths(paths);
						if (list.size() > 0 && !TextUtils.isEmpty(list.get(0)))
						{
							cropPhoto(list.get(0), 1, 1, 0, 0, cropOutputPath, REQUEST_CROP_AVATAR);
						}
					}
				}
			} else if (requestCode == REQUEST_CROP_AVATAR) // 上传裁剪后的图片
			{
				uploadPhoto(cropOutputPath);
			} else if (requestCode == REQUEST_PICK_COVER)// 选取封面裁剪
			{
				String paths = null;
				if (data != null && data.hasExtra("picturePath"))
				{
					paths = data.getStringExtra("picturePath");
					if (!TextUtils.isEmpty(paths))
					{
						List<String> list = parsePicturePaths(paths);
						if (list.size() > 0 && !TextUtils.isEmpty(list.get(0)))
						{
							cropPhoto(list.get(0), 720, 345, 720, 345, cropOutputPath, REQUEST_CROP_AVATAR);
						}
					}
				}
			} else if (requestCode == REQUEST_CROP_COVER)
			{
				uploadPhoto(cropOutputPath);
			}
		}
	}

	/**
	 * Dismisses any earlier dialog first, so only one is shown at a time. Touching outside never
	 * closes the dialog; the back key closes it only when cancelable is true.
	 */
	protected void showProgress(String msg, boolean cancelable)
	{
		dismissProgress();
		progressDialog = ProgressDialog.show(this, null, msg, true, true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(cancelable);
	}

	public void dismissProgress()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	protected void showProgressMessage(String message)
	{
		showProgress(message, true);
	}

	/**
	 * With the first row visible, alpha is the header image's scrolled distance divided by (image
	 * height − header height). Example: image height 300, header 100, info top −50 gives 0.25, so
	 * the title shows at 25% with light icons. A top of −150 gives 0.75 and dark icons, and values
	 * above 1 are capped at 1. With the first row scrolled off, the bar is fully opaque.
	 */
	public void updateHeaderAlpha()
	{
		if (listView.getFirstVisiblePosition() == 0)
		{
			View info = listView.findViewWithTag("homepage_info");
			if (info != null)
			{
				Logger2.debug("HomepageActivity:" + info.getClass().getName());

				float imageHeight = getResources().getDimension(com.drarara.qhus.R.dimen.homepage_image_height);

				float alpha = -info.getTop() / (imageHeight - headerLayout.getHeight());

				setTitleAlpha(alpha < 1 ? alpha : 1);

				updateBarStyle(alpha > 0.5);
			}
		} else
		{
			setTitleAlpha(1);

			updateBarStyle(true);
		}
	}

	/**
	 * A null path does nothing. The path is a format string: its first placeholder takes the SD
	 * card path plus a separator, and its second takes uploadType. A blank uploadType is sent to
	 * the task as USER_PIC_TYPE.
	 */
	protected void uploadPhoto(String path)
	{
		if (path == null)
		{
			return;
		}
		path = String.format(path, SdcardUtils.getSdcardPath() + File.separator, uploadType);

		final File file = new File(path);

		if (uploadType == USER_PIC_TYPE)
		{
			showProgressMessage("正在上传头像...");
		} else if (uploadType == USER_COVER_TYPE)
		{
			showProgressMessage("正在上传封面图...");
		}
		new PhotoUploadTask(this).execute(new String[] { file.getPath(), file.getName(), StringUtils.isBlank(uploadType) ? USER_PIC_TYPE : uploadType });
	}

	/**
	 * Waits for FileUploader.uploadImage and returns its result. Any exception is printed and null
	 * is returned, so callers must handle null.
	 */
	protected UpLoadImageResult uploadImage(String path, String name, String type)
	{
		UpLoadImageResult result = null;
		try
		{
			UploadFileReqData fileReq = new UploadFileReqData();
			fileReq.setName(name);
			fileReq.setType(type);
			FileBody cbfile = new FileBody(new File(path), "image/*");
			fileReq.setFile(cbfile);
			result = FileUploader.uploadImage(fileReq);
		} catch (Exception e)
		{
			try
			{
				e.printStackTrace();
			} catch (Exception e2)
			{
				e2.printStackTrace();
			}

		}
		return result;
	}

	/**
	 * Builds the system crop intent. Aspect and output-size extras are added only when both values
	 * are positive, so zeros leave them free. With return-data false, the image goes to the output
	 * Uri when a path is given.
	 */
	public void cropPhoto(String inPath, int aspectx, int aspectY, int outputX, int outputY, String outputPath, int requestCode)
	{
		Uri inUri = Uri.fromFile(new File(inPath));
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(inUri, "image/*");
		intent.putExtra("crop", "true");
		if (aspectx > 0 && aspectY > 0)
		{
			intent.putExtra("aspectX", aspectx);
			intent.putExtra("aspectY", aspectY);
		}
		if (outputX > 0 && outputY > 0)
		{
			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);
		}
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		if (!TextUtils.isEmpty(outputPath))
		{
			intent.putExtra("output", Uri.fromFile(new File(outputPath)));
		}
		this.startActivityForResult(intent, requestCode);
	}

	/**
	 * Example: [{"path":"/a.jpg"},{"path":"/b.jpg"}] gives ["/a.jpg","/b.jpg"]. An object with no
	 * path key adds a null entry.
	 */
	private List<String> parsePicturePaths(String picPaths)
	{
		JSONArray array = JSON.parseArray(picPaths);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < array.size(); i++)
		{
			list.add(array.getJSONObject(i).getString("path"));
		}
		return list;
	}

	/**
	 * Opens the page for the given user id; the caller's context must be able to start activities.
	 */
	public static void start(Context context, long userId)
	{
		Intent intent = new Intent(context, HomePageActivity.class);
		intent.putExtra(EXTRA_USER_ID, userId);
		context.startActivity(intent);
	}

	/**
	 * Views must exist before the adapter is attached and the listeners are set. With no network
	 * the no-network layout is shown, but setup continues and reloadList still runs.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(com.drarara.qhus.R.layout.activity_home_page);

		StatusBarUtils.setSystemBarStyle(this, 0, false, Color.WHITE, true);

		// The boolean under EXTRA_USER_FLAG is read only when the extras also contain EXTRA_FLAG;
		// otherwise the page is not treated as the user's own.
		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_FLAG))
		{
			isMyProfile = getIntent().getExtras().getBoolean(EXTRA_USER_FLAG);
		}

		loginUser = ApplicationPreference.getInstance().getUserInfo();

		userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);

		registerReceivers();

		initViews();

		if (!AppUtils.isConnected())
		{
			listView.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			noNetLayout.setVisibility(View.VISIBLE);
		}
		bbsAdapter = new HomePageAdapter(this, userId);
		bbsAdapter.setHeightListener(new HomePageAdapterListener(this));
		listView.setAdapter(bbsAdapter);

		listView.bindAdapter(bbsAdapter);

		bbsAdapter.setAttentionVisible(false);
		bbsAdapter.setSelf(isMyProfile);
		bbsAdapter.setActionListener(new CoverClickListener(this));
		bbsAdapter.setAttentionClickListener(new AvatarClickListener(this));
		// The same listener class serves header clicks with argument 1 and extra clicks with
		// argument 0.
		bbsAdapter.setHeaderClickListener(new FollowPageClickListener(this, 1));
		bbsAdapter.setExtraClickListener(new FollowPageClickListener(this, 0));
		bbsAdapter.setThirdClickListener(new CirclesClickListener(this));

		reloadList();
	}

	/**
	 * On Lollipop and later the status bar placeholder takes the system status bar height; on
	 * older versions it is hidden. The title starts fully transparent.
	 */
	private void initViews()
	{
		listView = (PullToRefreshListView) findViewById(com.drarara.qhus.R.id.listview_interest_home);
		listView.setLastUpdatedLabel("");
		listView.setOnRefreshListener(new RefreshListener(this));
		listView.setOnScrollListener(new ListScrollListener(this));

		refreshButton = (TextView) findViewById(com.drarara.qhus.R.id.btn_refresh);
		noNetLayout = (LinearLayout) findViewById(com.drarara.qhus.R.id.no_net_ll);
		noNetLayout.setVisibility(View.GONE);
		noNetLayout.setOnClickListener(this);
		refreshButton.setOnClickListener(this);

		headerLayout = (LinearLayout) findViewById(com.drarara.qhus.R.id.layout_header);
		headerLayout.setVisibility(View.INVISIBLE);

		titleLayout = (RelativeLayout) findViewById(com.drarara.qhus.R.id.layout_title);

		statusBarView = findViewById(com.drarara.qhus.R.id.status);
		titleBgView = findViewById(com.drarara.qhus.R.id.view_title_bg);

		backImageView = (ImageView) findViewById(net.drarara.pay.R.id.iv_back);
		backImageView.setOnClickListener(new BackClickListener(this));

		titleTextView = ((TextView) findViewById(net.drarara.pay.R.id.tv_title));
		titleTextView.setOnClickListener(new HomePageScrollTopListener(this));

		shareImageView = (ImageView) findViewById(com.drarara.qhus.R.id.iv_detail);
		shareImageView.setOnClickListener(new HomePageShareClickListener(this));

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			statusBarView.getLayoutParams().height = getStatusBarHeight();
		} else
		{
			statusBarView.setVisibility(View.GONE);
		}

		statusBarView.setBackgroundColor(StatusBarUtils.getDefaultStatusBarColor());

		progressBar = ((ProgressBar) findViewById(net.drarara.pay.R.id.progressBar));

		setTitleAlpha(0);
	}

	/**
	 * Returns 0 when the platform has no status_bar_height dimension.
	 */
	public int getStatusBarHeight()
	{
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0)
		{
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * When true, uses black back and share icons and passes true to the system bar style call;
	 * when false, uses white icons.
	 */
	private void updateBarStyle(boolean reverse)
	{
		if (reverse)
		{
			backImageView.setImageResource(R.drawable.common_icon_back_black);
			shareImageView.setImageResource(com.drarara.qhus.R.drawable.common_icon_share_black);
		} else
		{
			backImageView.setImageResource(R.drawable.common_icon_back_white);
			shareImageView.setImageResource(com.drarara.qhus.R.drawable.common_icon_share_white);
		}
		StatusBarUtils.setSystemBarStyle(this, 0, reverse, Color.WHITE, true);
	}

	/**
	 * Text color alpha is alpha × 255; for example, 0.5 gives 127 on black.
	 */
	private void setTitleAlpha(float alpha)
	{
		statusBarView.setAlpha(alpha);
		titleBgView.setAlpha(alpha);

		titleTextView.setTextColor(Color.argb((int) (alpha * 255), 0, 0, 0));
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Both retry views share one branch. When offline it keeps the no-network layout and shows a
	 * toast; when online it reloads and shows the list.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case com.drarara.qhus.R.id.btn_refresh:
		case com.drarara.qhus.R.id.no_net_ll:
			if (!AppUtils.isConnected())
			{
				listView.setVisibility(View.GONE);
				progressBar.setVisibility(View.GONE);
				noNetLayout.setVisibility(View.VISIBLE);
				ToastUtils.showToastText(this, "网络未连接，请先打开网络");
				break;
			}
			reloadList();
			listView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
			noNetLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Unregisters the receiver registered in onCreate.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unregisterReceiver(bbsReceiver);
	}

}
