// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.note.business.notePayable.bank;

import java.util.List;

import kd.ebg.note.common.model.NotePayableInfo;

public class BankNotePayableRequest {
    private final List<NotePayableInfo> notePayableInfoList;

    public BankNotePayableRequest(List<NotePayableInfo> notePayableInfoList) {
        this.notePayableInfoList = notePayableInfoList;
    }

    public List<NotePayableInfo> getNotePayableInfoList() {
        return notePayableInfoList;
    }
}
