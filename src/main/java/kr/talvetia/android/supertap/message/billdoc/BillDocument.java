/*
 * Models the header of a bill document as a Gson-mapped object that follows the BillDocument
 * schema quoted below, with an IssuerParty, a barcode note and a list of attached binary files.
 * Unlike the agreement classes, several String fields start with initial values, so a freshly
 * built object already carries a version, an encoding, a currency and non-null IDs. Accessors come
 * before the later field declarations; Java allows this, and a field's position in the class body
 * does not change how Gson binds keys.
 */
package kr.talvetia.android.supertap.message.billdoc;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//<xs:complexType name="BillDocument">
//	<xs:sequence>
//		<xs:element ref="ID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="VersionID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="IssueVersionID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="EncodingID" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="TypeCode" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="IssueDateTime" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="StatusCode" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="CurrencyCode" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="IssuerParty" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="IncludedBarcodeNote" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="AttachedBinaryFile" minOccurs="0" maxOccurs="unbounded"/>
//	</xs:sequence>
//</xs:complexType>

public class BillDocument {

    /**
     * Starts non-null, so under Gson's default settings it is written out even when never set,
     * whereas null fields such as typeCode are left out.
     */
    @SerializedName("ID")
    String id = "";

    @SerializedName("VersionID")
    String versionID = "1.0";

    @SerializedName("IssueVersionID")
    String issueVersionID = "";

    @SerializedName("EncodingID")
    String encodingId = "UTF-8";

    /**
     * Gson builds the object through the implicit no-argument constructor, so these initial values
     * survive parsing whenever a key is absent. For example, JSON with no CurrencyCode key still
     * gives getCurrencyCode() equal to "KRW".
     */
    @SerializedName("CurrencyCode")
    String currencyCode = "KRW";

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getVersionID() {
        return versionID;
    }
    public void setVersionID(String versionID) {
        this.versionID = versionID;
    }
    public String getIssueVersionID() {
        return issueVersionID;
    }
    public void setIssueVersionID(String issueVersionID) {
        this.issueVersionID = issueVersionID;
    }
    public String getEncodingId() {
        return encodingId;
    }
    public void setEncodingId(String encodingId) {
        this.encodingId = encodingId;
    }

    public String getTypeCode() {
        return typeCode;
    }
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
    public String getIssueDateTime() {
        return issueDateTime;
    }
    public void setIssueDateTime(String issueDateTime) {
        this.issueDateTime = issueDateTime;
    }
    public String getStatusCode() {
        return statusCode;
    }
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
    public String getCurrencyCode() {
        return currencyCode;
    }
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
    public IssuerParty getIssuerParty() {
        return issuerParty;
    }
    public void setIssuerParty(IssuerParty issuerParty) {
        this.issuerParty = issuerParty;
    }
    public IncludedBarcodeNote getIncludedBarcodeNote() {
        return includedBarcodeNote;
    }
    public void setIncludedBarcodeNote(IncludedBarcodeNote includedBarcodeNote) {
        this.includedBarcodeNote = includedBarcodeNote;
    }
    public List<AttachedBinaryFile> getAttachedBinaryFile() {
        return attachedBinaryFile;
    }
    public void setAttachedBinaryFile(List<AttachedBinaryFile> attachedBinaryFile) {
        this.attachedBinaryFile = attachedBinaryFile;
    }

    @SerializedName("TypeCode")
    String typeCode;

    /**
     * Kept as a plain String; no date parsing or format check happens here.
     */
    @SerializedName("IssueDateTime")
    String issueDateTime;

    @SerializedName("StatusCode")
    String statusCode;

    @SerializedName("IssuerParty")
    IssuerParty issuerParty;

    @SerializedName("IncludedBarcodeNote")
    IncludedBarcodeNote includedBarcodeNote;

    /**
     * Gson expects a JSON array under this key; the field stays null, not empty, when the key is
     * absent.
     */
    @SerializedName("AttachedBinaryFile")
    List<AttachedBinaryFile> attachedBinaryFile;

}
