/*
 * Wraps three member-review calls for an interest circle. Each method fills a request object, logs
 * its JSON and sends it through a new SchoolCircleRequest with the caller's ResponseCallback, so
 * parsing and error handling are left to that callback.
 */
package com.belvaza.interest.business;

import com.belvaza.bbs.business.SchoolCircleRequest;
import com.belvaza.interest.model.InterestApplyNumberReqData;
import com.belvaza.interest.model.InterestCircleUserApplyReqData;
import com.belvaza.interest.model.UpdateUserApplyReqData;
import com.belvaza.net.ResponseCallback;
import com.belvaza.utils.Logger2;

/**
 * 成员审核
 *
 */
public class AuditApi {

    /**
     * 审核用户
     * 
     * @param userIds 用户id列表
     * @param audit 是否通过
     * @param auditNote 审批备注
     */
    public void auditUsers(Long[] userIds, boolean audit, String auditNote, ResponseCallback callback) {
        // One request decides every id in userIds together; audit true approves, false rejects,
        // and auditNote is sent along with that decision.
        UpdateUserApplyReqData req = new UpdateUserApplyReqData();
        req.setAudit(audit);
        req.setAuditNote(auditNote);
        req.setIds(userIds);

        Logger2.debug("---调用审核用户接口  入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        remote.request(req.getRequestMethod(), req.toJsonString(), callback);
    }

    /**
     * 获取成员审核列表
     * 
     * @param pageSize 每页数量
     * @param currPage 当前页
     * @param circleId 兴趣圈id
     */
    public void getAuditMembers(int pageSize, int currPage, long circleId, ResponseCallback callback) {
        // Paging is by page number plus page size, unlike InterestMemberApi, which pages from a
        // lastId.
        InterestCircleUserApplyReqData req = new InterestCircleUserApplyReqData();
        req.setPageSize(pageSize);
        req.setCircleId(circleId);
        req.setCurrPage(currPage);

        Logger2.debug("---调用审核成员列表接口  入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        remote.request(req.getRequestMethod(), req.toJsonString(), callback);
    }

    /**
     * 获取申请审核数量
     * 
     * @param circleId 兴趣圈id
     */
    public void getAuditCount(long circleId, ResponseCallback callback) {
        // Only the circle id is sent; the count comes back in whatever the callback parses.
        InterestApplyNumberReqData req = new InterestApplyNumberReqData();
        req.setCircleId(circleId);

        Logger2.debug("---调用获取审核数量  入参：" + req.toJsonString());
        SchoolCircleRequest remote = new SchoolCircleRequest();
        remote.request(req.getRequestMethod(), req.toJsonString(), callback);
    }
}
