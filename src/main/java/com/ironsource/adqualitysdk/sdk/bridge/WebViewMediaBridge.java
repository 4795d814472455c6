package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import com.ironsource.adapters.facebook.banner.ModMath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WebViewMediaBridge extends ArgReader{

    private static char TABLE_WIDTH = '\u0006';
    private static char[] CIPHER_TABLE = {};
    private static int[] KEY_SCHEDULE = {};

    public final Object createNavigationListener(final ActivityMonitor monitor, final List<Object> args, final Scope scope) {
        Object navigationClient;
        try {
            final BridgeFunction onStart = getArg(args, 0, BridgeFunction.class);
            final BridgeFunction onFinish = getArg(args, 1, BridgeFunction.class);
            final List<Object> dispatchArgs = subList(args, 2);
            final boolean immediate = isFlagSet(args, 3);
            navigationClient = new NavigationListener(this, onStart, onFinish, dispatchArgs, immediate, scope, monitor);
        } catch (Exception exception) {
            Logger.logError(monitor.getTag(), decodeTextBlocks(new int[]{}, TextUtils.lastIndexOf("", '0') + 43).intern(), exception);
            navigationClient = null;
        }
        return navigationClient;
    }

    public final Object invokeMethod(ActivityMonitor monitor, List<Object> args) {
        Class clazz = getArg(args, 0, Class.class);
        Object instance = getArg(args, 1, Object.class);
        boolean forceCache = false;
        if (args.size() > 2) {
            forceCache = getArg(args, 2, Boolean.class);
        }
        String name = null;
        if (args.size() > 3) {
            name = getArg(args, 3, String.class);
        } else {
            name = clazz.getSimpleName();
        }
        return ReflectUtils.invoke(clazz, instance, new MethodCallback(this, name, forceCache, monitor));
    }

    public final Object setMediaErrorListener(final List<Object> args) {
        MediaError.ErrorCallback wrapper;
        boolean immediate = false;
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        final MediaError.ErrorCallback callback = getArg(args, 1, MediaError.ErrorCallback.class);
        immediate = isFlagSet(args, 2);
        if (immediate) {
            TouchBinder.bindMediaError(player, callback);
        } else {
            wrapper = new ErrorWrapper(callback);
            TouchBinder.bindMediaError(player, wrapper);
        }
        return null;
    }

    public final Object setViewListener(final List<Object> args) {
        final View view = getArg(args, 0, View.class);
        final Click.ClickCallback listener = getArg(args, 1, Click.ClickCallback.class);
        final boolean immediate = isFlagSet(args, 2);
        if (immediate) {
            TouchBinder.bindClick(view, listener);
        } else {
            final ClickWrapper wrapper = new ClickWrapper(listener);
            TouchBinder.bindClick(view, wrapper);
        }
        return null;
    }

    // Decodes a string encrypted with a two-character table cipher.
    private static String decodeText(int length, byte shift, String encoded) {
        char[] input = (encoded != null) ? encoded.toCharArray() : null;
        synchronized (TableDecoderState.lock) {
            char[] table = CIPHER_TABLE;
            char width = TABLE_WIDTH;
            char[] output = new char[length];
            if ((length % 2) != 0) {
                length--;
                output[length] = (char) (input[length] - shift);
            }
            if (length > 1) {
                for (TableDecoderState.index = 0; TableDecoderState.index < length; TableDecoderState.index += 2) {
                    TableDecoderState.first = input[TableDecoderState.index];
                    TableDecoderState.second = input[TableDecoderState.index + 1];
                    if (TableDecoderState.first == TableDecoderState.second) {
                        output[TableDecoderState.index] = (char) (TableDecoderState.first - shift);
                        output[TableDecoderState.index + 1] = (char) (TableDecoderState.second - shift);
                    } else {
                        TableDecoderState.firstRow = TableDecoderState.first / width;
                        TableDecoderState.firstColumn = TableDecoderState.first % width;
                        TableDecoderState.secondRow = TableDecoderState.second / width;
                        TableDecoderState.secondColumn = TableDecoderState.second % width;
                        if (TableDecoderState.firstColumn == TableDecoderState.secondColumn) {
                            TableDecoderState.firstRow = ModMath.mod(TableDecoderState.firstRow, width, 1, width);
                            TableDecoderState.secondRow = ModMath.mod(TableDecoderState.secondRow, width, 1, width);
                            int firstIndex = (TableDecoderState.firstRow * width) + TableDecoderState.firstColumn;
                            int secondIndex = (TableDecoderState.secondRow * width) + TableDecoderState.secondColumn;
                            int position = TableDecoderState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else if (TableDecoderState.firstRow == TableDecoderState.secondRow) {
                            TableDecoderState.firstColumn = ModMath.mod(TableDecoderState.firstColumn, width, 1, width);
                            TableDecoderState.secondColumn = ModMath.mod(TableDecoderState.secondColumn, width, 1, width);
                            int firstIndex = (TableDecoderState.firstRow * width) + TableDecoderState.firstColumn;
                            int secondIndex = (TableDecoderState.secondRow * width) + TableDecoderState.secondColumn;
                            int position = TableDecoderState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        } else {
                            int firstIndex = (TableDecoderState.firstRow * width) + TableDecoderState.secondColumn;
                            int secondIndex = (TableDecoderState.secondRow * width) + TableDecoderState.firstColumn;
                            int position = TableDecoderState.index;
                            output[position] = table[firstIndex];
                            output[position + 1] = table[secondIndex];
                        }
                    }
                }
            }
            return new String(output);
        }
    }

    private static boolean isFlagSet(List<Object> args, int index) {
        boolean fixed = false;
        if (args.size() > index) {
            fixed = getArg(args, index, Boolean.class);
        }
        return fixed;
    }

    // Decodes a string stored as pairs of 32-bit words with a 16-round Feistel cipher.
    private static String decodeTextBlocks(int[] blocks, int length) {
        synchronized (BlockDecoderState.lock) {
            char[] array = new char[4];
            char[] array2 = new char[blocks.length << 1];
            int[] keys = WebViewMediaBridge.KEY_SCHEDULE.clone();
            BlockDecoderState.index = 0;
            while (BlockDecoderState.index < blocks.length) {
                int position = BlockDecoderState.index;
                int word = blocks[position];
                array[0] = (char) (word >> 16);
                array[1] = (char) word;
                word = blocks[position + 1];
                array[2] = (char) (word >> 16);
                array[3] = (char) word;
                BlockDecoderState.left = (array[0] << 16) + array[1];
                BlockDecoderState.right = (array[2] << 16) + array[3];
                BlockDecoderState.expandKey(keys);
                for (int i = 0; i < 16; i++) {
                    BlockDecoderState.left ^= keys[i];
                    word = BlockDecoderState.mix(BlockDecoderState.left) ^ BlockDecoderState.right;
                    int previous = BlockDecoderState.left;
                    BlockDecoderState.left = word;
                    BlockDecoderState.right = previous;
                }
                int swapped = BlockDecoderState.left;
                BlockDecoderState.left = BlockDecoderState.right;
                BlockDecoderState.right = swapped;
                BlockDecoderState.right ^= keys[16];
                BlockDecoderState.left ^= keys[17];
                array[0] = (char) (BlockDecoderState.left >>> 16);
                array[1] = (char) BlockDecoderState.left;
                array[2] = (char) (BlockDecoderState.right >>> 16);
                array[3] = (char) BlockDecoderState.right;
                BlockDecoderState.expandKey(keys);
                int offset = BlockDecoderState.index;
                array2[offset << 1] = array[0];
                array2[(offset << 1) + 1] = array[1];
                array2[(offset << 1) + 2] = array[2];
                array2[(offset << 1) + 3] = array[3];
                BlockDecoderState.index = offset + 2;
            }
            return new String(array2, 0, length);
        }
    }

    public static JsInterface getJsInterface(List<Object> args) {
        final WebView webView = getArg(args, 0, WebView.class);
        return JsInterface.create(webView, decodeTextBlocks(new int[]{}, ExpandableListView.getPackedPositionChild(0L) + 10).intern());
    }

    public final Object createPageListener(final ActivityMonitor monitor, List<Object> args, final Scope scope) {
        Object pageClient;
        try {
            final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
            final List<Object> callArgs = subList(args, 1);
            final boolean immediate = isFlagSet(args, 2);
            pageClient = new PageListener(this, callArgs, immediate, function, scope, monitor);
        } catch (Exception exception) {
            Logger.logError(monitor.getTag(), decodeText(ExpandableListView.getPackedPositionChild(0L) + 38, (byte) (TextUtils.indexOf("", '0', 0) + 125), "").intern(), exception);
            pageClient = null;
        }
        return pageClient;
    }

    public static WebChromeClient getChromeClient(final List<Object> args) {
        final WebView webView = getArg(args, 0, WebView.class);
        return WebViewClientUtils.getWebChromeClient(webView);
    }

    public static List<Object> mergeArgs(List<Object> args, final Object... elements) {
        List<Object> array = new ArrayList<>(Arrays.asList(elements));
        if (args != null) {
            array.addAll(args);
        }
        return array;
    }

    public static Object getBoxedValue(final List<Object> args) {
        Object box = null;
        final ValueBox valueBox = getArg(args, 0, ValueBox.class);
        if (valueBox != null) {
            box = valueBox.get();
        }
        return box;
    }

    public final Object createMediaListener(final ActivityMonitor monitor, List<Object> args, final Scope scope) {
        Object mediaListener;
        try {
            final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
            final List<Object> callArgs = subList(args, 1);
            mediaListener = new Completion.CompletionCallback() {
                @Override
                public final void onCompletion(final Completion completion, final MediaPlayer player) {
                    function.call(scope, monitor, WebViewMediaBridge.mergeArgs(callArgs, new Object[]{this, completion, player}));
                }
            };
        } catch (Exception exception) {
            Logger.logError(monitor.getTag(), decodeText(TextUtils.getOffsetBefore("", 0) + 48, (byte) ((ViewConfiguration.getTapTimeout() >> 16) + 110), "").intern(), exception);
            mediaListener = null;
        }
        return mediaListener;
    }

    public final Object setMediaCompletionListener(final List<Object> args) {
        boolean immediate = false;
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        final Prepare.PrepareCallback callback = getArg(args, 1, Prepare.PrepareCallback.class);
        immediate = isFlagSet(args, 2);
        if (immediate) {
            TouchBinder.bindMediaPrepare(player, callback);
        } else {
            final PrepareWrapper wrapper = new PrepareWrapper(callback);
            TouchBinder.bindMediaPrepare(player, wrapper);
        }
        return null;
    }

    public final Object registerTouchCallback(final ActivityMonitor monitor, List<Object> args, final Scope scope) {
        Object touchCallback;
        try {
            final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
            final List<Object> callArgs = subList(args, 1);
            touchCallback = new Touch.TouchCallback() {
                @Override
                public final boolean onTouch(final Touch touch, final View view, final MotionEvent event) {
                    return function.call(scope, monitor, WebViewMediaBridge.mergeArgs(callArgs, new Object[]{this, touch, view, event})).isTrue();
                }
            };
        } catch (Exception exception) {
            String tag = monitor.getTag();
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            float maxVolume = AudioTrack.getMaxVolume();
            Logger.logError(tag, decodeText((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 33, (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 46), "").intern(), exception);
            touchCallback = null;
        }
        return touchCallback;
    }

    public final Invocable createCallbackChain(final ActivityMonitor monitor, List<Object> args, final Scope scope) {
        final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
        List<Object> callArgs = new ArrayList<Object>();
        if (args.size() > 1) {
            callArgs.addAll(getArg(args, 1, List.class));
        }
        if (function != null) {
            final ChainedCallback chained = new ChainedCallback(callArgs, function, scope, monitor);
            return chained;
        }
        return null;
    }

    public static View.OnClickListener getOnClickListener(final List<Object> args) {
        final View view = getArg(args, 0, View.class);
        return TouchBinder.getClickListener(view);
    }

    public final Object setMediaStateListener(final List<Object> args) {
        MediaState.StateCallback wrapper;
        boolean immediate = false;
        final MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        final MediaState.StateCallback callback = getArg(args, 1, MediaState.StateCallback.class);
        immediate = isFlagSet(args, 2);
        if (immediate) {
            TouchBinder.bindMediaState(player, callback);
        } else {
            wrapper = new StateWrapper(callback);
            TouchBinder.bindMediaState(player, wrapper);
        }
        return null;
    }

    public static Object unregisterCallback(final List<Object> args) {
        final Invocable invocable = getArg(args, 0, Invocable.class);
        CallbackRegistry.getInstance().unregister(invocable);
        return null;
    }

    public static boolean isEnabled(List<Object> args) {
        return ReflectUtils.check(getArg(args, 0, Object.class));
    }

    public final Object createMediaCallback(final ActivityMonitor monitor, List<Object> args, final Scope scope) {
        Object prepareClient;
        try {
            final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
            final List<Object> callArgs = subList(args, 1);
            prepareClient = new Prepare.PrepareCallback() {
                @Override
                public final void onPrepared(final Prepare prepare, final MediaPlayer player) {
                    function.call(scope, monitor, WebViewMediaBridge.mergeArgs(callArgs, new Object[]{this, prepare, player}));
                }
            };
        } catch (Exception exception) {
            Logger.logError(monitor.getTag(), decodeTextBlocks(new int[]{}, (ViewConfiguration.getTapTimeout() >> 16) + 46).intern(), exception);
            prepareClient = null;
        }
        return prepareClient;
    }

    public final Object createStateListener(final ActivityMonitor monitor, List<Object> args, final Scope scope) {
        Object stateClient;
        try {
            final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
            final List<Object> callArgs = subList(args, 1);
            stateClient = new MediaState.StateCallback() {
                @Override
                public final void onStateChanged(final MediaState state, final MediaPlayer player) {
                    function.call(scope, monitor, WebViewMediaBridge.mergeArgs(callArgs, new Object[]{this, state, player}));
                }
            };
        } catch (Exception exception) {
            Logger.logError(monitor.getTag(), decodeTextBlocks(new int[]{}, 44 - TextUtils.indexOf("", "", 0)).intern(), exception);
            stateClient = null;
        }
        return stateClient;
    }

    public final Object createErrorListener(final ActivityMonitor monitor, List<Object> args, final Scope scope) {
        Object errorClient;
        try {
            final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
            final List<Object> callArgs = subList(args, 1);
            errorClient = new MediaError.ErrorCallback() {
                @Override
                public final boolean onError(final MediaError error, final MediaPlayer player, int firstValue, int secondValue) {
                    return function.call(scope, monitor, WebViewMediaBridge.mergeArgs(callArgs, new Object[]{this, error, player, Integer.valueOf(firstValue), Integer.valueOf(secondValue)})).isTrue();
                }
            };
        } catch (Exception exception) {
            Logger.logError(monitor.getTag(), decodeTextBlocks(new int[]{}, (ViewConfiguration.getDoubleTapTimeout() >> 16) + 40).intern(), exception);
            errorClient = null;
        }
        return errorClient;
    }

    public final Object setMediaPrepareListener(final List<Object> args) {
        boolean immediate = false;
        MediaPlayer player = getArg(args, 0, MediaPlayer.class);
        final Completion.CompletionCallback callback = getArg(args, 1, Completion.CompletionCallback.class);
        immediate = isFlagSet(args, 2);
        if (immediate) {
            TouchBinder.bindMediaCompletion(player, callback);
        } else {
            final CompletionWrapper wrapper = new CompletionWrapper(callback);
            TouchBinder.bindMediaCompletion(player, wrapper);
        }
        return null;
    }

    public final Object createViewListener(final ActivityMonitor monitor, final List<Object> args, final Scope scope) {
        Object clickClient;
        try {
            final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
            final List<Object> callArgs = subList(args, 1);
            clickClient = new Click.ClickCallback() {
                @Override
                public final void onClick(final Click click, final View view) {
                    function.call(scope, monitor, WebViewMediaBridge.mergeArgs(callArgs, new Object[]{this, click, view}));
                }
            };
        } catch (Exception exception) {
            Logger.logError(monitor.getTag(), decodeText((android.os.Process.myTid() >> 22) + 34, (byte) (46 - TextUtils.indexOf("", '0', 0)), "")
                    .intern(), exception);
            clickClient = null;
        }
        return clickClient;
    }

    public static Object registerCallback(final List<Object> args) {
        final Invocable invocable = getArg(args, 0, Invocable.class);
        CallbackRegistry.getInstance().register(invocable);
        return null;
    }

    public static WebViewClient getClient(final List<Object> args) {
        final WebView webView = getArg(args, 0, WebView.class);
        return WebViewClientUtils.getWebViewClient(webView);
    }

    public static Object startJsInterface(List<Object> args) {
        final JsInterface jsInterface = getArg(args, 0, JsInterface.class);
        jsInterface.start();
        return null;
    }

    public static Object stopJsInterface(List<Object> args) {
        final JsInterface jsInterface = getArg(args, 0, JsInterface.class);
        jsInterface.stop();
        return null;
    }

    public static View.OnTouchListener getOnTouchListener(final List<Object> args) {
        final View view = getArg(args, 0, View.class);
        return TouchBinder.getTouchListener(view);
    }

    public final Object setTouchListener(final List<Object> args) {
        Touch.TouchCallback touchClient;
        boolean immediate = false;
        final View view = getArg(args, 0, View.class);
        final Touch.TouchCallback listener = getArg(args, 1, Touch.TouchCallback.class);
        immediate = isFlagSet(args, 2);
        if (!immediate) {
            touchClient = new TouchWrapper(listener);
            TouchBinder.bindTouch(view, touchClient);
        } else {
            TouchBinder.bindTouch(view, listener);
        }
        return null;
    }

    public final Object createReceiver(final ActivityMonitor monitor, final List<Object> args, final Scope scope) {
        Object receiver;
        try {
            final BridgeFunction function = getArg(args, 0, BridgeFunction.class);
            final List<Object> callArgs = subList(args, 1);
            final boolean immediate = isFlagSet(args, 2);
            receiver = new ReceiverBridge(this, immediate, function, scope, monitor, callArgs);
        } catch (Exception exception) {
            Logger.logError(monitor.getTag(), decodeTextBlocks(new int[]{}, 32 - (ViewConfiguration.getTouchSlop() >> 8)).intern(), exception);
            receiver = null;
        }
        return receiver;
    }

}
