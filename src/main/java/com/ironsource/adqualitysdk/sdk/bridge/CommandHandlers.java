package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.ironsource.adapters.facebook.banner.ModMath;

import java.util.List;

public final class CommandHandlers extends ArgReader {
    public final Object handleSend(ActivityMonitor activityMonitor, List<Object> list, Scope scope) {
        MainThreadPoster.postToWorker(buildTask(activityMonitor, list, scope));
        return null;
    }

    public final Object handleDelay(ActivityMonitor activityMonitor, List<Object> list, Scope scope) {
        MainThreadPoster.postToWorkerDelayed(buildTask(activityMonitor, list, scope), extractDelay(list));
        return null;
    }

    public final Object handleCancel(ActivityMonitor activityMonitor, List<Object> list, Scope scope) {
        MainThreadPoster.postToMain(buildTask(activityMonitor, list, scope));
        return null;
    }

    public final Object handleClose(ActivityMonitor activityMonitor, List<Object> list, Scope scope) {
        MainThreadPoster.runOffMainThread(buildTask(activityMonitor, list, scope));
        return null;
    }

    public final Object handleRemove(ActivityMonitor activityMonitor, List<Object> list, Scope scope) {
        MainThreadPoster.postToMainDelayed(buildTask(activityMonitor, list, scope), extractDelay(list));
        return null;
    }

    public final Object handlePlay(ActivityMonitor activityMonitor, List<Object> list, Scope scope) {
        MainThreadPoster.runOnMainThread(buildTask(activityMonitor, list, scope));
        return null;
    }

    private static long extractDelay(List<Object> args) {
        return (args.size() <= 1 || !hasArg(args, 1, Integer.class))
                ? (args.size() > 2 ? getArg(args, 2, Integer.class).intValue() : 0L)
                : getArg(args, 1, Integer.class).intValue();
    }

    public final Task buildTask(ActivityMonitor activityMonitor, List<Object> list, Scope scope) {
        try {
            if (hasArg(list, 0, Task.class)) {
                return getArg(list, 0, Task.class);
            }
            Callable callable = getArg(list, 0, Callable.class);
            return new CallbackTask(list.size() > 2 ? subList(list, 2) : subList(list, 1), callable, scope, activityMonitor);
        } catch (Exception e) {
            Logger.logError(activityMonitor.getTag(),
                    decode(Drawable.resolveOpacity(0, 0) + 30, (byte) (Color.argb(0, 0, 0, 0) + 16), "").intern(), e);
            return null;
        }
    }

    // Decodes an obfuscated string by substituting character pairs through a square grid.
    private static String decode(int length, byte offset, String encoded) {
        char[] source = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (DecodeState.lock) {
            char[] table = grid;
            char width = gridWidth;
            char[] output = new char[length];
            if (length % 2 != 0) {
                length--;
                output[length] = (char) (source[length] - offset);
            }
            if (length > 1) {
                DecodeState.index = 0;
                while (true) {
                    int position = DecodeState.index;
                    if (position >= length) {
                        break;
                    }
                    DecodeState.first = source[position];
                    DecodeState.second = source[DecodeState.index + 1];
                    if (DecodeState.first == DecodeState.second) {
                        output[DecodeState.index] = (char) (DecodeState.first - offset);
                        output[DecodeState.index + 1] = (char) (DecodeState.second - offset);
                    } else {
                        DecodeState.firstRow = DecodeState.first / width;
                        DecodeState.firstColumn = DecodeState.first % width;
                        DecodeState.secondRow = DecodeState.second / width;
                        DecodeState.secondColumn = DecodeState.second % width;
                        if (DecodeState.firstColumn == DecodeState.secondColumn) {
                            DecodeState.firstRow = ModMath.mod(DecodeState.firstRow, width, 1, width);
                            DecodeState.secondRow = ModMath.mod(DecodeState.secondRow, width, 1, width);
                            int firstIndex = DecodeState.firstRow * width + DecodeState.firstColumn;
                            int secondIndex = DecodeState.secondRow * width + DecodeState.secondColumn;
                            int outputIndex = DecodeState.index;
                            output[outputIndex] = table[firstIndex];
                            output[outputIndex + 1] = table[secondIndex];
                        } else if (DecodeState.firstRow == DecodeState.secondRow) {
                            DecodeState.firstColumn = ModMath.mod(DecodeState.firstColumn, width, 1, width);
                            DecodeState.secondColumn = ModMath.mod(DecodeState.secondColumn, width, 1, width);
                            int firstIndex = DecodeState.firstRow * width + DecodeState.firstColumn;
                            int secondIndex = DecodeState.secondRow * width + DecodeState.secondColumn;
                            int outputIndex = DecodeState.index;
                            output[outputIndex] = table[firstIndex];
                            output[outputIndex + 1] = table[secondIndex];
                        } else {
                            int firstIndex = DecodeState.firstRow * width + DecodeState.secondColumn;
                            int secondIndex = DecodeState.secondRow * width + DecodeState.firstColumn;
                            int outputIndex = DecodeState.index;
                            output[outputIndex] = table[firstIndex];
                            output[outputIndex + 1] = table[secondIndex];
                        }
                    }
                    DecodeState.index += 2;
                }
            }
            result = new String(output);
        }
        return result;
    }

    private static char gridWidth = '\u0005';
    private static char[] grid = {};

}
