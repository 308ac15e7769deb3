/*
 * Sends the revocation of one issued payable note and records whether the bank accepted it. pack
 * first asks CheckOperatePayable whether the note may be revoked under DLWYTHSQ and only then
 * builds the "stream" request from the first info, including its bill number. parse marks the
 * notes SUBMITED or UNKNOWN, and QueryRevocationNotePayableImpl later settles the final state.
 */
package kd.ebg.note.banks.citic.dc.service.note.payable.revocation;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.citic.dc.service.note.ParserProxy;
import kd.ebg.note.banks.citic.dc.service.note.status.CheckOperatePayable;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;

public class RevocationNotePayableImpl extends AbstractNotePayableImpl {
    @Override
    public long getBankInterval() {
        return 0;
    }

    @Override
    public int getBatchSize() {
        return 0;
    }

    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        return QueryRevocationNotePayableImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "DLWYTHSQ";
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
        List<NotePayableInfo> notePayableInfos=request.getNotePayableInfoList();
        //校验是否可撤票
        boolean revocable=new CheckOperatePayable().checkStatus(notePayableInfos.get(0),"DLWYTHSQ");
        if(!revocable){
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("可操作票据查询返回无法撤票，请人工确认票据状态。", "RevocationNotePayableImpl_0", "ebg-note-banks-citic-dc", new Object[0]));
        }
        Element root = new Element("stream");
        JDomUtils.addChild(root, "action", "DLWYTHSQ");
        JDomUtils.addChild(root, "userName", RequestContextUtils.getBankParameterValue("username"));
        // Only the first info is used; the batch sequence id sent as clientID is the id
        // QueryRevocationNotePayableImpl later queries by.
        JDomUtils.addChild(root, "clientID", notePayableInfos.get(0).getBankBatchSeqId());
        JDomUtils.addChild(root, "accountNo", notePayableInfos.get(0).getDrawerAccNo());
        // The bill number is read from the info as it stands; QueryRegisterNotePayableImpl.parse
        // is the shown code that writes it there.
        JDomUtils.addChild(root, "billNo", notePayableInfos.get(0).getBillNo());
        JDomUtils.addChild(root, "memo", notePayableInfos.get(0).getExplanation());
        JDomUtils.addChild(root, "preFlg", "0");
        JDomUtils.addChild(root, "preDate", "");

        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.root2String(root, encoding);
    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest request, String responseStr) {
        List<NotePayableInfo> notePayableInfoList = request.getNotePayableInfoList();
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        BankResponse rsp = ParserProxy.parseResponeCode(root);
        if (!"AAAAAAA".equals(rsp.getResponseCode())) {
            EBGNotePayableUtils.setPaymentState(notePayableInfoList, PaymentState.UNKNOWN, rsp.getResponseCode(), rsp.getResponseMessage());
        } else {
            // On success every info gets SUBMITED with a fixed localized message saying the
            // revocation reached the bank, in place of the bank's own message; a code other than
            // "AAAAAAA" gives UNKNOWN with the bank's code and message.
            EBGNotePayableUtils.setPaymentState(notePayableInfoList, PaymentState.SUBMITED, rsp.getResponseCode(), ResManager.loadKDString("撤票提交银行成功。", "RevocationNotePayableImpl_1", "ebg-note-banks-citic-dc", new Object[0]));
        }
        return notePayableInfoList;
    }
}
