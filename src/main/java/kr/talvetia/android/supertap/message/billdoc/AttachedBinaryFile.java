package kr.talvetia.android.supertap.message.billdoc;

import com.google.gson.annotations.SerializedName;

/**
 * A file attached to the bill document; IncludedBinaryObject holds the rendered receipt.
 */
public class AttachedBinaryFile {
    /**
     * The value stays the String exactly as sent. This class does no decoding of its contents.
     */
    @SerializedName("IncludedBinaryObject")
    String includedBinaryObject;

    public String getIncludedBinaryObject() {
        return includedBinaryObject;
    }

    public void setIncludedBinaryObject(String includedBinaryObject) {
        this.includedBinaryObject = includedBinaryObject;
    }
}
