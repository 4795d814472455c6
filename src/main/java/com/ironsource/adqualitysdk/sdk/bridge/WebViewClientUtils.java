/*
 * Finds the WebViewClient and WebChromeClient currently installed on a WebView and loads encoded
 * text into a WebView as a URL. On API 26 and above, when the config enables it and a one-time
 * probe confirms the platform getter returns the exact client that was set, the getter is used
 * directly. Otherwise the client is located by reflection: a one-time calibration on a throwaway
 * WebView records whether a known client is found through the primary field patterns or one level
 * deeper through the secondary patterns. Later lookups repeat only the path that worked. Probe
 * results live in static fields shared by all callers.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.util.List;

public final class WebViewClientUtils {

    /**
     * Together with rotationIndex, this counter is advanced modulo 128 on most calls, and its
     * parity picks between branches.
     */
    private static int rotationSeed = 1;

    private static boolean decodeFromChars;

    private static char[] decodeTable;

    private static boolean decodeFromBytes;

    /**
     * Guards initClientProbes so the reflective calibration runs at most once; it is cleared
     * before the attempt, so a failing attempt is not retried.
     */
    private static boolean webViewClientPending = true;

    /**
     * Guards probeWebViewClientSupport separately from webViewClientPending, so the getter probe
     * and the reflective calibration each run once on their own.
     */
    private static boolean webViewClientTested = true;

    /**
     * Stays false unless the getter probe succeeded; a probe that threw leaves it false, which
     * sends callers to reflection.
     */
    private static boolean webViewClientSupported = false;

    private static boolean webChromeClientPending = true;

    private static boolean webChromeClientSupported = false;

    /**
     * Starts with both marks clear, so findClient returns null for WebViewClient until
     * initClientProbes has replaced it.
     */
    private static ClientFlags webViewClientFlags;

    /**
     * Replaced in the same one-time calibration pass as webViewClientFlags, which is guarded only
     * by webViewClientPending.
     */
    private static ClientFlags webChromeClientFlags;

    private static int decodeShift;

    private static int rotationIndex;

    static {
        // Runs before anything else reads the decode fields, because the string decoder depends on
        // decodeTable, decodeShift and the mode flags.
        initDecodeTables();
        webViewClientFlags = new ClientFlags((byte) 0);
        webChromeClientFlags = new ClientFlags((byte) 0);
        rotationSeed = (rotationIndex + 37) % 128;
    }

    /**
     * Setting decodeFromBytes to true makes decodeString always take its byte branch, which reads
     * from its last argument.
     */
    public static void initDecodeTables() {
        decodeFromChars = true;
        decodeFromBytes = true;
        decodeShift = 264;
        decodeTable = new char[]{};
    }

    /**
     * Fetches the config from the ConfigManager singleton on every call rather than caching it, so
     * each lookup sees the current flags and patterns.
     */
    private static synchronized ClientConfig resolveConfig() {
        int i = rotationSeed + 31;
        rotationIndex = i % 128;
        if (i % 2 == 0) {
            return ConfigManager.getInstance().getConfig();
        }
        ConfigManager.getInstance().getConfig();
        throw null;
    }

    public static WebViewClient getWebViewClient(WebView webView) {
        WebViewClient webViewClient;

        // Read the client directly when the platform allows it, otherwise locate it by reflection
        if (Build.VERSION.SDK_INT >= 26 && resolveConfig().isWebViewEnabled() && probeWebViewClientSupport(webView.getContext())) {
            rotationIndex = (rotationSeed + 5) % 128;
            webViewClient = webView.getWebViewClient();
            rotationIndex = (rotationSeed + 51) % 128;
        } else {
            ClientHolder<WebViewClient> clientHolder = findWebViewClientHolder(webView);
            if (clientHolder == null) {
                // A null holder means neither calibration path matched, or the reflective search
                // failed and was reported, so no client can be returned.
                throw new RuntimeException(decodeString(null, null, (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 127, "").intern());
            }
            webViewClient = clientHolder.getClient();
        }
        int i = rotationSeed + 101;
        rotationIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return webViewClient;
    }

    /**
     * Mirrors getWebViewClient for the chrome client, using the chrome-specific config flag, probe
     * and field filter.
     */
    public static WebChromeClient getWebChromeClient(WebView webView) {
        int i = rotationIndex + 41;
        rotationSeed = i % 128;
        WebChromeClient webChromeClient;
        if ((i % 2 == 0 ? Build.VERSION.SDK_INT >= 40 : Build.VERSION.SDK_INT >= 26) && resolveConfig().isWebChromeEnabled()
                && probeWebChromeClientSupport(webView.getContext())) {
            webChromeClient = webView.getWebChromeClient();
        } else {
            // Reflection fallback; findChromeClientHolder runs the shared calibration first, so
            // the chrome flags are set before they are read.
            ClientHolder<WebChromeClient> clientHolder = findChromeClientHolder(webView);
            if (clientHolder == null) {
                throw new RuntimeException(decodeString(null, null, View.combineMeasuredStates(0, 0) + 127, "").intern());
            }
            webChromeClient = clientHolder.getClient();
            rotationSeed = (rotationIndex + 1) % 128;
        }
        rotationSeed = (rotationIndex + 97) % 128;
        return webChromeClient;
    }

    private static ClientHolder<WebChromeClient> findChromeClientHolder(WebView webView) {
        rotationSeed = (rotationIndex + 87) % 128;
        // Calibration must run before findClient, otherwise webChromeClientFlags is still the
        // empty instance and the search returns null.
        initClientProbes(webView.getContext());
        ClientHolder<WebChromeClient> clientHolder = findClient(webView, webChromeClientFilter(), webChromeClientFlags);
        rotationIndex = (rotationSeed + 47) % 128;
        return clientHolder;
    }

    private static ClientHolder<WebViewClient> findWebViewClientHolder(WebView webView) {
        int i = rotationSeed + 83;
        rotationIndex = i % 128;
        if (i % 2 != 0) {
            initClientProbes(webView.getContext());
            findClient(webView, webViewClientFilter(), webViewClientFlags);
            throw null;
        }
        initClientProbes(webView.getContext());
        return findClient(webView, webViewClientFilter(), webViewClientFlags);
    }

    /**
     * Throws the same RuntimeException as getWebViewClient when the client cannot be located,
     * rather than returning false.
     */
    public static boolean isWrappedWebViewClient(WebView webView) {
        int i = rotationSeed + 113;
        rotationIndex = i % 128;
        int i1 = i % 2;
        boolean z = getWebViewClient(webView) instanceof WrappedWebViewClient;
        if (i1 != 0) {
            int i2 = 24 / 0;
        }
        rotationIndex = (rotationSeed + 71) % 128;
        return z;
    }

    // Records whether the given client is reachable through the primary field path or only through the secondary one
    private static <T> ClientFlags checkClient(WebView webView, T t, ClientFilter clientFilter) {
        ClientFlags clientFlags = new ClientFlags((byte) 0);
        ClientHolder holder = findClientHolder(webView, clientFilter, resolveConfig().getPrimaryPatterns(), resolveConfig().getPrimaryType());
        if (holder != null) {
            Object client = holder.getClient();
            if (client == t) {
                int i = rotationSeed + 125;
                rotationIndex = i % 128;
                if (i % 2 != 0) {
                    clientFlags.markPrimaryMatched();
                    throw null;
                }
                clientFlags.markPrimaryMatched();
            } else {
                ClientHolder innerHolder = findClientHolderFor(client, clientFilter, resolveConfig().getSecondaryPatterns(), resolveConfig().getSecondaryType());
                if (innerHolder != null) {
                    rotationIndex = (rotationSeed + 71) % 128;
                    if (innerHolder.getClient() == t) {
                        int i = rotationIndex + 85;
                        rotationSeed = i % 128;
                        if (i % 2 == 0) {
                            clientFlags.markSecondaryMatched();
                            int i1 = 62 / 0;
                        } else {
                            clientFlags.markSecondaryMatched();
                        }
                    }
                }
            }
        }
        int i = rotationSeed + 117;
        rotationIndex = i % 128;
        if (i % 2 != 0) {
            int i1 = 91 / 0;
        }
        return clientFlags;
    }

    /**
     * Does nothing for a null WebView or one with neither a handler nor a root view. The URL is a
     * decoded prefix, then the encoded bytes of text, then a decoded suffix. A null text throws
     * NullPointerException.
     */
    public static void loadEncodedUrl(WebView webView, String text) {
        rotationSeed = (rotationIndex + 81) % 128;
        if (webView != null && (webView.getHandler() != null || webView.getRootView() != null)) {
            // text.getBytes() uses the platform default charset before encoding.
            StringBuilder append = new StringBuilder().append(decodeString(null, null, MotionEvent.axisFromString("") + 128, "").intern()).append(UrlEncoder.encode(text.getBytes()));
            webView.loadUrl(append.append(decodeString(null, null, 127 - Color.blue(0), "").intern()).toString());
            rotationIndex = (rotationSeed + 9) % 128;
        }
    }

    /**
     * Installs a fresh WrappedWebViewClient on a throwaway WebView and checks whether
     * getWebViewClient returns that same instance. A mismatch, for example when the platform hands
     * back a different object, sends callers to reflection.
     */
    private static boolean probeWebViewClientSupport(Context context) {
        int i = rotationIndex + 79;
        rotationSeed = i % 128;
        boolean pending;
        if (i % 2 == 0) {
            pending = webViewClientTested;
            int i1 = 74 / 0;
        } else {
            pending = webViewClientTested;
        }
        if (pending) {
            try {
                // Cleared before the WebView is built, so an exception here still prevents the
                // probe from running again.
                webViewClientTested = false;

                WebView webView = new WebView(context);
                WrappedWebViewClient wrappedWebViewClient = new WrappedWebViewClient(null, new WebViewClient() {});
                webView.setWebViewClient(wrappedWebViewClient);

                boolean z;
                if (wrappedWebViewClient != webView.getWebViewClient()) {
                    z = false;
                } else {
                    rotationIndex = (rotationSeed + 29) % 128;
                    z = true;
                }
                webViewClientSupported = z;
            } catch (Throwable th) {
                float complexToFloat = TypedValue.complexToFloat(0);
                ErrorReporter.report(decodeString(null, null, 127 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1), "").intern(),
                        decodeString(null, null, ExpandableListView.getPackedPositionType(0L) + 127, "").intern(), th, false);
            }
        }
        boolean z2 = webViewClientSupported;
        rotationIndex = (rotationSeed + 49) % 128;
        return z2;
    }

    /**
     * Same identity test as probeWebViewClientSupport, but without a try block. An exception from
     * building the WebView reaches the caller, and because webChromeClientPending is already
     * false, later calls return false without probing again.
     */
    private static boolean probeWebChromeClientSupport(Context context) {
        rotationSeed = (rotationIndex + 55) % 128;
        if (webChromeClientPending) {
            boolean z = false;

            webChromeClientPending = false;

            WebView webView = new WebView(context);
            WrappedWebChromeClient wrappedWebChromeClient = new WrappedWebChromeClient(null, new WebChromeClient() {});

            webView.setWebChromeClient(wrappedWebChromeClient);
            if (wrappedWebChromeClient == webView.getWebChromeClient()) {
                rotationIndex = (rotationSeed + 41) % 128;
                z = true;
            }
            webChromeClientSupported = z;
        }
        return webChromeClientSupported;
    }

    /**
     * Calibrates both client types on one throwaway WebView that has known wrapped clients
     * installed. The resulting flags tell findClient which field path leads to each client on real
     * WebViews.
     */
    private static void initClientProbes(Context context) {
        int i = rotationIndex + 61;
        rotationSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        if (webViewClientPending) {
            webViewClientPending = false;
            try {
                WebView webView = new WebView(context);

                WrappedWebViewClient wrappedWebViewClient = new WrappedWebViewClient(null, new WebViewClient() {});
                webView.setWebViewClient(wrappedWebViewClient);

                WrappedWebChromeClient wrappedWebChromeClient = new WrappedWebChromeClient(null, new WebChromeClient() {});
                webView.setWebChromeClient(wrappedWebChromeClient);

                webViewClientFlags = checkClient(webView, wrappedWebViewClient, webViewClientFilter());
                webChromeClientFlags = checkClient(webView, wrappedWebChromeClient, webChromeClientFilter());
                // Returning here skips the counter update below; both exits leave the pending flag
                // cleared.
                return;
            } catch (Throwable th) {
                ErrorReporter.report(decodeString(null, null, TextUtils.getTrimmedLength("") + 127, "").intern(),
                        decodeString(null, null, View.MeasureSpec.getSize(0) + 127, "").intern(), th, false);
            }
        }
        rotationSeed = (rotationIndex + 73) % 128;
    }

    /**
     * Returns null when calibration found neither path, so callers throw. Otherwise it searches
     * the primary patterns. If calibration showed the client sits one level deeper, and the found
     * object's runtime class differs from the field's declared type, it searches inside that
     * object with the secondary patterns. For example, a field declared as WebViewClient that
     * holds a WebViewClient instance is returned as is, while one holding a subclass is searched
     * further.
     */
    private static <T> ClientHolder<T> findClient(WebView webView, ClientFilter clientFilter, ClientFlags clientFlags) {
        rotationSeed = (rotationIndex + 71) % 128;
        try {
            if (!clientFlags.isMatched()) {
                return null;
            }

            int i = rotationSeed + 89;
            rotationIndex = i % 128;
            ClientHolder holder;
            boolean secondaryMatched;
            if (i % 2 != 0) {
                holder = findClientHolder(webView, clientFilter, resolveConfig().getPrimaryPatterns(), resolveConfig().getPrimaryType());
                secondaryMatched = clientFlags.isSecondaryMatched();
                int i1 = 88 / 0;
            } else {
                holder = findClientHolder(webView, clientFilter, resolveConfig().getPrimaryPatterns(), resolveConfig().getPrimaryType());
                secondaryMatched = clientFlags.isSecondaryMatched();
            }
            // The client found on the WebView is a wrapper: look for the real client inside it
            if (secondaryMatched && holder != null) {
                Object client = holder.getClient();
                if (client != null) {
                    int i2 = rotationIndex + 43;
                    rotationSeed = i2 % 128;
                    if (i2 % 2 == 0) {
                        boolean equals = client.getClass().equals(holder.getField().getType());
                        int i3 = 36 / 0;
                        if (!equals) {
                            holder = findClientHolderFor(client, clientFilter, resolveConfig().getSecondaryPatterns(), resolveConfig().getSecondaryType());
                        }
                    } else if (!client.getClass().equals(holder.getField().getType())) {
                        holder = findClientHolderFor(client, clientFilter, resolveConfig().getSecondaryPatterns(), resolveConfig().getSecondaryType());
                    }
                }
            }
            return holder;
        } catch (Throwable th) {
            String s = decodeString(null, null, 126 - TextUtils.indexOf("", '0', 0, 0), "").intern();
            float length = PointF.length(0.0F, 0.0F);
            ErrorReporter.report(s, decodeString(null, null, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 127, "").intern(), th, false);
            return null;
        }
    }

    /**
     * Matches only fields whose declared type is exactly WebViewClient; fields declared as a
     * subclass or as Object are not matched.
     */
    private static ClientFilter webViewClientFilter() {
        ClientFilter filter = new ClientFilter() {
            @Override
            public final boolean matches(ClientHolder clientHolder) {
                return WebViewClient.class.equals(clientHolder.getField().getType());
            }
        };
        int i = rotationIndex + 71;
        rotationSeed = i % 128;
        if (i % 2 == 0) {
            int i1 = 67 / 0;
        }
        return filter;
    }

    /**
     * Matches only fields declared exactly as WebChromeClient, with the same exact-type rule as
     * webViewClientFilter.
     */
    private static ClientFilter webChromeClientFilter() {
        ClientFilter clientFilter = new ClientFilter() {
            @Override
            public final boolean matches(ClientHolder clientHolder) {
                return WebChromeClient.class.equals(clientHolder.getField().getType());
            }
        };
        int i = rotationIndex + 31;
        rotationSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return clientFilter;
    }

    /**
     * Searches the WebView itself, as opposed to findClientHolderFor, which searches inside an
     * already-found client object.
     */
    private static <T> ClientHolder<T> findClientHolder(WebView webView, ClientFilter clientFilter, List<String> list, int i) {
        int i1 = rotationSeed + 53;
        rotationIndex = i1 % 128;
        int i2 = i1 % 2;
        ClientHolder<T> holder = createClientHolder(webView, clientFilter, list, i);
        if (i2 != 0) {
            int i3 = 52 / 0;
        }
        int i3 = rotationIndex + 63;
        rotationSeed = i3 % 128;
        if (i3 % 2 == 0) {
            int i4 = 16 / 0;
        }
        return holder;
    }

    private static <T> ClientHolder<T> findClientHolderFor(T obj, ClientFilter clientFilter, List<String> list, int i) {
        int i1 = rotationIndex + 13;
        rotationSeed = i1 % 128;
        if (i1 % 2 == 0) {
            createClientHolder(obj, clientFilter, list, i);
            throw null;
        }
        return createClientHolder(obj, clientFilter, list, i);
    }

    /**
     * Delegates to the ClientProvider factory, passing the patterns and type number through
     * unchanged. The FieldProvider supplies candidate fields from FieldScanner, filtered by the
     * same pattern list.
     */
    private static <T> ClientHolder<T> createClientHolder(Object obj, ClientFilter clientFilter, final List<String> list, int i) {
        ClientHolder<T> clientHolder = ClientProvider.getInstance().getFactory().create(obj, clientFilter, new FieldProvider() {
            @Override
            public final Field[] getFields(Object obj) {
                // prepare() runs before every field scan, so the provider is ready whenever the
                // factory asks for fields.
                ClientProvider.getInstance().prepare();

                return FieldScanner.scan(obj.getClass(), true, -1, list);
            }
        }, list, i);

        rotationSeed = (rotationIndex + 9) % 128;

        return clientHolder;
    }

    /**
     * Calibration result for one client type: whether it was found at the primary field path, at
     * the secondary path one level deeper, or not at all.
     */
    public static final class ClientFlags {

        private boolean primaryMatched;
        private boolean secondaryMatched;

        private ClientFlags() {
            primaryMatched = false;
            secondaryMatched = false;
        }

        /**
         * The byte argument is ignored; this constructor only makes the private no-argument
         * constructor reachable from outside.
         */
        public ClientFlags(byte b) {
            this();
        }

        private boolean isPrimaryMatched() {
            return primaryMatched;
        }

        public final void markSecondaryMatched() {
            secondaryMatched = true;
        }

        /**
         * True when either path worked; findClient uses false to skip reflection entirely.
         */
        public final boolean isMatched() {
            return isPrimaryMatched() || isSecondaryMatched();
        }

        public final void markPrimaryMatched() {
            primaryMatched = true;
        }

        public final boolean isSecondaryMatched() {
            return secondaryMatched;
        }
    }

    // Decodes an obfuscated string constant
    private static String decodeString(int[] iArr, String str, int i, String str2) {
        String str3;
        try {
            // ISO-8859-1 maps each char to exactly one byte, so the byte array has the same length
            // as the string.
            byte[] bArr = str2 != null ? str2.getBytes("ISO-8859-1") : null;
            char[] cArr = str != null ? str.toCharArray() : null;
            synchronized (DecodeState3.lock) {
                char[] cArr2 = decodeTable;
                int i2 = decodeShift;
                if (decodeFromBytes) {
                    int length = bArr.length;
                    DecodeState3.length = length;
                    char[] cArr3 = new char[length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        cArr3[DecodeState3.index] = (char) (cArr2[bArr[(DecodeState3.length - 1) - DecodeState3.index] + i] - i2);
                        DecodeState3.index++;
                    }
                    str3 = new String(cArr3);
                } else if (decodeFromChars) {
                    int length2 = cArr.length;
                    DecodeState3.length = length2;
                    char[] cArr4 = new char[length2];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        cArr4[DecodeState3.index] = (char) (cArr2[cArr[(DecodeState3.length - 1) - DecodeState3.index] - i] - i2);
                        DecodeState3.index++;
                    }
                    str3 = new String(cArr4);
                } else {
                    int length3 = iArr.length;
                    DecodeState3.length = length3;
                    char[] cArr5 = new char[length3];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        cArr5[DecodeState3.index] = (char) (cArr2[iArr[(DecodeState3.length - 1) - DecodeState3.index] - i] - i2);
                        DecodeState3.index++;
                    }
                    str3 = new String(cArr5);
                }
            }
            return str3;
        } catch (Throwable th) {
            // rethrow lets checked exceptions such as UnsupportedEncodingException escape
            // unwrapped.
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause at the call site. The declared RuntimeException return type only lets callers write
     * throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
