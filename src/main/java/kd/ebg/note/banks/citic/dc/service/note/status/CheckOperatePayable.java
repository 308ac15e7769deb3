package kd.ebg.note.banks.citic.dc.service.note.status;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.BankConnection;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.citic.dc.service.note.ParserProxy;
import kd.ebg.note.common.model.NotePayableInfo;

import org.jdom2.Element;

/**
 * Asks the bank (DLBOPQRY) which notes of a drawer account can take an operation.
 */
public class CheckOperatePayable {
    /**
     * Whether the note's bill number is among its drawer account's notes that can take bizCode.
     */
    public boolean checkStatus(NotePayableInfo info, String bizCode) {
        Element root = new Element("stream");
        JDomUtils.addChild(root, "action", "DLBOPQRY");
        JDomUtils.addChild(root, "userName", RequestContextUtils.getBankParameterValue("username"));
        JDomUtils.addChild(root, "accountNo", info.getDrawerAccNo());
        JDomUtils.addChild(root, "operType", bizCode);
        String encoding = RequestContextUtils.getCharset();
        Element answer = JDomUtils.string2Root(BankConnection.send(JDomUtils.root2String(root, encoding)), encoding);
        if (!"AAAAAAA".equals(ParserProxy.parseResponeCode(answer).getResponseCode())) {
            return false;
        }
        for (Element row : answer.getChild("list").getChildren("row")) {
            if (row.getChildText("BILLNO").equals(info.getBillNo())) {
                return true;
            }
        }
        return false;
    }
}
