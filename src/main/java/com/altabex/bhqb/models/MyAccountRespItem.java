/*
 * Account summary: card status, payoff amount, due date, message count, top credit, loan ID and
 * gateway content as strings, plus display flags. Getters return the fields unchanged, and nothing
 * here writes them.
 */
package com.altabex.bhqb.models;

public class MyAccountRespItem {
    private String cardStatus;
    private String payoffAmount;
    private String dueDate;
    /**
     * messageNumber is a string, so a count must be parsed before comparing it with zero.
     */
    private String messageNumber;
    private boolean advanceFlag;
    private boolean extendFlag;
    private String topCredit;
    private String loanId;
    private boolean lateFeeHiddenFlag;
    /**
     * These two are boxed Boolean and can be null; unboxing a null one into boolean throws
     * NullPointerException, while the primitive flags default to false.
     */
    private Boolean dueDateFlag;
    private Boolean collectionFlag;
    private boolean displayProductGateway;
    private String gatewayContent;

    public String getCardStatus() {
        return cardStatus;
    }

    public String getPayoffAmount() {
        return payoffAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getMessageNumber() {
        return messageNumber;
    }

    public boolean getAdvanceFlag() {
        return advanceFlag;
    }

    public boolean getExtendFlag() {
        return extendFlag;
    }

    public String getTopCredit() {
        return topCredit;
    }

    public String getLoanId() {
        return loanId;
    }

    public boolean getLateFeeHiddenFlag() {
        return lateFeeHiddenFlag;
    }

    public Boolean getDueDateFlag() {
        return dueDateFlag;
    }

    public Boolean getCollectionFlag() {
        return collectionFlag;
    }

    public boolean isDisplayProductGateway() {
        return displayProductGateway;
    }

    public String getGatewayContent() {
        return gatewayContent;
    }
}
