/*
 * Turns the activity lifecycle into named monitor events. Every callback except
 * onActivityFinishing and onActivityPreStarted first checks ActivityMonitor.isTracked. The event
 * name comes from decodeText or decodeChars. sendWithActivity or sendWithBundle wraps the
 * activity, with its bundle where there is one, into the argument list. send then dispatches on
 * the calling thread and queues a LifecycleEventTask off the main thread. dispatch prefixes every
 * name before calling ActivityMonitor.dispatch.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.media.AudioTrack;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;


final class SessionLifecycleCallbacks extends ActivityCallbacksBase {

	private ActivityMonitor outer;

	private List trackedActivities;

	/**
	 * Dispatches at once with the flag true, then queues a LifecycleEventTask with the same name
	 * and list to run off the main thread.
	 */
	private void send(final String s, final List<Object> list) {
		this.dispatch(s, true, list);
		MainThreadPoster.runOffMainThread(new LifecycleEventTask(this, s, list));
		final int step = index + 123;
		counter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	/**
	 * Static entry that dispatches on the given instance with the flag false and queues no task.
	 */
	public static void sendSilent(final SessionLifecycleCallbacks callbacks, final String s, final List list) {
		index = (counter + 95) % 128;
		callbacks.dispatch(s, false, list);
		counter = (index + 69) % 128;
	}

	/**
	 * The list is kept as given, not copied, so later changes to it change which activities
	 * isTracked accepts.
	 */
	public SessionLifecycleCallbacks(final ActivityMonitor outer, final List trackedActivities) {
		super();
		this.outer = outer;
		this.trackedActivities = trackedActivities;
	}

	@Override
	public final void onActivityCreated(final Activity activity, final Bundle bundle) {
		final int step = counter + 53;
		index = step % 128;
		if ((step % 2 == 0)) {
			ActivityMonitor.isTracked(activity, trackedActivities);
			throw null;
		}
		// Only tracked activities produce an event, and the saved-state bundle travels with the
		// activity in the payload.
		if (ActivityMonitor.isTracked(activity, trackedActivities)) {
			final String decodeText = decodeText("", 17 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
			final String s = decodeText.intern();
			this.sendWithBundle(s, activity, bundle);
		}
		index = (counter + 37) % 128;
	}

	@Override
	public final void onActivityDestroyed(final Activity activity) {
		final int step = index + 63;
		counter = step % 128;
		if ((step % 2 != 0)) {
			ActivityMonitor.isTracked(activity, trackedActivities);
			throw null;
		}
		// Unlike onActivityCreated, the payload here is the activity alone.
		if (ActivityMonitor.isTracked(activity, trackedActivities)) {
			final String decodeChars = decodeChars((char) ((ViewConfiguration.getScrollBarSize() >> 8) + 26677), "", "", 790729995 - KeyEvent.keyCodeFromString(""), "");
			this.sendWithActivity(decodeChars.intern(), activity);
		}
		final int next = counter + 1;
		index = next % 128;
		if (next % 2 == 0) {
			final int trap = 86 / 0;
		}
	}

	@Override
	public final void onActivityPaused(final Activity activity) {
		index = (counter + 65) % 128;
		// Both branches decode from the same source string and differ only in how the length kept
		// by decodeText is computed.
		if (ActivityMonitor.isTracked(activity, trackedActivities)) {
			final int step = counter + 41;
			index = step % 128;
			final String s2;
			if (step % 2 == 0) {
				s2 = decodeText("", 67 % TextUtils.indexOf("", 'W', 1));
			}
			else {
				s2 = decodeText("", TextUtils.indexOf("", '0', 0) + 17);
			}
			final String s = s2.intern();

			this.sendWithActivity(s, activity);
		}
	}

	@Override
	public final void onActivityResumed(final Activity activity) {
		index = (counter + 47) % 128;
		// Sends only for tracked activities, but the counters below are updated either way.
		if (ActivityMonitor.isTracked(activity, trackedActivities)) {
			final String decodeText = decodeText("", 17 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
			final String s = decodeText.intern();
			this.sendWithActivity(s, activity);
		}
		final int step = index + 47;
		counter = step % 128;
		if (step % 2 != 0) {
			throw null;
		}
	}

	@Override
	public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
		// Here counter changes only inside the tracked branch, while index is updated for every
		// activity.
		if (ActivityMonitor.isTracked(activity, trackedActivities)) {
			counter = (index + 55) % 128;
			final String decodeText = decodeText("", ExpandableListView.getPackedPositionGroup(0L) + 27);
			this.sendWithBundle(decodeText.intern(), activity, bundle);
		}
		index = (counter + 89) % 128;
	}

	@Override
	public final void onActivityStarted(final Activity activity) {
		counter = (index + 109) % 128;
		// The sign of the packed position, −1, 0 or 1, is added to 17 to give the length
		// decodeText keeps.
		if (ActivityMonitor.isTracked(activity, trackedActivities)) {
			final long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
			final String decodeText = decodeText("", (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 17);
			String intern = decodeText.intern();

			this.sendWithActivity(intern, activity);
		}
		index = (counter + 109) % 128;
	}

	@Override
	public final void onActivityStopped(final Activity activity) {
		final int step = counter + 17;
		index = step % 128;
		if ((step % 2 == 0)) {
			ActivityMonitor.isTracked(activity, trackedActivities);
			throw null;
		}

		// Tracked activities are sent with the activity alone as the payload.
		if (ActivityMonitor.isTracked(activity, trackedActivities)) {
			index = (counter + 19) % 128;
			final String decodeText = decodeText("", 17 - View.MeasureSpec.getMode(0));
			String intern = decodeText.intern();

			this.sendWithActivity(intern, activity);
		}
	}
	@Override
	public final void onActivityFinishing(final Activity activity) {
		index = (counter + 1) % 128;
		// There is no isTracked check, so every finishing activity is reported.
		final String s = decodeChars((char) (KeyEvent.getMaxKeyCode() >> 16), "", "", (android.os.Process.myPid() >> 22) - 163502602, "");
		this.sendWithActivity(s.intern(), activity);
		final int step = counter + 17;
		index = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	@Override
	public final void onActivityPreStarted(final Activity activity) {
		counter = (index + 73) % 128;
		// Also reported for every activity. The sign of AudioTrack.getMinVolume, −1, 0 or 1, is
		// added into the shift argument.
		final char value = (char) TextUtils.indexOf("", "");
		final float minVolume = AudioTrack.getMinVolume();
		final String s = decodeChars(value, "", "", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1015379410, "");

		this.sendWithActivity(s.intern(), activity);
		counter = (index + 27) % 128;
	}


	/**
	 * Builds a two-element payload of activity and bundle.
	 */
	private void sendWithBundle(final String s, final Activity activity, final Bundle bundle) {
		final int step = counter + 93;
		index = step % 128;
		final Object[] objectArray = new Object[2];
		List<Object> list;
		if (((step % 2) == 0)) {
			objectArray[1] = activity;
			objectArray[0] = bundle;
			// Arrays.asList gives a fixed-size list backed by objectArray, so handlers cannot add
			// or remove elements.
			list = Arrays.asList(objectArray);
		}
		else {
			objectArray[0] = activity;
			objectArray[1] = bundle;
			list = Arrays.asList(objectArray);
		}
		this.send(s, list);
		counter = (index + 25) % 128;
	}

	/**
	 * Collections.singletonList gives an immutable one-element payload.
	 */
	private void sendWithActivity(final String s, final Activity activity) {
		final int step = counter + 67;
		index = step % 128;
		final int parity = step % 2;
		this.send(s, Collections.singletonList(activity));
		if (parity == 0) {
			final int trap = 97 / 0;
		}
		index = (counter + 11) % 128;
	}

	// Decodes an obfuscated string constant.
	private static String decodeChars(final char value, final String seed, final String key, final int shift, final String data) {
		final char[] dataChars = (data != null) ? data.toCharArray() : null;
		final char[] keyChars = (key != null) ? key.toCharArray() : null;
		final char[] seedChars = (seed != null) ? seed.toCharArray() : null;
		// This is the same routine as in SessionForegroundListener and it takes the same
		// DecodeStateF lock, so decoding in the two classes never runs at once. Only keyLong
		// differs between them.
		synchronized(DecodeStateF.lock) {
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

	/**
	 * The four mix constants feed each round of decodeText. mixA and mixB mix the first char into
	 * the second, and mixC and mixD mix the updated second char into the first.
	 */
	private static char mixA = '\ucb97';
	private static char mixB = '\u585d';

	private static char mixC = '\u98fe';

	private static char mixD = '\u4349';

	// Decodes an obfuscated string constant two characters at a time and keeps the first n characters.
	private static String decodeText(final String s, final int n) {
		// Reads the input two chars at a time, so its length must be even. Each pair is written
		// back to the same positions, and only the first n chars are returned, so n may not exceed
		// the input length.
		final char[] array = (s != null) ? s.toCharArray() : null;
		// CharPairCipher.index is static and shared, so the lock keeps concurrent decodes from
		// interleaving.
		synchronized(CharPairCipher.lock) {
			final char[] array2 = new char[array.length];
			CharPairCipher.index = 0;
			final char[] array3 = new char[2];
			while (true) {
				int position = CharPairCipher.index;
				if (position >= array.length) {
					return new String(array2, 0, n);
				}
				array3[0] = array[position];
				position++;
				array3[1] = array[position];
				// Each pair goes through sixteen rounds. sum starts at 58224 and drops by 40503
				// each round, and the char casts keep both halves within 16 bits, so their
				// arithmetic wraps modulo 65536.
				int sum = 58224;
				for (int j = 0; j < 16; j++) {
					final char second = array3[1];
					final char first = array3[0];
					final char updated = (char) (second - (first + sum ^ (first << 4) + mixA ^ (first >>> 5) + mixB));
					array3[1] = updated;
					final int mixed = updated + sum ^ (updated << 4) + mixC;
					array3[0] = (char) (first - ((updated >>> 5) + mixD ^ mixed));
					sum -= 40503;
				}
				final int slot = CharPairCipher.index;
				array2[slot] = array3[0];
				array2[slot + 1] = array3[1];
				CharPairCipher.index = slot + 2;
			}
		}
	}

	/**
	 * Prefixes the event name with a decoded string, then calls ActivityMonitor.dispatch with b as
	 * the third argument and false as the fourth, whatever the caller's thread.
	 */
	private void dispatch(final String s, final boolean b, final List<Object> list) {
		final ActivityMonitor activityMonitor = outer;
		final StringBuilder builder = new StringBuilder();
		// complexToFraction(0, 0, 0) feeds only its sign, −1, 0 or 1, which is added to 18 to give
		// the length decodeText keeps.
		final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
		ActivityMonitor.dispatch(activityMonitor,
				builder.append(decodeText("", (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 18)).append(s).toString(), b, false, list);
		final int step = counter + 37;
		index = step % 128;
		if (step % 2 == 0) {
			throw null;
		}
	}

	/**
	 * These counters are shared by every instance and rewritten modulo 128 on most calls.
	 */
	private static int index = 1;

	private static int counter;

	private static char keyChar;

	private static int keyInt;

	/**
	 * This per-class key is mixed into every char that decodeChars produces. It differs from
	 * SessionForegroundListener's own keyLong, so the same arguments yield different text in each
	 * class.
	 */
	private static long keyLong = -5404940206865204283L;
}
