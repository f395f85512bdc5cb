/*
 * Describes who issued a bill document, read by Gson from BillDocument's IssuerParty key, with
 * identifying text and nested contact objects from the general package. Unlike the receipt
 * parties, it has no extended notes, so each field holds a single value. All fields are optional
 * and may be null after parsing.
 */
package kr.talvetia.android.supertap.message.billdoc;

import com.google.gson.annotations.SerializedName;

import kr.talvetia.android.supertap.message.general.PostalAddress;
import kr.talvetia.android.supertap.message.general.SpecifiedOrganization;
import kr.talvetia.android.supertap.message.general.TelephoneCommunication;
import kr.talvetia.android.supertap.message.general.URICommunication;

//<xs:complexType name="IssuerParty">
//	<xs:sequence>
//		<xs:element ref="ID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="Name" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="SpecifiedOrganization" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="PostalAddress" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="TelephoneCommunication" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="URICommunication" minOccurs="0" maxOccurs="1"/>
//	</xs:sequence>
//</xs:complexType>

public class IssuerParty {
    /**
     * Unlike BillDocument's own ID, this field has no initial value, so it stays null until a
     * message or the setter fills it.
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
     * The field name keeps a lower-case u; the annotation alone ties it to the URICommunication
     * key, and the accessors here use an upper-case URI.
     */
    @SerializedName("URICommunication")
    URICommunication uRICommunication;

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
     * Returns the stored object itself, so changes made through this reference also show up in the
     * issuer party.
     */
    public URICommunication getURICommunication() {
        return uRICommunication;
    }
    public void setURICommunication(URICommunication uRICommunication) {
        this.uRICommunication = uRICommunication;
    }
}
