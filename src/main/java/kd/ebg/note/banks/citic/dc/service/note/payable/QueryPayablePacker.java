package kd.ebg.note.banks.citic.dc.service.note.payable;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

/**
 * Packs the bank's note query (DLBCMBDQ), by the clientID of a transaction or by bill number.
 */
public class QueryPayablePacker {
    /**
     * Asks for the note that the transaction sent under clientID, of kind bizCode, concerns.
     */
    public static String packPay(String clientID, String bizCode) {
        return packQueryPay(clientID, bizCode, "", "");
    }

    /**
     * Asks for the note with that bill number drawn on accountNo.
     */
    public static String packQueryPay(String clientID, String type, String billNo, String accountNo) {
        Element root = new Element("stream");
        JDomUtils.addChild(root, "action", "DLBCMBDQ");
        JDomUtils.addChild(root, "userName", RequestContextUtils.getBankParameterValue("username"));
        JDomUtils.addChild(root, "clientID", clientID);
        JDomUtils.addChild(root, "type", type);
        JDomUtils.addChild(root, "billNo", billNo);
        JDomUtils.addChild(root, "accountNo", accountNo);
        String encoding = RequestContextUtils.getCharset();
        return JDomUtils.root2String(root, encoding);
    }
}
