/*
 * Wraps a parsed ad server reply and exposes it through AdResponse. Every lookup walks the first
 * element of each nested list: first the space, then its first ad response, then that response's
 * first content, interaction or third-party entry; any later elements are ignored. The creative is
 * a JSON string in the content's template, which Gson parses into the inner AdObject again on
 * every call. The exposure flag lives in isExposuredOK, which AdHubController checks and
 * ExposureTracker sets from its own thread.
 */
package com.belvaza.advert.adhub;

import android.view.View;

import com.google.gson.Gson;
import com.belvaza.advert.AdResponse;

import java.io.Serializable;
import java.util.List;

public class AdHubModelImpl implements AdResponse, Serializable {
	
	/**
	 * spaceInfo and adIdInfo are plain strings passed to the click and exposure logs; they are
	 * kept apart from adHubInfo and are not derived from it.
	 */
	private String spaceInfo;	//广告位ID
	private String adIdInfo;  //广告ID
	private AdHubInfo adHubInfo;	//广告信息
	/**
	 * Public and mutable; it is read and written through isExposuredStuta and setExposuredStuta,
	 * including from a background thread.
	 */
	public boolean isExposuredOK = false;
	/**
	 * The field names keep their capital letters because Gson matches JSON keys to field names as
	 * written, so renaming a field stops that key from being parsed out of the template.
	 */
	public class AdObject implements Serializable {
		private List<String> Texts;
		private List<String> Images;
		private String Headline;
		private String Body;
		private String Image;
		private String Store;
		private String Price;
		private String Star;
		private String AppIcon;
		private String Action;
		
		public List<String> getTexts() {
			return Texts;
		}
		public void setTexts(List<String> texts) {
			Texts = texts;
		}
		public List<String> getImages() {
			return Images;
		}
		public void setImages(List<String> images) {
			Images = images;
		}
		public String getHeadline() {
			return Headline;
		}
		public void setHeadline(String headline) {
			Headline = headline;
		}
		public String getBody() {
			return Body;
		}
		public void setBody(String body) {
			Body = body;
		}
		public String getImage() {
			return Image;
		}
		public void setImage(String image) {
			Image = image;
		}
		public String getStore() {
			return Store;
		}
		public void setStore(String store) {
			Store = store;
		}
		public String getPrice() {
			return Price;
		}
		public void setPrice(String price) {
			Price = price;
		}
		public String getStar() {
			return Star;
		}
		public void setStar(String star) {
			Star = star;
		}
		public String getAppIcon() {
			return AppIcon;
		}
		public void setAppIcon(String appIcon) {
			AppIcon = appIcon;
		}
		public String getAction() {
			return Action;
		}
		public void setAction(String action) {
			Action = action;
		}
		
	}

	public AdHubInfo getAdHubInfo() {
		return adHubInfo;
	}

	public void setAdHubInfo(AdHubInfo adHubInfo) {
		this.adHubInfo = adHubInfo;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getAdId()
	 */
	@Override
	public String getAdId() {
		// Reads the first space without any checks, so callers need a reply with at least one
		// space or this throws.
		return adHubInfo.getSpaceInfo().get(0).getSpaceID();
	}

	public AdObject getAdObject(){
		AdObject adObject = null;
		// The short-circuit && stops at the first missing level, so later calls never run on null.
		// An empty list is not guarded, though, and makes get(0) throw.
		if(adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse() != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0) != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getContentInfo() != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getContentInfo().get(0) != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getContentInfo().get(0).getTemplate() != null)
		{
			String s = adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getContentInfo().get(0).getTemplate();
			// Parsed fresh on every call, so getContent, getImageUrl and getTitle each parse the
			// template up to three times.
			adObject = (new Gson()).fromJson(s, AdObject.class);
		}
		return adObject;
	}
	
	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getAdSourceMark()
	 */
	@Override
	public String getAdSourceMark() {
		String p = null;
		if(adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse() != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0) != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getAdLogo() != null)
		{
			// Returns the label of the first response's logo, or null when any level is missing.
			p = adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getAdLogo().getAdLabel();
		}
		return p;
	}
	
	/**
	 * Returns the first third-party entry, which carries the click and view tracking URLs, or null
	 * when any level is missing.
	 */
	public AdHubInfo.ThirdpartInfoEntity getAdUrlInfo(){
		AdHubInfo.ThirdpartInfoEntity adObject = null;
		if(adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null
				&& adHubInfo.getSpaceInfo().get(0).getAdResponse() != null
				&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0) != null
				&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo() != null
				&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo().getThirdpartInfo() != null
				&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo().getThirdpartInfo().get(0) != null)
			{
				adObject = adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo().getThirdpartInfo().get(0);
			}
		
		return adObject;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getAdView()
	 */
	@Override
	public View getAdView() {
		// This model supplies data only and never builds a view.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getContent()
	 */
	@Override
	public String getContent() {
		// Starts from an empty string, so callers get "" rather than null when there is no
		// creative or no texts list.
		String content = "";
		if (getAdObject() != null && getAdObject().getTexts() != null) {
			content = getAdObject().getTexts().get(0);
		}
		return content;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getImageUrl()
	 */
	@Override
	public String getImageUrl() {
		String imageUrl = "";
		if (getAdObject()!=null && getAdObject().getImages() != null) {
			imageUrl = getAdObject().getImages().get(0);
		}
		return imageUrl;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getLoadingPageUrl()
	 */
	@Override
	public String getLoadingPageUrl() {
		// Returns null when any level is missing; AdHubController checks for null before opening
		// the page.
		String url = null;
		//判空
		if(adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse() != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0) != null
			&& adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo() != null)
		{
			url = adHubInfo.getSpaceInfo().get(0).getAdResponse().get(0).getInteractInfo().getLandingPageUrl();
		}
		
		return url;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getTitle()
	 */
	@Override
	public String getTitle() {
		// Only a missing creative yields ""; a creative without a Headline key returns null.
		String title = "";
		if (getAdObject() != null) {
			 title = getAdObject().getHeadline();
		}
		return title;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#isDownloadAd()
	 */
	@Override
	public boolean isDownloadAd() {
		
		return false;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#isExistAdResponse()
	 */
	@Override
	public boolean isExistAdResponse() {
		// True once the first space has a non-null response list, even if that list is empty.
		boolean isHave=false;
		if(adHubInfo.getSpaceInfo() != null && adHubInfo.getSpaceInfo().get(0) != null
				&& adHubInfo.getSpaceInfo().get(0).getAdResponse() != null)
		{
			isHave = true;
		}
	return isHave;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#isExposuredStuta()
	 */
	@Override
	public boolean isExposuredStuta() {
		
		return isExposuredOK;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#setExposuredStuta(boolean)
	 */
	@Override
	public void setExposuredStuta(boolean isExposured) {
		isExposuredOK = isExposured;

	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getViewClickUrl()
	 */
	@Override
	public String getViewClickUrl() {
		// Returns null rather than "" when there is no third-party entry or no click URL;
		// handleAdEvent then falls back to the landing page.
		String url = null;
		if(getAdUrlInfo() != null && getAdUrlInfo().getClickUrl() != null) {
			url = getAdUrlInfo().getClickUrl(); 
		}
		return url;
	}

	/* (non-Javadoc)
	 * @see com.belvaza.advert.AdResponse#getViewShowUrl()
	 */
	@Override
	public String getViewShowUrl() {
		// Returns null when absent, which reportEvent treats as nothing to report.
		String url = null;
		if(getAdUrlInfo() != null && getAdUrlInfo().getViewUrl() != null) {
			url = getAdUrlInfo().getViewUrl();
		}
		return url;
	}

	/**
	 * @return the spaceInfo
	 */
	public String getSpaceInfo() {
		return spaceInfo;
	}

	/**
	 * @param spaceInfo the spaceInfo to set
	 */
	public void setSpaceInfo(String spaceInfo) {
		this.spaceInfo = spaceInfo;
	}

	/**
	 * @return the adIdInfo
	 */
	public String getAdIdInfo() {
		return adIdInfo;
	}

	/**
	 * @param adIdInfo the adIdInfo to set
	 */
	public void setAdIdInfo(String adIdInfo) {
		this.adIdInfo = adIdInfo;
	}
	
	
}
