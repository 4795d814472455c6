/*
 * An abstract expression node with a left and a right child. equals and hashCode treat two nodes
 * as equal when they have the same runtime class and equal children, and toString writes left, a
 * decoded separator, right, then a decoded suffix. The private static counters stateOne and
 * stateTwo are shared by all instances and rewritten modulo 128 by most methods. Some paths branch
 * on the parity of these counters.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;


import java.io.UnsupportedEncodingException;

public abstract class BinaryNode extends Expression {
    /**
     * flagOne and flagTwo pick which input decodeString reads; both are set only in the static
     * block, so with flagOne true the byte path is the one taken.
     */
    private static boolean flagOne;
    private static int stateOne;
    private static int stateTwo;
    private static boolean flagTwo;

    static {
        flagOne = true;
        stateOne = 0;
        stateTwo = 1;
        flagTwo = true;
    }

    /**
     * Children may be null as far as equals and hashCode go, but toString dereferences both
     * through the getters, so a null child fails there.
     */
    private Expression left;
    private Expression right;

    public BinaryNode(Expression left, Expression right, ExpressionContext context) {
        super(context);
        this.left = left;
        this.right = right;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            stateOne = (stateTwo + 67) % 128;
            // An exact class match is required, so two different subclasses with equal children
            // never compare equal.
            if (getClass() == obj.getClass()) {
                BinaryNode expressionNode = (BinaryNode) obj;
                Expression expressionNode2 = this.left;
                // Null-safe left comparison: two nulls match, and a null against a non-null child
                // returns false.
                if (expressionNode2 != null ? !expressionNode2.equals(expressionNode.left) : expressionNode.left != null) {
                    return false;
                }
                Expression expressionNode3 = this.right;
                if (expressionNode3 != null) {
                    stateTwo = (stateOne + 87) % 128;
                    return expressionNode3.equals(expressionNode.right);
                }
                if (expressionNode.right == null) {
                    int state = stateTwo + 115;
                    stateOne = state % 128;
                    return state % 2 == 0;
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int state = stateOne;
        int next = state + 11;
        int mixed = next % 128;
        stateTwo = mixed;
        int leftHash;
        if (next % 2 == 0) {
            int unused = 98 / 0;
        }
        if (this.left == null) {
            state += 67;
            stateTwo = state % 128;
            leftHash = 0;
        } else {
            mixed += 43;
            stateOne = mixed % 128;
            if (mixed % 2 != 0) {
                leftHash = this.left.hashCode();
                int unused = 87 / 0;
            } else {
                leftHash = this.left.hashCode();
            }
        }
        int rightHash = 0;
        Expression expressionNode = this.right;
        if (expressionNode != null) {
            int rightState = stateTwo + 121;
            stateOne = rightState % 128;
            if (rightState % 2 != 0) {
                expressionNode.hashCode();
                throw null;
            }
            rightHash = expressionNode.hashCode();
        }
        // A null child contributes 0; for example, a left hash of 2 and a right hash of 5 give 2 *
        // 31 + 5 = 67.
        return (leftHash * 31) + rightHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append(getLeft().toString()).append(decodeString(null, null, 126 - TextUtils.indexOf("", '0', 0), "\u0081").intern()).append(getRight().toString());
        String combine = sb.append(decodeString(null, null, 127 - Color.alpha(0), "\u0082")).toString();
        stateTwo = (stateOne + 21) % 128;
        return combine;
    }

    // Decodes an obfuscated string constant by looking up reversed codes in the decode table.
    private static String decodeString(int[] codes, String chars, int offset, String encoded) {
        try {
            // ISO-8859-1 maps each char below 256 to one byte, and every Java runtime must support
            // it, so the catch below only satisfies the checked exception.
            byte[] bytes = encoded != null ? encoded.getBytes("ISO-8859-1") : null;
            char[] charArray = chars != null ? chars.toCharArray() : null;
            // DecodeState3.length and DecodeState3.index are static and shared, so decoding under
            // the lock keeps concurrent callers from overwriting each other's loop position.
            synchronized (DecodeState3.lock) {
                char[] table = decodeTable;
                int key = decodeKey;
                if (flagOne) {
                    DecodeState3.length = bytes.length;
                    char[] decoded = new char[DecodeState3.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        // Input is read back to front, so output slot i takes byte length-1-i;
                        // that byte plus offset indexes decodeTable, and decodeKey is subtracted
                        // from the entry.
                        decoded[DecodeState3.index] = (char) (table[bytes[(DecodeState3.length - 1) - DecodeState3.index] + offset] - key);
                        ++DecodeState3.index;
                    }
                    return new String(decoded);
                }
                if (flagTwo) {
                    DecodeState3.length = charArray.length;
                    char[] decoded = new char[DecodeState3.length];
                    DecodeState3.index = 0;
                    while (DecodeState3.index < DecodeState3.length) {
                        decoded[DecodeState3.index] = (char) (table[charArray[(DecodeState3.length - 1) - DecodeState3.index] - offset] - key);
                        ++DecodeState3.index;
                    }
                    return new String(decoded);
                }
                // Fallback path, reached only when both flags are false; it reads the int codes
                // array and subtracts offset instead of adding it.
                DecodeState3.length = codes.length;
                char[] decoded = new char[DecodeState3.length];
                DecodeState3.index = 0;
                while (DecodeState3.index < DecodeState3.length) {
                    decoded[DecodeState3.index] = (char) (table[codes[(DecodeState3.length - 1) - DecodeState3.index] - offset] - key);
                    ++DecodeState3.index;
                }
                return new String(decoded);
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public final Expression getRight() {
        Expression expressionNode = this.right;
        stateTwo = (stateOne + 39) % 128;
        return expressionNode;
    }

    public final Expression getLeft() {
        int state = stateTwo + 91;
        int next = state % 128;
        stateOne = next;
        if (state % 2 != 0) {
            throw null;
        }
        Expression expressionNode = this.left;
        next += 11;
        stateTwo = next % 128;
        return expressionNode;
    }
    /**
     * decodeTable and decodeKey are read together on every decode; the table has two entries, so
     * each byte plus offset must land on index 0 or 1.
     */
    private static int decodeKey = 91;
    private static char[] decodeTable = {182, 184};
}
