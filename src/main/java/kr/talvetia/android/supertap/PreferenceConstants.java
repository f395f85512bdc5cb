/*
 * Keys for the settings that PreferenceManager stores, used by SuperTapDefault and
 * SuperTapService; fields in an interface are implicitly final, so these strings are fixed at
 * compile time.
 */
package kr.talvetia.android.supertap;

public interface PreferenceConstants {
    /**
     * Written true by SuperTapDefault.setDefault once the defaults are stored; while it reads
     * false, the SuperTapService constructor writes the defaults again.
     */
    public static String IS_USER_PREF_SETTING = "B:0000";
	public static String APPLICATION_ID = "I:0001";
	public static String CONNECTION_PAYLOAD = "S:0001";
	public static String USE_INTERNAL_REPOSITORY = "B:0001";
	public static String USE_SOUND_BEACON = "B:0005";
	public static String USE_AUTO_SCAN = "B:0003";
	public static String USE_AUTO_WAKEUP = "B:0004";
	public static String SERVER_USER_ID = "S:0012";
	public static String SERVER_USER_NAME = "S:0014";
	public static String SERVER_PASSWORD = "S:0013";
	public static String USE_BACKGROUND_SERVICE = "B:0006";
	public static String USE_TOUCH_SENSOR = "B:0002";
	public static String RECEIVE_TYPE = "S:0010";
	public static String DESTINATION_ADDRESS = "S:0011";
	/**
	 * Set by setBluetoothOn to true when Bluetooth was off at start, and checked when the core
	 * service disconnects to decide whether to turn Bluetooth off.
	 */
	public static String NEED_TO_TURNOFF_BT = "B:0007";
	public static String APP_VERSION = "S:0050";
	public static String CASH_REGISTER_NUMBER = "S:0100";
	public static String PHONE_NUMBER = "S:0101";
	public static String TOKEN_EXPIRED = "I:0014";
	public static String ACCESS_TOKEN = "S:0012";
	public static String REFRESH_TOKEN = "S:0013";
	
	public static String USER_GENDER = "S:0200";
	public static String USER_BIRTH_YEAR = "S:0201";
	
	// Agreement of 3rd party service
	public static String AGREE_RECEIVE_BENEFIT_INFO = "B:0300"; // 수신 혜택 정보 Agreement
	public static String AGREE_3RD_PARTY_CONSENT = "B:0301"; // 3자 제공 동의 Agreement
	public static String AGREE_COLLECT_LOCATION_INFO = "B:0302"; // 위치 정보 수집 Agreement
	public static String AGREE_COLLECT_PERSONAL_INFO = "B:0303"; // 개인 정보 수집 Agreement
	
	/**
	 * These three are written on first run with the starting activity's package and class name.
	 */
	public static String BOOT_RECEIVER_WAKEUP_SETTING = "B:0400";
	public static String BOOT_RECEIVER_WAKEUP_PACKAGE = "B:0401";
	public static String BOOT_RECEIVER_WAKEUP_ACTIVITY = "B:0402";


}
