/*
 * Compound view that shows a post's content with emoji spans, its like and reply counts, a grid of
 * its photos and a grid of likers. initViews inflates the content layout and looks up the child
 * views, so it must run before bindData, which fills those views from a BbsInfoResult and returns
 * this view for chaining. Photo items are built from the post's photo JSON array, each combined
 * with the post's shared photos path.
 */
package com.belvaza.bbswidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.drarara.qhus.R;
import com.belvaza.emoji.KeyedSpanCache;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.topic.support.TopicTextView;
import com.belvaza.ui.activity.bbs.BbsPhotoInfo;
import com.belvaza.ui.activity.bbs.BbsPictureAdapter;
import com.belvaza.ui.activity.bbs.LikeGridAdapter;
import com.belvaza.ui.widget.MyGridView;
import com.belvaza.utils.GridViewUtils;

import java.util.ArrayList;
import java.util.List;

public class NoteContentView extends LinearLayout{

	private LayoutInflater inflater;
	private TopicTextView replyContainer;
	private MyGridView imgGridView;
	private MyGridView likerGridView;
	private View contentContainer;
    private View imgAreaView;
    private View praiseReplyLikerView;
    private Context context;
    /**
     * Spans for the content are fetched through getOrCreate keyed by the post id.
     */
    private KeyedSpanCache<Long> emojiParser = new KeyedSpanCache<Long>(context);
    private TextView praiseNumView;
    private TextView replyNumView;
	public NoteContentView(Context context) {
		super(context);
	}

	/**
	 * Builds one BbsPhotoInfo per entry of an already parsed array, each with the post's photos
	 * path and the entry as its URL. An empty array gives an empty list, and a null array throws.
	 */
	private List<BbsPhotoInfo> buildPhotoList(BbsInfoResult bbsInfo, JSONArray photos) {
        List<BbsPhotoInfo> photoList = new ArrayList<BbsPhotoInfo>();
        String path = bbsInfo.getPhotosPath();
        for (int i = 0; i < photos.size(); i++) {
            BbsPhotoInfo item = new BbsPhotoInfo();
            item.setPhotosPath(path);
            item.setUrl(photos.getString(i));
            photoList.add(item);
        }
        return photoList;
    }
	
	/**
	 * Gives the same items as buildPhotoList but parses the JSON string itself; a string that
	 * parses to null or to an empty array gives an empty list.
	 */
	private List<BbsPhotoInfo> buildPhotoListFromJson(BbsInfoResult bbsInfo, String photos) {
        List<BbsPhotoInfo> photoList = new ArrayList<BbsPhotoInfo>();
        JSONArray jsonPhotos = JSONArray.parseArray(photos);
        String path = bbsInfo.getPhotosPath();
        if (jsonPhotos != null && jsonPhotos.size() > 0) {
            for (int i = 0; i < jsonPhotos.size(); i++) {
                BbsPhotoInfo item = new BbsPhotoInfo();
                item.setPhotosPath(path);
                item.setUrl(jsonPhotos.getString(i));
                photoList.add(item);
            }
        }
        return photoList;
    }

	/**
	 * Both grids use the id gvApp, so each one is looked up inside its own area rather than in the
	 * container, where a lookup would find only the first.
	 */
	private void initViews(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// Inflated with no parent, so the container is not attached to this layout here.
		contentContainer = inflater.inflate(R.layout.bbs_note_content_container, null, false);
        replyContainer = (TopicTextView) contentContainer.findViewById(R.id.bbs_reply_container);
        imgAreaView = (View) contentContainer.findViewById(R.id.bbs_note_content_imgArea);
        praiseReplyLikerView = (View) contentContainer.findViewById(R.id.bbs_praise_reply_liker);
        imgGridView = (MyGridView) imgAreaView.findViewById(R.id.gvApp);
        likerGridView = (MyGridView) praiseReplyLikerView.findViewById(R.id.gvApp);
		praiseNumView = (TextView) contentContainer.findViewById(R.id.bbs_note_praise_num);
		replyNumView = (TextView) contentContainer.findViewById(R.id.bbs_note_reply_num);
	}
	
	public NoteContentView bindData(BbsInfoResult bbs) {
		// A null post leaves the views unchanged, and this view is still returned.
		if(bbs!=null) {
		
			replyContainer.setText(emojiParser.getOrCreate(bbs.getId(),
                    bbs.getContent()));
			// Prefixing an empty string gives setText a CharSequence, not a number, which for an
			// int would be read as a string resource id.
			praiseNumView.setText(""+bbs.getLikeList().getTotalCount());
			// The icon above the count switches between the liked and unliked drawables according
			// to the viewer's like flag.
			if (bbs.getLikeList().getIsLike()) {
				praiseNumView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bbs_priase_oper,0,0);
            } else {
            	praiseNumView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.bbs_priase_unoper,0,0);
            }
			replyNumView.setText(""+bbs.getReply());
			BbsPictureAdapter picAdapter = new BbsPictureAdapter(context, true, imgGridView);
			// When the post has no photos, the picture grid gets no adapter and no column count in
			// this call.
			if(bbs.getPhotos()!=null){
				String photos = bbs.getPhotos();
				JSONArray photoList = JSON.parseArray(photos);
				// A size hint is set only when the post supplies one.
				if (!TextUtils.isEmpty(bbs.getOneImageSize())) {
	                picAdapter.setSizeHint(bbs.getOneImageSize());
	            }
				picAdapter.setPhotos(buildPhotoListFromJson(bbs, bbs.getPhotos()));
				// The adapter gets two lists with the same content, one parsed from the JSON
				// string and one from the array parsed above. The column count that follows is the
				// photo count capped at three: 2 photos give 2 columns, 5 give 3, and an empty
				// array gives 0.
				picAdapter.setItems(buildPhotoList(bbs, photoList));
				// at most three columns
				imgGridView.setNumColumns(photoList.size() < 3 ? photoList.size() : 3);
				imgGridView.setAdapter(picAdapter);
			}
			
			LikeGridAdapter likeAdapter = new LikeGridAdapter(context,bbs.getLikeList().getTotalCount());
			// An empty row list clears the adapter instead of handing it the rows.
			if (bbs.getLikeList().getRows().size() == 0) {
				likeAdapter.clearItems();
            } else {
            	likeAdapter.setItems(bbs.getLikeList().getRows());
            }
			likerGridView.setAdapter(likeAdapter);
			// The liker grid's height is set from its children through GridViewUtils, and this
			// comes after setAdapter, so the adapter's items are in place when the grid is
			// measured.
			GridViewUtils.setGridViewHeightBasedOnChildren(likerGridView, 9);
			likeAdapter.setMoreClickListener(new NoteContentClickListener(this));
		}
		return this;
	}
}
