package refundserver;

import com.zentanex.mtrsmobile.Utility.Aes128;
import com.zentanex.mtrsmobile.Utility.Utility;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the refund server, which cannot be had; it is started on 127.0.0.1 for the app's
 * runs and tests. It reads the fixed-width EUC-KR requests that TelegramAdapter's Telegram_*
 * builders make, keeps members and purchases (from refund-data.txt, whose format its first lines
 * give) and answers each request in the layout that the matching Receive_* parser reads. One
 * request per connection: it reads the request, writes the whole reply at once, then waits for the
 * client to close. Members registered and changes made while it runs are kept in memory only.
 */
public class RefundServer {

	private static final Charset ENC = Charset.forName("euc-kr");

	// A failure reply is as long as the client's own no-answer reply, so every parser can read it.
	private static final int FAIL_LENGTH = 795;

	// The declared length (total - 10) of each request the app sends.
	private static final Map<String, Integer> LENGTHS = Map.ofEntries(Map.entry("M100", 362),
			Map.entry("M120", 90), Map.entry("M140", 70), Map.entry("M200", 91), Map.entry("M220", 70),
			Map.entry("M300", 70), Map.entry("M400", 70), Map.entry("M500", 70), Map.entry("M700", 70),
			Map.entry("T600", 331), Map.entry("R100", 136), Map.entry("R200", 125));

	private static class Member {
		String code, pass, nation, name, birth, gender, issue, expiry, passwd;
		final List<String[]> pointUses = new ArrayList<>(); // ref, date, time, points
	}

	private static class Purchase {
		String ref, pass, date, time, storeNo, pos, storeName, bizNo, owner, tel, addr, storeRef, payType, track, auth, issuer;
		boolean takenOut, refunded;
		long points, refund;
		final List<String[]> items = new ArrayList<>(); // name, code, qty, price, sale, vat, ic, ed, ffvs

		long sum(int column) {
			long sum = 0;
			for (String[] item : items) {
				sum += Long.parseLong(item[column]);
			}
			return sum;
		}
	}

	private final List<Member> members = new ArrayList<>();
	private final List<Purchase> purchases = new ArrayList<>();
	private ServerSocket serverSocket;
	private Thread acceptor;
	private int seq;

	public RefundServer(File dataFile) {
		List<String> lines;
		try {
			lines = Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (String line : lines) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split("\\|", -1);
			for (int i = 0; i < f.length; i++) {
				f[i] = f[i].trim();
			}
			if (f[0].equals("M")) {
				Member m = new Member();
				m.code = f[1]; m.pass = f[2]; m.nation = f[3]; m.name = f[4]; m.birth = f[5];
				m.gender = f[6]; m.issue = f[7]; m.expiry = f[8]; m.passwd = f[9];
				members.add(m);
			} else if (f[0].equals("P")) {
				Purchase p = new Purchase();
				p.ref = f[1]; p.pass = f[2]; p.date = f[3]; p.time = f[4]; p.storeNo = f[5]; p.pos = f[6];
				p.storeName = f[7]; p.bizNo = f[8]; p.owner = f[9]; p.tel = f[10]; p.addr = f[11]; p.storeRef = f[12];
				p.payType = f[13]; p.track = f[14]; p.auth = f[15]; p.issuer = f[16];
				p.takenOut = f[17].equals("Y"); p.refunded = f[18].equals("Y");
				p.points = Long.parseLong(f[19]); p.refund = Long.parseLong(f[20]);
				purchases.add(p);
			} else if (f[0].equals("I")) {
				purchase(f[1]).items.add(Arrays.copyOfRange(f, 2, 11));
			} else {
				throw new IllegalArgumentException("Bad line in " + dataFile + ": " + line);
			}
		}
	}

	/** Serves on 127.0.0.1 on a background thread; port 0 takes any free port. Returns the port. */
	public int start(int port) {
		try {
			serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final ServerSocket listener = serverSocket;
		acceptor = new Thread("RefundServer") {
			public void run() {
				while (!listener.isClosed()) {
					try {
						final Socket socket = listener.accept();
						Thread connection = new Thread("RefundServer connection") {
							public void run() {
								serve(socket);
							}
						};
						connection.setDaemon(true);
						connection.start();
					} catch (IOException e) {
						// closed by stop()
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
		return serverSocket.getLocalPort();
	}

	/**
	 * Closes the port and waits for the accepting thread to end: while it is still inside accept,
	 * the system keeps the port open and a client could still get in.
	 */
	public void stop() {
		try {
			if (serverSocket != null) serverSocket.close();
			if (acceptor != null) acceptor.join();
		} catch (IOException e) {
			// already closed
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void serve(Socket socket) {
		try (Socket s = socket) {
			s.setSoTimeout(5000);
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] request = new byte[10];
			in.readFully(request);
			String length = new String(request, 4, 6, ENC);
			if (length.matches("\\d{6}") && Integer.parseInt(length) <= 4096) {
				request = Arrays.copyOf(request, 10 + Integer.parseInt(length));
				in.readFully(request, 10, request.length - 10);
			}
			OutputStream out = s.getOutputStream();
			out.write(answer(request).getBytes(ENC));
			out.flush();
			while (in.read() != -1) {
				// wait for the client to close
			}
		} catch (IOException e) {
			// the client went away or sent too little
		}
	}

	/** The reply to one whole request. */
	private synchronized String answer(byte[] q) {
		String type = text(q, 0, 4);
		String t = type.matches("[A-Z]\\d{3}") ? type.charAt(0) + String.format("%03d", Integer.parseInt(type.substring(1)) + 10) : type;
		String no = text(q, 10, 4);
		if (!LENGTHS.containsKey(type) || q.length != LENGTHS.get(type) + 10) {
			return fail(t, no, "전문 오류");
		}
		try {
			if (type.equals("M100")) return memberRegist(q, t, no);
			if (type.equals("M120")) return certification(q, t, no);
			// the member code: at 40 in M220, after the "M" flag in M1xx-M7xx, after "A" and "M" in T600, R100, R200
			Member m = member(text(q, type.equals("M220") ? 40 : type.charAt(0) == 'M' ? 41 : 42, 12));
			if (m == null) return fail(t, no, "회원 없음");
			switch (type) {
			case "M140": return memberInfo(m, t, no);
			case "M200": return tranList(m, text(q, 80, 1), t, no);
			case "M220": return tranDetail(m, text(q, 52, 8), text(q, 60, 20), t, no);
			case "M300": return pointTranList(m, t, no);
			case "M400": return refundList(m, t, no);
			case "M500": return ok(t, no, pad(m.code, 12) + pad(earned(m), 9) + pad(earned(m) - used(m), 9) + pad(used(m), 9));
			case "M700": return tranInfo(m, t, no);
			case "T600": return mapping(m, text(q, 321, 20), t, no);
			case "R100": return requestRefund(m, t, no);
			default: return pointChange(m, text(q, 126, 9), t, no);
			}
		} catch (Exception e) {
			return fail(t, no, "전문 오류");
		}
	}

	// M100: "I" registers a new member, "U" changes the member with this passport.
	private String memberRegist(byte[] q, String t, String no) throws Exception {
		String gubun = text(q, 40, 1);
		String pass = Aes128.decAES(text(q, 54, 24)).trim();
		String passwd = text(q, 146, 20);
		Member m = null;
		for (Member each : members) {
			if (each.pass.equals(pass)) m = each;
		}
		if (gubun.equals("I")) {
			if (m != null) return fail(t, no, "이미 등록된 회원");
			if (pass.isEmpty() || passwd.isEmpty()) return fail(t, no, "전문 오류");
			long code = 0;
			for (Member each : members) {
				code = Math.max(code, Long.parseLong(each.code));
			}
			m = new Member();
			m.code = String.format("%012d", code + 1);
			m.pass = pass;
			m.issue = "";
			m.expiry = "";
			members.add(m);
		} else if (!gubun.equals("U")) {
			return fail(t, no, "전문 오류");
		} else if (m == null) {
			return fail(t, no, "회원 없음");
		}
		m.nation = or(text(q, 78, 3), m.nation);
		m.name = or(text(q, 81, 40), m.name);
		m.birth = or(text(q, 121, 8), m.birth);
		m.gender = or(text(q, 129, 1), m.gender);
		m.passwd = or(passwd, m.passwd);
		return ok(t, no, pad(m.code, 12) + pad(m.pass, 9) + pad(m.nation, 3) + pad(m.name, 40) + pad(m.passwd, 100));
	}

	// M120: "M" checks member code and password, "P" signs in by passport, nation and password.
	private String certification(byte[] q, String t, String no) throws Exception {
		String kind = text(q, 40, 1);
		Member m = null;
		if (kind.equals("M")) {
			m = member(text(q, 41, 12));
		} else if (kind.equals("P")) {
			String pass = Aes128.decAES(text(q, 53, 24)).trim();
			for (Member each : members) {
				if (each.pass.equals(pass) && each.nation.equals(text(q, 77, 3))) m = each;
			}
		} else {
			return fail(t, no, "전문 오류");
		}
		if (m == null) return fail(t, no, "회원 없음");
		if (!m.passwd.equals(text(q, 80, 20))) return fail(t, no, "비밀번호 오류");
		return ok(t, no, pad(m.code, 12) + pad(earned(m) - used(m), 9));
	}

	private String memberInfo(Member m, String t, String no) throws Exception {
		return ok(t, no, pad(m.code, 12) + pad(Aes128.encAES(m.pass), 24) + pad(m.nation, 3) + pad(m.name, 40)
				+ pad(m.issue, 8) + pad(m.expiry, 8) + pad(m.birth, 8) + pad(m.gender, 1) + pad(m.passwd, 100) + pad("", 6));
	}

	// M200: type "1" lists all the member's purchases, "2" those not taken out yet.
	private String tranList(Member m, String type, String t, String no) {
		if (!type.equals("1") && !type.equals("2")) return fail(t, no, "전문 오류");
		StringBuilder body = new StringBuilder();
		int count = 0;
		for (Purchase p : purchasesOf(m)) {
			if (type.equals("2") && p.takenOut) continue;
			count++;
			body.append(pad(m.code, 12) + pad(m.pass, 9) + pad(m.nation, 3) + pad(m.name, 40) + pad(p.storeNo, 6)
					+ pad(p.pos, 3) + pad(p.storeName, 40) + pad(p.bizNo, 10) + pad(p.owner, 20) + pad(p.tel, 15)
					+ pad(p.addr, 140) + pad(p.storeRef, 20) + pad(p.date, 8) + pad(p.time, 6) + pad(p.ref, 20)
					+ flag(p.takenOut) + flag(p.refunded) + "N" + pad(p.points, 9) + pad(p.payType, 1) + pad(p.track, 40)
					+ pad(p.auth, 10) + pad(p.issuer, 20) + pad(p.items.size(), 3) + pad(p.sum(4), 12) + pad(p.refund, 9));
		}
		return ok(t, no, pad(count, 3) + body);
	}

	// M220: the detail of the member's purchase, or of a slip no member has yet.
	private String tranDetail(Member m, String date, String ref, String t, String no) {
		Purchase p = purchase(ref);
		if (p == null || !(date.isEmpty() || date.equals(p.date)) || !(p.pass.isEmpty() || p.pass.equals(m.pass))) {
			return fail(t, no, "거래 없음");
		}
		boolean mine = p.pass.equals(m.pass);
		return ok(t, no, pad(mine ? m.pass : "", 9) + pad(mine ? m.nation : "", 3) + pad(mine ? m.name : "", 40)
				+ pad(p.storeNo, 6) + pad(p.pos, 3) + pad(p.storeName, 40) + pad(p.storeRef, 20) + pad(p.date, 8)
				+ pad(p.time, 6) + pad(p.payType, 1) + pad(p.track, 40) + pad(p.auth, 10) + pad(p.issuer, 20)
				+ pad(p.ref, 20) + pad(p.points, 9) + pad(p.sum(4), 12) + pad(p.items.size(), 3) + items(p));
	}

	// M300: points earned by each purchase (type "01") and used by point change (type "02").
	private String pointTranList(Member m, String t, String no) {
		StringBuilder body = new StringBuilder();
		List<Purchase> list = purchasesOf(m);
		String who = pad(m.pass, 9) + pad(m.nation, 3) + pad(m.name, 40);
		for (Purchase p : list) {
			body.append(who + pad(p.storeNo, 6) + pad(p.pos, 3) + pad(p.storeName, 40) + pad(p.date, 8) + pad(p.time, 6)
					+ pad(p.ref, 20) + "01" + "N" + pad(p.points, 9));
		}
		for (String[] use : m.pointUses) {
			body.append(who + pad("", 49) + pad(use[1], 8) + pad(use[2], 6) + pad(use[0], 20) + "02" + "N" + pad(use[3], 9));
		}
		return ok(t, no, pad(earned(m), 9) + pad(earned(m) - used(m), 9) + pad(list.size() + m.pointUses.size(), 3) + body);
	}

	// M400: the member's refunded purchases.
	private String refundList(Member m, String t, String no) {
		StringBuilder body = new StringBuilder();
		int count = 0;
		long refund = 0, amount = 0;
		for (Purchase p : purchasesOf(m)) {
			if (!p.refunded) continue;
			count++;
			refund += p.refund;
			amount += p.sum(4);
			body.append(pad(m.pass, 9) + pad(m.nation, 3) + pad(m.name, 40) + pad(p.storeNo, 6) + pad(p.pos, 3)
					+ pad(p.storeName, 40) + pad(p.date, 8) + pad(p.time, 6) + pad(p.ref, 20) + amounts(p) + pad(p.refund, 9));
		}
		return ok(t, no, pad(refund, 9) + pad(amount, 12) + pad(count, 3) + body);
	}

	// M700: refunded purchases and those not taken out, counted with their refund amounts.
	private String tranInfo(Member m, String t, String no) {
		int refunded = 0, waiting = 0;
		long refundedAmt = 0, waitingAmt = 0;
		for (Purchase p : purchasesOf(m)) {
			if (p.refunded) {
				refunded++;
				refundedAmt += p.refund;
			}
			if (!p.takenOut) {
				waiting++;
				waitingAmt += p.refund;
			}
		}
		return ok(t, no, pad(m.code, 12) + pad(refunded, 3) + pad(refundedAmt, 12) + pad(waiting, 3) + pad(waitingAmt, 12));
	}

	// T600: gives the slip to the member (unless another member has it) and returns its detail.
	private String mapping(Member m, String ref, String t, String no) {
		Purchase p = purchase(ref);
		if (p == null) return fail(t, no, "거래 없음");
		if (!p.pass.isEmpty() && !p.pass.equals(m.pass)) return fail(t, no, "다른 회원의 거래");
		p.pass = m.pass;
		return ok(t, no, pad(p.date, 8) + pad(p.time, 6) + pad(p.ref, 20) + pad(p.bizNo, 10) + pad(p.storeName, 40)
				+ pad(p.storeNo, 6) + pad(p.pos, 3) + pad(p.storeName, 40) + pad(p.owner, 20) + pad(p.tel, 16)
				+ pad(p.addr, 200) + pad(p.storeRef, 20) + pad(p.payType, 1) + pad(p.track, 39) + pad(p.auth, 10)
				+ pad(p.issuer, 20) + pad(m.pass, 9) + pad(m.nation, 3) + pad(m.name, 40) + pad(m.issue, 8)
				+ pad(m.birth, 8) + pad(m.gender, 1) + pad(p.refund, 9) + flag(p.takenOut) + flag(p.refunded)
				+ pad(p.points, 9) + pad(p.sum(4), 12) + pad(p.items.size(), 3) + items(p));
	}

	// R100: refunds the member's purchases that are taken out and not refunded yet.
	private String requestRefund(Member m, String t, String no) {
		StringBuilder body = new StringBuilder();
		int count = 0, waiting = 0;
		long refund = 0, amount = 0;
		for (Purchase p : purchasesOf(m)) {
			if (!p.takenOut) waiting++;
			if (!p.takenOut || p.refunded) continue;
			p.refunded = true;
			count++;
			refund += p.refund;
			amount += p.sum(4);
			body.append(pad(p.storeNo, 6) + pad(p.pos, 3) + pad(p.storeRef, 20) + pad(p.storeName, 40) + pad(p.date, 8)
					+ pad(p.time, 6) + pad(p.ref, 20) + amounts(p) + "Y" + pad(p.refund, 9));
		}
		return ok(t, no, pad(m.pass, 9) + pad(m.nation, 3) + pad(m.name, 40) + pad(refund, 9) + pad(amount, 12)
				+ pad(count, 3) + pad(waiting, 3) + pad(count, 3) + body);
	}

	// R200: turns the requested points into a refund, one won a point.
	private String pointChange(Member m, String reqPoint, String t, String no) {
		if (!reqPoint.matches("\\d{1,9}") || Long.parseLong(reqPoint) == 0) return fail(t, no, "전문 오류");
		long points = Long.parseLong(reqPoint);
		if (points > earned(m) - used(m)) return fail(t, no, "포인트 부족");
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		String ref = "P" + now + String.format("%05d", ++seq % 100000);
		String auth = String.format("%08d", seq);
		m.pointUses.add(new String[] {ref, now.substring(0, 8), now.substring(8), String.valueOf(points)});
		return ok(t, no, pad(m.code, 12) + pad(m.pass, 9) + pad(m.nation, 3) + pad(ref, 20) + pad(auth, 20)
				+ pad(points, 9) + pad(earned(m), 9) + pad(earned(m) - used(m), 9));
	}

	private String ok(String t, String no, String body) {
		return reply(t, no, "00", "정상", body);
	}

	private String fail(String t, String no, String msg) {
		return reply(t, no, "99", msg, pad("", FAIL_LENGTH - 142));
	}

	private String reply(String t, String no, String code, String msg, String body) {
		String tranNo = "RS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", ++seq % 10000);
		String rest = pad(no, 4) + pad(tranNo, 20) + "0000" + "  " + code + pad(msg, 100) + body;
		return pad(t, 4) + String.format("%06d", rest.getBytes(ENC).length) + rest;
	}

	private String items(Purchase p) {
		StringBuilder sb = new StringBuilder();
		for (String[] item : p.items) {
			sb.append(pad(item[0], 100) + pad(item[1], 30) + pad(item[2], 5));
			for (int i = 3; i < 9; i++) {
				sb.append(pad(item[i], 9));
			}
		}
		return sb.toString();
	}

	// sale, vat, ic, ed and ffvs of a purchase, 9 bytes each
	private static String amounts(Purchase p) {
		return pad(p.sum(4), 9) + pad(p.sum(5), 9) + pad(p.sum(6), 9) + pad(p.sum(7), 9) + pad(p.sum(8), 9);
	}

	private List<Purchase> purchasesOf(Member m) {
		List<Purchase> list = new ArrayList<>();
		for (Purchase p : purchases) {
			if (p.pass.equals(m.pass)) list.add(p);
		}
		return list;
	}

	private long earned(Member m) {
		long sum = 0;
		for (Purchase p : purchasesOf(m)) {
			sum += p.points;
		}
		return sum;
	}

	private static long used(Member m) {
		long sum = 0;
		for (String[] use : m.pointUses) {
			sum += Long.parseLong(use[3]);
		}
		return sum;
	}

	private Member member(String code) {
		for (Member m : members) {
			if (m.code.equals(code)) return m;
		}
		return null;
	}

	private Purchase purchase(String ref) {
		for (Purchase p : purchases) {
			if (p.ref.equals(ref)) return p;
		}
		return null;
	}

	private static String text(byte[] q, int offset, int length) {
		int start = Math.min(offset, q.length);
		return new String(q, start, Math.min(length, q.length - start), ENC).trim();
	}

	private static String pad(Object value, int width) {
		return Utility.RPAD(String.valueOf(value), width, ' ');
	}

	private static String flag(boolean b) {
		return b ? "Y" : "N";
	}

	private static String or(String value, String old) {
		return value.isEmpty() ? old : value;
	}
}
