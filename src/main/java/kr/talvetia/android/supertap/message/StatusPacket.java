package kr.talvetia.android.supertap.message;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of a request the device made: a message and a status code, 0 for success.
 */
public class StatusPacket {
    @SerializedName("Message")
    String message;

    /**
     * Gson leaves an int field at 0 when its key is missing, so an absent StatusCode reads the
     * same as a sent 0.
     */
    @SerializedName("StatusCode")
    int statusCode;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
