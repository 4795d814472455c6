package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a {@link RequestPayload} and gives access to the values of its JSON data.
 */
public final class ConfigEntry implements Comparable
{
    private static int flowCounter = 1;
    private static int flowIndex;
    private static char[] charTable = {};

    /**
     * The actual config holder entity.
     */
    private RequestPayload holder;

    /**
     * Constructor.
     *
     * @param holder {@link #holder} holder.
     */
    public ConfigEntry(RequestPayload holder)
    {
        this.holder = holder;
    }

    /**
     * Fields list that shall not be erased by {@link #applyValue(int)}.
     */
    private static List<String> defaultKeys()
    {
        flowCounter = (flowIndex + 17) % 128;
        List<String> keys = Arrays.asList(
            JsonKeys.PRESERVED_KEY
        );
        flowIndex = (flowCounter + 95) % 128;
        return keys;
    }

    /**
     * Getter for {@link #holder}
     */
    public final RequestPayload getHolder()
    {
        int next = flowCounter + 75;
        flowIndex = next % 128;
        if (next % 2 != 0)
        {
            throw null;
        }
        return this.holder;
    }

    /**
     * Returns the JSON data of {@link #holder}.
     */
    public final synchronized JSONObject getJson()
    {
        int next = flowCounter + 7;
        flowIndex = next % 128;
        if (next % 2 == 0)
        {
            JSONObject data = this.holder.getData();
            int nextCheck = flowCounter + 125;
            flowIndex = nextCheck % 128;
            if (nextCheck % 2 == 0)
            {
                return data;
            }
            throw null;
        }
        this.holder.getData();
        throw null;
    }

    /**
     * Returns the id of {@link #holder}.
     */
    private String getSourceKey()
    {
        flowCounter = (flowIndex + 93) % 128;
        String id = this.holder.getId();
        flowIndex = (flowCounter + 87) % 128;
        return id;
    }

    /**
     * Retrieves the label value from the JSON data.
     */
    public final String getLabel()
    {
        flowIndex = (flowCounter + 69) % 128;
        String label = getJson().optString(
            decodeString("", false, new int[]{}).intern()
        );
        int next = flowIndex + 1;
        flowCounter = next % 128;
        if (next % 2 == 0)
        {
            throw null;
        }
        return label;
    }

    /**
     * Retrieves the text value from the JSON data, or null if it is missing.
     */
    public final String getText()
    {
        int next = flowIndex + 51;
        flowCounter = next % 128;
        return getJson().optString(
            decodeString("", false, new int[]{}).intern(), null
        );
    }

    /**
     * Sets the text JSON value.
     *
     * @param updValue String value to set
     */
    public final void setText(String text)
    {
        flowCounter = (flowIndex + 105) % 128;
        try
        {
            getJson().put(
                decodeString("", false, new int[]{}).intern(), text
            );
        } catch (JSONException ignored)
        {
            return;
        }
        int next = flowCounter + 67;
        flowIndex = next % 128;
        if (next % 2 != 0)
        {
            throw null;
        }
    }

    /**
     * Retrieves the entry's long stamp field value used for sorting.
     */
    private long readLong()
    {
        flowCounter = (flowIndex + 107) % 128;
        long value = getJson().optLong(
            decodeString("\u0001\u0001", true, new int[]{}).intern()
        );
        flowCounter = (flowIndex + 97) % 128;
        return value;
    }

    /**
     * Retrieves the entry's int field value used for sorting when stamps are equal.
     */
    private long readInt()
    {
        flowIndex = (flowCounter + 53) % 128;
        long value = getJson().optInt(
            decodeString("", true, new int[]{}).intern()
        );
        flowIndex = (flowCounter + 37) % 128;
        return value;
    }

    /**
     * Truncates the holder's data through {@link JsonUtils}, keeping the default keys.
     *
     * @param maxLength The longest that a string value may stay
     */
    public final synchronized void applyValue(int maxLength)
    {
        int next = flowCounter + 55;
        flowIndex = next % 128;
        boolean hasData;
        if (next % 2 != 0)
        {
            JSONObject data = this.holder.getData();
            int unused = 80 / 0;
            hasData = data != null;
        } else
        {
            hasData = this.holder.getData() != null;
        }
        if (hasData)
        {
            int nextCheck = flowCounter + 43;
            flowIndex = nextCheck % 128;
            if (nextCheck % 2 != 0)
            {
                JsonUtils.truncateFieldsExcept(this.holder.getData(), maxLength, defaultKeys());
                throw null;
            }
            JsonUtils.truncateFieldsExcept(this.holder.getData(), maxLength, defaultKeys());
        }
        int last = flowIndex + 39;
        flowCounter = last % 128;
        if (last % 2 != 0)
        {
            return;
        }
        throw null;
    }

    /**
     * Compares 2 entries to ensure proper sort order.
     * Compares the long stamp first, then the int value.
     *
     * @param o The entry to compare stamps with.
     * @return -1 in case this entry's values are lower,
     * 1 if they are higher, 0 if both values are equal.
     */
    @Override
    public final int compareTo(Object o)
    {
        int next = flowIndex + 93;
        flowCounter = next % 128;
        int parity = next % 2;
        int result = compareStamp((ConfigEntry) o);
        if (parity == 0)
        {
            int unused = 33 / 0;
        }
        flowIndex = (flowCounter + 83) % 128;
        return result;
    }

    /**
     * Equality check based on the holders' ids.
     *
     * @param other Other object to check against.
     */
    @Override
    public final boolean equals(Object other)
    {
        int counter = flowCounter;
        int next = counter + 17;
        flowIndex = next % 128;
        if (next % 2 != 0)
        {
            throw null;
        }
        // return true for simple reference check
        if (this == other)
        {
            counter += 101;
            flowIndex = counter % 128;
            return true;
        }
        // moving on but check for type reference validity first
        if (other == null || getClass() != other.getClass())
            return false;
        // request payloads equality is mapped to compare payload ids
        ConfigEntry otherEntry = (ConfigEntry) other;
        return getSourceKey().equals(otherEntry.getSourceKey());
    }

    /**
     * Hash code of the holder's id.
     *
     * @return The hash code value.
     */
    @Override
    public final int hashCode()
    {
        if (getSourceKey() != null)
        {
            flowCounter = (flowIndex + 45) % 128;
            int hash = getSourceKey().hashCode();
            flowIndex = (flowCounter + 19) % 128;
            return hash;
        }
        return 0;
    }

    /**
     * @return The JSON data as text.
     */
    @Override
    public final String toString()
    {
        int next = flowIndex + 55;
        flowCounter = next % 128;
        if (next % 2 == 0)
        {
            getJson().toString();
            throw null;
        }
        String text = getJson().toString();
        flowIndex = (flowCounter + 5) % 128;
        return text;
    }

    /**
     * Compares the long stamps. Calls additional comparison in case of stamps equality.
     *
     * @param other The other object to compare stamp with.
     */
    private int compareStamp(ConfigEntry other)
    {
        long thisStamp = readLong();
        long otherStamp = other.readLong();

        if (thisStamp < otherStamp)
        {
            return -1;
        }
        if (thisStamp == otherStamp)
        {
            int next = flowCounter + 101;
            flowIndex = next % 128;
            if (next % 2 != 0)
            {
                compareCode(other);
                throw null;
            }
            return compareCode(other);
        }
        int next = flowIndex + 105;
        flowCounter = next % 128;
        if (next % 2 == 0)
        {
            throw null;
        }
        return 1;
    }

    /**
     * Compares the values retrieved from readInt method.
     *
     * @param other The other object to compare code with.
     */
    private int compareCode(ConfigEntry other)
    {
        int next = flowCounter + 121;
        flowIndex = next % 128;
        if (next % 2 != 0)
        {
            readInt();
            other.readInt();
            throw null;
        }
        long thisReadyTs = readInt();
        long otherReadyTs = other.readInt();

        if (thisReadyTs < otherReadyTs)
        {
            int nextCheck = flowIndex + 7;
            flowCounter = nextCheck % 128;
            if (nextCheck % 2 == 0)
            {
                throw null;
            }
            return -1;
        }
        if (thisReadyTs == otherReadyTs)
            return 0;
        return 1;
    }

    /**
     * Decodes a scrambled string taken from {@link #charTable}.
     *
     * @param encodedText Bits that are added while unmixing the characters.
     * @param flag        Whether the characters are reversed.
     * @param needs       Offset, length, shift and rotation of the characters.
     * @return The descrambled text.
     */
    private static String decodeString(String encodedText, boolean flag, int[] needs)
    {
        try
        {
            byte[] bits = encodedText != null ? encodedText.getBytes("ISO-8859-1") : null;
            String decodedText;
            synchronized (DecodeState.lock)
            {
                int charOffset = needs[0];
                int length = needs[1];
                int shift = needs[2];
                int keyPadding = needs[3];
                char[] table = charTable;
                char[] decoded = new char[length];
                System.arraycopy(table, charOffset, decoded, 0, length);

                // each character is derived from the table character and the previous result
                if (bits != null)
                {
                    char[] mixed = new char[length];
                    DecodeState.index = 0;
                    char prevChar = '\0';
                    while (DecodeState.index < length)
                    {
                        int position = DecodeState.index;
                        if (bits[position] == 1)
                        {
                            mixed[position] = (char) ((decoded[position] << 1) + 1 - prevChar);
                        } else
                        {
                            mixed[position] = (char) ((decoded[position] << 1) - prevChar);
                        }
                        prevChar = mixed[position];
                        DecodeState.index = position + 1;
                    }
                    decoded = mixed;
                }

                // rotates the characters left by keyPadding positions
                if (keyPadding > 0)
                {
                    char[] copy = new char[length];
                    System.arraycopy(decoded, 0, copy, 0, length);
                    int tail = length - keyPadding;
                    System.arraycopy(copy, 0, decoded, tail, keyPadding);
                    System.arraycopy(copy, keyPadding, decoded, 0, tail);
                }

                if (flag)
                {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length)
                    {
                        int position = DecodeState.index;
                        reversed[position] = decoded[length - position - 1];
                        DecodeState.index = position + 1;
                    }
                    decoded = reversed;
                }

                if (shift > 0)
                {
                    DecodeState.index = 0;
                    while (DecodeState.index < length)
                    {
                        int position = DecodeState.index;
                        decoded[position] -= needs[2];
                        DecodeState.index = position + 1;
                    }
                }
                decodedText = new String(decoded);
            }
            return decodedText;
        } catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable unchanged, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
