/*
 * Stand-in for China CITIC Bank's front-end server, not the bank: an HTTP server on this machine that
 * keeps notes in memory and answers the plug-in's requests by the rules that those requests show.
 */
package bankstub;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpServer;

import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.Element;

public class CiticFrontEndServer {
    /** The bill status that each registration action gives the note. */
    private static final Map<String, String> REGISTERED = Map.of("DLBILREG", "010004", "DLBLREG2", "020006", "DLBLREG3", "030006");
    /** The bill statuses that can take each operation: notes that have not reached the payee can be revoked. */
    private static final Map<String, Set<String>> OPERABLE = Map.of("DLWYTHSQ", Set.of("010004", "020006"));
    private static final Map<String, String> STATUS_TEXTS = Map.of("010004", "出票已登记", "020006", "提示承兑已签收",
            "030006", "提示收票已签收", "000002", "已撤票");
    /** The transaction status of a made transaction; every transaction is made at once. */
    private static final String MADE = "001";

    private final Map<String, Note> notes = new HashMap<>();
    /** The note that each transaction concerns, by the transaction's clientID. */
    private final Map<String, Note> transactions = new HashMap<>();

    private static class Note {
        final String account;
        final String billNo;
        String status;

        Note(String account, String billNo, String status) {
            this.account = account;
            this.billNo = billNo;
            this.status = status;
        }
    }

    /** Starts a bank on this machine's loopback address; port 0 takes a free port. */
    public static HttpServer start(int port) throws IOException {
        CiticFrontEndServer bank = new CiticFrontEndServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String charset = type.substring(type.indexOf("charset=") + "charset=".length());
            String request = new String(exchange.getRequestBody().readAllBytes(), charset);
            byte[] answer = JDomUtils.root2String(bank.answer(JDomUtils.string2Root(request, charset)), charset).getBytes(charset);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("CITIC front-end stand-in on port " + start(Integer.parseInt(args[0])).getAddress().getPort());
    }

    synchronized Element answer(Element request) {
        String action = request.getChildText("action");
        String clientID = request.getChildText("clientID");
        String account = request.getChildText("accountNo");
        Note note = notes.get(request.getChildText("billNo"));
        if (note != null && !note.account.equals(account)) {
            note = null;
        }
        Element answer = new Element("stream");
        boolean submits = REGISTERED.containsKey(action) || "DLWYTHSQ".equals(action);
        if (submits && transactions.containsKey(clientID)) {
            return status(answer, "ED11001", "客户流水号重复");
        }
        if (REGISTERED.containsKey(action)) {
            if (StringUtils.isEmpty(account) || StringUtils.isEmpty(request.getChildText("dueDate"))
                    || !String.valueOf(request.getChildText("tranAmt")).matches("\\d+(\\.\\d+)?")) {
                return status(answer, "ED11002", "出票账号、金额或到期日缺失");
            }
            note = new Note(account, String.format("1%029d", notes.size() + 1), REGISTERED.get(action));
            notes.put(note.billNo, note);
        } else if ("DLWYTHSQ".equals(action)) {
            if (note == null || !OPERABLE.get(action).contains(note.status)) {
                return status(answer, "ED13001", "票据状态不允许撤票");
            }
            note.status = "000002";
        } else if ("DLCIDSTT".equals(action)) {
            return transactions.containsKey(clientID) ? status(answer, "AAAAAAA", "交易已制单")
                    : status(answer, "ED12001", "无此交易");
        } else if ("DLBCMBDQ".equals(action)) {
            note = StringUtils.isEmpty(request.getChildText("billNo")) ? transactions.get(clientID) : note;
            if (note == null) {
                return status(answer, "ED12002", "未找到票据");
            }
            return list(status(answer, "AAAAAAA", "交易成功"), Set.of(note));
        } else if ("DLBOPQRY".equals(action)) {
            Set<String> statuses = OPERABLE.getOrDefault(String.valueOf(request.getChildText("operType")), Set.of());
            Set<Note> operable = new HashSet<>();
            for (Note each : notes.values()) {
                if (each.account.equals(account) && statuses.contains(each.status)) {
                    operable.add(each);
                }
            }
            return list(status(answer, "AAAAAAA", "交易成功"), operable);
        } else {
            return status(answer, "ED10001", "未知交易");
        }
        transactions.put(clientID, note);
        return status(answer, "AAAAAAA", "交易成功");
    }

    private static Element status(Element answer, String code, String text) {
        JDomUtils.addChild(answer, "status", code);
        JDomUtils.addChild(answer, "statusText", text);
        return answer;
    }

    private static Element list(Element answer, Set<Note> rows) {
        Element list = new Element("list");
        for (Note note : rows) {
            Element row = new Element("row");
            JDomUtils.addChild(row, "TRASTAT", MADE);
            JDomUtils.addChild(row, "BILLNO", note.billNo);
            JDomUtils.addChild(row, "BILSTAT", note.status);
            JDomUtils.addChild(row, "statusTxt", STATUS_TEXTS.get(note.status));
            list.addContent(row);
        }
        answer.addContent(list);
        return answer;
    }
}
