/*
 * Turns foreground and background changes of activities into monitor events. Each callback builds
 * an event name with decodeChars and passes it to report. report acts only for activities that
 * ActivityMonitor.isTracked accepts. For those it prefixes the name, dispatches it at once with
 * the activity as the sole argument, and then hands the same event to a ForegroundEventTask off
 * the main thread. The static counter and index fields are shared by all instances, rewritten on
 * most calls and always reduced modulo 128.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Collections;
import java.util.List;


final class SessionForegroundListener implements ActivityLifecycleListener {

	final ActivityMonitor outer;

	private List trackedActivities;

	public SessionForegroundListener(final ActivityMonitor outer, final List trackedActivities) {
		this.outer = outer;
		this.trackedActivities = trackedActivities;
	}


	@Override
	public final void onActivityForeground(final Activity activity) {
		final int step = counter + 57;
		index = step % 128;
		final char value;
		final int shift;
		if (step % 2 == 0) {
			value = (char) (1 - MotionEvent.axisFromString(""));
			shift = 1457275120 % (ViewConfiguration.getDoubleTapTimeout() % 38);
		}
		else {
			value = (char) (MotionEvent.axisFromString("") + 1);
			shift = 1457275120 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
		}
		report(decodeChars(value, "", "", shift, "").intern(), activity, trackedActivities);
		final int next = index + 3;
		counter = next % 128;
		if (next % 2 != 0) {
			throw null;
		}
	}
	@Override
	public final void onActivityBackground(final Activity activity) {
		index = (counter + 117) % 128;
		String intern;
		intern = (decodeChars((char) (((android.os.Process.getThreadPriority(0) + 20) >> 6) + 2830), "", "", -639516783 - ExpandableListView.getPackedPositionChild(0L), "").intern());
		report(intern, activity, trackedActivities);
		counter = (index + 85) % 128;
	}

	/**
	 * Untracked activities produce nothing. The synchronous dispatch happens before the
	 * ForegroundEventTask is queued, and both get the same prefixed name.
	 */
	private void report(final String s, final Activity activity, final List<String> trackedActivities) {
		index = (counter + 73) % 128;
		if (ActivityMonitor.isTracked(activity, trackedActivities)) {
			final StringBuilder c = new StringBuilder();
			String c2;
			c2 = c.append(decodeChars((char) ((ViewConfiguration.getScrollBarFadeDuration() >> 16) + 53119), "", "", 1227513838 - KeyEvent.getDeadChar(0, 0), "")).append(s).toString();

			ActivityMonitor.dispatch(outer, c2, true, false, Collections.singletonList(activity));
			MainThreadPoster.runOffMainThread(new ForegroundEventTask(this, c2, activity));
			index = (counter + 21) % 128;
		}
	}

	private static int counter;
	private static int index = 1;
	private static char keyChar;

	private static int keyInt;

	private static long keyLong = 3160651924052094363L;

	// Decodes an obfuscated string constant.
	private static String decodeChars(final char value, final String seed, final String key, final int shift, final String data) {
		final char[] dataChars = (data != null) ? data.toCharArray() : null;
		final char[] keyChars = (key != null) ? key.toCharArray() : null;
		final char[] seedChars = (seed != null) ? seed.toCharArray() : null;
		// The lock guards DecodeStateF.index and DecodeStateF.lastChar, which every call rewrites.
		synchronized(DecodeStateF.lock) {
			// The routine works on copies of key and seed, so the caller's strings stay untouched.
			// value is XORed into the first key char and shift is added to the third seed char.
			final char[] keyState = (char[]) keyChars.clone();
			final char[] seedState = (char[]) seedChars.clone();
			keyState[0] = (char) (value ^ keyState[0]);
			seedState[2] += (char) shift;
			final int length = dataChars.length;
			final char[] result = new char[length];
			DecodeStateF.index = 0;
			while (true) {
				final int position = DecodeStateF.index;
				if (position >= length) {
					return new String(result);
				}
				// The slots cycle through 0 to 3. Each output char is the key slot times 32718
				// plus a seed slot, reduced modulo 65535, then XORed with the data char and the
				// static key fields. The result has the same length as data.
				final int seedSlot = (position + 2) % 4;
				final int stateSlot = (position + 3) % 4;
				final int keyPart = keyState[position % 4] * 32718;
				final char seedChar = seedState[seedSlot];
				final char lastChar = (char) ((keyPart + seedChar) % 65535);
				DecodeStateF.lastChar = lastChar;
				seedState[stateSlot] = (char) ((keyState[stateSlot] * 32718 + seedChar) / 65535);
				keyState[stateSlot] = lastChar;
				final int index2 = DecodeStateF.index;
				result[index2] = (char) (lastChar ^ dataChars[index2] ^ keyLong ^ keyInt ^ keyChar);
				DecodeStateF.index = index2 + 1;
			}
		}
	}

}
