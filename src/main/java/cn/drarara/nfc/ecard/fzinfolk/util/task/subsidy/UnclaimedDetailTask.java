/*
 * Queries a card's unclaimed subsidy records from the remote service and turns the tabular reply
 * into a list of amount records. The constructor builds the network client from the company code,
 * account and password, and getUnclaimedDetail runs the query on the caller's thread. The request
 * covers the card's physical number over a window from ten months ago to today. Success is
 * reported as ResData code 100 carrying the list. Failures are reported as 10003 when the reply
 * cannot be parsed, 10004 with the service message when retcode is non-zero, or the transport's
 * own code and message.
 */
package cn.drarara.nfc.ecard.fzinfolk.util.task.subsidy;

import android.content.Context;

import cn.drarara.nfc.ecard.fzinfolk.util.DateUtil;
import cn.drarara.nfc.ecard.fzinfolk.util.network.TsmServiceClient;
import cn.drarara.nfc.ecard.fzinfolk.util.network.base.response.CommonDataResp;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResData;
import cn.drarara.nfc.ecard.fzinfolk.util.network.res.ResReplacementBean;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.req.ReqQueryUnclaimedDetail4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.network.supwisdom.res.ResQueryUnclaimedDetail4SW;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.IBaseCallBack;
import cn.drarara.nfc.ecard.fzinfolk.util.task.base.TaskParser;

import java.util.ArrayList;
import java.util.List;

public class UnclaimedDetailTask extends TaskParser {
    private TsmServiceClient client;
    private String cardId;
    private IBaseCallBack callBack;

    public UnclaimedDetailTask(
        Context context,
        String cardId,
        String companycode,
        String paccount,
        String password,
        IBaseCallBack callBack
    ) {
        super();
        this.callBack = callBack;
        this.cardId = cardId;
        client = new TsmServiceClient(context, companycode, paccount, password);
    }

    /**
     * 查询待领取补助明细
     */
    private ResData queryUnclaimedDetail() {
        callBack.updateProgress("正在读取卡信息，不要移开哦", true);

        ReqQueryUnclaimedDetail4SW req = new ReqQueryUnclaimedDetail4SW();
        // The request carries a single row of parameters, one column per addColnameDescRowdata
        // call below.
        req.setRowcnt(1);
        req.addColnameDescRowdata("cardphyid", "物理卡号", cardId);
        // Dashes are stripped so a dashed date such as yyyy-MM-dd is sent as plain digits.
        req.addColnameDescRowdata("startdate", "开始时间", DateUtil.getDateMonthsAgo(10).replaceAll("-", ""));
        req.addColnameDescRowdata("enddate", "结束时间", DateUtil.getToday().replaceAll("-", ""));
        req.addColnameDescRowdata("type", "类型", "2");
        // Only a result code of 0 means the transport succeeded; any other code is passed straight
        // back to the caller.
        CommonDataResp resp = client.sendWisdomRequest(req.toString());
        ResData result;
        if (resp.getResultCode() == 0) {
            ResQueryUnclaimedDetail4SW resQueryUnclaimedDetail4SW =
                parseJson(resp.getData(), ResQueryUnclaimedDetail4SW.class);
            if (resQueryUnclaimedDetail4SW == null) {
                result = new ResData(10003, "抱歉，请求无应答，请稍后重试！");
            } else if (resQueryUnclaimedDetail4SW.getRetcode() == 0) {
                // Left empty when the service returns no rows, so success can still carry an empty
                // list.
                List<ResReplacementBean> resReplacementBeanList = new ArrayList<ResReplacementBean>();
                if (resQueryUnclaimedDetail4SW.getRowdata() != null && resQueryUnclaimedDetail4SW.getRowdata().size() > 0) {
                    for (int i = 0; i < resQueryUnclaimedDetail4SW.getRowdata().size(); i++) {
                        List<String> rowdata = resQueryUnclaimedDetail4SW.getRowdata().get(i);
                        // Null or empty rows are skipped rather than producing a record of
                        // defaults.
                        if (rowdata != null && rowdata.size() > 0) {
                            String batchno = "";
                            int seqno = 0;
                            String summary = "";
                            int amount = 0;
                            // Values are matched to fields by column name, so the column order in
                            // the reply does not matter. A column that is missing leaves its
                            // default of "" or 0. Each row is expected to hold one entry per
                            // column name.
                            List<String> colnames = resQueryUnclaimedDetail4SW.getColname();
                            for (int j = 0; j < colnames.size(); j++) {
                                String colname = colnames.get(j);
                                if ("batchno".equals(colname)) {
                                    batchno = rowdata.get(j);
                                } else if ("seqno".equals(colname)) {
                                    seqno = toInt(rowdata.get(j));
                                } else if ("summary".equals(colname)) {
                                    summary = rowdata.get(j);
                                } else if ("amount".equals(colname)) {
                                    // The amount arrives in yuan and is converted to fen with
                                    // truncation; for example "12.5" becomes 1250.
                                    amount = (int) (toDouble(rowdata.get(j)) * 100);
                                }
                            }
                            ResReplacementBean resReplacementBean = new ResReplacementBean(seqno, amount, summary,
                                batchno);
                            resReplacementBeanList.add(resReplacementBean);
                        }
                    }
                }
                result = new ResData(100);
                result.setTransSparams(resReplacementBeanList);
            } else {
                result = new ResData(10004, resQueryUnclaimedDetail4SW.getRetmsg());
            }
        } else {
            result = new ResData(resp.getResultCode(), resp.getResultMessage());
        }
        return result;
    }

    /**
     * Public entry point that performs the whole request and parse on the calling thread.
     */
    public ResData getUnclaimedDetail() {
        return queryUnclaimedDetail();
    }
}
