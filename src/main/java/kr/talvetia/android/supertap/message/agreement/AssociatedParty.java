/*
 * Carries a party linked to a seller, held under SellerReceiptParty's AssociatedParty key, in a
 * plain object that Gson fills from JSON and writes back to it. Each field is bound to its message
 * key by @SerializedName, so renaming a Java field leaves the wire format alone, but editing an
 * annotation string changes it. Every schema element is optional, so any field may be null after
 * parsing, and the one unbounded element becomes a List.
 */
package kr.talvetia.android.supertap.message.agreement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.talvetia.android.supertap.message.general.ExtendedNote;
import kr.talvetia.android.supertap.message.general.PostalAddress;
import kr.talvetia.android.supertap.message.general.SpecifiedOrganization;
import kr.talvetia.android.supertap.message.general.TelephoneCommunication;

//<!--연관지등-->
//<xs:complexType name="AssociatedParty">
//	<xs:sequence>
//		<xs:element ref="ID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="Name" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="SpecifiedOrganization" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="PostalAddress" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="TelephoneCommunication" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="ExtendedNote" minOccurs="0" maxOccurs="unbounded"/>
//	</xs:sequence>
//</xs:complexType>

public class AssociatedParty {
    /**
     * Stored as received, with no format check; the setter accepts any value, null included.
     */
    @SerializedName("ID")
    String id;

    @SerializedName("Name")
    String name;

    @SerializedName("SpecifiedOrganization")
    SpecifiedOrganization specifiedOrganization;

    @SerializedName("PostalAddress")
    PostalAddress postalAddress;

    @SerializedName("TelephoneCommunication")
    TelephoneCommunication telephoneCommunication;

    /**
     * Null, not an empty list, when the message has no ExtendedNote key, so test for null before
     * iterating.
     */
    @SerializedName("ExtendedNote")
    List<ExtendedNote> extendedNote;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public SpecifiedOrganization getSpecifiedOrganization() {
        return specifiedOrganization;
    }
    public void setSpecifiedOrganization(SpecifiedOrganization specifiedOrganization) {
        this.specifiedOrganization = specifiedOrganization;
    }
    public PostalAddress getPostalAddress() {
        return postalAddress;
    }
    public void setPostalAddress(PostalAddress postalAddress) {
        this.postalAddress = postalAddress;
    }
    public TelephoneCommunication getTelephoneCommunication() {
        return telephoneCommunication;
    }
    public void setTelephoneCommunication(TelephoneCommunication telephoneCommunication) {
        this.telephoneCommunication = telephoneCommunication;
    }
    /**
     * Returns the stored list itself, so adding to it changes this object; setExtendedNote
     * likewise keeps the caller's list rather than a copy.
     */
    public List<ExtendedNote> getExtendedNote() {
        return extendedNote;
    }
    public void setExtendedNote(List<ExtendedNote> extendedNote) {
        this.extendedNote = extendedNote;
    }
}
