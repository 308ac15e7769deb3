/*
 * Runs one note-payable job from the command line against a properties file. It fills a
 * NotePayableInfo from the file's entries through the bean's setters. It then hands the note, in a
 * one-note request, to the registration or revocation job, or to that job's poll class. Afterwards
 * it writes the note's properties back into the same file, so a poll run on the file after a
 * submit run starts from what the submit set on the note. A wrong command line stops the run
 * before the file is opened, and a refusal from the job stops it before the file is written.
 */
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Properties;

import kd.ebg.egf.common.exception.EBExceiptionUtil.EBServiceException;
import kd.ebg.note.banks.citic.dc.service.note.payable.register.RegisterNotePayableImpl;
import kd.ebg.note.banks.citic.dc.service.note.payable.revocation.RevocationNotePayableImpl;
import kd.ebg.note.business.notePayable.atomic.AbstractNotePayableImpl;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.entity.biz.status.PaymentState;
import kd.ebg.note.common.model.NotePayableInfo;

/**
 * Does the platform's part for one job: RunNoteJob register|query-register|revoke|query-revoke NOTE.properties.
 * The note file is keyed by NotePayableInfo's property names and is written back after the job.
 */
public class RunNoteJob {
    /**
     * Exit status is 2 for a wrong command line and 1 when a job throws EBServiceException; any
     * other exception escapes main and ends the run without rewriting the file.
     */
    public static void main(String[] args) throws Exception {
        if (args.length != 2 || !List.of("register", "query-register", "revoke", "query-revoke").contains(args[0])) {
            System.err.println("usage: RunNoteJob register|query-register|revoke|query-revoke NOTE.properties");
            System.exit(2);
        }
        Properties file = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(args[1]), StandardCharsets.UTF_8)) {
            file.load(in);
        }
        // Giving Object.class as the stop class leaves out getClass, so only NotePayableInfo's own
        // properties are mapped, each under its property name as the file key.
        PropertyDescriptor[] properties = Introspector.getBeanInfo(NotePayableInfo.class, Object.class)
                .getPropertyDescriptors();
        NotePayableInfo note = new NotePayableInfo();
        for (PropertyDescriptor property : properties) {
            // A missing key and an empty value are treated alike: the setter is not called, and
            // the field keeps the value a new note starts with.
            String text = file.getProperty(property.getName(), "");
            Class<?> type = property.getPropertyType();
            if (!text.isEmpty()) {
                // The text is converted by the property's type. LocalDate.parse needs ISO form
                // such as 2027-06-30, BigDecimal takes text such as 100.00, and PaymentState needs
                // a constant name such as SUBMITED. Every other type is given the raw String. A
                // malformed value throws here, before anything is sent.
                property.getWriteMethod().invoke(note, type == LocalDate.class ? LocalDate.parse(text)
                        : type == BigDecimal.class ? new BigDecimal(text)
                        : type == PaymentState.class ? PaymentState.valueOf(text) : text);
            }
        }
        // register and query-register pick the registration job; revoke and query-revoke, both
        // ending in revoke, pick the revocation job.
        AbstractNotePayableImpl submitter = args[0].endsWith("revoke") ? new RevocationNotePayableImpl()
                : new RegisterNotePayableImpl();
        // The job sets its results on this same note object, which is why they are read from note
        // afterwards rather than from what doBiz returns.
        BankNotePayableRequest request = new BankNotePayableRequest(List.of(note));
        try {
            if (args[0].startsWith("query-")) {
                // A query- command runs a new instance of the class that the submitting job names
                // as its poll, which needs a no-argument constructor.
                submitter.defaultQueryClass().getDeclaredConstructor().newInstance().doBiz(request);
            } else {
                submitter.doBiz(request);
            }
        } catch (EBServiceException e) {
            System.err.println(e.getMessage());
            System.exit(1);
        }
        System.out.printf("paymentState=%s bankCode=%s bankMsg=%s billNo=%s noteStatus=%s%n", note.getPaymentState(),
                note.getBankCode(), note.getBankMsg(), note.getBillNo(), note.getNoteStatus());
        // Only non-null values are written. A null field leaves whatever the file already held
        // under its key, and keys that are not properties stay as loaded.
        for (PropertyDescriptor property : properties) {
            Object value = property.getReadMethod().invoke(note);
            if (value != null) {
                file.setProperty(property.getName(), value.toString());
            }
        }
        // The UTF-8 Writer keeps Chinese text as it is, matching the UTF-8 Reader used to load.
        // store still adds a timestamp comment line even with a null comment.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(args[1]), StandardCharsets.UTF_8)) {
            file.store(out, null);
        }
    }
}
