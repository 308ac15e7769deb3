/*
 * Sends one DLCIDSTT request for a clientID over the bank connection and reports whether the
 * answer's status code is AAAAAAA. Any other code, or no code at all, gives false.
 */
package kd.ebg.note.banks.citic.dc.service.note.status;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.BankConnection;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.citic.dc.service.note.ParserProxy;

import org.jdom2.Element;

/**
 * Asks the bank (DLCIDSTT) whether the transaction sent under a clientID has been made (制单完成).
 */
public class CheckStatus {
    public boolean checkStatus(String clientID) {
        Element root = new Element("stream");
        JDomUtils.addChild(root, "action", "DLCIDSTT");
        JDomUtils.addChild(root, "userName", RequestContextUtils.getBankParameterValue("username"));
        JDomUtils.addChild(root, "clientID", clientID);
        String encoding = RequestContextUtils.getCharset();
        // The request is encoded with the login's charset, and the answer is parsed with that same
        // charset.
        String responseStr = BankConnection.send(JDomUtils.root2String(root, encoding));
        BankResponse rsp = ParserProxy.parseResponeCode(JDomUtils.string2Root(responseStr, encoding));
        // Putting the constant first makes a missing status element give false instead of a
        // NullPointerException.
        return "AAAAAAA".equals(rsp.getResponseCode());
    }
}
