/*
 * Part of the city-card backend stand-in (see Backend): the state that several parts share, in
 * memory, seeded from backend/seed.json. Amounts are integer fen.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Store {
	private final SecureRandom random = new SecureRandom();
	/** userId → {userId, mobile, password, citizenCardId} ("" while no card is bound) */
	public final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** card number → {cardId, idCardNum, realName, balance} */
	public final Map<String, JSONObject> cards = new LinkedHashMap<String, JSONObject>();
	/** userId → consumption account {opened (boolean), balance (fen), password (plain; "" until set)} */
	public final Map<String, JSONObject> accounts = new HashMap<String, JSONObject>();
	/**
	 * userId → signed bank cards {id (contract id), bankName, bankAbbr, cardNo, tail4num,
	 * cardType ("0" debit, else credit), mobileNo}
	 */
	public final Map<String, List<JSONObject>> contracts = new HashMap<String, List<JSONObject>>();
	/** the latest activities, newest first: {id, ...} */
	public final List<JSONObject> activities = new ArrayList<JSONObject>();
	/** userId → the ids of the activities that user has seen */
	public final Map<String, Set<String>> activityReads = new HashMap<String, Set<String>>();
	/** the AES key (32 uppercase hex chars) issued to each device, by its hardWareNum */
	public final Map<String, String> deviceKeys = new HashMap<String, String>();
	/** the last SMS code sent to each mobile */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** session cookie (NAME=VALUE) → what the session holds */
	public final Map<String, JSONObject> sessions = new HashMap<String, JSONObject>();
	private int nextId;

	static JSONObject seed() {
		InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		try {
			return new JSONObject(scanner.next());
		} catch (Exception e) {
			throw new IllegalStateException("backend/seed.json", e);
		} finally {
			scanner.close();
		}
	}

	void reset(JSONObject seed) {
		users.clear();
		cards.clear();
		accounts.clear();
		contracts.clear();
		activities.clear();
		activityReads.clear();
		deviceKeys.clear();
		smsCodes.clear();
		sessions.clear();
		nextId = 20000;
		for (JSONObject user : list(seed.optJSONArray("users"))) {
			users.put(user.optString("userId"), user);
		}
		for (JSONObject card : list(seed.optJSONArray("cards"))) {
			cards.put(card.optString("cardId"), card);
		}
		for (JSONObject account : list(seed.optJSONArray("accounts"))) {
			accounts.put(account.optString("userId"), account);
		}
		for (JSONObject contract : list(seed.optJSONArray("contracts"))) {
			contractsOf(contract.optString("userId")).add(contract);
		}
		activities.addAll(list(seed.optJSONArray("activities")));
	}

	/** The objects of a seed array, copied so that a reset starts from the seed again. */
	public static List<JSONObject> list(JSONArray array) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			try {
				list.add(new JSONObject(array.getJSONObject(i).toString()));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return list;
	}

	public String newId() {
		return String.valueOf(++nextId);
	}

	public JSONObject userByMobile(String mobile) {
		for (JSONObject user : users.values()) {
			if (user.optString("mobile").equals(mobile)) {
				return user;
			}
		}
		return null;
	}

	/** The user's opened consumption account, or null. */
	public JSONObject openedAccount(String userId) {
		JSONObject account = accounts.get(userId);
		return account != null && account.optBoolean("opened") ? account : null;
	}

	/** The card bound to a user, or null. */
	public JSONObject cardOf(String userId) {
		JSONObject user = users.get(userId);
		return user == null ? null : cards.get(user.optString("citizenCardId"));
	}

	/** The signed bank cards of a user (an empty list to add to when none). */
	public List<JSONObject> contractsOf(String userId) {
		List<JSONObject> list = contracts.get(userId);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			contracts.put(userId, list);
		}
		return list;
	}

	/**
	 * What the app encrypted: AES/ECB/PKCS5 of the UTF-8 text under the device key (32 hex chars)
	 * that this backend issued, sent as uppercase hex. Null when the key is not one it issued or
	 * the text does not decrypt.
	 */
	public String decrypt(String hexCipher, String deviceKey) {
		if (deviceKey == null || !deviceKeys.containsValue(deviceKey)) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex(deviceKey), "AES"));
			return new String(cipher.doFinal(hex(hexCipher)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] hex(String text) {
		byte[] bytes = new byte[text.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
		}
		return bytes;
	}

	/** Sends a fresh 6-digit code to a mobile: the backend's log stands for the SMS. */
	public String sendSms(Backend backend, String mobile) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		backend.log("SMS to " + mobile + ": " + code);
		return code;
	}

	/** Checks a code sent to a mobile; a code is good once. */
	public boolean checkSms(String mobile, String code) {
		if (code != null && code.equals(smsCodes.get(mobile))) {
			smsCodes.remove(mobile);
			return true;
		}
		return false;
	}

	/** Opens a session; the reply carries it as Set-Cookie "NAME=VALUE; Path=/". */
	public String newSession() {
		String cookie = "JSESSIONID=" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
		sessions.put(cookie, new JSONObject());
		return cookie;
	}

	/** The session a request's cookie names, or null. */
	public JSONObject session(Request request) {
		String cookie = request.cookie();
		return cookie == null ? null : sessions.get(cookie.trim());
	}

	/** 32 uppercase hex chars: the AES key issued to a device. */
	public String newKey() {
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			key.append(String.format("%02X", random.nextInt(256)));
		}
		return key.toString();
	}
}
