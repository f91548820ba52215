/*
 * Runnable that asks GetAssociationThirdApi for the account's third-party associations and routes
 * the reply, through AssociationThirdCallback, back into the owning AccountsecurityDetailAcivity.
 */
package com.belvaza.setting.activity;

import com.belvaza.setting.request.GetAssociationThirdApi;

class AccountSecurityLoadTask implements Runnable {
    final AccountsecurityDetailAcivity activity;

    AccountSecurityLoadTask(AccountsecurityDetailAcivity ac) {
        activity = ac;
    }

    @Override
    public void run() {
        // 获取第三方账号关联信息
        GetAssociationThirdApi task = new GetAssociationThirdApi(activity);
        task.fetchAssociationThird(new AssociationThirdCallback(this));
    }
}
