/*
 * Plain mutable holder for one member card row of a franchise: holder details, display color,
 * point balances with their validity date, issue and claim counters, and dates. Each field has a
 * getter and setter that store values as given, so no relation among the point fields is kept
 * here.
 */
package kr.talvetia.android.supertap.model.internal;

import java.util.Date;

import kr.talvetia.android.supertap.model.internal.properties.BaseProperty;
import kr.talvetia.android.supertap.model.internal.properties.MemberProperty;

/**
 * A member card of a franchise.
 */
public class MemberRecord implements BaseProperty, MemberProperty {
	/**
	 * memberId is a long, 0 until setMemberId runs; franchiseId is the same string key that
	 * FranchiseRecord holds.
	 */
	private long memberId;
	private String franchiseId;
	private String cardName;
	private String memberNo;
	private String holderName;
	private String holderAddress;
	/**
	 * bgColor is free text, and no format is parsed or checked here.
	 */
	private String bgColor;
	/**
	 * The three point fields are longs, while the two counters below are ints. Nothing ties
	 * currentPoint to totalPoint minus claimedPoint or to any other formula, so code that changes
	 * one must update the others itself.
	 */
	private long currentPoint;
	private Date pointValid;
	private long totalPoint;
	private long claimedPoint;
	private int issueCount;
	private int claimCount;
	/**
	 * Date fields are kept by reference: the getter returns the same object the setter received,
	 * so mutating either one changes this record.
	 */
	private Date issuedDate;
	private Date expireDate;
	private Date created;
	private Date modified;

	public long getMemberId() {
		return memberId;
	}

	public void setMemberId(long memberId) {
		this.memberId = memberId;
	}

	public String getFranchiseId() {
		return franchiseId;
	}

	public void setFranchiseId(String franchiseId) {
		this.franchiseId = franchiseId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getMemberNo() {
		return memberNo;
	}

	public void setMemberNo(String memberNo) {
		this.memberNo = memberNo;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getHolderAddress() {
		return holderAddress;
	}

	public void setHolderAddress(String holderAddress) {
		this.holderAddress = holderAddress;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public long getCurrentPoint() {
		return currentPoint;
	}

	public void setCurrentPoint(long currentPoint) {
		this.currentPoint = currentPoint;
	}

	public Date getPointValid() {
		return pointValid;
	}

	public void setPointValid(Date pointValid) {
		this.pointValid = pointValid;
	}

	public long getTotalPoint() {
		return totalPoint;
	}

	public void setTotalPoint(long totalPoint) {
		this.totalPoint = totalPoint;
	}

	public long getClaimedPoint() {
		return claimedPoint;
	}

	public void setClaimedPoint(long claimedPoint) {
		this.claimedPoint = claimedPoint;
	}

	public int getIssueCount() {
		return issueCount;
	}

	public void setIssueCount(int issueCount) {
		this.issueCount = issueCount;
	}

	public int getClaimCount() {
		return claimCount;
	}

	public void setClaimCount(int claimCount) {
		this.claimCount = claimCount;
	}

	public Date getIssuedDate() {
		return issuedDate;
	}

	public void setIssuedDate(Date issuedDate) {
		this.issuedDate = issuedDate;
	}

	public Date getExpireDate() {
		return expireDate;
	}

	public void setExpireDate(Date expireDate) {
		this.expireDate = expireDate;
	}

	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public Date getModified() {
		return modified;
	}

	public void setModified(Date modified) {
		this.modified = modified;
	}
}
