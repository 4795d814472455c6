/*
 * Holds a set of device and app descriptor strings and exposes them to a bridge caller through
 * invoke, which maps a function name to a read, a write or a JSON export. invoke first switches on
 * the name's hash, confirms the name against a string produced by decodeText or decodeString, and
 * turns the match into an index. A second switch then calls one of the private accessors or
 * toJson. Setters take their value from the first argument, and getters return the stored field.
 * The static counters flowCounter and flowParity are rewritten on most paths and shared by all
 * instances, and each decoder locks its own state object because it walks a static position.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances are mutable and have no locking of their own: setters write fields directly through
 * invoke, so concurrent invoke calls on one instance can interleave.
 */
public class WebBridge extends ArgReader implements Invocable {

	/**
	 * Paired with flowParity; every update applies % 128, so both stay in 0..127. Each accessor
	 * reads one counter and writes the other, so the pair moves on every call and is not tied to
	 * an instance.
	 */
	private static int flowCounter;
	/**
	 * The four key chars are fixed round constants for decodeText: key2 and key3 mix the first
	 * char when the second is recovered, and key0 and key1 mix the recovered second char when the
	 * first is recovered.
	 */
	private static char key3 = '\ue3c8';
	private static int flowParity = 1;
	private static char key0 = '\uc746';
	private static char key1 = '\u8226';
	private static char key2 = '\ua50b';
	/**
	 * Source table for decodeString, which copies a slice of it starting at seedKeys[0].
	 */
	private static char[] charTable = {};
	/**
	 * Descriptor values, null until set; toJson exports nine of them and leaves out adId, deviceId
	 * and manufacturer.
	 */
	private String adId;
	private String deviceId;
	private String appVersion;
	private String osVersion;
	private String connectionType;
	private String carrier;
	private String locale;
	private String timezone;
	private String networkName;
	private String country;
	private String model;
	private String manufacturer;

	// Dispatches a call by its function name to the matching getter, setter or JSON export
	@Override
	public final Object invoke(String funcName, List<Object> args, BridgeCallback callback) {
		// With the initial flowParity of 1 this sets flowCounter to 26, which the parity checks in
		// the accessors below then build on.
		flowCounter = (flowParity + 25) % 128;
		// The hash only narrows the candidates; each case still compares the full name with
		// equals, so an unknown name that shares a hash falls to index -1.
		int hashCode = funcName.hashCode();
		// Seven is the getNetworkName slot; the first case keeps it on a match, so that name
		// reaches the networkName read without its own assignment.
		int index = 7;
		switch (hashCode) {
			case -2118395364:
				if (funcName.equals(decodeString("", true, new int[]{}).intern())) {
					break;
				}
				index = -1;
				break;
			case -2061646392:
				{
					// With size 0 and a zero measure spec (unspecified mode), getDefaultSize
					// returns 0, so the decoded length is 12; index is preset to 12 so a match
					// selects setOsVersion.
					int defaultSize = View.getDefaultSize(0, 0);
					index = 12;
					if (funcName.equals(decodeText("", defaultSize + 12).intern())) {
						break;
					}
					index = -1;
					break;
				}
			case -1670022962:
				// Shifting the double-tap timeout right by 16 bits yields 0 for any timeout below
				// 65536 ms, which gives a length of 11.
				if (funcName.equals(decodeText("",
						11 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern())) {
					index = 20;
					break;
				}
				index = -1;
				break;
			case -1616003519:
				index = 3;
				if (funcName.equals(decodeString("", true, new int[]{}).intern())) {
					flowParity = (flowCounter + 85) % 128;
					break;
				}
				index = -1;
				break;
			case -1585083924:
				if (funcName.equals(decodeString("", true, new int[]{}).intern())) {
					index = 4;
					break;
				}
				index = -1;
				break;
			case -1581443134:
				// getPackedPositionType(0L) reports the group type, 0, so the length is 11.
				if (funcName.equals(decodeText("",
						11 - ExpandableListView.getPackedPositionType(0L)).intern())) {
					index = 21;
					break;
				}
				index = -1;
				break;
			case -1448564938:
				if (funcName.equals(decodeString("", true, new int[]{}).intern())) {
					index = 19;
					break;
				}
				index = -1;
				break;
			case -1295434132:
				if (funcName.equals(decodeString(null, true, new int[]{}).intern())) {
					flowCounter = (flowParity + 43) % 128;
					index = 22;
					break;
				}
				index = -1;
				break;
			case -1207642840:
				if (funcName.equals(decodeString("", true, new int[]{}).intern())) {
					index = 6;
					break;
				}
				index = -1;
				break;
			case -1027873480:
				index = 10;
				if (funcName.equals(decodeString("", true, new int[]{}).intern())) {
					break;
				}
				index = -1;
				break;
			case -869156349:
				if (funcName.equals(decodeString("", false, new int[]{}).intern())) {
					index = 24;
					break;
				}
				index = -1;
				break;
			case -841872307:
				if (!funcName.equals(decodeString("", false, new int[]{}).intern())) {
					index = -1;
					break;
				}
				flowParity = (flowCounter + 35) % 128;
				index = 2;
				break;
			case -587837303:
				if (funcName.equals(decodeString("", false, new int[]{}).intern())) {
					flowCounter = (flowParity + 119) % 128;
					index = 16;
					break;
				}
				index = -1;
				break;
			case -75693804:
				// MeasureSpec.getMode(0) is 0, so the name is decoded to 7 chars.
				if (funcName.equals(decodeText("", View.MeasureSpec.getMode(0) + 7).intern())) {
					int step = flowParity + 17;
					flowCounter = step % 128;
					// The parity of the sum picks the model setter or getter: with flowParity
					// still at 1 the sum is 18, which is even, so index 1 returns getModel.
					if (step % 2 != 0) {
						index = 0;
						break;
					}
					index = 1;
					break;
				}
				index = -1;
				break;
			case 476302072:
				if (funcName.equals(decodeText("",
						(ViewConfiguration.getKeyRepeatDelay() >> 16) + 14).intern())) {
					flowParity = (flowCounter + 123) % 128;
					index = 23;
					break;
				}
				index = -1;
				break;
			case 684328276:
				if (funcName.equals(decodeText("",
						11 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
					index = 13;
					break;
				}
				index = -1;
				break;
			case 1014959530:
				if (funcName.equals(decodeString("", false, new int[]{}).intern())) {
					index = 18;
					break;
				}
				index = -1;
				break;
			case 1076166944:
				if (funcName.equals(decodeString("", false, new int[]{}).intern())) {
					int step = flowCounter + 109;
					flowParity = step % 128;
					// An odd sum selects getCountry (9); an even sum gives 66, which the second
					// switch does not list, so invoke returns null.
					index = step % 2 == 0 ? 66 : 9;
					break;
				}
				index = -1;
				break;
			case 1243605525:
				if (funcName.equals(decodeString("", true, new int[]{}).intern())) {
					index = 17;
					break;
				}
				index = -1;
				break;
			case 1330288580:
				{
					float minVolume = AudioTrack.getMinVolume();
					if (funcName.equals(decodeText("",
							10 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern())) {
						index = 11;
						break;
					}
					index = -1;
					break;
				}
			case 1390601082:
				if (funcName.equals(decodeText("",
						(byte) KeyEvent.getModifierMetaStateMask() + 9).intern())) {
					index = 14;
					break;
				}
				index = -1;
				break;
			case 1799130848:
				if (funcName.equals(decodeText("",
						14 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
					index = 5;
					break;
				}
				index = -1;
				break;
			case 1850298156:
				if (funcName.equals(decodeString("", true, new int[]{}).intern())) {
					index = 8;
					break;
				}
				index = -1;
				break;
			case 1951713542:
				if (funcName.equals(decodeString(null, true, new int[]{}).intern())) {
					index = 15;
					break;
				}
				index = -1;
				break;
			case 1984415776:
				if (!funcName.equals(decodeText("",
						(ViewConfiguration.getLongPressTimeout() >> 16) + 7).intern())) {
					index = -1;
					break;
				}
				// A second name routed to setModel (index 0), alongside the odd-sum path of the
				// earlier case.
				index = 0;
				break;
			default:
				index = -1;
				break;
		}
		// Indices 0 to 23 alternate between setter and getter for each field. Setters read args
		// element 0 as a String through ArgReader.getArg and break, so invoke returns null;
		// getters and toJson return directly.
		switch (index) {
			case 0:
				setModel(ArgReader.getArg(args, 0, String.class));
				break;
			case 1:
				return getModel();
			case 2:
				setTimezone(ArgReader.getArg(args, 0, String.class));
				break;
			case 3:
				return getTimezone();
			case 4:
				setManufacturer(ArgReader.getArg(args, 0, String.class));
				break;
			case 5:
				return getManufacturer();
			case 6:
				setNetworkName(ArgReader.getArg(args, 0, String.class));
				break;
			case 7:
				return getNetworkName();
			case 8:
				setCountry(ArgReader.getArg(args, 0, String.class));
				break;
			case 9:
				return getCountry();
			case 10:
				setCarrier(ArgReader.getArg(args, 0, String.class));
				break;
			case 11:
				return getCarrier();
			case 12:
				setOsVersion(ArgReader.getArg(args, 0, String.class));
				break;
			case 13:
				return getOsVersion();
			case 14:
				setConnectionType(ArgReader.getArg(args, 0, String.class));
				break;
			case 15:
				return getConnectionType();
			case 16:
				setLocale(ArgReader.getArg(args, 0, String.class));
				break;
			case 17:
				return getLocale();
			case 18:
				setAppVersion(ArgReader.getArg(args, 0, String.class));
				flowParity = (flowCounter + 101) % 128;
				break;
			case 19:
				return getAppVersion();
			case 20:
				setAdId(ArgReader.getArg(args, 0, String.class));
				break;
			case 21:
				return getAdId();
			case 22:
				setDeviceId(ArgReader.getArg(args, 0, String.class));
				break;
			case 23:
				return getDeviceId();
			case 24:
				return toJson();
			// Index -1, the 66 from above and any other unlisted index land here and yield null.
			default:
				break;
		}
		return null;
	}

	private JSONObject toJson() {
		// putOpt skips a null value, so fields that were never set are absent from the object
		// rather than present as JSON null.
		JSONObject nJSONObject = new JSONObject();
		// If any put throws, the exception is swallowed and the partly filled object is returned
		// as it stands.
		try {
			nJSONObject.putOpt(JsonKeys.MODEL, this.model);
			nJSONObject.putOpt(JsonKeys.NETWORK_NAME, this.networkName);
			nJSONObject.putOpt(JsonKeys.TIMEZONE, this.timezone);
			nJSONObject.putOpt(JsonKeys.COUNTRY, this.country);
			nJSONObject.putOpt(JsonKeys.CARRIER, this.carrier);
			nJSONObject.putOpt(JsonKeys.OS_VERSION, this.osVersion);
			nJSONObject.putOpt(JsonKeys.CONNECTION_TYPE, this.connectionType);
			nJSONObject.putOpt(JsonKeys.LOCALE, this.locale);
			nJSONObject.putOpt(JsonKeys.APP_VERSION, this.appVersion);
		} catch (JSONException e) {
		}
		flowParity = (flowCounter + 53) % 128;
		return nJSONObject;
	}

	private String getAppVersion() {
		// As in the other accessors, the counters are advanced around the field access, so every
		// read or write also moves the shared flow state.
		int step = flowCounter + 37;
		int next = step % 128;
		flowParity = next;
		if (step % 2 == 0) {
			throw null;
		}
		String str = this.appVersion;
		next += 81;
		flowCounter = next % 128;
		return str;
	}

	private void setAppVersion(String str) {
		// Chained assignment: flowCounter and the local both get (flowParity + 57) % 128. For
		// example, flowParity 1 gives 58, and flowParity then becomes (58 + 67) % 128 = 125.
		int step = flowCounter = (flowParity + 57) % 128;
		this.appVersion = str;
		flowParity = (step + 67) % 128;
	}

	private String getTimezone() {
		int step = flowCounter = (flowParity + 31) % 128;
		String str = this.timezone;
		flowParity = (step + 37) % 128;
		return str;
	}

	private void setTimezone(String str) {
		int step = flowParity + 89;
		flowCounter = step % 128;
		int parity = step % 2;
		this.timezone = str;
		if (parity != 0) {
			throw null;
		}
	}

	private String getCountry() {
		int step = flowCounter + 41;
		int next = step % 128;
		flowParity = next;
		if (step % 2 == 0) {
			throw null;
		}
		String str = this.country;
		next += 43;
		flowCounter = next % 128;
		if (next % 2 != 0) {
			int trap = 84 / 0;
		}
		return str;
	}

	private void setCountry(String str) {
		int step = flowCounter + 51;
		int next = step % 128;
		flowParity = next;
		int parity = step % 2;
		this.country = str;
		if (parity == 0) {
			throw null;
		}
		next += 89;
		flowCounter = next % 128;
	}

	private String getNetworkName() {
		int step = flowParity + 79;
		int next = step % 128;
		flowCounter = next;
		String str;
		if (step % 2 != 0) {
			str = this.networkName;
			int trap = 43 / 0;
		} else {
			str = this.networkName;
		}
		next++;
		flowParity = next % 128;
		return str;
	}

	private void setNetworkName(String str) {
		int step = flowCounter + 85;
		flowParity = step % 128;
		int parity = step % 2;
		this.networkName = str;
		if (parity == 0) {
			throw null;
		}
	}

	private String getCarrier() {
		int step = flowCounter = (flowParity + 55) % 128;
		String str = this.carrier;
		int next = step + 1;
		flowParity = next % 128;
		if (next % 2 == 0) {
			int trap = 36 / 0;
		}
		return str;
	}

	private void setCarrier(String str) {
		// On this path the field is stored with no parity check, and flowCounter becomes
		// (flowParity + 43) % 128.
		int step = flowParity;
		this.carrier = str;
		flowCounter = (step + 43) % 128;
	}

	private String getModel() {
		int step = flowCounter + 21;
		flowParity = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
		return this.model;
	}

	private void setModel(String str) {
		int step = flowParity + 5;
		flowCounter = step % 128;
		int parity = step % 2;
		this.model = str;
		if (parity != 0) {
			throw null;
		}
	}

	/**
	 * Declared as Object although it returns the String field; invoke only needs an Object result.
	 */
	private Object getAdId() {
		int step = flowCounter;
		String str = this.adId;
		int next = step + 51;
		flowParity = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
		return str;
	}

	private void setAdId(String str) {
		int step = flowParity;
		int next = step + 61;
		flowCounter = next % 128;
		int parity = next % 2;
		this.adId = str;
		if (parity != 0) {
			throw null;
		}
		step += 3;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	private Object getDeviceId() {
		// Reads flowParity and writes only flowCounter: for example, 125 gives (125 + 67) % 128 =
		// 64.
		int step = flowParity;
		String str = this.deviceId;
		flowCounter = (step + 67) % 128;
		return str;
	}

	private void setDeviceId(String str) {
		int step = flowCounter = (flowParity + 53) % 128;
		this.deviceId = str;
		int next = step + 15;
		flowParity = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	private String getOsVersion() {
		int step = flowParity + 1;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return this.osVersion;
	}

	private void setOsVersion(String str) {
		int step = flowCounter;
		this.osVersion = str;
		flowParity = (step + 85) % 128;
	}

	private String getConnectionType() {
		int step = flowParity + 75;
		flowCounter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
		return this.connectionType;
	}

	private void setConnectionType(String str) {
		int step = flowParity;
		this.connectionType = str;
		flowCounter = (step + 23) % 128;
	}

	private String getLocale() {
		// With flowParity 1, flowCounter becomes 56 and flowParity becomes (56 + 7) % 128 = 63.
		int step = flowCounter = (flowParity + 55) % 128;
		String str = this.locale;
		flowParity = (step + 7) % 128;
		return str;
	}

	private void setLocale(String str) {
		int step = flowCounter = (flowParity + 87) % 128;
		this.locale = str;
		int next = step + 79;
		flowParity = next % 128;
		if (next % 2 == 0) {
			throw null;
		}
	}

	/**
	 * Also typed Object, matching getAdId, since invoke passes the value through untyped.
	 */
	private Object getManufacturer() {
		int step = flowCounter + 21;
		flowParity = step % 128;
		String str;
		if (step % 2 == 0) {
			str = this.manufacturer;
			int trap = 45 / 0;
		} else {
			str = this.manufacturer;
		}
		return str;
	}

	private void setManufacturer(String str) {
		int step = flowParity + 17;
		flowCounter = step % 128;
		int parity = step % 2;
		this.manufacturer = str;
		if (parity != 0) {
			throw null;
		}
	}

	// Decodes character pairs with 16 TEA-style rounds and keeps the first `length` chars
	private static String decodeText(String input, int length) {
		char[] chars = input != null ? input.toCharArray() : null;
		// The lock guards TeaDecodeState.position, a static cursor shared by all callers; without
		// it, two concurrent decodes would advance each other's position.
		synchronized (TeaDecodeState.lock) {
			char[] out = new char[chars.length];
			TeaDecodeState.position = 0;
			char[] block = new char[2];
			while (true) {
				// Each pass consumes the chars at position and position + 1 and writes the decoded
				// pair back to the same two offsets of out.
				int idx = TeaDecodeState.position;
				if (idx >= chars.length) {
					// Only the first length decoded chars form the result; length comes from the
					// expression at the call site.
					return new String(out, 0, length);
				}
				block[0] = chars[idx];
				idx++;
				block[1] = chars[idx];
				// The sum starts at 58224 and drops by 40503 in each of the 16 rounds. Arithmetic
				// is in int and is cut back to 16 bits when stored as char, so the rounds work
				// modulo 65536.
				int sum = 58224;
				for (int round = 0; round < 16; round++) {
					char second = block[1];
					char first = block[0];
					// Because + binds tighter than ^, this is (first + sum) ^ ((first << 4) +
					// key2) ^ ((first >>> 5) + key3), subtracted from the second char.
					char decoded = (char) (second - (first + sum ^ (first << 4) + key2 ^ (first >>> 5) + key3));
					block[1] = decoded;
					int mix = decoded + sum ^ (decoded << 4) + key0;
					block[0] = (char) (first - ((decoded >>> 5) + key1 ^ mix));
					sum -= 40503;
				}
				int outIdx = TeaDecodeState.position;
				out[outIdx] = block[0];
				out[outIdx + 1] = block[1];
				TeaDecodeState.position = outIdx + 2;
			}
		}
	}

	// Decodes a slice of the char table: optional bit-driven delta, rotation, reversal and shift
	private static String decodeString(String input, boolean flag, int[] seedKeys) {
		try {
			byte[] inputBytes = input != null ? input.getBytes("") : null;
			String result;
			synchronized (TableDecodeState.lock) {
				// seedKeys holds four ints: the start offset in charTable, the slice length, a
				// value subtracted from every char, and a rotation count.
				int seedXor = seedKeys[0];
				int length = seedKeys[1];
				int init16 = seedKeys[2];
				int mixed = seedKeys[3];
				char[] key = charTable;
				char[] working = new char[length];
				System.arraycopy(key, seedXor, working, 0, length);
				// When input bytes are given, each output char is twice the table char, plus 1
				// where the byte equals 1, minus the previous output. For table chars 3 and 5 with
				// bytes 1 and 0: 6 + 1 - 0 = 7, then 10 - 7 = 3.
				if (inputBytes != null) {
					char[] decoded = new char[length];
					TableDecodeState.position = 0;
					char carry = '\0';
					while (true) {
						int idx = TableDecodeState.position;
						if (idx >= length) {
							break;
						}
						if (inputBytes[idx] == 1) {
							decoded[idx] = (char) ((working[idx] << 1) + 1 - carry);
						} else {
							decoded[idx] = (char) ((working[idx] << 1) - carry);
						}
						carry = decoded[idx];
						idx++;
						TableDecodeState.position = idx;
					}
					working = decoded;
				}
				// Rotates left by mixed: with length 5 and mixed 2, abcde becomes cdeab, because
				// the first two chars move to the end.
				if (mixed > 0) {
					char[] swap = new char[length];
					System.arraycopy(working, 0, swap, 0, length);
					int rest = length - mixed;
					System.arraycopy(swap, 0, working, rest, mixed);
					System.arraycopy(swap, mixed, working, 0, rest);
				}
				// The reversal runs after the rotation, and the two steps do not commute, so their
				// order matters.
				if (flag) {
					char[] temp = new char[length];
					TableDecodeState.position = 0;
					while (true) {
						int idx = TableDecodeState.position;
						if (idx >= length) {
							break;
						}
						temp[idx] = working[length - idx - 1];
						idx++;
						TableDecodeState.position = idx;
					}
					working = temp;
				}
				// The guard reads init16 while the loop subtracts seedKeys[2], the same value; a
				// result below zero wraps modulo 65536 when stored as a char.
				if (init16 > 0) {
					TableDecodeState.position = 0;
					while (true) {
						int idx = TableDecodeState.position;
						if (idx >= length) {
							break;
						}
						working[idx] -= seedKeys[2];
						idx++;
						TableDecodeState.position = idx;
					}
				}
				result = new String(working);
			}
			return result;
		} catch (Throwable thrown) {
			// Any failure, including a checked encoding error from getBytes, is rethrown unchanged
			// rather than wrapped.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable unchanged without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so the throwable escapes as itself. The RuntimeException return
		// type only lets a caller write throw sneakyThrow(...) and need no return after it.
		throw (T) thrown;
	}

}
