/*
 * Statement node for a for-style loop, with structural equality, hashing and a text form built
 * from decoded pieces. resolve drives condition, body and update through the shared Scope and
 * ActivityMonitor; a break result ends the loop and a returned result is handed straight to the
 * caller. The static counters branchSeed and branchMark are read and rewritten by every method
 * except the constructor and decodeChars, and are shared by all instances.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

/**
 * Loop: evaluates {@code init} once, then runs {@code body} while {@code condition} evaluates to ok,
 * evaluating {@code update} after each pass.
 */
public final class ForNode extends Statement {

	// Control-flow state, updated on most calls.
	private static int branchSeed = 1;
	private static int branchMark;
	private static char[] decodeTable = {};
	/**
	 * decodeKey is mixed into each decoded char as idx * decodeKey, so the same table entry yields
	 * different chars at different positions.
	 */
	private static long decodeKey = -1376712488378509901L;
	/**
	 * init and update may be null and are then skipped; condition and body are dereferenced by
	 * resolve and must be set before it runs.
	 */
	private Expression init;
	private Expression condition;
	private Expression update;
	private Statement body;

	public ForNode(Expression init, Expression condition, Expression update, Statement body) {
		this.init = init;
		this.condition = condition;
		this.update = update;
		this.body = body;
	}

	/**
	 * Decodes an obfuscated string constant by XOR with a position-dependent key.
	 */
	private static String decodeChars(char key, int length, int offset) {
		// XorDecodeState.index is static shared state, so the lock is held for the whole loop.
		// Output char idx is decodeTable[offset + idx] XOR idx*decodeKey XOR key; for example,
		// length 2 with offset 4 reads entries 4 and 5.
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

	/**
	 * Two nodes are equal when all four parts are pairwise equal, with two nulls counting as
	 * equal, and the other object's class is exactly ForNode.
	 */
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
			if (ForNode.class == c) {
				ForNode other = (ForNode) obj;
				Expression first = init;
				if (first != null) {
					if (!first.equals(other.init)) {
						branchSeed = (branchMark + 117) % 128;
						return false;
					}
				} else if (other.init != null) {
					return false;
				}
				Expression second = condition;
				if (second != null ? !second.equals(other.condition) : other.condition != null) {
					return false;
				}
				Expression third = update;
				if (third != null ? !third.equals(other.update) : other.update != null) {
					return false;
				}
				Statement fourth = body;
				if (fourth != null) {
					branchMark = (branchSeed + 57) % 128;
					return fourth.equals(other.body);
				}
				return other.body == null;
			}
		}
		return false;
	}

	/**
	 * Combines the parts as ((h(init)*31 + h(condition))*31 + h(update))*31 + h(body), using 0 for
	 * a null part. With only body set and hashing to 5, the result is 5; the same four parts that
	 * equals compares feed the hash.
	 */
	@Override
	public final int hashCode() {
		int i = branchMark + 11;
		branchSeed = i % 128;
		int parity = i % 2;
		int zero = 0;
		int result;
		if (parity == 0) {
			Expression first = init;
			int trap = 61 / 0;
			if (first == null) {
				result = 0;
			} else {
				result = init.hashCode();
				branchSeed = (branchMark + 51) % 128;
			}
		} else if (init == null) {
			result = 0;
		} else {
			result = init.hashCode();
			branchSeed = (branchMark + 51) % 128;
		}
		int withFirst = result * 31;
		Expression second = condition;
		int withSecond = (withFirst + (second != null ? second.hashCode() : 0)) * 31;
		Expression third = update;
		int hashCode;
		if (third != null) {
			branchMark = (branchSeed + 99) % 128;
			hashCode = third.hashCode();
		} else {
			hashCode = 0;
		}
		int withThird = (withSecond + hashCode) * 31;
		Statement fourth = body;
		return withThird + (fourth != null ? fourth.hashCode() : zero);
	}

	/**
	 * The text is a decoded piece, init when present, a decoded piece, condition, a decoded piece,
	 * update when present, a decoded piece, then body. A null condition or body is appended as the
	 * text null.
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(decodeChars((char) ExpandableListView.getPackedPositionGroup(0L), 4 - TextUtils.indexOf("", '0', 0, 0),
				KeyEvent.normalizeMetaState(0)).intern());
		Expression first = init;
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
		sb.append(condition);
		sb.append(decodeChars((char) (Gravity.getAbsoluteGravity(0, 0) + 45954), 2 - Color.alpha(0),
				TextUtils.indexOf("", "", 0, 0) + 5).intern());
		Expression third = update;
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
				(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 7).intern()).append(body).toString();
	}

	@Override
	public final EvalResult resolve(Scope scope, ActivityMonitor session) {
		int i = branchMark + 17;
		branchSeed = i % 128;
		if (i % 2 == 0) {
			evaluateIfPresent(init, scope, session);
			throw null;
		}
		evaluateIfPresent(init, scope, session);
		// The condition is re-evaluated before every pass, so a condition that is false at the
		// start runs body zero times and update never.
		while (condition.evaluate(scope, session).isTrue()) {
			int i1 = branchSeed + 45;
			branchMark = i1 % 128;
			if (i1 % 2 != 0) {
				body.resolve(scope, session).isBreak();
				throw null;
			}
			EvalResult result = body.resolve(scope, session);
			// A break stops the loop without running update and is consumed here: the caller
			// receives EvalResult(null), not the break.
			if (result.isBreak()) {
				break;
			}
			// A returned result leaves at once, skipping update, so the caller can pass the return
			// outward.
			if (result.isReturned()) {
				branchMark = (branchSeed + 35) % 128;
				return result;
			}
			evaluateIfPresent(update, scope, session);
		}
		// Trace: a condition true twice and then false runs init, condition, body, update,
		// condition, body, update, condition, and ends here with EvalResult(null).
		return new EvalResult(null);
	}

	/**
	 * Evaluates r when present and gives EvalResult(null) otherwise; resolve ignores the value, so
	 * init and update run only for their side effects.
	 */
	private static EvalResult evaluateIfPresent(Expression r, Scope scope, ActivityMonitor session) {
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
