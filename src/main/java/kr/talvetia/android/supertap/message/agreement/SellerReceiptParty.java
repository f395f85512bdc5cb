/*
 * Describes the seller side of a receipt, read by Gson from ReceiptTradeAgreement's
 * SellerReceiptParty key. Beyond the contact fields it shares with the buyer, it carries
 * description and policy text, a person, an ActionReceiptEvent and one nested AssociatedParty, so
 * a seller record and its linked party parse in a single pass. Each schema element is optional, so
 * every getter may return null.
 */
package kr.talvetia.android.supertap.message.agreement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kr.talvetia.android.supertap.message.general.ExtendedNote;
import kr.talvetia.android.supertap.message.general.PostalAddress;
import kr.talvetia.android.supertap.message.general.SpecifiedOrganization;
import kr.talvetia.android.supertap.message.general.SpecifiedPerson;
import kr.talvetia.android.supertap.message.general.TelephoneCommunication;
import kr.talvetia.android.supertap.message.general.URICommunication;

///<!--판매자정보 -->
//<xs:complexType name="SellerReceiptParty">
//	<xs:sequence>
//		<xs:element ref="ID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="Name" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="Description" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="PolicyDescription" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="SpecifiedOrganization" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="SpecifiedPerson" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="ActionReceiptEvent" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="PostalAddress" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="TelephoneCommunication" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="URICommunication" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="AssociatedParty" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="ExtendedNote" minOccurs="0" maxOccurs="unbounded"/>
//	</xs:sequence>
//</xs:complexType>

public class SellerReceiptParty {
    @SerializedName("ID")
    String id;

    @SerializedName("Name")
    String name;

    /**
     * Free text stored as received; nothing here trims it or limits its length.
     */
    @SerializedName("Description")
    String description;

    @SerializedName("PolicyDescription")
    String policyDescription;

    @SerializedName("SpecifiedOrganization")
    SpecifiedOrganization specifiedOrganization;

    @SerializedName("SpecifiedPerson")
    SpecifiedPerson specifiedPerson;

    /**
     * A nested object that Gson parses with its own mapping; null when the key is absent.
     */
    @SerializedName("ActionReceiptEvent")
    ActionReceiptEvent actionReceiptEvent;

    @SerializedName("PostalAddress")
    PostalAddress postalAddress;

    /**
     * A single AssociatedParty, not a list, matching maxOccurs=1 in the schema. Gson expects a
     * JSON object under this key, and an array there makes parsing fail.
     */
    @SerializedName("AssociatedParty")
    AssociatedParty associatedParty;

    @SerializedName("TelephoneCommunication")
    TelephoneCommunication telephoneCommunication;

    /**
     * The field name keeps a lower-case u; only the annotation ties it to the URICommunication
     * key.
     */
    @SerializedName("URICommunication")
    URICommunication uRICommunication;

    @SerializedName("ExtendedNote")
    List<ExtendedNote> extendedNote;

    /**
     * Every accessor reads or writes its field directly, so a setter given null clears the value
     * and Gson leaves that field out of its output under default settings.
     */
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
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getPolicyDescription() {
        return policyDescription;
    }
    public void setPolicyDescription(String policyDescription) {
        this.policyDescription = policyDescription;
    }
    public SpecifiedOrganization getSpecifiedOrganization() {
        return specifiedOrganization;
    }
    public void setSpecifiedOrganization(SpecifiedOrganization specifiedOrganization) {
        this.specifiedOrganization = specifiedOrganization;
    }
    public SpecifiedPerson getSpecifiedPerson() {
        return specifiedPerson;
    }
    public void setSpecifiedPerson(SpecifiedPerson specifiedPerson) {
        this.specifiedPerson = specifiedPerson;
    }
    public ActionReceiptEvent getActionReceiptEvent() {
        return actionReceiptEvent;
    }
    public void setActionReceiptEvent(ActionReceiptEvent actionReceiptEvent) {
        this.actionReceiptEvent = actionReceiptEvent;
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
     * Spelled getuRICommunication here, while IssuerParty uses getURICommunication; code that
     * handles both types must call each by its own spelling.
     */
    public URICommunication getuRICommunication() {
        return uRICommunication;
    }
    public void setuRICommunication(URICommunication uRICommunication) {
        this.uRICommunication = uRICommunication;
    }
    public AssociatedParty getAssociatedParty() {
        return associatedParty;
    }
    public void setAssociatedParty(AssociatedParty associatedParty) {
        this.associatedParty = associatedParty;
    }
    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * object. setExtendedNote keeps the caller's reference.
     */
    public List<ExtendedNote> getExtendedNote() {
        return extendedNote;
    }
    public void setExtendedNote(List<ExtendedNote> extendedNote) {
        this.extendedNote = extendedNote;
    }
}
