// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.egf.common.context;

public class EBContext {
    private static final EBContext CONTEXT = new EBContext();

    public static EBContext getContext() {
        return CONTEXT;
    }

    /** The bank version of the bank login, read from the JVM system property bank.versionID. */
    public String getBankVersionID() {
        return System.getProperty("bank.versionID");
    }
}
