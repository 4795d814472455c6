/*
 * Running a block means making one nested Scope on the caller's scope and resolving each statement
 * in it, in order, with the same session. A statement whose result is returned ends the block at
 * once with that result. A break or continue also ends the block, and its flagged result goes back
 * to the caller. Otherwise the block yields the last statement's result, or an empty EvalResult
 * when it has no statements. The static branch fields are shared by all instances and are written
 * without locking.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;


import java.util.Arrays;
import java.util.List;

/**
 * Runs its parts in order in a nested scope, stopping at the first that yields a value, stops or halts.
 */
public final class BlockNode extends Statement {

	// Control-flow state, updated on most calls.
	private static int branchSeed = 1;
	private static int branchMark;
	private static int decodeOffset = 193;
	/**
	 * The block's statements in run order; equals and hashCode use this array.
	 */
	private Statement[] alternatives;

	public BlockNode(List<Statement> alternatives) {
		// Copies the list into an array of exactly its size, so later changes to the list do not
		// change the block.
		this.alternatives = new Statement[alternatives.size()];
		alternatives.toArray(this.alternatives);
	}

	/**
	 * Decodes an obfuscated string constant by shifting, rotating and optionally reversing its chars.
	 */
	private static String decodeChars(int length, boolean reverse, int shift, int rotation, String encoded) {
		// Each output char is the input char plus shift minus decodeOffset, wrapped to 16 bits.
		// For example, 97 with shift 200 gives 97 + 200 - 193 = 104.
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		// The cursor and current value live in static fields of ShiftDecodeState, so the lock
		// stops concurrent decodes from overwriting each other's position.
		synchronized (ShiftDecodeState.lock) {
			char[] out = new char[length];
			ShiftDecodeState.cursor = 0;
			while (true) {
				int idx = ShiftDecodeState.cursor;
				if (idx >= length) {
					break;
				}
				ShiftDecodeState.value = chars[idx];
				out[ShiftDecodeState.cursor] = (char) (ShiftDecodeState.value + shift);
				int pos = ShiftDecodeState.cursor;
				out[pos] -= decodeOffset;
				ShiftDecodeState.cursor = pos + 1;
			}
			// Moves the first rotation chars to the end. For example, length 5 and rotation 2 turn
			// ABCDE into CDEAB: AB is copied to slots 3 to 4, and CDE to slots 0 to 2.
			if (rotation > 0) {
				ShiftDecodeState.rotation = rotation;
				char[] copy = new char[length];
				System.arraycopy(out, 0, copy, 0, length);
				int tailCount = ShiftDecodeState.rotation;
				System.arraycopy(copy, 0, out, length - tailCount, tailCount);
				int headStart = ShiftDecodeState.rotation;
				System.arraycopy(copy, headStart, out, 0, length - headStart);
			}
			// Reversal is applied after the rotation, so the order of the two steps decides the
			// result.
			if (reverse) {
				char[] reversed = new char[length];
				ShiftDecodeState.cursor = 0;
				while (true) {
					int idx = ShiftDecodeState.cursor;
					if (idx >= length) {
						break;
					}
					reversed[idx] = out[length - idx - 1];
					idx++;
					ShiftDecodeState.cursor = idx;
				}
				out = reversed;
			}
			return new String(out);
		}
	}

	/**
	 * Equal only to an object of exactly this class whose statement array holds equal statements
	 * in the same order, or when both arrays are null.
	 */
	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			branchMark = (branchSeed + 51) % 128;
			return true;
		}
		if (obj != null) {
			int i = branchSeed + 105;
			branchMark = i % 128;
			if (i % 2 != 0) {
				Class c = obj.getClass();
				int trap = 55 / 0;
				if (BlockNode.class != c) {
					return false;
				}
			} else {
				Class c = obj.getClass();
				if (BlockNode.class != c) {
					return false;
				}
			}
			BlockNode that = (BlockNode) obj;
			Statement[] parts = alternatives;
			if (parts != null) {
				branchMark = (branchSeed + 77) % 128;
				// Compares element by element with each statement's own equals, so two separately
				// built blocks with equal statements are equal.
				boolean equals = Arrays.equals(parts, that.alternatives);
				int i1 = branchMark + 45;
				branchSeed = i1 % 128;
				if (i1 % 2 == 0) {
					throw null;
				}
				return equals;
			}
			if (that.alternatives == null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Arrays.hashCode of the statements, or 0 for a null array, which matches equals: equal arrays
	 * give equal hashes.
	 */
	@Override
	public final int hashCode() {
		int seed = BlockNode.branchSeed;
		branchMark = (seed + 11) % 128;
		Statement[] parts = alternatives;
		if (parts != null) {
			seed += 41;
			branchMark = seed % 128;
			int hashCode;
			if (seed % 2 != 0) {
				hashCode = Arrays.hashCode(parts);
				int trap = 4 / 0;
			} else {
				hashCode = Arrays.hashCode(parts);
			}
			int i = BlockNode.branchSeed + 5;
			branchMark = i % 128;
			if (i % 2 != 0) {
				int trap = 50 / 0;
			}
			return hashCode;
		}
		return 0;
	}

	/**
	 * Builds the text as a leading piece, then each statement's own text wrapped in a piece before
	 * and after, then a trailing piece; every piece comes from decodeChars with arguments computed
	 * from platform calls.
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		int headLength = AndroidCharacter.getMirror('0') - 46;
		float complexToFloat = TypedValue.complexToFloat(0);
		sb.append(decodeChars(headLength, true, (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 259,
				(ViewConfiguration.getPressedStateDuration() >> 16) + 2, "").intern());
		Statement[] parts = alternatives;
		int count = parts.length;
		int index = 0;
		while (index < count) {
			branchSeed = (branchMark + 1) % 128;
			Statement part = parts[index];
			sb.append(decodeChars(4 - View.resolveSize(0, 0), true, (ViewConfiguration.getFadingEdgeLength() >> 16) + 225,
					Color.red(0) + 1, "\0\0\0\0").intern());
			sb.append(part.toString());
			sb.append(decodeChars(Color.red(0) + 1, false, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 203,
					View.MeasureSpec.getSize(0) + 1, "").intern());
			index++;
			branchMark = (branchSeed + 29) % 128;
		}
		int tailLength = -ImageFormat.getBitsPerPixel(0);
		int tailShift = Color.argb(0, 0, 0, 0) + 318;
		long elapsedRealtime = SystemClock.elapsedRealtime();
		return sb.append(decodeChars(tailLength, false, tailShift,
				elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1, "")).toString();
	}

	@Override
	public final EvalResult resolve(Scope scope, ActivityMonitor session) {
		// Starts from an empty result, so an empty block yields an EvalResult rather than null.
		EvalResult result = new EvalResult(null);
		// A fresh nested scope is made on every run; all statements of this run share it.
		Scope blockScope = new Scope(scope);
		Statement[] parts = alternatives;
		int length = parts.length;
		branchSeed = (branchMark + 19) % 128;
		for (int i = 0; i < length; i++) {
			int i1 = branchSeed + 5;
			branchMark = i1 % 128;
			if (i1 % 2 != 0) {
				result = parts[i].resolve(blockScope, session);
				boolean found = result.isReturned();
				int trap = 94 / 0;
				if (found) {
					return result;
				}
			} else {
				result = parts[i].resolve(blockScope, session);
				// A returned result ends the block at once, and the remaining statements are not
				// run.
				if (result.isReturned()) {
					return result;
				}
			}
			// Break and continue stop the block here, and the result carrying that flag is passed
			// up for the caller to handle.
			if (result.isBreak() || result.isContinue()) {
				break;
			}
		}
		return result;
	}
}
