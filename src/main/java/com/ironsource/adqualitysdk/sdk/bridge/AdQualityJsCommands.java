/*
 * Collects small commands that read SDK state from singletons (ConfigManager, OverlayManager,
 * ActivityTracker, SettingsProvider) or from a passed ActivityMonitor, create fresh helper
 * objects, or take typed arguments by position from a List through getArg and subList inherited
 * from ArgReader and forward them. Commands that take a list expect each argument at a fixed
 * index, and most that only act return null. Every method updates the two shared static counters,
 * each set from the other modulo 128. The log tag used by setOption comes from an int array that
 * decodeString turns back into characters under a shared lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * AdQualityJsCommands
 *
 * Commands that read SDK state, create helper objects and forward
 * arguments taken from an argument list to the SDK.
 */
public final class AdQualityJsCommands extends ArgReader {
  /**
   * Starts at 1 and lastOpIndex at 0; each assignment adds a constant to the other counter and
   * reduces modulo 128, so both stay within 0 to 127 and depend on the order in which commands
   * run.
   */
  private static int sequenceIndex = 1;
  private static int lastOpIndex;
  // Cipher key (placeholder).
  private static int[] keyTable = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

  /**
   * Gets the Elapsed Time
   */
  public static double getElapsedTime() {
    int i = lastOpIndex + 91;
    sequenceIndex = i % 128;
    if (i % 2 == 0) {
      ConfigManager.getInstance().getElapsedTime();
      throw null;
    }
    // The value is read before lastOpIndex is updated, so the counter change never affects what is
    // returned.
    double elapsed = ConfigManager.getInstance().getElapsedTime();
    lastOpIndex = (sequenceIndex + 123) % 128;
    return elapsed;
  }

  /**
   * Checks if the SDK is ready.
   */
  public static boolean isReady() {
    int i = sequenceIndex + 117;
    lastOpIndex = i % 128;
    boolean ready;
    if (i % 2 != 0) {
      ready = ConfigManager.getInstance().isReady();
      int trap = 59 / 0;
    } else {
      ready = ConfigManager.getInstance().isReady();
    }
    return ready;
  }

  /**
   * Retrieves the last touch point.
   */
  private static TouchPoint getTouchPoint() {
    // A call to this helper also counts as a step in the shared counter sequence, separate from
    // the update made by its caller.
    lastOpIndex = (sequenceIndex + 7) % 128;
    TouchPoint touchPoint = OverlayManager.getInstance().getLastTouch();
    int i = sequenceIndex + 53;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      int trap = 71 / 0;
    }
    return touchPoint;
  }

  /**
   * Checks if the SDK is connected.
   */
  public static boolean isConnected() {
    int i = lastOpIndex + 17;
    sequenceIndex = i % 128;
    if (i % 2 == 0) {
      ConfigManager.getInstance().isConnected();
      throw null;
    }
    return ConfigManager.getInstance().isConnected();
  }

  /**
   * Creates a new event payload.
   */
  public static EventPayload createReport() {
    EventPayload payload = new EventPayload();
    int i = sequenceIndex + 37;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return payload;
  }

  /**
   * Gets the SDK version.
   */
  public static String getSdkVersion() {
    int i = lastOpIndex + 97;
    sequenceIndex = i % 128;
    String sdkVersion;
    if (i % 2 == 0) {
      sdkVersion = IronSourceAdQuality.getSDKVersion();
      int trap = 90 / 0;
    } else {
      sdkVersion = IronSourceAdQuality.getSDKVersion();
    }
    return sdkVersion;
  }

  /**
   * Creates a new timer helper.
   */
  public static TimerHelper createConfig() {
    TimerHelper timerHelper = new TimerHelper();
    int i = sequenceIndex + 69;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return timerHelper;
  }

  /**
   * Creates a new web bridge.
   */
  public static WebBridge createMetadata() {
    lastOpIndex = (sequenceIndex + 73) % 128;
    return new WebBridge();
  }

  /**
   * Gets the Session Data.
   */
  public static JSONObject getSessionData() {
    lastOpIndex = (sequenceIndex + 5) % 128;
    JSONObject sessionData = ConfigManager.getInstance().getSessionData();
    int i = sequenceIndex + 101;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return sessionData;
  }

  /**
   * Gets the current context.
   */
  public static Object getContext(
      ActivityMonitor activityMonitor
  ) {
    int i = sequenceIndex + 119;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      activityMonitor.getContext();
      throw null;
    }
    Context context = activityMonitor.getContext();
    lastOpIndex = (sequenceIndex + 61) % 128;
    return context;
  }

  /**
   * Builds a JSON object from the current touch point.
   */
  public static JSONObject getDeviceJson() {
    lastOpIndex = (sequenceIndex + 1) % 128;
    TouchPoint touchPoint = getTouchPoint();

    // The four touch-point values are passed in a fixed order (x, y, time, elapsed), and
    // buildStatsJson receives them by position, so reordering these arguments would swap fields in
    // the resulting JSON.
    JSONObject deviceJson = JsonUtils.buildStatsJson(
        touchPoint.getX(),
        touchPoint.getY(),
        touchPoint.getTime(),
        touchPoint.getElapsed()
    );
    sequenceIndex = (lastOpIndex + 113) % 128;
    return deviceJson;
  }

  /**
   * Gets the current timestamp.
   */
  public static long getTimestamp() {
    lastOpIndex = (sequenceIndex + 91) % 128;
    long timestamp = Crypto.getTimestamp();
    int i = lastOpIndex + 113;
    sequenceIndex = i % 128;
    if (i % 2 == 0) {
      int trap = 66 / 0;
    }
    return timestamp;
  }

  /**
   * Gets the Load Time
   */
  public static long getLoadTime() {
    int i = sequenceIndex + 83;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      getTouchPoint().getTime();
      throw null;
    }
    // Only the time of the last touch point is returned, read from OverlayManager each call rather
    // than cached.
    return getTouchPoint().getTime();
  }

  /*
  * Passes a trigger and a JSON value to the monitor.
  */
  public static Object putValue(
      ActivityMonitor activityMonitor,
      List<Object> list
  ) {
    int i = sequenceIndex + 25;
    lastOpIndex = i % 128;

    String trigger;
    if (i % 2 != 0) {
      // Argument 0 is the trigger name and argument 1 the JSON value, so a caller must pass them
      // in that order.
      trigger = getArg(list, 0, String.class);
    } else {
      trigger = getArg(list, 0, String.class);
    }

    JSONObject value = getArg(list, 1, JSONObject.class);

    // The monitor receives the pair as given, and the method returns null so the command produces
    // no value.
    activityMonitor.putValue(trigger, value);
    sequenceIndex = (lastOpIndex + 85) % 128;
    return null;
  }

  /*
  * Get String Data
  */
  public static String getStringField(
      ActivityMonitor activityMonitor
  ) {
    int i = lastOpIndex + 31;
    sequenceIndex = i % 128;
    int parity = i % 2;
    // getStringField, getKey, getName and getToken all read from the same ValueHolder obtained
    // from the monitor, so they describe one shared object.
    ValueHolder holder = activityMonitor.getValueHolder();
    if (parity == 0) {
      holder.getStringField();
      throw null;
    }
    String value = holder.getStringField();

    int j = lastOpIndex + 43;
    sequenceIndex = j % 128;
    if (j % 2 == 0) {
      int trap = 69 / 0;
    }
    return value;
  }

  /*
  * Get Label
  */
  public static String getLabel(
      ActivityMonitor activityMonitor
  ) {
    int i = sequenceIndex + 61;
    lastOpIndex = i % 128;
    int parity = i % 2;
    LabelHolder labelHolder = activityMonitor.getLabelHolder();
    if (parity != 0) {
      labelHolder.getLabel();
      throw null;
    }
    String label = labelHolder.getLabel();

    int j = sequenceIndex + 79;
    lastOpIndex = j % 128;
    if (j % 2 != 0) {
      throw null;
    }
    return label;
  }

  /*
  * Get Key
  */
  public static String getKey(
      ActivityMonitor activityMonitor
  ) {
    int i = lastOpIndex + 103;
    sequenceIndex = i % 128;
    int parity = i % 2;
    String key = activityMonitor.getValueHolder().getKey();
    if (parity == 0) {
      int trap = 6 / 0;
    }

    int j = lastOpIndex + 85;
    sequenceIndex = j % 128;
    if (j % 2 == 0) {
      int trap = 56 / 0;
    }
    return key;
  }

  /**
   * Each call returns a new SettingsHolder, so callers never share state through this command.
   */
  public static SettingsHolder createStorage() {
    SettingsHolder settingsHolder = new SettingsHolder();
    int i = sequenceIndex + 77;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      throw null;
    }
    return settingsHolder;
  }

  /**
   * Gets the parameters.
   */
  public static JSONObject getParams(
      ActivityMonitor activityMonitor
  ) {
    int i = sequenceIndex + 83;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      activityMonitor.getParams();
      throw null;
    }
    return activityMonitor.getParams();
  }

  /**
   * Get the ad type name.
   */
  public static String getAdTypeName(List<Object> list) {
    lastOpIndex = (sequenceIndex + 109) % 128;
    // The ad type arrives as an Integer in argument 0 and is unboxed, so a non-integer or missing
    // argument cannot be converted.
    Integer adType = getArg(list, 0, Integer.class);
    // The enum constant name is lower-cased with the default locale, giving a name in lower case
    // rather than the enum's upper-case form.
    String typeName = ISAdQualityAdType.fromInt(adType.intValue()).name().toLowerCase();

    sequenceIndex = (lastOpIndex + 61) % 128;
    return typeName;
  }

  /**
   * Gets the name.
   */
  public static String getName(
      ActivityMonitor activityMonitor
  ) {
    int i = lastOpIndex + 15;
    sequenceIndex = i % 128;
    int parity = i % 2;

    String value = activityMonitor.getValueHolder().getName();

    if (parity == 0) {
      int trap = 53 / 0;
    }
    return value;
  }

  /**
   * Gets the token.
   */
  public static String getToken(
      ActivityMonitor activityMonitor
  ) {
    lastOpIndex = (sequenceIndex + 1) % 128;
    String token = activityMonitor.getValueHolder().getToken();
    sequenceIndex = (lastOpIndex + 113) % 128;
    return token;

  }

  /**
   * Forwards an event to the registered event listener, if any.
   */
  public final Object runCallback(List<Object> list) {
    sequenceIndex = (lastOpIndex + 9) % 128;
    // Argument 0 is the trigger, and every argument after it is handed on as the payload list.
    String trigger = getArg(list, 0, String.class);
    List<Object> payload = subList(list, 1);

    EventListener dispatcher = SettingsProvider.getInstance().getEventListener();
    // With no listener registered the event is dropped and the command still returns null.
    if (dispatcher != null) {
      dispatcher.onEvent(trigger, payload);
    }

    lastOpIndex = (sequenceIndex + 85) % 128;
    return null;
  }

  /**
   * Registers a listener for handling events.
   */
  public final Object registerListener(
      final ActivityMonitor monitor,
      List<Object> args,
      final Scope scope) {
    sequenceIndex = (lastOpIndex + 17) % 128;
    // Argument 0 must be a Callable; if it is absent, setJsonListener is never called and whatever
    // listener the monitor already had stays in place.
    final Callable handler = getArg(args, 0, Callable.class);

    if (handler != null) {
      monitor.setJsonListener(new JsonListener() {
        @Override
        public final JSONObject handle(String action, JSONObject data) {
          // The listener packs its two inputs into a two-element list, action first and data
          // second, which is the argument order the handler sees.
          List<Object> payload = Arrays.<Object>asList(action, data);
          // The handler runs with the scope and monitor captured at registration time, and its
          // value must be a JSONObject or the cast fails.
          return (JSONObject) handler.call(scope, monitor, payload).getValue();
        }
      });
    }
    int i = lastOpIndex + 93;
    sequenceIndex = i % 128;
    if (i % 2 == 0) {
      throw null;
    }
    return null;
  }

  /**
   * Gets the Request body.
   */
  public static Object getRequestBody(
      ActivityMonitor activityMonitor
  ) {
    lastOpIndex = (sequenceIndex + 13) % 128;
    // The ValueHolder itself is returned as an Object, not a value read from it.
    ValueHolder body = activityMonitor.getValueHolder();
    lastOpIndex = (sequenceIndex + 45) % 128;
    return body;
  }

  /**
   * Gets the current activity.
   */
  public static Activity getCurrentActivity() {
    int i = sequenceIndex + 77;
    lastOpIndex = i % 128;
    if (i % 2 != 0) {
      ActivityTracker.getInstance().getCurrentActivity();
      throw null;
    }
    Activity activity = ActivityTracker.getInstance().getCurrentActivity();
    lastOpIndex = (sequenceIndex + 105) % 128;
    return activity;
  }

  /**
   * Logs a message from the argument list through the error logger.
   */
  public static Object setOption(List<Object> list) {
    int i = lastOpIndex + 105;
    sequenceIndex = i % 128;

    String TAG;
    int idx;
    if (i % 2 == 0) {
      // Both branches decode the same data and differ only in the length passed.
      TAG = decodeString(new int[]{-1733781487, 1520370301, -688501247, -1033087579, -1977935034, -571234062}, 89 >> (android.os.Process.myTid() >>> 98)).intern();
      idx = 0;
    } else {
      TAG = decodeString(new int[]{-1733781487, 1520370301, -688501247, -1033087579, -1977935034, -571234062}, (android.os.Process.myTid() >> 22) + 12).intern();
      idx = 0;
    }

    // The message to log is argument 0 of the list, and the tag is the interned decoded string.
    ErrorLogger.log(TAG, getArg(list, idx, String.class));
    int j = sequenceIndex + 103;
    lastOpIndex = j % 128;
    if (j % 2 != 0) {
      throw null;
    }
    return null;
  }

  // Decodes an encrypted string: two chars per int, 16 rounds per block of two ints.
  private static String decodeString(int[] data, int len) {
    // CipherState.index, left and right are shared static fields, so the whole decode runs under
    // the lock to keep concurrent calls from overwriting each other's progress.
    synchronized (CipherState.lock) {
      char[] block = new char[4];
      // Every int yields two chars, so a six-int input gives a twelve-char buffer; len must not
      // exceed this size, or the final String construction fails.
      char[] calculatedValue = new char[data.length << 1];
      // The cloned key array is what transformKeys changes, so keyTable itself keeps the same
      // contents between calls.
      int[] keys = (int[]) keyTable.clone();
      CipherState.index = 0;
      while (true) {
        int index = CipherState.index;
        // Blocks are two ints wide and the index advances by two, so data must hold an even number
        // of ints; a six-int input is processed as blocks starting at 0, 2 and 4.
        if (index >= data.length) {
          return new String(calculatedValue, 0, len);
        }
        int word = data[index];
        char c0 = block[0] = (char) (word >> 16);
        char c1 = block[1] = (char) word;
        char c2 = block[2] = (char) (data[index + 1] >> 16);
        index++;
        char c3 = block[3] = (char) data[index];
        // Rebuilding each half from its two chars restores the original 32-bit word, giving the
        // block's left and right halves.
        CipherState.left = (c0 << 16) + c1;
        CipherState.right = (c2 << 16) + c3;
        CipherState.transformKeys(keys);
        // Each of the 16 rounds mixes the left half with keys 0 to 15 in turn, passes it through
        // round, XORs the result into the right half and swaps the halves.
        for (int i = 0; i < 16; i++) {
          int mixed = CipherState.round(CipherState.left ^= keys[i]) ^ CipherState.right;
          int previousLeft = CipherState.left;
          CipherState.left = mixed;
          CipherState.right = previousLeft;
        }
        int lastLeft = CipherState.left;
        // The final swap of the loop is undone here, and keys 16 and 17 are then XORed into the
        // right and left halves.
        int swapped = CipherState.left = CipherState.right;
        CipherState.right = lastLeft;
        int newRight = lastLeft ^ keys[16];
        CipherState.right = newRight;
        int newLeft = swapped ^ keys[17];
        CipherState.left = newLeft;
        block[0] = (char) (newLeft >>> 16);
        block[1] = (char) newLeft;
        block[2] = (char) (newRight >>> 16);
        block[3] = (char) newRight;
        CipherState.transformKeys(keys);
        int position = CipherState.index;
        // A block starting at data index p fills output chars 2p to 2p+3, so the block at index 2
        // writes chars 4 to 7.
        calculatedValue[position << 1] = block[0];
        calculatedValue[(position << 1) + 1] = block[1];
        calculatedValue[(position << 1) + 2] = block[2];
        calculatedValue[(position << 1) + 3] = block[3];
        CipherState.index = position + 2;
      }
    }
  }
}
