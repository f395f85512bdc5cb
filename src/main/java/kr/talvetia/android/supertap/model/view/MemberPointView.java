package kr.talvetia.android.supertap.model.view;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.view.properties.MemberPointViewProperty;

/**
 * Plain holder for one point entry. Ids and amounts are long and default to 0 when never set, so 0
 * cannot be told apart from a missing value.
 */
public class MemberPointView implements BaseProperty, MemberPointViewProperty {
    /**
     * @return the pointId
     */
    public long getPointId() {
        return pointId;
    }

    /**
     * @return the franchiseId
     */
    public long getFranchiseId() {
        return franchiseId;
    }

    /**
     * @return the franchiseName
     */
    public String getFranchiseName() {
        return franchiseName;
    }

    /**
     * @return the storeId
     */
    public long getStoreId() {
        return storeId;
    }

    /**
     * @return the storeName
     */
    public String getStoreName() {
        return storeName;
    }

    /**
     * @return the pointAmount
     */
    public long getPointAmount() {
        return pointAmount;
    }

    /**
     * @return the linkedReceipt
     */
    public long getLinkedReceipt() {
        return linkedReceipt;
    }

    /**
     * @return the issueDate
     */
    public Date getIssueDate() {
        return issueDate;
    }

    // ****** member ******
    private long pointId;
    private long franchiseId;
    private String franchiseName;
    private long storeId;
    private String storeName;
    private long pointAmount;
    private long linkedReceipt;
    /**
     * Stored by reference; later changes to the caller's Date show through getIssueDate.
     */
    private Date issueDate;

    // ****** method ******

    /**
     * @param pointId
     *            the pointId to set
     */
    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    /**
     * @param franchiseId
     *            the franchiseId to set
     */
    public void setFranchiseId(long franchiseId) {
        this.franchiseId = franchiseId;
    }

    /**
     * @param franchiseName
     *            the franchiseName to set
     */
    public void setFranchiseName(String franchiseName) {
        this.franchiseName = franchiseName;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * @param storeName
     *            the storeName to set
     */
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * @param pointAmount
     *            the pointAmount to set
     */
    public void setPointAmount(long pointAmount) {
        this.pointAmount = pointAmount;
    }

    /**
     * @param linkedReceipt
     *            the linkedReceipt to set
     */
    public void setLinkedReceipt(long linkedReceipt) {
        this.linkedReceipt = linkedReceipt;
    }

    /**
     * @param issueDate
     *            the issueDate to set
     */
    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }
}
