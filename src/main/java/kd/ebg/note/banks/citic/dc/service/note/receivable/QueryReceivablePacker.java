package kd.ebg.note.banks.citic.dc.service.note.receivable;

import kd.ebg.note.banks.citic.dc.service.note.payable.QueryPayablePacker;

/**
 * Packs the note query for receivable notes: the query by clientID is the payable one's.
 */
public class QueryReceivablePacker extends QueryPayablePacker {
}
