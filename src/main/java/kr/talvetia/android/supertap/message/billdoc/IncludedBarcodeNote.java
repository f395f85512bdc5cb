package kr.talvetia.android.supertap.message.billdoc;

/**
 * The barcode note of a bill document.
 */
public class IncludedBarcodeNote {
}
