// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.note.business;

import java.util.Map;

public class SameBankUtil {
    /** The bank that each bank version connects to; CITIC_DC is this plug-in's. */
    private static final Map<String, String> VERSION_BANKS = Map.of("CITIC_DC", "中信银行");

    /** "1" when the bank name is of the bank that the version connects to, else "0". */
    public static String isSameBank(String bankVersionID, String bankName) {
        String bank = VERSION_BANKS.get(String.valueOf(bankVersionID));
        return bank != null && bankName.contains(bank) ? "1" : "0";
    }
}
