/*
 * Queries the bank for the outcome of a submitted revocation of a payable note. pack refuses to
 * query until CheckStatus reports the transaction made, then asks by batch sequence id under the
 * revocation code DLWYTHSQ, and parse turns the bank's reply rows into a payment state for the
 * request's notes.
 */
package kd.ebg.note.banks.citic.dc.service.note.payable.revocation;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.citic.dc.service.note.ParserProxy;
import kd.ebg.note.banks.citic.dc.service.note.receivable.QueryReceivablePacker;
import kd.ebg.note.banks.citic.dc.service.note.status.CheckStatus;
import kd.ebg.note.business.notePayable.atomic.AbstractQueryNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;

public class QueryRevocationNotePayableImpl extends AbstractQueryNotePayableImpl {
    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return null;
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public boolean match(NotePayableInfo notePayableInfo) {
        return true;
    }

    @Override
    public String pack(BankNotePayableRequest request,String pageTag) {
        List<NotePayableInfo> infos=request.getNotePayableInfoList();
        // Nothing caches this answer, so CheckStatus runs on every pack; a false answer throws a
        // service exception asking the user to query again later, and no request is built.
        boolean transactionMade=new CheckStatus().checkStatus(infos.get(0).getBankBatchSeqId());
        if(transactionMade){
            return QueryReceivablePacker.packPay(infos.get(0).getBankBatchSeqId(),"DLWYTHSQ");
        }else{
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("交易未制单完成，请稍后再次查询。", "QueryRevocationNotePayableImpl_0", "ebg-note-banks-citic-dc", new Object[0]));
        }
    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest request, String responseStr) {
        List<NotePayableInfo> infos = request.getNotePayableInfoList();
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        BankResponse rsp = ParserProxy.parseResponeCode(root);
        // A code other than "AAAAAAA" sets every info to UNKNOWN with the bank's code and message,
        // and the row list is not read.
        if (!"AAAAAAA".equals(rsp.getResponseCode())) {
            EBGNotePayableUtils.setPaymentState(infos, PaymentState.UNKNOWN, rsp.getResponseCode(), rsp.getResponseMessage());
        } else {
            Element list = root.getChild("list");
            List<Element> rows = list.getChildren("row");
            // 循环每条票据信息
            for (Element row : rows) {
                String TRASTAT=row.getChildText("TRASTAT");
                String BILLNO=row.getChildText("BILLNO");
                String BILSTAT=row.getChildText("BILSTAT");
                String statusTxt=row.getChildText("statusTxt");
                // Bill number and status go only to the first info, while the payment state goes
                // to every info in the list; with several rows the last row's values remain.
                infos.get(0).setBillNo(BILLNO);
                infos.get(0).setNoteStatus(BILSTAT);
                // Transaction status "000" keeps the state UNKNOWN; otherwise only bill status
                // "000002" counts as SUCCESS and any other gives SUBMITED.
                if("000".equals(TRASTAT)){
                    EBGNotePayableUtils.setPaymentState(infos, PaymentState.UNKNOWN, BILSTAT, statusTxt);
                    continue;
                }
                if("000002".equals(BILSTAT))
                {
                    EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUCCESS, BILSTAT, statusTxt);
                    continue;
                }else{
                    EBGNotePayableUtils.setPaymentState(infos, PaymentState.SUBMITED, BILSTAT, statusTxt);
                    continue;
                }
            }
        }
        return infos;
    }

    @Override
    public int getBatchSize() {
        return 0;
    }
}
