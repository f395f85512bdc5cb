/*
 * A data holder for the connection details the phone sends the device: an application id and five
 * text fields. Gson reads and writes it, taking the JSON keys from the SerializedName annotations,
 * and the getters and setters only expose the fields.
 */
package kr.talvetia.android.supertap.message;

import com.google.gson.annotations.SerializedName;

/**
 * Connection information the phone gives the device: application, phone number, cash register,
 * address type, user and the connection payload.
 */
public class ConnectionPacket {
    /**
     * The JSON key is ApplicationID, not the field name; renaming the field leaves the key as it
     * is.
     */
    @SerializedName("ApplicationID")
    int applicationId;

    @SerializedName("Phone")
    String phone;

    @SerializedName("CashRegister")
    String cashRegister;

    @SerializedName("AddressType")
    String addressType;

    @SerializedName("UserID")
    String userId;

    /**
     * Payload is a plain string; this class sets no format for it.
     */
    @SerializedName("Payload")
    String payload;

    public int getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(int applicationId) {
        this.applicationId = applicationId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCashRegister() {
        return cashRegister;
    }

    public void setCashRegister(String cashRegister) {
        this.cashRegister = cashRegister;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
}
