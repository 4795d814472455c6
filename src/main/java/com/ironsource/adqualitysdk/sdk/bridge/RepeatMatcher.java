package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Loop: evaluates {@code condition} once, then runs {@code tail} while {@code body} evaluates to ok,
 * evaluating {@code separator} after each pass.
 */
public final class RepeatMatcher extends Expression {

	// Control-flow state, updated on most calls.
	private static int branchSeed = 1;
	private static int branchMark;
	private static char[] decodeTable = {};
	private static long decodeKey = -1376712488378509901L;
	private Element condition;
	private Element body;
	private Element separator;
	private Expression tail;

	public RepeatMatcher(Element condition, Element body, Element separator, Expression tail) {
		this.condition = condition;
		this.body = body;
		this.separator = separator;
		this.tail = tail;
	}

	/**
	 * Decodes an obfuscated string constant by XOR with a position-dependent key.
	 */
	private static String decodeChars(char key, int length, int offset) {
		synchronized (XorDecodeState.lock) {
			char[] out = new char[length];
			XorDecodeState.index = 0;
			while (true) {
				int idx = XorDecodeState.index;
				if (idx >= length) {
					return new String(out);
				}
				out[idx] = (char) (int) (decodeTable[offset + idx] ^ idx * decodeKey ^ key);
				idx++;
				XorDecodeState.index = idx;
			}
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			int i = branchMark + 63;
			branchSeed = i % 128;
			return i % 2 != 0;
		}
		if (obj != null) {
			int i = branchSeed + 87;
			branchMark = i % 128;
			if (i % 2 != 0) {
				obj.getClass();
				throw null;
			}
			Class c = obj.getClass();
			if (RepeatMatcher.class == c) {
				RepeatMatcher repeatMatcher = (RepeatMatcher) obj;
				Element first = condition;
				if (first != null) {
					if (!first.equals(repeatMatcher.condition)) {
						branchSeed = (branchMark + 117) % 128;
						return false;
					}
				} else if (repeatMatcher.condition != null) {
					return false;
				}
				Element second = body;
				if (second != null ? !second.equals(repeatMatcher.body) : repeatMatcher.body != null) {
					return false;
				}
				Element third = separator;
				if (third != null ? !third.equals(repeatMatcher.separator) : repeatMatcher.separator != null) {
					return false;
				}
				Expression fourth = tail;
				if (fourth != null) {
					branchMark = (branchSeed + 57) % 128;
					return fourth.equals(repeatMatcher.tail);
				}
				return repeatMatcher.tail == null;
			}
		}
		return false;
	}

	@Override
	public final int hashCode() {
		int i = branchMark + 11;
		branchSeed = i % 128;
		int parity = i % 2;
		int zero = 0;
		int result;
		if (parity == 0) {
			Element first = condition;
			int trap = 61 / 0;
			if (first == null) {
				result = 0;
			} else {
				result = condition.hashCode();
				branchSeed = (branchMark + 51) % 128;
			}
		} else if (condition == null) {
			result = 0;
		} else {
			result = condition.hashCode();
			branchSeed = (branchMark + 51) % 128;
		}
		int withFirst = result * 31;
		Element second = body;
		int withSecond = (withFirst + (second != null ? second.hashCode() : 0)) * 31;
		Element third = separator;
		int hashCode;
		if (third != null) {
			branchMark = (branchSeed + 99) % 128;
			hashCode = third.hashCode();
		} else {
			hashCode = 0;
		}
		int withThird = (withSecond + hashCode) * 31;
		Expression fourth = tail;
		return withThird + (fourth != null ? fourth.hashCode() : zero);
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(decodeChars((char) ExpandableListView.getPackedPositionGroup(0L), 4 - TextUtils.indexOf("", '0', 0, 0),
				KeyEvent.normalizeMetaState(0)).intern());
		Element first = condition;
		if (first != null) {
			int i = branchMark + 115;
			branchSeed = i % 128;
			if (i % 2 == 0) {
				sb.append(first);
				throw null;
			}
			sb.append(first);
		}
		sb.append(decodeChars((char) (45953 - TextUtils.indexOf("", '0')),
				2 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), 4 - TextUtils.indexOf("", '0', 0, 0)).intern());
		sb.append(body);
		sb.append(decodeChars((char) (Gravity.getAbsoluteGravity(0, 0) + 45954), 2 - Color.alpha(0),
				TextUtils.indexOf("", "", 0, 0) + 5).intern());
		Element third = separator;
		if (third != null) {
			int i = branchSeed + 73;
			branchMark = i % 128;
			if (i % 2 != 0) {
				sb.append(third);
				throw null;
			}
			sb.append(third);
		}
		char c = (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 8683);
		float complexToFloat = TypedValue.complexToFloat(0);
		return sb.append(decodeChars(c, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 2,
				(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7).intern()).append(tail).toString();
	}

	@Override
	public final EvalResult resolve(Scope scope, ActivityMonitor session) {
		int i = branchMark + 17;
		branchSeed = i % 128;
		if (i % 2 == 0) {
			parseChild(condition, scope, session);
			throw null;
		}
		parseChild(condition, scope, session);
		while (body.evaluate(scope, session).ok()) {
			int i1 = branchSeed + 45;
			branchMark = i1 % 128;
			if (i1 % 2 != 0) {
				tail.resolve(scope, session).stop();
				throw null;
			}
			EvalResult res2 = tail.resolve(scope, session);
			if (res2.stop()) {
				break;
			}
			if (res2.hasValue()) {
				branchMark = (branchSeed + 35) % 128;
				return res2;
			}
			parseChild(separator, scope, session);
		}
		return new EvalResult(null);
	}

	private static EvalResult parseChild(Element r, Scope scope, ActivityMonitor session) {
		int i = branchMark + 111;
		int mark = branchSeed = i % 128;
		if (i % 2 == 0) {
			int trap = 55 / 0;
			if (r != null) {
				branchMark = (mark + 55) % 128;
				return r.evaluate(scope, session);
			}
		} else if (r != null) {
			branchMark = (mark + 55) % 128;
			return r.evaluate(scope, session);
		}
		EvalResult empty = new EvalResult(null);
		branchMark = (branchSeed + 31) % 128;
		return empty;
	}
}
