// Stand-in for the bank gateway platform that loads this plug-in.
package kd.bos.dataentity.resource;

public class ResManager {
    /** Gives back the default text: the stand-in has no translations. */
    public static String loadKDString(String text, String key, String module, Object... args) {
        return text;
    }
}
