// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message);
    }

    /** A refusal shown to the user. */
    public static class EBServiceException extends RuntimeException {
        public EBServiceException(String message) {
            super(message);
        }
    }
}
