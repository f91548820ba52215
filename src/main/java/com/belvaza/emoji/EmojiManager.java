/*
 * Loads three emoji sets from asset files on first use and serves them both to the emoji panel and
 * to text rendering. Each asset line holds an image file name and a code separated by a comma.
 * loadEmojiSet maps each code to a drawable name, keeps the emojis whose drawable exists and
 * splits them into pages that end with a delete cell. createEmojiSpan renders one code as a scaled
 * image. parseExpressions finds bracketed tokens in a text, and replaceExpressions swaps the known
 * ones for image spans using the merged code maps.
 */
package com.belvaza.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.drarara.qhus.R;
import com.belvaza.support.SystemApplication;
import com.belvaza.utils.DensityUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 表情管理器类 */
public class EmojiManager {
	// 表情列表文件
	public static String EMOJI_FILE_1 = "emoji";
	/**
	 * Asset names of the second and third sets, read by loadAllEmojis.
	 */
	public static String EMOJI_FILE_2 = "emoji2";
	public static String EMOJI_FILE_3 = "emoji3";
	// 每页容纳的表情数（还未加上删除按钮）
	private int pageSize = 27;
	// 表情图片尺寸（而不是表情ICON的大小）
	private int emojiSize = 17;
	/**
	 * Created lazily by getInstance, which also loads all sets with the application context.
	 */
	private static EmojiManager instance;

	private EmojiManager() {
	}

	public static EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
			instance.clearAll();
			instance.loadAllEmojis(SystemApplication.getAppContext());
		}
		return instance;
	}

	/**
	 * One code-to-drawable-name map, one list of loaded emojis and one list of pages per set;
	 * replaceExpressions merges the second and third maps into the first.
	 */
	private HashMap<String, String> nameToResource1 = new HashMap<String, String>();
	private List<ChatEmoji> emojiList1 = new ArrayList<ChatEmoji>();
	public List<List<ChatEmoji>> pages1 = new ArrayList<List<ChatEmoji>>();
	private List<ChatEmoji> emojiList2 = new ArrayList<ChatEmoji>();
	public List<List<ChatEmoji>> pages2 = new ArrayList<List<ChatEmoji>>();
	private HashMap<String, String> nameToResource2 = new HashMap<String, String>();
	private List<ChatEmoji> emojiList3 = new ArrayList<ChatEmoji>();
	public List<List<ChatEmoji>> pages3 = new ArrayList<List<ChatEmoji>>();
	private HashMap<String, String> nameToResource3 = new HashMap<String, String>();
	
	
	/** 把每一页的表情列表与删除按钮合起来，组成一个列表 */
	private List<ChatEmoji> getPageEmojis(int rowIndex, List<ChatEmoji> emojiList) {
		// Page rowIndex covers emojiList[rowIndex*27, rowIndex*27+27) clipped to the list size,
		// e.g. page 1 of 30 emojis covers indices 27 to 29.
		int startIndex = rowIndex * pageSize;
		int endIndex = startIndex + pageSize;
		if (endIndex > emojiList.size())
			endIndex = emojiList.size();
		List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
		emojis.addAll(emojiList.subList(startIndex, endIndex));

		if (emojis.size() < pageSize) {
			for (int i = emojis.size(); i < endIndex - startIndex; i++) {
				ChatEmoji object = new ChatEmoji();
				emojis.add(object);
			}
		}
		// After addAll the size always equals endIndex - startIndex, so every page gets the delete
		// cell as its last entry.
		if (emojis.size() == endIndex - startIndex) {
			ChatEmoji object = new ChatEmoji();
			object.setId(R.drawable.face_del_icon);
			emojis.add(object);
		}
		return emojis;
	}

	/**
	 * 加载一套表情列表
	 * 
	 * @param allFaceNames 所有表情列表
	 * @param context
	 * @param emojiNo 表情套号（1、2、3）
	 */
	private void loadEmojiSet(List<String> allFaceNames, Context context,int emojiNo) {
		if(allFaceNames != null) {
			if(emojiNo == 1){
				try {
					for (String item : allFaceNames) {
						// A line "name.ext,code" gives faceName "name" and character "code".
						String[] data = item.split(",");
						String faceName = data[0].substring(0,data[0].lastIndexOf("."));
						// The code is mapped even when no drawable is found below, so
						// replaceExpressions still looks it up and then skips it on resId 0.
						nameToResource1.put(data[1], faceName);
						int resId = context.getResources().getIdentifier(faceName, "drawable",context.getPackageName());
						// getIdentifier returns 0 when no drawable of that name exists; such lines
						// get no grid cell.
						if (resId != 0) {
							ChatEmoji emojEentry = new ChatEmoji();
							emojEentry.setId(resId);
							emojEentry.setCharacter(data[1]);
							emojEentry.setFaceName(faceName);
							emojiList1.add(emojEentry);
						}
					}
					// Integer division happens before adding 0.1, so the count is size/27 + 1. For
					// example, 30 emojis give 2 pages, 27 emojis also give 2 with the second
					// holding only the delete cell, and 0 emojis give one such page.
					int totalPageCount = (int) Math.ceil(emojiList1.size() / pageSize+0.1);
					for (int i = 0; i < totalPageCount; i++) {
						pages1.add(getPageEmojis(i, emojiList1));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else  if(emojiNo == 2){
				try {
					for (String item : allFaceNames) {
						String[] data = item.split(",");
						String faceName = data[0].substring(0,data[0].lastIndexOf("."));
						nameToResource2.put(data[1], faceName);
						int resId = context.getResources().getIdentifier(faceName, "drawable",context.getPackageName());
						if (resId != 0) {
							ChatEmoji emojEentry = new ChatEmoji();
							emojEentry.setId(resId);
							emojEentry.setCharacter(data[1]);
							emojEentry.setFaceName(faceName);
							emojiList2.add(emojEentry);
						}
					}
					int totalPageCount = (int) Math.ceil(emojiList2.size() / pageSize+ 0.1);
					for (int i = 0; i < totalPageCount; i++) {
						pages2.add(getPageEmojis(i, emojiList2));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if(emojiNo == 3){
				try {
					for (String item : allFaceNames) {
						String[] data = item.split(",");
						String faceName = data[0].substring(0,data[0].lastIndexOf("."));
						nameToResource3.put(data[1], faceName);
						int resId = context.getResources().getIdentifier(faceName, "drawable",context.getPackageName());
						if (resId != 0) {
							ChatEmoji emoji = new ChatEmoji();
							emoji.setId(resId);
							emoji.setCharacter(data[1]);
							emoji.setFaceName(faceName);
							emojiList3.add(emoji);
						}
					}
					int totalPageCount = (int) Math.ceil(emojiList3.size() / pageSize+ 0.1);
					for (int i = 0; i < totalPageCount; i++) {
						pages3.add(getPageEmojis(i, emojiList3));
					}
				} catch (Exception e) { 
					e.printStackTrace();
				}
			}
		}
	}

	/** 给定表情资源创建表情图片Span */
	public SpannableString createEmojiSpan(Context context, int resId, String character) {
		// Returns null for an empty code, which callers inserting the result must allow for.
		if (TextUtils.isEmpty(character))
			return null;
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resId);
		// The image is scaled to a square of emojiSize dp converted to pixels, regardless of the
		// drawable's own size.
		bmp = Bitmap.createScaledBitmap(bmp, DensityUtil2.dip2px(context, emojiSize), DensityUtil2.dip2px(context, emojiSize), true);
		ImageSpan span = new ImageSpan(context, bmp);
		SpannableString spanString = new SpannableString(character);
		// The span covers the whole code, so the text keeps the code characters while the image is
		// drawn in their place.
		spanString.setSpan(span, 0, character.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/** 解析文本，把表情字符替换为图片展示 */
	public SpannableString parseExpressions(Context context,String text) {
		if (TextUtils.isEmpty(text)) 
			return new SpannableString("");
		SpannableString spannableString = new SpannableString(text);
		// Matches "[" followed by one or more characters other than "]" and a closing "]", e.g.
		// "[smile]" in "hi[smile]!".
		Pattern sinaPatten = Pattern.compile("\\[[^\\]]+\\]", Pattern.CASE_INSENSITIVE);
		try {
			replaceExpressions(context, spannableString, sinaPatten, 0);
		} catch (Exception e) {
			// Spans already set before the failure stay on the returned string.
			Log.e("dealExpression", "---->" + e.getMessage());
			return spannableString;
		}
		return spannableString;
	}
	
	/**
	 * 载入所有表情列表数据
	 * @param context
	 */
	public void loadAllEmojis(Context context){
		loadEmojiSet(ImageUtils.readAssetLines(context, EMOJI_FILE_1), context,1);
		loadEmojiSet(ImageUtils.readAssetLines(context, EMOJI_FILE_2), context,2);
		loadEmojiSet(ImageUtils.readAssetLines(context, EMOJI_FILE_3), context,3);
	}


	/**
	 * 逐一替换文本里面包含表情的字段
	 * @param context
	 * @param spannableString  文本
	 * @param patten   表情规则
	 * @param start    查找起始标志位
	 * @throws Exception
	 */
	public void replaceExpressions(Context context,SpannableString spannableString, Pattern patten, int start) throws Exception {
		Matcher matcher = patten.matcher(spannableString);
		// Each call copies sets 2 and 3 into map 1; on a duplicate code the later set's drawable
		// wins.
		nameToResource1.putAll(nameToResource2);
		nameToResource1.putAll(nameToResource3);
		while (matcher.find()) {
			String key = matcher.group();
			// Matches that begin before start were handled by an earlier call and are skipped.
			if (matcher.start() < start) {
				continue;
			}
			String value = nameToResource1.get(key);
			if (TextUtils.isEmpty(value)) {
				continue;
			}
			int resId = context.getResources().getIdentifier(value, "drawable",context.getPackageName());
			if (resId == 0) {
				continue;
			}
			Bitmap emojiBmp = BitmapFactory.decodeResource(context.getResources(), resId);
			emojiBmp = Bitmap.createScaledBitmap(emojiBmp,DensityUtil2.dip2px(context, emojiSize),DensityUtil2.dip2px(context, emojiSize), true);
			ImageSpan span = new ImageSpan(context, emojiBmp);
			// end is the index just after the token, e.g. 7 for "[smile]" found at 0.
			int end = matcher.start() + key.length();
			spannableString.setSpan(span, matcher.start(), end,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			if (end < spannableString.length()) {
				// Replacement resumes through a recursive call that scans from end, and the break
				// stops this loop, so the depth grows by one per replaced token. For "[a]x[b]" the
				// first call spans 0-3 and the nested call, with start 3, spans 4-7.
				replaceExpressions(context, spannableString, patten, end);
			}
			break;
		}
 	}
	
	/**
	 * Empties the maps, lists and pages of the first two sets; those of the third set are left as
	 * they are.
	 */
	public void clearAll(){
 		nameToResource1.clear();
   		pages1.clear();
   		emojiList1.clear();
   		nameToResource2.clear();
   		pages2.clear();
   		emojiList2.clear();
	}
}
