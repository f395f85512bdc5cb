/*
 * Describes the buyer side of a receipt, read by Gson from ReceiptTradeAgreement's
 * BuyerReceiptParty key and following the schema quoted below. It holds the same contact fields as
 * AssociatedParty and adds a list of ProvidedMembershipService entries. Every element is optional,
 * so parsing may leave any field null, and each accessor reads or writes its field directly with
 * no checks.
 */
package kr.talvetia.android.supertap.message.agreement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.talvetia.android.supertap.message.general.ExtendedNote;
import kr.talvetia.android.supertap.message.general.PostalAddress;
import kr.talvetia.android.supertap.message.general.SpecifiedOrganization;
import kr.talvetia.android.supertap.message.general.TelephoneCommunication;

//<!--구매자정보 -->
//<xs:complexType name="BuyerReceiptParty">
//	<xs:sequence>
//		<xs:element ref="ID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="Name" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="SpecifiedOrganization" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="PostalAddress" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="TelephoneCommunication" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="ExtendedNote" minOccurs="0" maxOccurs="unbounded"/>
//		<xs:element ref="ProvidedMembershipService" minOccurs="0" maxOccurs="unbounded"/>
//	</xs:sequence>
//</xs:complexType>

public class BuyerReceiptParty {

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
     * Both unbounded schema elements map to Lists, so Gson expects a JSON array under this key. A
     * single object given in place of an array makes parsing fail.
     */
    @SerializedName("ExtendedNote")
    List<ExtendedNote> extendedNote;

    /**
     * ProvidedMembershipService is in this package, so it needs no import. The field is null when
     * the message carries no such key, so check it before reading point values.
     */
    @SerializedName("ProvidedMembershipService")
    List<ProvidedMembershipService> providedMembershipService;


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
    public List<ExtendedNote> getExtendedNote() {
        return extendedNote;
    }
    public void setExtendedNote(List<ExtendedNote> extendedNote) {
        this.extendedNote = extendedNote;
    }
    /**
     * Returns the live list. The setter replaces the whole reference, so every entry held before
     * is dropped rather than merged.
     */
    public List<ProvidedMembershipService> getProvidedMembershipService() {
        return providedMembershipService;
    }
    public void setProvidedMembershipService(List<ProvidedMembershipService> providedMembershipService) {
        this.providedMembershipService = providedMembershipService;
    }
}
