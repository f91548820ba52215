package com.belvaza.advert.adhub;

import com.belvaza.rest.entities.index.BannerInfo;

/**
 * A banner entry that also carries an AdHub ad model.
 */
public class AdHubBannerInfo extends BannerInfo {

	private AdHubModelImpl adHubModel;

	public AdHubModelImpl getAdHubModel() {
		return adHubModel;
	}

	public void setAdHubModel(AdHubModelImpl adHubModel) {
		this.adHubModel = adHubModel;
	}
}
