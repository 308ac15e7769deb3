// Stand-in for the bank gateway platform that loads this plug-in.
package kd.ebg.note.common.model;

import java.math.BigDecimal;
import java.time.LocalDate;

import kd.ebg.note.common.entity.biz.status.PaymentState;

/** A note payable as the platform keeps it between calls; bankCode and bankMsg are the bank's answer. */
public class NotePayableInfo {
    private String autoAccept, autoReceive, bankBatchSeqId, drawerAccNo, draftType, transferFlag, payeeAccName,
            payeeAccNo, payeeBankCnaps, acceptorAccName, acceptorAccNo, acceptorBankCnaps, acceptorBankName,
            explanation, obssid, billNo, noteStatus, bankCode, bankMsg;
    private LocalDate dueDate;
    private BigDecimal amount;
    private PaymentState paymentState;

    public String getAutoAccept() { return autoAccept; }
    public void setAutoAccept(String autoAccept) { this.autoAccept = autoAccept; }

    public String getAutoReceive() { return autoReceive; }
    public void setAutoReceive(String autoReceive) { this.autoReceive = autoReceive; }

    public String getBankBatchSeqId() { return bankBatchSeqId; }
    public void setBankBatchSeqId(String bankBatchSeqId) { this.bankBatchSeqId = bankBatchSeqId; }

    public String getDrawerAccNo() { return drawerAccNo; }
    public void setDrawerAccNo(String drawerAccNo) { this.drawerAccNo = drawerAccNo; }

    public String getDraftType() { return draftType; }
    public void setDraftType(String draftType) { this.draftType = draftType; }

    public LocalDate getDueDate() { return dueDate; }
    public void setDueDate(LocalDate dueDate) { this.dueDate = dueDate; }

    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }

    public String getTransferFlag() { return transferFlag; }
    public void setTransferFlag(String transferFlag) { this.transferFlag = transferFlag; }

    public String getPayeeAccName() { return payeeAccName; }
    public void setPayeeAccName(String payeeAccName) { this.payeeAccName = payeeAccName; }

    public String getPayeeAccNo() { return payeeAccNo; }
    public void setPayeeAccNo(String payeeAccNo) { this.payeeAccNo = payeeAccNo; }

    public String getPayeeBankCnaps() { return payeeBankCnaps; }
    public void setPayeeBankCnaps(String payeeBankCnaps) { this.payeeBankCnaps = payeeBankCnaps; }

    public String getAcceptorAccName() { return acceptorAccName; }
    public void setAcceptorAccName(String acceptorAccName) { this.acceptorAccName = acceptorAccName; }

    public String getAcceptorAccNo() { return acceptorAccNo; }
    public void setAcceptorAccNo(String acceptorAccNo) { this.acceptorAccNo = acceptorAccNo; }

    public String getAcceptorBankCnaps() { return acceptorBankCnaps; }
    public void setAcceptorBankCnaps(String acceptorBankCnaps) { this.acceptorBankCnaps = acceptorBankCnaps; }

    public String getAcceptorBankName() { return acceptorBankName; }
    public void setAcceptorBankName(String acceptorBankName) { this.acceptorBankName = acceptorBankName; }

    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }

    public String getObssid() { return obssid; }
    public void setObssid(String obssid) { this.obssid = obssid; }

    public String getBillNo() { return billNo; }
    public void setBillNo(String billNo) { this.billNo = billNo; }

    public String getNoteStatus() { return noteStatus; }
    public void setNoteStatus(String noteStatus) { this.noteStatus = noteStatus; }

    public PaymentState getPaymentState() { return paymentState; }
    public void setPaymentState(PaymentState paymentState) { this.paymentState = paymentState; }

    public String getBankCode() { return bankCode; }
    public void setBankCode(String bankCode) { this.bankCode = bankCode; }

    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
}
