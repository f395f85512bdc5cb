/*
 * Holds one membership service entry, deserialized by Gson from each element of
 * BuyerReceiptParty's ProvidedMembershipService array. Identifiers and text are Strings, while the
 * four point figures are boxed Long values, so a missing key stays null instead of becoming 0.
 * Each accessor reads or writes its field directly, with no validation or conversion.
 */
package kr.talvetia.android.supertap.message.agreement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.talvetia.android.supertap.message.general.ExtendedNote;

//<!-- 멤버쉽서비스 -->
//<xs:complexType name = "ProvidedMembershipService">
//	<xs:sequence>
//		<xs:element ref="ID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="ApprovalID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="Name" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="Information" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="AvailablePointInformation" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="CumulativePointInformation" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="ThisTimeUsedPointInformation" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="ThisTimeSavedPointInformation" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="ExtendedNote" minOccurs="0" maxOccurs="unbounded"/>
//	</xs:sequence>
//</xs:complexType>

public class ProvidedMembershipService {
    @SerializedName("ID")
    String id;

    /**
     * Kept separate from id; both are free strings and nothing here links or compares them.
     */
    @SerializedName("ApprovalID")
    String approvalID;

    @SerializedName("Name")
    String name;

    @SerializedName("Information")
    String information;

    /**
     * A missing key leaves null here, so writing long p = getAvailablePointInformation() throws
     * NullPointerException on unboxing; test for null first.
     */
    @SerializedName("AvailablePointInformation")
    Long availablePointInformation;

    /**
     * Stored independently of the other point figures; nothing in this class adds, subtracts or
     * cross-checks them.
     */
    @SerializedName("CumulativePointInformation")
    Long cumulativePointInformation;

    /**
     * The Java field name starts with a capital here. Only the SerializedName value decides which
     * message key fills the field.
     */
    @SerializedName("ThisTimeSavedPointInformation")
    Long ThisTimeSavedPointInformation;


    /**
     * Declared after the saved-points field, although the schema lists used points first. Gson
     * binds each field by its annotation alone.
     */
    @SerializedName("ThisTimeUsedPointInformation")
    Long thisTimeUsedPointInformation;


    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getApprovalID() {
        return approvalID;
    }
    public void setApprovalID(String approvalID) {
        this.approvalID = approvalID;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getInformation() {
        return information;
    }
    public void setInformation(String information) {
        this.information = information;
    }
    public Long getAvailablePointInformation() {
        return availablePointInformation;
    }
    public void setAvailablePointInformation(Long availablePointInformation) {
        this.availablePointInformation = availablePointInformation;
    }
    public Long getCumulativePointInformation() {
        return cumulativePointInformation;
    }
    public void setCumulativePointInformation(Long cumulativePointInformation) {
        this.cumulativePointInformation = cumulativePointInformation;
    }
    /**
     * Returns null, not 0, when the message had no ThisTimeUsedPointInformation key.
     */
    public Long getThisTimeUsedPointInformation() {
        return thisTimeUsedPointInformation;
    }
    public void setThisTimeUsedPointInformation(Long thisTimeUsedPointInformation) {
        this.thisTimeUsedPointInformation = thisTimeUsedPointInformation;
    }
    public Long getThisTimeSavedPointInformation() {
        return ThisTimeSavedPointInformation;
    }
    public void setThisTimeSavedPointInformation(Long thisTimeSavedPointInformation) {
        ThisTimeSavedPointInformation = thisTimeSavedPointInformation;
    }
    public List<ExtendedNote> getExtendedNote() {
        return extendedNote;
    }
    public void setExtendedNote(List<ExtendedNote> extendedNote) {
        this.extendedNote = extendedNote;
    }


    /**
     * Declared after the accessors that use it, which Java allows. Gson binds it to the
     * ExtendedNote key like the other fields, and it stays null when that key is absent.
     */
    @SerializedName("ExtendedNote")
    List<ExtendedNote> extendedNote;

}
