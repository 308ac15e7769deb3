package kd.ebg.note.banks.citic.dc.service.note;

import kd.ebg.egf.common.framework.bank.info.BankResponse;

import org.jdom2.Element;

/**
 * Reads what heads every answer of the bank: its status code (AAAAAAA is success) and text.
 */
public class ParserProxy {
    public static BankResponse parseResponeCode(Element root) {
        return new BankResponse(root.getChildText("status"), root.getChildText("statusText"));
    }
}
