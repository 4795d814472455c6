package com.ironsource.adqualitysdk.sdk.bridge;

import android.util.TypedValue;

/**
 * Statement whose evaluation returns a fresh result with {@link EvalResult#markContinue()} applied.
 */
public final class ContinueNode extends Statement {

	private static long decodeKey = -2087767054580440168L;
	// Control-flow state, updated on most calls.
	private static int branchSeed = 1;
	private static int branchMark;

	/**
	 * Decodes an obfuscated string constant; the first four chars of the cipher output are the key block.
	 */
	private static String decodeString(String encoded, int param) {
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		synchronized (XorCipher.lock) {
			char[] out = XorCipher.transform(decodeKey, chars, param);
			XorCipher.cursor = 4;
			while (true) {
				int idx = XorCipher.cursor;
				if (idx >= out.length) {
					return new String(out, 4, out.length - 4);
				}
				int pos = XorCipher.position = idx - 4;
				out[idx] = (char) (int) (out[idx] ^ out[idx % 4] ^ pos * decodeKey);
				idx++;
				XorCipher.cursor = idx;
			}
		}
	}

	@Override
	public final String toString() {
		branchMark = (branchSeed + 113) % 128;
		float complexToFloat = TypedValue.complexToFloat(0);
		String s = decodeString("",
				complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1).intern();
		int i = branchMark + 105;
		branchSeed = i % 128;
		if (i % 2 == 0) {
			int trap = 14 / 0;
		}
		return s;
	}

	@Override
	public final EvalResult resolve(Scope scope, ActivityMonitor session) {
		EvalResult result = new EvalResult(null);
		result.markContinue();
		int i = branchMark + 37;
		branchSeed = i % 128;
		if (i % 2 == 0) {
			throw null;
		}
		return result;
	}
}
