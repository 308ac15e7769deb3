// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.egf.common.framework.bank;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

/** The connection to the bank's front-end server set in the bank parameters host and port. */
public class BankConnection {
    public static String send(String request) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        URI uri = URI.create("http://" + RequestContextUtils.getBankParameterValue("host") + ":"
                + RequestContextUtils.getBankParameterValue("port") + "/");
        HttpRequest post = HttpRequest.newBuilder(uri).header("Content-Type", "text/xml; charset=" + charset)
                .POST(HttpRequest.BodyPublishers.ofString(request, charset)).build();
        try {
            return HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString(charset)).body();
        } catch (IOException | InterruptedException e) {
            throw EBExceiptionUtil.serviceException(e.toString());
        }
    }
}
