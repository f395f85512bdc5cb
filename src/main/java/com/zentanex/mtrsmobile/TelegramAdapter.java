/*
 * Builds fixed-width request messages for a membership, transaction, refund and mileage service,
 * and parses the fixed-width replies into strings joined with "|". Each Telegram_ method lays its
 * values out with Utility.RPAD at fixed widths: a header whose widths add up to 40, then a data
 * part, and it returns the two joined. Each Receive_ method reads byte slices at set offsets
 * through getString and joins the values it keeps. Replies that carry repeated records are walked
 * with a record count read from the reply and a fixed record width, and each record ends in "|
 * jakartatest". Several receivers store the joined string through DBHelperTranList or
 * DBHelperTranDetail before returning it, and some builders first pass one value through
 * Aes128.encAES.
 */
package com.zentanex.mtrsmobile;

import android.content.ContentValues;
import android.util.Log;

import com.zentanex.mtrsmobile.Utility.Aes128;
import com.zentanex.mtrsmobile.Utility.Aria256;
import com.zentanex.mtrsmobile.Utility.Utility;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranDetail;
import com.zentanex.mtrsmobile.dbhelper.DBHelperTranList;

import java.nio.charset.Charset;

/**
 * The three buffer fields are the only state the request builders share. Each builder, apart from
 * Telegram_Test, assigns new buffers at its start, so a buffer returned by an earlier call is not
 * changed by a later call. The receivers keep no state of their own: their result depends only on
 * the reply string they are given, apart from the rows they hand to the database helpers.
 */
public class TelegramAdapter {

	/**
	 * sendMessage holds the whole request that a builder returns. HeaderMesage and DataMessage
	 * hold its two halves while the builder runs, and they stay as the last builder left them.
	 */
	private StringBuffer sendMessage;
	private StringBuffer HeaderMesage;
	private StringBuffer DataMessage;

	Aria256 aria256 = new Aria256();
	Aes128 aes128 = new Aes128();

	/**
	 * Cuts a field out of a reply by byte position, not by char position. The whole string is
	 * encoded as EUC-KR, length bytes are copied starting at sPoint, and the copy is decoded and
	 * trimmed. For "AB가C" the Korean syllable takes two bytes, so getString(s, 2, 2) returns "가"
	 * and getString(s, 4, 1) returns "C". Because of the trim, a field of only spaces comes back
	 * as "". This is also why the later .trim() calls in the receivers leave values unchanged.
	 */
	public String getString(String data, int sPoint, int length) throws Exception {

		String EncodingLang = new String();

		// Every offset used by the receivers counts EUC-KR bytes, so changing this charset would
		// move every field that follows a two-byte character.
		EncodingLang = "euc-kr";

		byte[] bytes = data.getBytes(EncodingLang);
		byte[] value = new byte[length];

		// This is the only length check. A reply that is too short throws here, for example a
		// 100-byte reply read at sPoint 98 with length 4. The exception leaves the calling
		// receiver before it returns any string or stores anything.
		if (bytes.length < (sPoint + length)) {
			throw new Exception("Length of bytes is less. length : " + bytes.length + " sPoint : " + sPoint
					+ " length : " + length);
		}

		// If a slice boundary falls inside a two-byte character, half of that character is copied,
		// and the String constructor below decodes it as a replacement character.
		for (int i = 0; i < length; i++) {
			value[i] = bytes[sPoint + i];
		}

		return new String(value, EncodingLang).trim();
	}

	// 문자열 잘라주는 메소드
	public String substringByte(String str, int startByte, int endByte) {
		// Shortens str so its estimated width stays under endByte. A char above 127 counts as two
		// bytes and any other char as one. A null str gives "". A string whose EUC-KR length is at
		// most endByte - 1 is returned unchanged.
		if (str == null) {
			return "";
		}
		int oneChar = 0;
		int strSize = 0;
		Log.d("전문 길이:", str.getBytes(Charset.forName("euc-kr")).length + "");
		// The test uses the real EUC-KR length, but the loop below estimates widths with the 127
		// rule, so the loop only runs when the real length goes over endByte - 1.
		if (str.getBytes(Charset.forName("euc-kr")).length > endByte - 1) {
			// The loop stops as soon as strSize + 1 reaches endByte - 1. For "가나다" with endByte 4
			// (6 bytes): the first pass takes 가, so strSize is 2 and oneChar is 1. Then 2 + 1 < 3
			// fails, so oneChar stays 1.
			while (strSize + 1 < endByte - 1) { // 한글은(2bite) 글자수가 제한되므로 종료시 1을 더하여 2byte문자열을 구별
				char ch = str.charAt(oneChar);
				Log.d("캐릭터:", ch + "");
				strSize++;
				oneChar++;
				if (ch > 127)
					strSize++;
			}

			Log.d("beginIndex:", startByte + "");
			Log.d("slen:", oneChar + "");
			// startByte is used here as a char index, while oneChar is a char count. For "abcdef"
			// with startByte 0 and endByte 4, the loop takes a and b, and the result is "ab". A
			// startByte greater than oneChar makes substring throw.
			str = str.substring(startByte, oneChar);
		}
		Log.d("자른거:", str);
		return str;
	}

	/**
	 * 회원정보등록
	 * M100 
	 */
	public StringBuffer Telegram_MemberRegist(String member_no, String user_name, String nation_cd, String gender,
			String birth_day, String passwd, String regist_gubun) {

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// If encAES throws, only the stack trace is printed and member_no keeps its plain value,
		// so the request is still built with the unencrypted number.
		try {
			member_no = Aes128.encAES(member_no);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// In the M100 header the "0000" field comes before the 20-byte blank field. The other
		// builders put the blank field first. Both orders still add up to 40 bytes.
		HeaderMesage.append(Utility.RPAD("M100", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000362", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1001", 4, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		// The data part starts with the registration flag and "P". Then comes a blank 12-byte
		// field, and member_no, already passed through encAES, goes in the 24-byte field. The
		// widths in this data part add up to 332.
		DataMessage.append(Utility.RPAD(regist_gubun, 1, ' '));// 등록구분
		DataMessage.append(Utility.RPAD("P", 1, ' '));
		DataMessage.append(Utility.RPAD("", 12, ' '));
		DataMessage.append(Utility.RPAD(Utility.CheckNull(member_no), 24, ' '));
		DataMessage.append(Utility.RPAD(Utility.CheckNull(nation_cd), 3, ' '));
		DataMessage.append(Utility.RPAD(Utility.CheckNull(user_name), 40, ' '));
		DataMessage.append(Utility.RPAD(Utility.CheckNull(birth_day), 8, ' '));
		DataMessage.append(Utility.RPAD(Utility.CheckNull(gender), 1, ' '));
		DataMessage.append(Utility.RPAD("", 8, ' '));
		DataMessage.append(Utility.RPAD("", 8, ' '));
		DataMessage.append(Utility.RPAD(Utility.CheckNull(passwd), 20, ' '));
		DataMessage.append(Utility.RPAD("", 6, ' '));
		// The 200-byte trailing field is sent blank. Every value in this data part goes through
		// CheckNull before padding, unlike the other builders, which pass their arguments straight
		// to RPAD.
		DataMessage.append(Utility.RPAD("", 200, ' '));

		// Header and data are joined with no separator. The server reads the fields by position
		// only, so every width above must stay as it is.
		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		// 비밀번호가 포함된 데이터부는 로그에 남기지 않음
		Log.v(ContentValues.TAG, HeaderMesage.toString());
		Log.d("회원정보 등록,업데이트", HeaderMesage.toString());

		return sendMessage;
	}

	/**
	 * 테스트 전문
	 */
	public StringBuffer Telegram_Test() throws Exception {

		// Returns one fixed literal instead of padded fields. Only sendMessage is replaced, so
		// HeaderMesage and DataMessage keep whatever the previous builder put in them.
		sendMessage = new StringBuffer();
		sendMessage.append("C2S!@#0000542000v9.9.9.9    000000002      0000000000001201|70000|");

		return sendMessage;
	}

	/**
	 * 회원정보등록 결과값 수신
	 */
	public String Receive_MemberRegist(String receiveData) throws Exception {

		// Math.min keeps this log from throwing on a reply shorter than 42 chars. The getString
		// calls below still need the full byte length.
		Log.d("회원등록 응답:", receiveData.substring(0, Math.min(42, receiveData.length())) + "|");

		String msg_type = "";
		String msg_length = "";
		String msg_no = "";
		String tran_unique_nbr = "";
		String resp_cd = "";
		String filler = "";
		String resp_code = "";
		String resp_msg = "";

		String member_no = "";
		String pass_no = "";
		String nation_cd = "";
		String cust_name = "";
		String passwd = "";

		// p is the running byte offset and move is the width just read. The first step assigns p =
		// move, which is the same as adding, because p starts at 0.
		int p = 0; // 변동 주소값
		int move = 0;

		// This is the header layout that every receiver reads. Type is at 0 (4 bytes), length at 4
		// (6), number at 10 (4), unique number at 14 (20), resp_cd at 34 (4), filler at 38 (2),
		// resp_code at 40 (2) and message at 42 (100). So the body always starts at byte 142.
		msg_type = getString(receiveData, p, 4);
		move = 4;
		p = move;

		msg_length = getString(receiveData, p, 6);
		move = 6;
		p += move;

		msg_no = getString(receiveData, p, 4);
		move = 4;
		p += move;

		tran_unique_nbr = getString(receiveData, p, 20);
		move = 20;
		p += move;

		resp_cd = getString(receiveData, p, 4);
		move = 4;
		p += move;

		filler = getString(receiveData, p, 2);
		move = 2;
		p += move;

		resp_code = getString(receiveData, p, 2);
		move = 2;
		p += move;

		resp_msg = getString(receiveData, p, 100);
		move = 100;
		p += move;

		// Body layout: member_no at 142 (12 bytes), pass_no at 154 (9), nation_cd at 163 (3),
		// cust_name at 166 (40) and passwd at 206 (100). The reply must therefore be at least 306
		// EUC-KR bytes long.
		member_no = getString(receiveData, p, 12);
		move = 12;
		p += move;

		pass_no = getString(receiveData, p, 9);
		move = 9;
		p += move;

		nation_cd = getString(receiveData, p, 3);
		move = 3;
		p += move;

		cust_name = getString(receiveData, p, 40);
		move = 40;
		p += move;

		passwd = getString(receiveData, p, 100);

		// Every field read, header fields included, is joined in read order with no trailing "|".
		// No field is checked here, so callers have to read resp_code from the seventh position.
		String data = msg_type + "|" + msg_length + "|" + msg_no + "|" + tran_unique_nbr + "|" + resp_cd + "|" + filler
				+ "|" + resp_code + "|" + resp_msg + "|" + member_no + "|" + pass_no.trim() + "|" + nation_cd.trim()
				+ "|" + cust_name.trim() + "|" + passwd;

		// This log keeps to the response code and message and leaves out the member fields.
		Log.d("회원등록 응답 정제 내용:", resp_code + "|" + resp_msg);

		return data;
	}

	/**
	 * 회원 인증
	 */
	public StringBuffer Telegram_Certification(String member_no, String passwd) {
		Log.d("회원 인증", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		HeaderMesage.append(Utility.RPAD("M120", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000090", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1002", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		DataMessage.append(Utility.RPAD("M", 1, ' ')); // 회원번호
		// member_no goes unencrypted into the 12-byte field and the 24-byte field stays blank.
		// Telegram_existingMemberReg fills these two fields the other way round.
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));
		// passwd fills the last 20 bytes. The data part is 60 bytes in all.
		DataMessage.append(Utility.RPAD(passwd, 20, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		// 비밀번호가 포함된 데이터부는 로그에 남기지 않음
		Log.v(ContentValues.TAG, HeaderMesage.toString());
		String sendM = HeaderMesage.toString();
		Log.d("회원인증 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 기존회원 인증
	 */
	public StringBuffer Telegram_existingMemberReg(String pass_no, String nation_cd, String passwd) {
		Log.d("기존 회원 인증", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// As in the M100 builder, a failing encAES leaves pass_no in plain text, and the request
		// is still built.
		try {
			pass_no = Aes128.encAES(pass_no);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This uses the same M120 header and transaction code 1002 as Telegram_Certification. Only
		// the leading "P" instead of "M" in the data part tells the two requests apart.
		HeaderMesage.append(Utility.RPAD("M120", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000090", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1002", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		DataMessage.append(Utility.RPAD("P", 1, ' ')); // 기존회원번호사용구분
		DataMessage.append(Utility.RPAD("", 12, ' '));
		// The encrypted pass_no takes the 24-byte field, nation_cd the 3 bytes after it, and the
		// 12-byte member field is left blank.
		DataMessage.append(Utility.RPAD(pass_no, 24, ' '));
		DataMessage.append(Utility.RPAD(nation_cd, 3, ' '));
		DataMessage.append(Utility.RPAD(passwd, 20, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		// 비밀번호가 포함된 데이터부는 로그에 남기지 않음
		Log.v(ContentValues.TAG, HeaderMesage.toString());
		String sendM = HeaderMesage.toString();
		Log.d("기존 회원인증 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 회원 인증 결과값 수신
	 */
	public String Receive_Certification(String receiveData) throws Exception {

		Log.d("회원 인증 응답:", receiveData);

		String resp_code = "";
		String resp_msg = "";
		String member_no = "";
		String remain_point = "";

		int p = 0; // 변동 주소값
		int move = 0;

		// The header is read as in Receive_MemberRegist. The body is member_no at 142 (12 bytes)
		// and remain_point at 154 (9), so 163 bytes are needed.
		String msg_type = getString(receiveData, p, 4);
		move = 4;
		p = move;

		String msg_length = getString(receiveData, p, 6);
		move = 6;
		p += move;

		String msg_no = getString(receiveData, p, 4);
		move = 4;
		p += move;

		String tran_unique_nbr = getString(receiveData, p, 20);
		move = 20;
		p += move;

		String resp_cd = getString(receiveData, p, 4);
		move = 4;
		p += move;

		String filler = getString(receiveData, p, 2);
		move = 2;
		p += move;

		resp_code = getString(receiveData, p, 2);
		move = 2;
		p += move;

		resp_msg = getString(receiveData, p, 100);
		move = 100;
		p += move;

		member_no = getString(receiveData, p, 12);
		move = 12;
		p += move;

		remain_point = getString(receiveData, p, 9);

		String data = "";
		// Only code "98" becomes "socketError". Every other code, "00" or not, gives
		// "code|message|member_no|point|" with a trailing "|", so callers must check the first
		// field themselves.
		if (resp_code.equals("98")) { // 통신오류인 경우,
			data = "socketError";
		} else {
			data = resp_code.trim() + "|" + resp_msg.trim() + "|" + member_no.trim() + "|" + remain_point.trim() + "|";
		}

		return data;
	}

	/**
	 * 회원정보 조회
	 */
	public StringBuffer Telegram_MemberInfo(String member_no, String nation_cd) {
		Log.d("회원정보 조회 소켓 셋팅", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// M140 with transaction code 1003. The data part is "M", member_no in 12 bytes, a blank
		// 24-byte field and nation_cd, 40 bytes in all.
		HeaderMesage.append(Utility.RPAD("M140", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000070", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1003", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD(nation_cd, 3, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		// No password is part of this request, so the whole request is logged, not just the
		// header.
		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("회원정보 조회 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 회원정보 조회 결과값 수신
	 */
	public String Receive_MemberInfo(String receiveData) throws Exception {

		Log.d("회원정보조회 응답:", receiveData.substring(0, Math.min(42, receiveData.length())));

		String resp_code = "";

		// Each "정상" (two chars, four bytes in EUC-KR) becomes four spaces. The byte length and
		// every later offset stay the same, and the word trims away from whatever field held it.
		receiveData = receiveData.replace("정상", "    ");

		// Fixed offsets run up to 346 + 6, so a reply shorter than 352 bytes throws from getString
		// before resp_code is tested.
		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		String member_no = getString(receiveData, 142, 12);

		String pass_no = getString(receiveData, 154, 24);

		String nation_cd = getString(receiveData, 178, 3);

		String cust_name = getString(receiveData, 181, 40);

		String pass_issue_date = getString(receiveData, 221, 8);

		String pass_expiry_date = getString(receiveData, 229, 8);

		String cust_birth_day = getString(receiveData, 237, 8);

		String cust_mf_flag = getString(receiveData, 245, 1);

		String passwd = getString(receiveData, 246, 100);

		String filler1 = getString(receiveData, 346, 6);

		String data = "";

		// Any code other than "00" returns "socketError". On success the string holds pass_no,
		// nation_cd, cust_name, the birth day and the one-byte flag, each followed by "|".
		if (!resp_code.equals("00")) {
			data = "socketError";
		} else {

			try {
				// pass_no is read here as a 24-byte field, the same width that the M100 builder
				// uses for its encrypted number. If decAES throws, the raw field value stays in
				// the output.
				pass_no = Aes128.decAES(pass_no);
			} catch (Exception e) {
				e.printStackTrace();
			}

			data = pass_no.trim() + "|" + nation_cd.trim() + "|" + cust_name.trim() + "|" + cust_birth_day.trim() + "|"
					+ cust_mf_flag.trim() + "|";
		}

		return data;
	}

	/**
	 * 기존 회원인증 정보 불러오기
	 */
	public String Receive_ExitingMemberInfo(String receiveData) throws Exception {

		Log.d("기존 회원 재등록용 정보조회 응답:", receiveData.substring(0, Math.min(42, receiveData.length())));

		// The same "정상" replacement as in Receive_MemberInfo keeps the byte offsets below
		// unchanged.
		receiveData = receiveData.replace("정상", "    ");

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		String resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		String member_no = getString(receiveData, 142, 12);

		String pass_no = getString(receiveData, 154, 24);

		String nation_cd = getString(receiveData, 178, 3);

		String cust_name = getString(receiveData, 181, 40);

		String pass_issue_date = getString(receiveData, 221, 8);

		String pass_expiry_date = getString(receiveData, 229, 8);

		String cust_birth_day = getString(receiveData, 237, 8);

		String cust_mf_flag = getString(receiveData, 245, 1);

		String passwd = getString(receiveData, 246, 100);

		String filler1 = getString(receiveData, 346, 6);

		// Unlike Receive_MemberInfo, this decrypts and builds the result whatever resp_code says.
		// The code is returned as the first field so that the caller can decide.
		try {
			pass_no = Aes128.decAES(pass_no);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This result also carries member_no and passwd, which Receive_MemberInfo leaves out, and
		// every field ends with "|".
		String data = resp_code.trim() + "|" + member_no.trim() + "|" + pass_no.trim() + "|" + nation_cd.trim() + "|"
				+ cust_name.trim() + "|" + cust_birth_day.trim() + "|" + cust_mf_flag.trim() + "|" + passwd.trim()
				+ "|";

		return data;
	}

	/**
	 * 거래내역조회
	 */
	public StringBuffer Telegram_TranList(String member_no, String careerNum) {

		Log.d("거래내역 조회", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// M200 with transaction code 1004.
		HeaderMesage.append(Utility.RPAD("M200", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000091", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1004", 4, ' '));// transaction Code
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));
		// careerNum takes one byte, followed by a blank 20-byte field. The data part adds up to 61
		// bytes.
		DataMessage.append(Utility.RPAD(careerNum, 1, ' '));
		DataMessage.append(Utility.RPAD("", 20, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("거래내역 조회 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 거래내역조회 결과값 수신
	 */
	public String Receive_TranList(String receiveData, DBHelperTranList dbHelperTranList) throws Exception {

		Log.d("거래내역조회 응답:", receiveData);

		String resp_code = "";

		int stringLen = receiveData.length();
		Log.d("거래내역조회 응답길이:", "응답길이 = " + stringLen);
		// byteLen uses the platform default charset, not EUC-KR, so it can differ from the length
		// getString measures. It is only logged.
		int byteLen = receiveData.getBytes().length;
		Log.d("바이트 응답길이:", "응답길이 = " + byteLen);

		receiveData = receiveData.replace("정상", "    ");

		stringLen = receiveData.length();
		Log.d("재정의 거래내역조회 응답길이:", "재정의 응답길이 = " + stringLen);

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// The three-byte record count sits right after the message, so the records start at byte
		// 145.
		String tran_cnt = getString(receiveData, 142, 3);

		// Setting the count to "0" on failure skips the loop. The result is then just the header
		// part, for example "99|0jakartatest" for code 99.
		if (!resp_code.equals("00")) {
			tran_cnt = "0";
		}

		// There is no "|" between the count and "jakartatest", while each record below ends in "|
		// jakartatest".
		String data = resp_code.trim() + "|" + tran_cnt.trim() + "jakartatest";

		// A count that is blank or not a number throws NumberFormatException out of the method
		// before anything is stored.
		int size = Integer.parseInt(tran_cnt.trim());

		int count = 0;
		for (count = 0; count < size; count++) {
			// Each record is 459 bytes: the first spans bytes 145 to 603, and record index 2
			// starts at 145 + 918 = 1063. For count 0 the product is already 0.
			int addLength = 459 * count;

			if (count == 0) {
				addLength = 0;
			}

			String member_no = getString(receiveData, 145 + addLength, 12);
			String pass_no = getString(receiveData, 157 + addLength, 9);
			String nation_cd = getString(receiveData, 166 + addLength, 3);
			String cust_name = getString(receiveData, 169 + addLength, 40);
			String mbr_no = getString(receiveData, 209 + addLength, 6);
			String pos_no = getString(receiveData, 215 + addLength, 3);
			String mbr_name = getString(receiveData, 218 + addLength, 40);
			String biz_no = getString(receiveData, 258 + addLength, 10);
			String owner_name = getString(receiveData, 268 + addLength, 20);
			String mbr_tel = getString(receiveData, 288 + addLength, 15);
			String mbr_address = getString(receiveData, 303 + addLength, 140);
			String mbr_ref_no = getString(receiveData, 443 + addLength, 20);
			String tran_date = getString(receiveData, 463 + addLength, 8);
			String tran_time = getString(receiveData, 471 + addLength, 6);
			String ref_no = getString(receiveData, 477 + addLength, 20);
			String takeout_flag = getString(receiveData, 497 + addLength, 1);
			String refund_flag = getString(receiveData, 498 + addLength, 1);
			String cancel_flag = getString(receiveData, 499 + addLength, 1);
			String use_point = getString(receiveData, 500 + addLength, 9);
			String payment_type = getString(receiveData, 509 + addLength, 1);
			String track_data = getString(receiveData, 510 + addLength, 40);
			String mbr_auth_no = getString(receiveData, 550 + addLength, 10);
			String mbr_isu_name = getString(receiveData, 560 + addLength, 20);
			String tot_cnt = getString(receiveData, 580 + addLength, 3);
			String tot_amt = getString(receiveData, 583 + addLength, 12);
			String refund_amt = getString(receiveData, 595 + addLength, 9);

			// Each record adds its 26 fields in the order they were read, each followed by "|",
			// and then " jakartatest".
			data = data + member_no.trim() + "|" + pass_no.trim() + "|" + nation_cd.trim() + "|" + cust_name.trim()
					+ "|" + mbr_no.trim() + "|" + pos_no.trim() + "|" + mbr_name.trim() + "|" + biz_no.trim() + "|"
					+ owner_name.trim() + "|" + mbr_tel.trim() + "|" + mbr_address.trim() + "|" + mbr_ref_no.trim() + "|"
					+ tran_date.trim() + "|" + tran_time.trim() + "|" + ref_no.trim() + "|" + takeout_flag.trim() + "|"
					+ refund_flag.trim() + "|" + cancel_flag.trim() + "|" + use_point.trim() + "|"
					+ payment_type.trim() + "|" + track_data.trim() + "|" + mbr_auth_no.trim() + "|"
					+ mbr_isu_name.trim() + "|" + tot_cnt.trim() + "|" + tot_amt.trim() + "|" + refund_amt.trim()
					+ "| jakartatest";

			Log.d("거래내역", data);
		}

		// The string is stored with the label "TRANLIST" only after the whole loop. A record that
		// throws partway through therefore leaves nothing stored by this call.
		dbHelperTranList.updateTranListData("TRANLIST", data);

		return data;
	}

	/**
	 * 미반출 거래내역조회 결과값 수신
	 */
	public String Receive_UnTranList(String receiveData, DBHelperTranList dbHelperTranList) throws Exception {

		Log.d("미반출 거래내역조회 응답:", receiveData);

		String resp_code = "";

		int stringLen = receiveData.length();
		Log.d("미반출 거래내역조회 응답길이:", "응답길이 = " + stringLen);
		int byteLen = receiveData.getBytes().length;
		Log.d("바이트 응답길이:", "응답길이 = " + byteLen);

		receiveData = receiveData.replace("정상", "    ");

		stringLen = receiveData.length();
		Log.d("재정의 미반출 거래내역조회 응답길이:", "재정의 응답길이 = " + stringLen);

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		String tran_cnt = getString(receiveData, 142, 3);

		if (!resp_code.equals("00")) {
			tran_cnt = "0";
		}

		// The header part and the record handling match Receive_TranList: the count is forced to 0
		// for any code other than "00", and there is no "|" before "jakartatest".
		String data = resp_code.trim() + "|" + tran_cnt.trim() + "jakartatest";

		int size = Integer.parseInt(tran_cnt.trim());

		int count = 0;
		for (count = 0; count < size; count++) {
			// Records are again 459 bytes wide starting at 145, so the second record's member_no
			// is at byte 604.
			int addLength = 459 * count;

			if (count == 0) {
				addLength = 0;
			}

			String member_no = getString(receiveData, 145 + addLength, 12);
			String pass_no = getString(receiveData, 157 + addLength, 9);
			String nation_cd = getString(receiveData, 166 + addLength, 3);
			String cust_name = getString(receiveData, 169 + addLength, 40);
			String mbr_no = getString(receiveData, 209 + addLength, 6);
			String pos_no = getString(receiveData, 215 + addLength, 3);
			String mbr_name = getString(receiveData, 218 + addLength, 40);
			String biz_no = getString(receiveData, 258 + addLength, 10);
			String owner_name = getString(receiveData, 268 + addLength, 20);
			String mbr_tel = getString(receiveData, 288 + addLength, 15);
			String mbr_address = getString(receiveData, 303 + addLength, 140);
			String mbr_ref_no = getString(receiveData, 443 + addLength, 20);
			String tran_date = getString(receiveData, 463 + addLength, 8);
			String tran_time = getString(receiveData, 471 + addLength, 6);
			String ref_no = getString(receiveData, 477 + addLength, 20);
			String takeout_flag = getString(receiveData, 497 + addLength, 1);
			String refund_flag = getString(receiveData, 498 + addLength, 1);
			String cancel_flag = getString(receiveData, 499 + addLength, 1);
			String use_point = getString(receiveData, 500 + addLength, 9);
			String payment_type = getString(receiveData, 509 + addLength, 1);
			String track_data = getString(receiveData, 510 + addLength, 40);
			String mbr_auth_no = getString(receiveData, 550 + addLength, 10);
			String mbr_isu_name = getString(receiveData, 560 + addLength, 20);
			String tot_cnt = getString(receiveData, 580 + addLength, 3);
			String tot_amt = getString(receiveData, 583 + addLength, 12);
			String refund_amt = getString(receiveData, 595 + addLength, 9);

			data = data + member_no.trim() + "|" + pass_no.trim() + "|" + nation_cd.trim() + "|" + cust_name.trim()
					+ "|" + mbr_no.trim() + "|" + pos_no.trim() + "|" + mbr_name.trim() + "|" + biz_no.trim() + "|"
					+ owner_name.trim() + "|" + mbr_tel.trim() + "|" + mbr_address.trim() + "|" + mbr_ref_no.trim() + "|"
					+ tran_date.trim() + "|" + tran_time.trim() + "|" + ref_no.trim() + "|" + takeout_flag.trim() + "|"
					+ refund_flag.trim() + "|" + cancel_flag.trim() + "|" + use_point.trim() + "|"
					+ payment_type.trim() + "|" + track_data.trim() + "|" + mbr_auth_no.trim() + "|"
					+ mbr_isu_name.trim() + "|" + tot_cnt.trim() + "|" + tot_amt.trim() + "|" + refund_amt.trim()
					+ "| jakartatest";
		}

		// The result is stored with the label "UNTRANLIST". An exception inside the loop means
		// this store is not reached.
		dbHelperTranList.updateTranListData("UNTRANLIST", data);

		return data;
	}

	/**
	 * 거래내역상세조회
	 */
	public StringBuffer Telegram_TranDetailList(String member_no, String tran_date, String ref_no) {

		// A value equal to "undefined" is sent as a blank field. A null tran_date or ref_no throws
		// NullPointerException here, before any buffer is built.
		if (tran_date.equals("undefined"))
			tran_date = "";
		if (ref_no.equals("undefined"))
			ref_no = "";

		Log.d("거래상세내역 조회", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		HeaderMesage.append(Utility.RPAD("M220", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000070", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1005", 4, ' '));// transaction Code
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		// This data part has no leading "M" flag. It is member_no in 12 bytes, tran_date in 8 and
		// ref_no in 20, 40 bytes in all.
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD(tran_date, 8, ' '));

		DataMessage.append(Utility.RPAD(ref_no, 20, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("거래상세내역 조회 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 거래내역상세조회 결과값 수신
	 */
	public String Receive_TranDetailList(String receiveData) throws Exception {

		Log.d("거래상세내역 응답:", receiveData);

		String resp_code = "";

		int stringLen = receiveData.length();
		Log.d("회원등록 응답길이:", "응답길이 = " + stringLen);
		int byteLen = receiveData.getBytes().length;
		Log.d("바이트 응답길이:", "응답길이 = " + byteLen);

		// Unlike the list receivers, this one does not replace "정상", so the offsets are read from
		// the reply as it came.
		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// Body layout: pass_no at 142, then the fields up to tot_cnt at 389 (3 bytes). The product
		// items start at byte 392.
		String pass_no = getString(receiveData, 142, 9);

		String nation_cd = getString(receiveData, 151, 3);

		String cust_name = getString(receiveData, 154, 40);

		String mbr_no = getString(receiveData, 194, 6);

		String pos_no = getString(receiveData, 200, 3);

		String mbr_name = getString(receiveData, 203, 40);

		String mbr_ref_no = getString(receiveData, 243, 20);

		String tran_date = getString(receiveData, 263, 8);

		String tran_time = getString(receiveData, 271, 6);

		String payment_type = getString(receiveData, 277, 1);

		String track_data = getString(receiveData, 278, 40);

		String mbr_auth_no = getString(receiveData, 318, 10);

		String mbr_isu_name = getString(receiveData, 328, 20);

		String ref_no = getString(receiveData, 348, 20);

		String use_point = getString(receiveData, 368, 9);

		String tot_amt = getString(receiveData, 377, 12);

		String tot_cnt = getString(receiveData, 389, 3);

		// Any code other than "00" forces the item count to 0, so no product slices are read.
		if (!resp_code.equals("00")) {
			tot_cnt = "0";
		}

		// The header part has 19 fields, but not in the order they were read: ref_no comes after
		// mbr_auth_no, and mbr_isu_name is moved to the end, before " jakartatest".
		String data = resp_code + "|" + resp_msg + "|" + pass_no.trim() + "|" + nation_cd.trim() + "|"
				+ cust_name.trim() + "|" + mbr_no.trim() + "|" + pos_no.trim() + "|" + mbr_name.trim() + "|"
				+ mbr_ref_no.trim() + "|" + tran_date.trim() + "|" + tran_time.trim() + "|" + payment_type.trim() + "|"
				+ track_data.trim() + "|" + mbr_auth_no.trim() + "|" + ref_no.trim() + "|" + use_point.trim() + "|"
				+ tot_amt.trim() + "|" + tot_cnt.trim() + "|" + mbr_isu_name.trim() + "|" + " jakartatest";

		int size = Integer.parseInt(tot_cnt.trim());
		Log.d("구매수량:", "" + size);

		for (int count = 0; count < size; count++) {
			// Items are 189 bytes wide. The first item's product_name covers bytes 392 to 491 and
			// its ffvs_amt ends at 580, so the second item's product_name starts at 581.
			int addLength = 189 * count;
			if (count == 0) {
				addLength = 0;
			}

			String product_name = getString(receiveData, 392 + addLength, 100);
			String product_cd = getString(receiveData, 492 + addLength, 30);
			String ind_cnt = getString(receiveData, 522 + addLength, 5);
			String price = getString(receiveData, 527 + addLength, 9);
			String sale_amt = getString(receiveData, 536 + addLength, 9);
			String vat_amt = getString(receiveData, 545 + addLength, 9);
			String ic_amt = getString(receiveData, 554 + addLength, 9);
			String ed_amt = getString(receiveData, 563 + addLength, 9);
			String ffvs_amt = getString(receiveData, 572 + addLength, 9);

			// Each item adds 9 fields, each followed by "|", and then " jakartatest".
			data = data + product_name + "|" + product_cd + "|" + ind_cnt.trim() + "|" + price.trim() + "|"
					+ sale_amt.trim() + "|" + vat_amt.trim() + "|" + ic_amt.trim() + "|" + ed_amt.trim() + "|"
					+ ffvs_amt.trim() + "| jakartatest";

		}

		Log.d("거래 상세 목록", data);

		return data;
	}

	/**
	 * 거래내역상세조회 결과값 수신
	 */
	public String Receive_TranDetailListMapping(String receiveData, DBHelperTranDetail dbHelperTranDetail)
			throws Exception {

		Log.d("거래상세내역 응답:", receiveData);

		String resp_code = "";

		int stringLen = receiveData.length();
		Log.d("거래상세내역 응답길이:", "응답길이 = " + stringLen);
		int byteLen = receiveData.getBytes().length;
		Log.d("바이트 응답길이:", "응답길이 = " + byteLen);

		// The offsets are identical to Receive_TranDetailList. Only the handling of the result
		// after parsing differs.
		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		String pass_no = getString(receiveData, 142, 9);

		String nation_cd = getString(receiveData, 151, 3);

		String cust_name = getString(receiveData, 154, 40);

		String mbr_no = getString(receiveData, 194, 6);

		String pos_no = getString(receiveData, 200, 3);

		String mbr_name = getString(receiveData, 203, 40);

		String mbr_ref_no = getString(receiveData, 243, 20);

		String tran_date = getString(receiveData, 263, 8);

		String tran_time = getString(receiveData, 271, 6);

		String payment_type = getString(receiveData, 277, 1);

		String track_data = getString(receiveData, 278, 40);

		String mbr_auth_no = getString(receiveData, 318, 10);

		String mbr_isu_name = getString(receiveData, 328, 20);

		String ref_no = getString(receiveData, 348, 20);

		String use_point = getString(receiveData, 368, 9);

		String tot_amt = getString(receiveData, 377, 12);

		String tot_cnt = getString(receiveData, 389, 3);

		if (!resp_code.equals("00")) {
			tot_cnt = "0";
		}

		String data = resp_code + "|" + resp_msg + "|" + pass_no.trim() + "|" + nation_cd.trim() + "|"
				+ cust_name.trim() + "|" + mbr_no.trim() + "|" + pos_no.trim() + "|" + mbr_name.trim() + "|"
				+ mbr_ref_no.trim() + "|" + tran_date.trim() + "|" + tran_time.trim() + "|" + payment_type.trim() + "|"
				+ track_data.trim() + "|" + mbr_auth_no.trim() + "|" + ref_no.trim() + "|" + use_point.trim() + "|"
				+ tot_amt.trim() + "|" + tot_cnt.trim() + "|" + mbr_isu_name.trim() + "|" + " jakartatest";

		// Items are only read when the code is "00". The complete string is then stored against
		// the ref_no read from the reply, and returned.
		if (resp_code.trim().equals("00")) {
			int size = Integer.parseInt(tot_cnt.trim());
			Log.d("구매수량:", "" + size);

			for (int count = 0; count < size; count++) {
				int addLength = 189 * count;
				if (count == 0) {
					addLength = 0;
				}

				String product_name = getString(receiveData, 392 + addLength, 100);
				String product_cd = getString(receiveData, 492 + addLength, 30);
				String ind_cnt = getString(receiveData, 522 + addLength, 5);
				String price = getString(receiveData, 527 + addLength, 9);
				String sale_amt = getString(receiveData, 536 + addLength, 9);
				String vat_amt = getString(receiveData, 545 + addLength, 9);
				String ic_amt = getString(receiveData, 554 + addLength, 9);
				String ed_amt = getString(receiveData, 563 + addLength, 9);
				String ffvs_amt = getString(receiveData, 572 + addLength, 9);

				data = data + product_name + "|" + product_cd + "|" + ind_cnt.trim() + "|" + price.trim() + "|"
						+ sale_amt.trim() + "|" + vat_amt.trim() + "|" + ic_amt.trim() + "|" + ed_amt.trim() + "|"
						+ ffvs_amt.trim() + "| jakartatest";

			}

			dbHelperTranDetail.insertTranDetailData(ref_no, data); //상세조회  DB insert
		} else {
			// On any other code the header-only string is still stored against ref_no, and the
			// caller gets "noData" instead of that string.
			dbHelperTranDetail.insertTranDetailData(ref_no, data);
			data = "noData";
		}
		return data;
	}

	/**
	 * 마일리지 거래내역 조회
	 */
	public StringBuffer Telegram_PointTranList(String member_no) {
		Log.d("마일리지 거래내역 조회", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// M300 with transaction code 1006. The data part is "M", member_no and two blank fields,
		// 40 bytes in all.
		HeaderMesage.append(Utility.RPAD("M300", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000070", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1006", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("마일리지 거래내역 조회 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 마일리지 거래내역 조회 결과값 수신
	 */
	public String Receive_PointTranList(String receiveData, DBHelperTranList dbHelperTranList) throws Exception {

		Log.d("마일리지 거래 내역 응답:", receiveData);

		String resp_code = "";

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// acum_point is at 142 and aval_point at 151 (9 bytes each), tran_cnt is at 160, and the
		// records start at 163.
		String acum_point = getString(receiveData, 142, 9);

		String aval_point = getString(receiveData, 151, 9);

		String tran_cnt = getString(receiveData, 160, 3);

		if (!resp_code.equals("00")) {
			tran_cnt = "0";
		}

		// Unlike Receive_TranList, this header part ends with "| jakartatest", and the two point
		// values are included.
		String data = resp_code + "|" + acum_point + "|" + aval_point + "|" + tran_cnt.trim() + "| jakartatest";

		int size = Integer.parseInt(tran_cnt.trim());

		for (int count = 0; count < size; count++) {
			// Records are 147 bytes wide. The first covers bytes 163 to 309 and the second starts
			// at 310.
			int addLength = 147 * count;
			if (count == 0) {
				addLength = 0;
			}

			String pass_no = getString(receiveData, 163 + addLength, 9);
			String nation_cd = getString(receiveData, 172 + addLength, 3);
			String cust_name = getString(receiveData, 175 + addLength, 40);
			String mbr_no = getString(receiveData, 215 + addLength, 6);
			String pos_no = getString(receiveData, 221 + addLength, 3);
			String mbr_name = getString(receiveData, 224 + addLength, 40);
			String tran_date = getString(receiveData, 264 + addLength, 8);
			String tran_time = getString(receiveData, 272 + addLength, 6);
			String ref_no = getString(receiveData, 278 + addLength, 20);
			String point_tran_type = getString(receiveData, 298 + addLength, 2);
			String cancel_flag = getString(receiveData, 300 + addLength, 1);
			String issue_point = getString(receiveData, 301 + addLength, 9);

			// Each record adds 12 fields, each followed by "|", and then " jakartatest".
			data = data + pass_no.trim() + "|" + nation_cd.trim() + "|" + cust_name.trim() + "|" + mbr_no.trim() + "|"
					+ pos_no.trim() + "|" + mbr_name.trim() + "|" + tran_date.trim() + "|" + tran_time.trim() + "|"
					+ ref_no.trim() + "|" + point_tran_type.trim() + "|" + cancel_flag.trim() + "|"
					+ issue_point.trim() + "| jakartatest";

		}

		Log.d("마일리지 거래 내역 재정:", data);

		// The result is stored with the label "POINTLIST" after the loop has finished.
		dbHelperTranList.updateTranListData("POINTLIST", data);
		return data;
	}

	/**
	 * 환급내역조회
	 */
	public StringBuffer Telegram_RefundList(String member_no) {
		Log.d("환급내역 조회", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// M400 with transaction code 1007, and the same 40-byte data part as the mileage list
		// request.
		HeaderMesage.append(Utility.RPAD("M400", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000070", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1007", 4, ' '));// transaction Code
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("환급내역 조회 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 환급내역조회 결과값 수신
	 */
	public String Receive_RefundList(String receiveData, DBHelperTranList dbHelperTranList) throws Exception {

		Log.d("환급 내역 응답:", receiveData);

		String resp_code = "";

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// tot_refund_amt is at 142 (9 bytes), tot_amt at 151 (12) and tran_cnt at 163 (3). The
		// records start at 166.
		String tot_refund_amt = getString(receiveData, 142, 9);

		String tot_amt = getString(receiveData, 151, 12);

		String tran_cnt = getString(receiveData, 163, 3);

		// On failure all three summary values become "0", so the header part reads "code|0|0|0|
		// jakartatest".
		if (!resp_code.equals("00")) {
			tran_cnt = "0";
			tot_amt = "0";
			tot_refund_amt = "0";
		}

		String data = resp_code + "|" + tot_refund_amt + "|" + tot_amt + "|" + tran_cnt.trim() + "| jakartatest";

		int size = Integer.parseInt(tran_cnt.trim());

		for (int count = 0; count < size; count++) {
			int addLength = 189 * count;
			if (count == 0) {
				addLength = 0;
			}

			// p is the start of the record. Records are 189 bytes wide, so the second record
			// starts at 355.
			int p = 166 + addLength;

			try {
				// These three slices (9, 3 and 40 bytes) are read and thrown away. They still
				// throw when the reply is too short.
				getString(receiveData, p, 9);
				getString(receiveData, p + 9, 3);
				getString(receiveData, p + 12, 40);
				String mbr_no = getString(receiveData, p + 52, 6);
				String pos_no = getString(receiveData, p + 58, 3);
				String mbr_name = getString(receiveData, p + 61, 40);
				String tran_date = getString(receiveData, p + 101, 8);
				String tran_time = getString(receiveData, p + 109, 6);
				String ref_no = getString(receiveData, p + 115, 20);
				String sale_amt = getString(receiveData, p + 135, 9);
				String vat_amt = getString(receiveData, p + 144, 9);
				String ic_amt = getString(receiveData, p + 153, 9);
				String ed_amt = getString(receiveData, p + 162, 9);
				String ffvs_amt = getString(receiveData, p + 171, 9);
				String refund_amt = getString(receiveData, p + 180, 9);

				// Each record adds 13 fields with refund_amt both first and last, and the fields
				// are not in read order.
				data = data + refund_amt.trim() + "|" + sale_amt.trim() + "|" + mbr_no.trim() + "|" + pos_no.trim()
						+ "|" + mbr_name.trim() + "|" + tran_date.trim() + "|" + tran_time.trim() + "|" + ref_no.trim()
						+ "|" + vat_amt.trim() + "|" + ic_amt.trim() + "|" + ed_amt.trim() + "|" + ffvs_amt.trim()
						+ "|" + refund_amt.trim() + "| jakartatest";
			} catch (Exception e) {
				// A failing record replaces everything built so far with "error". Later records
				// still append after it, and that string is stored and returned instead of being
				// thrown.
				Log.d("error", e + "");
				data = "error";
			}

		}

		Log.d("환급내역 조회 응답 재구성 :", data);

		// The result is stored with the label "REFUNDLIST".
		dbHelperTranList.updateTranListData("REFUNDLIST", data);

		return data;
	}

	/**
	 * M500
	 */
	public StringBuffer Telegram_Point(String member_no) {
		Log.d("마일리지 조회", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// M500 with transaction code 1008.
		HeaderMesage.append(Utility.RPAD("M500", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000070", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1008", 4, ' '));// transaction Code
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("마일리지 조회 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 마일리지조회 결과값 수신 M500
	 */
	public String Receive_Point(String receiveData, DBHelperTranList dbHelperTranList) throws Exception {

		Log.d("마일리지조회 응답:", receiveData);

		String resp_code = "";

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// The 12 bytes at 142 to 153 are not read. The three point values are 9 bytes each
		// starting at 154, so the reply must reach 181 bytes.
		String acum_point = getString(receiveData, 154, 9);

		String aval_point = getString(receiveData, 163, 9);

		String use_point = getString(receiveData, 172, 9);

		// On failure all three point values become "0" before the string is built.
		if (!resp_code.equals("00")) {
			acum_point = "0";
			aval_point = "0";
			use_point = "0";
		}

		String data = resp_code.trim() + "|" + acum_point.trim() + "|" + aval_point.trim() + "|" + use_point.trim()
				+ "| jakartatest";

		// The result is stored with the label "POINT". It carries no record list, only a single "
		// jakartatest" at the end.
		dbHelperTranList.updateTranListData("POINT", data);

		return data;
	}

	/**
	 * 거래요약 정보
	 */
	public StringBuffer Telegram_TranInfo(String member_no) {
		Log.d("거래요약정보 조회", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// M700 with transaction code 1010.
		HeaderMesage.append(Utility.RPAD("M700", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000070", 6, ' '));
		HeaderMesage.append(Utility.RPAD("1010", 4, ' '));// transaction Code
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("거래 요약정보 조회 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 거래요약 정보 M700
	 */
	public String Receive_TranInfo(String receiveData, DBHelperTranList dbHelperTranList) throws Exception {

		Log.d("거래요약정보 응답:", receiveData);

		String resp_code = "";

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// member_no is at 142 (12 bytes), the refund count at 154 (3), the refund amount at 157
		// (12), the non_tout count at 169 (3) and its amount at 172 (12). The reply must be 184
		// bytes.
		String member_no = getString(receiveData, 142, 12);

		String tot_refund_cnt = getString(receiveData, 154, 3);

		String tot_refund_amt = getString(receiveData, 157, 12);

		String non_tout_cnt = getString(receiveData, 169, 3);

		String non_tout_amt = getString(receiveData, 172, 12);

		// On failure the four totals become "0", but member_no is kept as read.
		if (!resp_code.equals("00")) {
			tot_refund_cnt = "0";
			tot_refund_amt = "0";
			non_tout_cnt = "0";
			non_tout_amt = "0";
		}

		String data = resp_code.trim() + "|" + member_no.trim() + "|" + tot_refund_cnt.trim() + "|"
				+ tot_refund_amt.trim() + "|" + non_tout_cnt.trim() + "|" + non_tout_amt.trim() + "| jakartatest";

		// The result is stored with the label "TRANINFO".
		dbHelperTranList.updateTranListData("TRANINFO", data);

		return data;
	}

	/**
	 * 맵핑
	 */
	public StringBuffer Telegram_Mapping(String member_no, String ref_no) {
		Log.d("맵핑 ", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// T600 with transaction code 2051.
		HeaderMesage.append(Utility.RPAD("T600", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000331", 6, ' '));
		HeaderMesage.append(Utility.RPAD("2051", 4, ' '));// transaction Code
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		// The data part is "A", "M", member_no, blank fields of 24, 3, 40 and 200 bytes, and then
		// ref_no in 20 bytes, 301 bytes in all.
		DataMessage.append(Utility.RPAD("A", 1, ' '));
		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));
		DataMessage.append(Utility.RPAD("", 40, ' '));
		DataMessage.append(Utility.RPAD("", 200, ' '));
		DataMessage.append(Utility.RPAD(ref_no, 20, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("맵핑 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 맵핑 결과값 수신 T600
	 */
	public String Receive_Mapping(String receiveData) throws Exception {

		Log.d("맵핑 응답:", receiveData);

		String resp_code = "";

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// The body starts at 142 with the transaction date and time. tot_cnt sits at 702 to 704,
		// and the product items start at 705.
		String tran_date = getString(receiveData, 142, 8);

		String tran_time = getString(receiveData, 150, 6);

		String ref_no = getString(receiveData, 156, 20);

		String biz_no = getString(receiveData, 176, 10);

		String biz_name = getString(receiveData, 186, 40);

		String mbr_no = getString(receiveData, 226, 6);

		String pos_no = getString(receiveData, 232, 3);

		String mbr_name = getString(receiveData, 235, 40);

		String owner_name = getString(receiveData, 275, 20);

		String mbr_tel = getString(receiveData, 295, 16);

		String mbr_address = getString(receiveData, 311, 200);

		String mbr_ref_no = getString(receiveData, 511, 20);

		String payment_type = getString(receiveData, 531, 1);

		String track_data = getString(receiveData, 532, 39);

		String mbr_auth_no = getString(receiveData, 571, 10);

		String mbr_isu_name = getString(receiveData, 581, 20);

		String pass_no = getString(receiveData, 601, 9);

		String nation_cd = getString(receiveData, 610, 3);

		String cust_name = getString(receiveData, 613, 40);

		String pass_issue_date = getString(receiveData, 653, 8);

		String cust_birth_day = getString(receiveData, 661, 8);

		String cust_mf_flag = getString(receiveData, 669, 1);

		String refund_amt = getString(receiveData, 670, 9);

		String takeout_flag = getString(receiveData, 679, 1);

		String refund_flag = getString(receiveData, 680, 1);

		String use_point = getString(receiveData, 681, 9);

		String tot_amt = getString(receiveData, 690, 12);

		String tot_cnt = getString(receiveData, 702, 3);

		// The string is built before the code check below, so on a failing reply it still shows
		// the tot_cnt the reply held, while no items are read.
		String data = resp_code.trim() + "|" + resp_msg.trim() + "|" + tran_date.trim() + "|" + tran_time.trim() + "|"
				+ ref_no.trim() + "|" + biz_no.trim() + "|" + biz_name.trim() + "|" + mbr_no.trim() + "|"
				+ pos_no.trim() + "|" + mbr_name.trim() + "|" + owner_name.trim() + "|" + mbr_tel.trim() + "|"
				+ mbr_address.trim() + "|" + mbr_ref_no.trim() + "|" + payment_type.trim() + "|" + track_data.trim()
				+ "|" + mbr_auth_no.trim() + "|" + pass_no.trim() + "|" + nation_cd.trim() + "|" + cust_name.trim()
				+ "|" + pass_issue_date.trim() + "|" + cust_birth_day.trim() + "|" + cust_mf_flag.trim() + "|"
				+ refund_amt.trim() + "|" + takeout_flag.trim() + "|" + refund_flag.trim() + "|" + use_point.trim()
				+ "|" + tot_amt.trim() + "|" + tot_cnt.trim() + "|" + mbr_isu_name.trim() + "|" + " jakartatest";

		if (!resp_code.equals("00")) {
			tot_cnt = "0";
		}

		int size = Integer.parseInt(tot_cnt.trim());

		for (int count = 0; count < size; count++) {
			// Items are 189 bytes wide, as in the detail receivers. The first item starts at 705
			// and the second at 894.
			int addLength = 189 * count;
			if (count == 0) {
				addLength = 0;
			}

			String product_name = getString(receiveData, 705 + addLength, 100);
			String product_cd = getString(receiveData, 805 + addLength, 30);
			String ind_cnt = getString(receiveData, 835 + addLength, 5);
			String price = getString(receiveData, 840 + addLength, 9);
			String sale_amt = getString(receiveData, 849 + addLength, 9);
			String vat_amt = getString(receiveData, 858 + addLength, 9);
			String ic_amt = getString(receiveData, 867 + addLength, 9);
			String ed_amt = getString(receiveData, 876 + addLength, 9);
			String ffvs_amt = getString(receiveData, 885 + addLength, 9);

			data = data + product_name.trim() + "|" + product_cd.trim() + "|" + ind_cnt.trim() + "|" + price.trim()
					+ "|" + sale_amt.trim() + "|" + vat_amt.trim() + "|" + ic_amt.trim() + "|" + ed_amt.trim() + "|"
					+ ffvs_amt.trim() + "| jakartatest";

		}

		return data;
	}

	/**
	 * Telegram_RequestRefund 환급요청
	 */
	public StringBuffer Telegram_RequestRefund(String member_no, String refund_div_code, String ref_no) {
		Log.d("환급요청 ", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		// As in the other encrypting builders, a failing encAES leaves ref_no in plain text.
		try {
			ref_no = Aes128.encAES(ref_no);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HeaderMesage.append(Utility.RPAD("R100", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000136", 6, ' '));
		HeaderMesage.append(Utility.RPAD("3001", 4, ' '));// transaction Code
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		// The data part is "A", "M", member_no in 12 bytes, blank fields of 24, 3 and 20 bytes,
		// refund_div_code in 1 byte and the encrypted ref_no in 44, 106 bytes in all.
		DataMessage.append(Utility.RPAD("A", 1, ' '));
		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));
		DataMessage.append(Utility.RPAD("", 20, ' '));
		DataMessage.append(Utility.RPAD(refund_div_code, 1, ' '));
		DataMessage.append(Utility.RPAD(ref_no, 44, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("환급요청 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 환급요청 응답 R100
	 */
	public String Receive_RequestRefund(String receiveData) throws Exception {

		Log.d("환급요청 응답:", receiveData);

		String resp_code = "";

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// pass_no is at 142, nation_cd at 151, cust_name at 154, tot_refund_amt at 194, tot_amt at
		// 203, the two three-byte counts at 215 and 218, and tran_cnt at 221.
		String pass_no = getString(receiveData, 142, 9);

		String nation_cd = getString(receiveData, 151, 3);

		String cust_name = getString(receiveData, 154, 40);

		String tot_refund_amt = getString(receiveData, 194, 9);

		String tot_amt = getString(receiveData, 203, 12);

		String refund_proc_cnt = getString(receiveData, 215, 3);

		String refund_wait_cnt = getString(receiveData, 218, 3);

		String tran_cnt = getString(receiveData, 221, 3);

		if (!resp_code.equals("00")) {
			tran_cnt = "0";
		}

		String data = resp_code.trim() + "|" + resp_msg.trim() + "|" + pass_no.trim() + "|" + nation_cd.trim() + "|"
				+ cust_name.trim() + "|" + tot_refund_amt.trim() + "|" + tot_amt.trim() + "|" + refund_proc_cnt.trim()
				+ "|" + refund_wait_cnt.trim() + "|" + tran_cnt.trim() + "| jakartatest";

		// A count that is not a number throws NumberFormatException. On failure the count was
		// already forced to 0 above.
		int size = Integer.parseInt(tran_cnt.trim());

		for (int count = 0; count < size; count++) {
			// Records start at 224, after tran_cnt, and are 158 bytes wide.
			int addLength = 6 + 158 * count;

			// mbr_no is read at 218 plus the 6 in addLength. With the 158-byte step the second
			// record's mbr_no is at 382.
			String mbr_no = getString(receiveData, 218 + addLength, 6);
			String pos_no = getString(receiveData, 224 + addLength, 3);
			String mbr_ref_no = getString(receiveData, 227 + addLength, 20);
			String mbr_name = getString(receiveData, 247 + addLength, 40);
			String tran_date = getString(receiveData, 287 + addLength, 8);
			String tran_time = getString(receiveData, 295 + addLength, 6);
			String ref_no = getString(receiveData, 301 + addLength, 20);
			String sale_amt = getString(receiveData, 321 + addLength, 9);
			String vat_amt = getString(receiveData, 330 + addLength, 9);
			String ic_amt = getString(receiveData, 339 + addLength, 9);
			String ed_amt = getString(receiveData, 348 + addLength, 9);
			String ffvs_amt = getString(receiveData, 357 + addLength, 9);
			String refund_flag = getString(receiveData, 366 + addLength, 1);
			String refund_amt = getString(receiveData, 367 + addLength, 9);

			// Each record adds 14 fields, each followed by "|", and then " jakartatest".
			data = data + mbr_no.trim() + "|" + pos_no.trim() + "|" + mbr_ref_no.trim() + "|" + mbr_name.trim() + "|"
					+ tran_date.trim() + "|" + tran_time.trim() + "|" + ref_no.trim() + "|" + sale_amt.trim() + "|"
					+ vat_amt.trim() + "|" + ic_amt.trim() + "|" + ed_amt.trim() + "|" + ffvs_amt.trim() + "|"
					+ refund_flag.trim() + "|" + refund_amt.trim() + "| jakartatest";
		}

		return data;
	}

	/**
	 * 마일리지 전환
	 */
	public StringBuffer Telegram_PointChange(String member_no, String point_type, String point_key,
			String req_pointStr) {
		Log.d("마일리지 전환 ", "testestes");

		sendMessage = new StringBuffer();
		DataMessage = new StringBuffer();
		HeaderMesage = new StringBuffer();

		try {
			// As in the other encrypting builders, a failing encAES leaves point_key in plain
			// text.
			point_key = Aes128.encAES(point_key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		HeaderMesage.append(Utility.RPAD("R200", 4, ' '));
		HeaderMesage.append(Utility.RPAD("000125", 6, ' '));
		HeaderMesage.append(Utility.RPAD("3002", 4, ' '));// transaction Code
		HeaderMesage.append(Utility.RPAD("", 20, ' '));
		HeaderMesage.append(Utility.RPAD("0000", 4, ' '));
		HeaderMesage.append(Utility.RPAD("", 2, ' '));

		// The data part is "A", "M", member_no in 12 bytes, blank fields of 24 and 3 bytes,
		// point_type in 1 byte, the encrypted point_key in 44 and req_pointStr in 9, 95 bytes in
		// all.
		DataMessage.append(Utility.RPAD("A", 1, ' '));
		DataMessage.append(Utility.RPAD("M", 1, ' '));
		DataMessage.append(Utility.RPAD(member_no, 12, ' '));
		DataMessage.append(Utility.RPAD("", 24, ' '));
		DataMessage.append(Utility.RPAD("", 3, ' '));
		DataMessage.append(Utility.RPAD(point_type, 1, ' '));
		DataMessage.append(Utility.RPAD(point_key, 44, ' '));
		DataMessage.append(Utility.RPAD(req_pointStr, 9, ' '));

		sendMessage.append(HeaderMesage.toString() + DataMessage.toString());

		Log.v(ContentValues.TAG, sendMessage.toString());
		String sendM = HeaderMesage.toString() + DataMessage.toString();
		Log.d("환급요청 전문내용", sendM);

		return sendMessage;
	}

	/**
	 * 마일리지 전환 응답 R200
	 */
	public String Receive_PointChange(String receiveData) throws Exception {

		Log.d("마일리지 전환 응답:", receiveData);

		String resp_code = "";

		String msg_type = getString(receiveData, 0, 4);

		String msg_length = getString(receiveData, 4, 6);

		String msg_no = getString(receiveData, 10, 4);

		String tran_unique_nbr = getString(receiveData, 14, 20);

		String resp_cd = getString(receiveData, 34, 4);

		String filler = getString(receiveData, 38, 2);

		resp_code = getString(receiveData, 40, 2);

		String resp_msg = getString(receiveData, 42, 100);

		// member_no is at 142, pass_no at 154, nation_cd at 163, ref_no at 166, auth_no at 186,
		// refund_amt at 206, acum_point at 215 and aval_point at 224. The reply must reach 233
		// bytes.
		String member_no = getString(receiveData, 142, 12);

		String pass_no = getString(receiveData, 154, 9);

		String nation_cd = getString(receiveData, 163, 3);

		String ref_no = getString(receiveData, 166, 20);

		String auth_no = getString(receiveData, 186, 20);

		String refund_amt = getString(receiveData, 206, 9);

		String acum_point = getString(receiveData, 215, 9);

		String aval_point = getString(receiveData, 224, 9);

		// resp_code is not checked: it is returned as the first field, and the string has no
		// trailing "|" and no " jakartatest".
		String data = resp_code.trim() + "|" + resp_msg.trim() + "|" + member_no.trim() + "|" + pass_no.trim() + "|"
				+ nation_cd.trim() + "|" + ref_no.trim() + "|" + auth_no.trim() + "|" + refund_amt.trim() + "|"
				+ acum_point.trim() + "|" + aval_point.trim();

		return data;
	}

}
