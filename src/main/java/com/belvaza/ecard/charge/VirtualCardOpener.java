/*
 * Opens the signed-in user's virtual campus card, or tells them why it cannot. openVirtualCard
 * checks the user bean: with no user, or no line-card support, it shows a toast; with a bound card
 * it calls openBoundCard; otherwise it shows a bind-card prompt. The toast and bound paths call
 * notifyClick directly, and the prompt calls it from either button. openBoundCard gathers session,
 * user, card and school data and starts one of two card launchers, chosen by the prefix of the
 * e-card version code.
 */
package com.belvaza.ecard.charge;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.drarara.hce.supwisdom.SupwisdomVirtualCardHelper;

import com.alibaba.fastjson.JSON;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.belvaza.db.CacheStore;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.login.BindEcardInfo;
import com.belvaza.rest.entities.login.EcardVersion;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.ui.widget.MyDialog;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.utils.Logger2;
import com.belvaza.virtualcard.VirtualCardLauncher;

import java.util.List;

public class VirtualCardOpener {

    Context context;

    /**
     * Optional. notifyClick passes null as the view, so listeners must not rely on it.
     */
    private View.OnClickListener clickListener;

    public VirtualCardOpener(Context context) {
        this.context = context;
    }

    /**
     * Package-private so the bind-card button listeners can signal that the flow has ended.
     */
    final void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick(null);
        }
    }

    public void openVirtualCard() {
        // 判断school是否支持虚拟卡
        LoginUserResult userInfo = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
        if (userInfo == null) {
            ToastUtils.showToastText(context, "未获取到用户信息");
            notifyClick();
        } else {
            // 学校是否开通
            if (!userInfo.getIsLineCard()) {
                ToastUtils.showToastText(context, "该学校未开通此功能");
                notifyClick();
            } else {
                // 用户是否有绑定校园卡
                if (userInfo.getBindCard()) {
                    // 已绑定就直接打开
                    openBoundCard();
                    notifyClick();
                } else {
                    // Not bound: notifyClick is left to the prompt's buttons, so the listener
                    // fires only after the user makes a choice.
                    MyDialog dialog = new MyDialog(context);
                    dialog.setCancelable(true);
                    dialog.setDividerLineVisible(true);
                    dialog.setContent("请先绑定校园卡再使用此功能。");
                    dialog.setTitleCentered(true);
                    dialog.setPositiveButton("取消", new BindCardCancelListener(this, dialog));
                    dialog.setNegativeButton("立即绑定", new BindCardConfirmListener(this, dialog));
                    dialog.show();
                }
            }
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void openBoundCard() {
        // Any exception during lookup or launch, such as a non-numeric Asn failing Long.parseLong,
        // is caught and only logged, so the user sees no message.
        try {
            LoginUserResult userInfo = BeanFactoryHelper.getInstance().getBean(LoginUserResult.class);
            ApplicationPreference preference = BeanFactoryHelper.getInstance().getBean(ApplicationPreference.class);
            if (userInfo != null) {
                // 找到默认绑定的校园卡
                List<BindEcardInfo> bindCards = userInfo.getBindEcardInfoObj();
                BindEcardInfo bindCard = null;
                // The first card flagged as default wins. If none is flagged, bindCard stays null
                // and the user is told no bound card was found.
                for (BindEcardInfo card : bindCards) {
                    if (card.getDefaultCard()) {
                        bindCard = card;
                        break;
                    }
                }
                // A default card without a param also counts as missing, because the outid and Asn
                // below are read from it.
                if (bindCard != null && bindCard.getParam() != null) {
                    // 已绑定校园卡
                    String schoolString = CacheStore.getInstance().getSchoolUrl();
                    if (!TextUtils.isEmpty(schoolString)) {
                        SchoolInfo schoolInfo = JSON.parseObject(schoolString, SchoolInfo.class);
                        if (schoolInfo != null) {
                            if (!TextUtils.isEmpty(userInfo.geteCardVersion())) {
                                EcardVersion version = JSON.parseObject(userInfo.geteCardVersion(), EcardVersion.class);
                                if (version != null) {
                                    String sessionId = preference.getSession();
                                    String dpcode = userInfo.getDpcode();
                                    String mobile = userInfo.getMobile();
                                    String name = userInfo.getName();
                                    String ecardId = bindCard.getParam().getOutid();
                                    String customerId = String.valueOf(userInfo.getCustomId());
                                    String schoolName = schoolInfo.getName();
                                    String schoolIcon = schoolInfo.getIcon();
                                    // The version code's prefix picks the launcher. "30…" goes to
                                    // the card helper, "10…" to VirtualCardLauncher, and "20…" or
                                    // any other prefix only shows the unsupported toast. For
                                    // example, "3012" takes the first branch.
                                    String eCardVersionCode = version.getCode();
                                    String eCardH5Url = userInfo.getEcardH5Url();

                                    // 按eCardVersionCode前缀区分虚拟卡类型
                                    if (version.getCode().startsWith("30")) {

                                        // Voice content stays null unless the user enabled
                                        // virtual-card voice, so the helper receives null when
                                        // voice is off.
                                        String configedVoiceContent = null;
                                        if (userInfo.isUserVirtualCardVoice()) {
                                            // 启用虚拟卡播报
                                            configedVoiceContent = userInfo.getVirtualCardVoiceContent();
                                        }

                                        SupwisdomVirtualCardHelper.open(context, sessionId, mobile, name, ecardId,
                                                customerId, schoolName, schoolIcon, eCardVersionCode, configedVoiceContent);
                                    } else if (version.getCode().startsWith("10")) {
                                        // An empty Asn becomes config version 0, and "15" gives
                                        // 15. Text that is not a number throws here and is caught
                                        // below.
                                        long configVersion = TextUtils.isEmpty(bindCard.getParam().getAsn()) ? 0
                                                : Long.parseLong(bindCard.getParam().getAsn());
                                        String cardVersion = userInfo.getEcardCustomerid();

                                        String configedVoiceContent = null;
                                        if (userInfo.isUserVirtualCardVoice()) {
                                            // 启用虚拟卡播报
                                            configedVoiceContent = userInfo.getVirtualCardVoiceContent();
                                        }

                                        // Unlike the first branch, this launcher also receives the
                                        // dpcode, the numeric config version and the H5 URL.
                                        VirtualCardLauncher.startVirtualCard(context, sessionId, dpcode, cardVersion, mobile, name,
                                                ecardId, configVersion, customerId, schoolName, schoolIcon, eCardH5Url,
                                                configedVoiceContent);
                                    } else if (version.getCode().startsWith("20")) {
                                        // 暂不支持
                                        ToastUtils.showToastText(context, "暂不支持此功能");
                                    }else{
                                    	ToastUtils.showToastText(context, "暂不支持此功能");
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached when no card is flagged as default, or the default card has no
                    // param.
                    ToastUtils.showToastText(context, "未获取到绑定卡信息");
                }
            } else {
                ToastUtils.showToastText(context, "未获取到用户信息");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.writeFileAsync("打开虚拟校园卡失败。");
        }
    }

}
