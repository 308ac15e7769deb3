/*
 * Queries the bank for the outcome of a registered payable note and writes the reply onto the
 * first NotePayableInfo of the request. pack first makes sure through CheckStatus that the bank
 * has finished making the transaction, storing the answer in the info's Obssid field, then builds
 * either a batch-sequence query or a bill-number query. parse reads the response code and, when it
 * is "AAAAAAA", walks the returned rows, choosing a payment state from each row's transaction and
 * bill status and the info's auto-accept and auto-receive flags.
 */
package kd.ebg.note.banks.citic.dc.service.note.payable.register;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.citic.dc.service.note.ParserProxy;
import kd.ebg.note.banks.citic.dc.service.note.payable.QueryPayablePacker;
import kd.ebg.note.banks.citic.dc.service.note.status.CheckStatus;
import kd.ebg.note.business.notePayable.atomic.AbstractQueryNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;

public class QueryRegisterNotePayableImpl extends AbstractQueryNotePayableImpl {
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(
            QueryRegisterNotePayableImpl.class);
    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "DLBCMBDQ";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    @Override
    public boolean match(NotePayableInfo notePayableInfo) {
        return true;
    }

    @Override
    public String pack(BankNotePayableRequest request,String pageTag) {

        List<NotePayableInfo> notePayableInfoList=request.getNotePayableInfoList();
        // Only the first info is read or changed here and in parse; any others in the list come
        // back untouched.
        NotePayableInfo info=notePayableInfoList.get(0);
        // Obssid holds CheckStatus's answer as text, so once it is "true" later calls with the
        // same info skip the check, while any other value triggers a fresh one.
        if(!"true".equals(info.getObssid())){
            boolean transactionMade=new CheckStatus().checkStatus(info.getBankBatchSeqId());
            info.setObssid(transactionMade+"");
        }

        logger.info(String.format(ResManager.loadKDString("票号：%s", "QueryRegisterNotePayableImpl_1", "ebg-note-banks-citic-dc", new Object[0]),info.getBillNo()));
        // Without a bill number the query goes by batch sequence id under DLBILREG, the biz code
        // of RegisterNotePayableImpl; once a bill number is known, the bill-number query with the
        // drawer account is used.
        if(StringUtils.isEmpty(info.getBillNo())){
            return QueryPayablePacker.packPay(info.getBankBatchSeqId(),"DLBILREG");
        }else{
            return QueryPayablePacker.packQueryPay(info.getBankBatchSeqId(),"0300",info.getBillNo(),info.getDrawerAccNo());
        }
    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest request, String responseStr) {
        List<NotePayableInfo> notePayableInfoList = request.getNotePayableInfoList();
        NotePayableInfo notePayableInfo=notePayableInfoList.get(0);

        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        BankResponse rsp = ParserProxy.parseResponeCode(root);
        // A code other than "AAAAAAA" marks the note UNKNOWN with the bank's code and message, and
        // the row list is not read.
        if (!"AAAAAAA".equals(rsp.getResponseCode())) {
            EBGNotePayableUtils.setPaymentState(notePayableInfo, PaymentState.UNKNOWN, rsp.getResponseCode(), rsp.getResponseMessage());
        } else {
            Element list = root.getChild("list");
            List<Element> rows = list.getChildren("row");
                    // 循环票据
                    for (Element row : rows) {
                      // Every row writes to the same info, so with several rows the last row's
                      // bill number, status and payment state are what remain.
                      String TRASTAT=row.getChildText("TRASTAT");
                      String BILLNO=row.getChildText("BILLNO");
                      String BILSTAT=row.getChildText("BILSTAT");
                      String statusTxt=row.getChildText("statusTxt");
                        notePayableInfo.setBillNo(BILLNO);
                        notePayableInfo.setNoteStatus(BILSTAT);
                        // Transaction status "000" leaves the state UNKNOWN, with bill status and
                        // text as code and message, whatever the flags.
                        if("000".equals(TRASTAT)){
                            EBGNotePayableUtils.setPaymentState(notePayableInfo, PaymentState.UNKNOWN, BILSTAT, statusTxt);
                            continue;
                        }
                        // Both flags are tested before autoAccept alone, since that test would
                        // also match. Each combination has its own success status, and any other
                        // status gives SUBMITED; for example autoAccept "1" with autoReceive "0"
                        // skips this block and succeeds only on "020006".
                        if("1".equals(notePayableInfo.getAutoAccept())&&"1".equals(notePayableInfo.getAutoReceive())){
                            if("030006".equals(BILSTAT))
                            {
                                EBGNotePayableUtils.setPaymentState(notePayableInfo, PaymentState.SUCCESS, BILSTAT, statusTxt);
                                continue;
                            }else{
                                EBGNotePayableUtils.setPaymentState(notePayableInfo, PaymentState.SUBMITED, BILSTAT, statusTxt);
                                continue;
                            }
                        }
                        if("1".equals(notePayableInfo.getAutoAccept())){
                            if("020006".equals(BILSTAT))
                            {
                                EBGNotePayableUtils.setPaymentState(notePayableInfo, PaymentState.SUCCESS, BILSTAT, statusTxt);
                                continue;
                            }else{
                                EBGNotePayableUtils.setPaymentState(notePayableInfo, PaymentState.SUBMITED, BILSTAT, statusTxt);
                                continue;
                            }
                        }
                        // Reached only when autoAccept is not "1"; here "010004" is the success
                        // status.
                        if("010004".equals(BILSTAT))
                        {
                            EBGNotePayableUtils.setPaymentState(notePayableInfo, PaymentState.SUCCESS, BILSTAT, statusTxt);
                            continue;
                        }else{
                            EBGNotePayableUtils.setPaymentState(notePayableInfo, PaymentState.SUBMITED, BILSTAT, statusTxt);
                            continue;
                        }
                }

        }
        return notePayableInfoList;
    }

    @Override
    public int getBatchSize() {
        return 0;
    }
}
