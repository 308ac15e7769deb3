/*
 * Drives the registration and revocation jobs and their poll jobs against a bank server on the
 * loopback address, checking the payment state and bill status each job leaves on the note. One
 * server is started per class and keeps its notes across all tests. The tests stay apart because
 * each note is drawn on the same account but gets its own clientID and bill number. The system
 * properties set at start are what the platform classes read for host, port, user name and bank
 * version.
 */
package kd.ebg.note.banks.citic.dc.service.note.payable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import bankstub.CiticFrontEndServer;
import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.egf.common.utils.xml.JDomUtils;
import kd.ebg.note.banks.citic.dc.service.note.payable.register.*;
import kd.ebg.note.banks.citic.dc.service.note.payable.revocation.*;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NotePayableJobsTest {
    private static HttpServer bank;
    /**
     * Numbers the clientIDs T1, T2, and so on across all tests. The server refuses a submit that
     * reuses a clientID, so every submit needs a new one.
     */
    private static int clientIDs;

    @BeforeClass
    public static void startBank() throws IOException {
        // Port 0 lets the system choose a free port; the port actually bound is read back from
        // getAddress on the next line.
        bank = CiticFrontEndServer.start(0);
        System.setProperty("bank.host", "localhost");
        System.setProperty("bank.port", String.valueOf(bank.getAddress().getPort()));
        System.setProperty("bank.username", "test");
        // bank.charset is left unset, so requests and the test's own parsing use GBK. CITIC_DC is
        // the version that SameBankUtil ties to 中信银行.
        System.setProperty("bank.versionID", "CITIC_DC");
    }

    @AfterClass
    public static void stopBank() {
        bank.stop(0);
    }

    /**
     * Fills the fields that a registration needs on the server: drawer account, due date and an
     * amount matching digits with an optional decimal part. Each call takes the next clientID.
     */
    private static NotePayableInfo note(String autoAccept, String autoReceive) {
        NotePayableInfo note = new NotePayableInfo();
        note.setBankBatchSeqId("T" + ++clientIDs);
        note.setDrawerAccNo("7111010182600012345");
        note.setDueDate(LocalDate.of(2027, 6, 30));
        note.setAmount(new BigDecimal("100.00"));
        note.setAcceptorBankName("中信银行北京分行");
        note.setAutoAccept(autoAccept);
        note.setAutoReceive(autoReceive);
        return note;
    }

    /**
     * Jobs update the note in place, and returning it lets calls nest, as in run(poll, run(submit,
     * note)).
     */
    private static NotePayableInfo run(AbstractNotePayableImpl job, NotePayableInfo note) {
        job.doBiz(new BankNotePayableRequest(List.of(note)));
        return note;
    }

    /**
     * Registers a note, polls it so the bill number and status are set, then gives it a fresh
     * clientID for the next submit. For example, a note registered and polled as T5 comes back as
     * T6.
     */
    private static NotePayableInfo registered(String autoAccept, String autoReceive) {
        NotePayableInfo note = run(new RegisterNotePayableImpl(), note(autoAccept, autoReceive));
        run(new QueryRegisterNotePayableImpl(), note);
        note.setBankBatchSeqId("T" + ++clientIDs);
        return note;
    }

    private static void assertState(PaymentState state, String noteStatus, NotePayableInfo note) {
        assertEquals(state, note.getPaymentState());
        assertEquals(noteStatus, note.getNoteStatus());
    }

    @Test
    public void registerIsSubmitted() {
        // A submit alone only reaches SUBMITED; the note status stays null until a poll.
        assertState(PaymentState.SUBMITED, null, run(new RegisterNotePayableImpl(), note(null, null)));
    }

    @Test
    public void pollOfRegistrationGivesBillNumber() {
        NotePayableInfo note = registered(null, null);
        assertState(PaymentState.SUCCESS, "010004", note);
        // 010004 is the status the server gives for DLBILREG. The server builds bill numbers as
        // "1" plus a 29-digit count, so their length is 30.
        assertEquals(30, note.getBillNo().length());
    }

    @Test
    public void revokeIsSubmitted() {
        // Submitting the revocation leaves the status from the registration poll until it is
        // polled again.
        assertState(PaymentState.SUBMITED, "010004", run(new RevocationNotePayableImpl(), registered(null, null)));
    }

    @Test
    public void pollOfRevocationGivesRevokedStatus() {
        NotePayableInfo note = run(new RevocationNotePayableImpl(), registered(null, null));
        assertState(PaymentState.SUCCESS, "000002", run(new QueryRevocationNotePayableImpl(), note));
    }

    @Test
    public void autoFlagsChooseActionAndFinalStatus() {
        // The server gives 020006 only for DLBLREG2 and 030006 only for DLBLREG3, so these checks
        // show which action each flag pair sends.
        assertState(PaymentState.SUCCESS, "020006", registered("1", null));
        assertState(PaymentState.SUCCESS, "030006", registered("1", "1"));
    }

    @Test
    public void registrationPollAsksByClientIdUntilBillNumberKnownAndKeepsTheCheck() {
        // Polled before any submit, the server knows no transaction for the clientID, so the state
        // is UNKNOWN and obssid records "false".
        NotePayableInfo note = run(new QueryRegisterNotePayableImpl(), note(null, null));
        assertEquals(PaymentState.UNKNOWN, note.getPaymentState());
        assertEquals("false", note.getObssid());
        run(new RegisterNotePayableImpl(), note);
        run(new QueryRegisterNotePayableImpl(), note);
        assertEquals("true", note.getObssid());
        note.setBankBatchSeqId("never-sent");
        // The server has never seen this clientID, so SUCCESS shows that the poll now finds the
        // note through its bill number and does not repeat the clientID check.
        assertState(PaymentState.SUCCESS, "010004", run(new QueryRegisterNotePayableImpl(), note));
        assertEquals("true", note.getObssid());
    }

    @Test
    public void bankRefusalAndPendingTransactionGiveUnknown() {
        // Both later submits reuse the clientID of the first registration, and the server refuses
        // each one as a duplicate.
        NotePayableInfo note = run(new QueryRegisterNotePayableImpl(), run(new RegisterNotePayableImpl(), note(null, null)));
        assertEquals(PaymentState.UNKNOWN, run(new RegisterNotePayableImpl(), note).getPaymentState());
        assertEquals(PaymentState.UNKNOWN, run(new RevocationNotePayableImpl(), note).getPaymentState());
        // A made transaction has TRASTAT 001 on this server, so 000 is a row that is not made yet.
        // It is fed straight to parse, without the server.
        String pending = "<stream><status>AAAAAAA</status><list><row><TRASTAT>000</TRASTAT></row></list></stream>";
        BankNotePayableRequest request = new BankNotePayableRequest(List.of(note));
        assertState(PaymentState.UNKNOWN, null, new QueryRegisterNotePayableImpl().parse(request, pending).get(0));
        assertState(PaymentState.UNKNOWN, null, new QueryRevocationNotePayableImpl().parse(request, pending).get(0));
    }

    @Test
    public void revocationRefusedWhenNoteNotOperable() {
        // 030006 is not among the statuses that DLBOPQRY lists as revocable, so the revocation is
        // refused before the revoke request is sent.
        NotePayableInfo note = registered("1", "1");
        EBServiceException refusal = assertThrows(EBServiceException.class, () -> run(new RevocationNotePayableImpl(), note));
        assertEquals("可操作票据查询返回无法撤票，请人工确认票据状态。", refusal.getMessage());
    }

    @Test
    public void revocationPollRefusedWhenTransactionNotMade() {
        // The fresh clientID from registered() was never sent, so DLCIDSTT answers ED12001 and the
        // revocation poll refuses.
        NotePayableInfo note = registered(null, null);
        EBServiceException refusal = assertThrows(EBServiceException.class, () -> run(new QueryRevocationNotePayableImpl(), note));
        assertEquals("交易未制单完成，请稍后再次查询。", refusal.getMessage());
    }

    private static String accpIsCitic(NotePayableInfo note) {
        // Packs a registration request without sending it and reads accpIsCitic back from the GBK
        // text.
        String request = new RegisterNotePayableImpl().pack(new BankNotePayableRequest(List.of(note)), "");
        return JDomUtils.string2Root(request, "GBK").getChildText("accpIsCitic");
    }

    @Test
    public void accpIsCiticIsOneForAc02AndFromAcceptorBankOtherwise() {
        NotePayableInfo note = note(null, null);
        note.setDraftType("AC02");
        assertEquals("1", accpIsCitic(note));
        // For AC01 the value follows the acceptor bank name: the 中信银行 branch gives 0 and the
        // 中国工商银行 branch gives 1.
        note.setDraftType("AC01");
        assertEquals("0", accpIsCitic(note));
        note.setAcceptorBankName("中国工商银行北京分行");
        assertEquals("1", accpIsCitic(note));
    }
}
