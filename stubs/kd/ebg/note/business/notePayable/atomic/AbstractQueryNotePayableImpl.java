// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.note.business.notePayable.atomic;

public abstract class AbstractQueryNotePayableImpl extends AbstractNotePayableImpl implements IQueryNotePayable {
    @Override
    public long getBankInterval() {
        return 0;
    }

    /** A poll is not polled in turn. */
    @Override
    public Class<? extends IQueryNotePayable> defaultQueryClass() {
        return null;
    }
}
