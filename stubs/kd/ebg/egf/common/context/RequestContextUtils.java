// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.egf.common.context;

public class RequestContextUtils {
    /** A bank parameter of the bank login (username, host, port): the JVM system property bank.NAME. */
    public static String getBankParameterValue(String name) {
        return System.getProperty("bank." + name);
    }

    public static String getCharset() {
        return System.getProperty("bank.charset", "GBK");
    }
}
