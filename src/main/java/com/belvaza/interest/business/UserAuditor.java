/*
 * Submits an approve or reject decision for a batch of interest-circle join requests. It builds
 * the request data from the ids, the pass flag and the note, and sends it asynchronously through
 * the RemoteAccessor bean.
 */
package com.belvaza.interest.business;

import android.content.Context;

import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.interest.model.UpdateUserApplyReqData;
import com.belvaza.utils.Logger2;

/**
 * 审核兴趣圈用户接口调用
 * <p>
 * <br />
 */
public class UserAuditor {

Context context;

public UserAuditor(Context context) {
	super();
	this.context = context;
}

/**
 * uids are sent as given, so duplicates or an empty array reach the server unchanged; pass sets
 * the decision for every id in the batch.
 */
public void auditUsers(Long[] uids, boolean pass, String note) {
	UpdateUserApplyReqData data = new UpdateUserApplyReqData();
	data.setAudit(pass);
	data.setAuditNote(note);
	data.setIds(uids);

	Logger2.debug("---调用审核用户接口  入参：" + data.toJsonString());

	// Returns immediately; the response goes to an AuditUserCallback built with this auditor.
	BeanFactoryHelper.getInstance().getBean(RemoteAccessor.class).executeAsync(data.getRequestMethod(), null, data.toJsonString(), new AuditUserCallback(this));

}

}
