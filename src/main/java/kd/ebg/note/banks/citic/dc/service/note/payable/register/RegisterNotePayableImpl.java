/*
 * Builds and parses the bank request that registers one payable note. pack turns the first
 * NotePayableInfo into a "stream" XML document, picking the action from the auto-accept and
 * auto-receive flags, and parse maps the bank's immediate answer onto every info in the request. A
 * successful answer only marks the notes SUBMITED; the final state is left to
 * QueryRegisterNotePayableImpl, which defaultQueryClass names.
 */
package kd.ebg.note.banks.citic.dc.service.note.payable.register;

import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.citic.dc.service.note.ParserProxy;
import kd.ebg.note.business.SameBankUtil;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.atomic.IQueryNotePayable;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.business.notePayable.util.EBGNotePayableUtils;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;

public class RegisterNotePayableImpl extends AbstractNotePayableImpl {
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(
            RegisterNotePayableImpl.class);

    @Override
    public long getBankInterval() {
        return 0;
    }

    @Override
    public int getBatchSize() {
        // Matches pack, which reads only the first info of the list.
        return 1;
    }

    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        return QueryRegisterNotePayableImpl.class;
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "DLBILREG";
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
        Element root = new Element("stream");
        List<NotePayableInfo> infos=request.getNotePayableInfoList();
        //根据自动承兑、自动收票标志选择交易码
        if("1".equals(infos.get(0).getAutoAccept())&&"1".equals(infos.get(0).getAutoReceive())){
            // The both-flags test must come first, as the autoAccept-only test would also match;
            // the same flag combinations decide which bill status QueryRegisterNotePayableImpl
            // counts as success.
            JDomUtils.addChild(root, "action", "DLBLREG3");
        }else if("1".equals(infos.get(0).getAutoAccept())){
            JDomUtils.addChild(root, "action", "DLBLREG2");
        }else {
            JDomUtils.addChild(root, "action", "DLBILREG");
        }
        JDomUtils.addChild(root, "userName", RequestContextUtils.getBankParameterValue("username"));
        JDomUtils.addChild(root, "clientID", infos.get(0).getBankBatchSeqId());
        JDomUtils.addChild(root, "accountNo", infos.get(0).getDrawerAccNo());
        JDomUtils.addChild(root, "drwrRate", "");
        JDomUtils.addChild(root, "drwrAgcy", "");
        JDomUtils.addChild(root, "rateDueDate", "");
        JDomUtils.addChild(root, "billType", infos.get(0).getDraftType());
        // The issue date is today's date from the system clock, while the due date comes from the
        // info and must be non-null; both are sent as yyyyMMdd text.
        JDomUtils.addChild(root, "issDate", DateTimeUtils.format(new Date(),"yyyyMMdd"));
        JDomUtils.addChild(root, "dueDate", infos.get(0).getDueDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        JDomUtils.addChild(root, "tranAmt", infos.get(0).getAmount()+"");
        JDomUtils.addChild(root, "endorseMk", infos.get(0).getTransferFlag());
        JDomUtils.addChild(root, "pyeeName", infos.get(0).getPayeeAccName());
        JDomUtils.addChild(root, "pyeeAccNo", infos.get(0).getPayeeAccNo());
        JDomUtils.addChild(root, "pyeeBnm", infos.get(0).getPayeeBankCnaps());
        JDomUtils.addChild(root, "accpName", infos.get(0).getAcceptorAccName());
        JDomUtils.addChild(root, "accpAccNo", infos.get(0).getAcceptorAccNo());
        JDomUtils.addChild(root, "accpBnm", infos.get(0).getAcceptorBankCnaps());
        // Draft type "AC02" always sends accpIsCitic "1"; any other type asks isSamebank with the
        // acceptor bank name.
        if("AC02".equals(infos.get(0).getDraftType())){
            JDomUtils.addChild(root, "accpIsCitic", "1");
        }else {
            JDomUtils.addChild(root, "accpIsCitic", isSamebank(infos.get(0).getAcceptorBankName()));
        }
        JDomUtils.addChild(root, "contractNo", "");
        JDomUtils.addChild(root, "invoiceNo", "");
        JDomUtils.addChild(root, "ecdsBatNo", "");
        JDomUtils.addChild(root, "memo", infos.get(0).getExplanation());
        JDomUtils.addChild(root, "preFlg", "0");
        JDomUtils.addChild(root, "preDate", "");
        String encoding = RequestContextUtils.getCharset();
        // Serialized with the request charset, the same one parse uses to read the reply.
        return JDomUtils.root2String(root, encoding);
    }
    /**
     * The result is inverted against SameBankUtil. It returns "0" when SameBankUtil answers "1",
     * and "1" otherwise. An empty bank name also returns "1" without consulting SameBankUtil.
     */
    public static String isSamebank(String bankName){
        if(StringUtils.isEmpty(bankName)){
            return "1";
        }
        // The current context's bank version id goes with the name to SameBankUtil.
        String VersionID = EBContext.getContext().getBankVersionID();
        if("1".equals(SameBankUtil.isSameBank(VersionID,bankName))){
            return "0";
        }else{
            return "1";
        }
    }

    @Override
    public List<NotePayableInfo> parse(BankNotePayableRequest request, String responseStr) {
        List<NotePayableInfo> notePayableInfos = request.getNotePayableInfoList();
        String encoding = RequestContextUtils.getCharset();
        Element root = JDomUtils.string2Root(responseStr, encoding);
        BankResponse rsp = ParserProxy.parseResponeCode(root);
        // Both branches apply the state to every info in the list: a code other than "AAAAAAA"
        // gives UNKNOWN with the bank's code and message, and "AAAAAAA" gives SUBMITED, never
        // SUCCESS.
        if (!"AAAAAAA".equals(rsp.getResponseCode())) {
            EBGNotePayableUtils.setPaymentState(notePayableInfos, PaymentState.UNKNOWN, rsp.getResponseCode(), rsp.getResponseMessage());
        } else {
            EBGNotePayableUtils.setPaymentState(notePayableInfos, PaymentState.SUBMITED, rsp.getResponseCode(), rsp.getResponseMessage());
        }
        return notePayableInfos;
    }
}
