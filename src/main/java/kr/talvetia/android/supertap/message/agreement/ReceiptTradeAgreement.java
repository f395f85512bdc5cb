/*
 * Groups the seller and buyer parties of a receipt into one Gson-mapped object, each under its own
 * key and each left null when the message omits it.
 */
package kr.talvetia.android.supertap.message.agreement;

import com.google.gson.annotations.SerializedName;

//<!-- 영수증 기본정보 -->
//<xs:complexType name="ReceiptTradeAgreement">
//	<xs:sequence>
//		<xs:element ref="SellerReceiptParty" minOccurs="0" maxOccurs="1"/>
//		<xs:element ref="BuyerReceiptParty" minOccurs="0" maxOccurs="1"/>
//	</xs:sequence>
//</xs:complexType>

public class ReceiptTradeAgreement {

    /**
     * Both schema elements are optional, so a chain such as getSellerReceiptParty().getName()
     * needs a null check first.
     */
    @SerializedName("SellerReceiptParty")
    SellerReceiptParty sellerReceiptParty;

    @SerializedName("BuyerReceiptParty")
    BuyerReceiptParty buyerReceiptParty;


    public SellerReceiptParty getSellerReceiptParty() {
        return sellerReceiptParty;
    }
    public void setSellerReceiptParty(SellerReceiptParty sellerReceiptParty) {
        this.sellerReceiptParty = sellerReceiptParty;
    }
    public BuyerReceiptParty getBuyerReceiptParty() {
        return buyerReceiptParty;
    }
    public void setBuyerReceiptParty(BuyerReceiptParty buyerReceiptParty) {
        this.buyerReceiptParty = buyerReceiptParty;
    }

}
