// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.note.business.notePayable.atomic;

import java.util.List;

import kd.ebg.note.business.notePayable.bank.BankNotePayableRequest;
import kd.ebg.note.common.model.NotePayableInfo;

/** A job that polls the result of a submitting job. */
public interface IQueryNotePayable {
    List<NotePayableInfo> doBiz(BankNotePayableRequest request);
}
