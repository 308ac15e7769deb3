// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.note.common.entity.biz.status;

public enum PaymentState {
    UNKNOWN, SUBMITED, SUCCESS
}
