// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.note.business.notePayable.atomic;

import java.util.List;

import kd.ebg.egf.common.framework.bank.BankConnection;
import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.model.NotePayableInfo;

public abstract class AbstractNotePayableImpl {
    public abstract long getBankInterval();

    public abstract int getBatchSize();

    public abstract Class<? extends IQueryNotePayable> defaultQueryClass();

    public abstract String getDeveloper();

    public abstract String getBizCode();

    public abstract String getBizDesc();

    public abstract boolean match(NotePayableInfo notePayableInfo);

    public abstract String pack(BankNotePayableRequest request, String pageTag);

    public abstract List<NotePayableInfo> parse(BankNotePayableRequest request, String responseStr);

    /** The platform's call sequence: pack the request, send it to the bank, parse the answer into the notes. */
    public List<NotePayableInfo> doBiz(BankNotePayableRequest request) {
        return parse(request, BankConnection.send(pack(request, "")));
    }
}
