/*
 * Builds paged search requests and sends them through SchoolCircleRequest. searchAll uses its own
 * request data and handler for the combined result. The five typed searches share searchType, and
 * each one differs only by a type string and a SearchTypeResponse built for the entity class the
 * rows hold. Every handler receives the key and the caller's callback and reports the outcome
 * through SearchCallback.
 */
package com.belvaza.basebusiness.business;

import com.beldatix.mobile.client.ResponseData;
import com.belvaza.basebusiness.model.SearchAllReqData;
import com.belvaza.basebusiness.model.SearchAllResult;
import com.belvaza.basebusiness.model.SearchTypeReqData;
import com.belvaza.basebusiness.model.SearchTypeResponse;
import com.belvaza.basebusiness.model.SearchTypeResult;
import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.InterestDetail;
import com.belvaza.rest.entities.bbs.BbsInfoResult;
import com.belvaza.rest.entities.bbs.TopicDetailResult;

public class SearchService {

    private static final String TYPE_CIRCLE = "circle";
    private static final String TYPE_SCHOOL = "school";
    private static final String TYPE_TOPIC = "topic";
    private static final String TYPE_SHARE = "share";
    private static final String TYPE_USER = "user";

    /**
     * Items per page, sent with every request alongside currPage.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The data object decides how the reply is parsed, because SearchTypeResponseHandler hands
     * this same instance back from createResponseData.
     */
    private <T> void searchType(String type, String key, int currPage, final SearchCallback<T> callback, ResponseData<T> data) {
        SearchTypeReqData q = new SearchTypeReqData();
        q.setType(type);
        q.setKey(key);
        q.setCurrPage(currPage);
        q.setPageSize(PAGE_SIZE);
        new SchoolCircleRequest().request(q.getRequestMethod(), q.toJsonString(),
                new SearchTypeResponseHandler(this, data, callback, key));
    }

    public void searchAll(final String key, int currPage, SearchCallback<SearchAllResult> callback) {
        SearchAllReqData q = new SearchAllReqData();
        q.setKey(key);
        // Always sent with type "share", the same value as TYPE_SHARE.
        q.setType("share");
        q.setCurrPage(currPage);
        q.setPageSize(PAGE_SIZE);
        new SchoolCircleRequest().request(q.getRequestMethod(), q.toJsonString(), new SearchAllResponseHandler(this, callback, key));
    }

    public void searchTopic(String key, int currPage, SearchCallback<SearchTypeResult<TopicDetailResult>> callback) {
        // TopicDetailResult.class tells the response which entity type the result rows hold; the
        // other typed searches below follow the same pattern with their own class.
        searchType(TYPE_TOPIC, key, currPage, callback, new SearchTypeResponse(TopicDetailResult.class));
    }

    public void searchSchool(final String key, int currPage, SearchCallback<SearchTypeResult<SearchAllResult.SearchAllSchoolModel>> callback) {
        searchType(TYPE_SCHOOL, key, currPage, callback, new SearchTypeResponse(SearchAllResult.SearchAllSchoolModel.class));
    }

    public void searchCircle(String key, int currPage, SearchCallback<SearchTypeResult<InterestDetail>> callback) {
        searchType(TYPE_CIRCLE, key, currPage, callback, new SearchTypeResponse(InterestDetail.class));
    }

    public void searchShare(String key, int currPage, SearchCallback<SearchTypeResult<BbsInfoResult>> callback) {
        searchType(TYPE_SHARE, key, currPage, callback, new SearchTypeResponse(BbsInfoResult.class));
    }

    public void searchUser(String key, int currPage, SearchCallback<SearchTypeResult<SearchAllResult.SearchAllUserModel>> callback) {
        searchType(TYPE_USER, key, currPage, callback, new SearchTypeResponse(SearchAllResult.SearchAllUserModel.class));
    }

    /**
     * onSuccess receives the key the search was made with. Server failures and exceptions both
     * arrive at onFailure as a message.
     */
    public interface SearchCallback<T> {
        public void onSuccess(String key, T data);

        public void onFailure(String errMsg);
    }
}
