/*
 * Holds a configurable set of classes plus a selected class, a depth, an enabled switch, flags and
 * a mask, and lets callers fill it by name through a bridge. Builder creates one ClassRegistry in
 * its constructor, and every setter writes straight into it; build hands back that same instance.
 * invoke receives a method name and an argument list, matches the name by hashCode and then by
 * equals against a decoded name, reads typed arguments with ArgReader and calls the matching
 * setter, so a bridge caller chains calls and then asks for build. Builder's static counters are
 * shared by all builders and decide which bitwise operator setFlags and setMask use.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the class list, selected class, depth and enabled switch to the flags, mask and base fields
 * that ClassRegistry inherits from ConfigBase.
 */
public class ClassRegistry extends ConfigBase {

    /**
     * Implements Invocable so a bridge can drive it by name; its setters return the builder itself
     * so calls can be chained.
     */
    public static final class Builder extends ConfigBase.BaseBuilder implements Invocable {
        // Control-flow counters used by the obfuscated branch checks.
        private static int flowState;
        /**
         * XORed into every decoded character in decryptString; because it is static, all builders
         * decode with the same key.
         */
        private static long cipherKey = -1196306839145247601L;
        private static int flowCounter = 1;
        /**
         * The one registry this builder fills; it is never replaced, so build returns the same
         * object each time and setter calls made after build still change it.
         */
        private ClassRegistry registry;

        public Builder() {
            this.registry = new ClassRegistry();
        }

        public final Builder setFlags(int flags) {
            int i1 = flowState + 95;
            // Counters are kept modulo 128, so they stay in the range 0 to 127.
            flowCounter = i1 % 128;
            // The parity of flowState+95 picks the operator: with flowState 1 the sum is 96, which
            // is even, so XOR is used and stored flags 0b0011 with argument 0b0101 give 0b0110; an
            // odd sum uses OR and gives 0b0111.
            if (i1 % 2 == 0) {
                this.registry.flags = flags ^ this.registry.flags;
            } else {
                this.registry.flags = flags | this.registry.flags;
            }
            return this;
        }

        private Builder setEnabled(boolean z) {
            flowState = (flowCounter + 119) % 128;
            this.registry.enabled = z;
            int i = flowCounter + 31;
            flowState = i % 128;
            if (i % 2 != 0) {
                throw null;
            }
            return this;
        }

        public final Builder setSelectedClass(Class cls) {
            flowState = (flowCounter + 119) % 128;
            this.registry.selectedClass = cls;
            int i = flowState + 63;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return this;
        }

        public final Builder setMask(int mask) {
            int i1 = flowCounter + 71;
            int i2 = i1 % 128;
            flowState = i2;
            // An odd flowCounter+71 selects AND, which can only clear bits: flowCounter 0 gives
            // 71, so mask 0b0110 against stored 0b1100 leaves 0b0100; an even sum ORs them to
            // 0b1110.
            if (i1 % 2 != 0) {
                this.registry.mask = mask & this.registry.mask;
            } else {
                this.registry.mask = mask | this.registry.mask;
            }
            flowCounter = (i2 + 35) % 128;
            return this;
        }

        /**
         * Stores the depth as given, with no range check, so negative values are kept.
         */
        private Builder setDepth(int depth) {
            flowCounter = (flowState + 63) % 128;
            this.registry.depth = depth;
            int i2 = flowCounter + 45;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return this;
        }

        /**
         * Writes the inherited baseEnabled and baseLevel fields as a pair; invoke passes -1 as the
         * level when the caller supplies only the boolean.
         */
        private Builder setRawFlags(boolean z, int i) {
            int i1 = flowCounter;
            int i2 = i1 + 111;
            flowState = i2 % 128;
            if (i2 % 2 != 0) {
                this.registry.baseEnabled = z;
                this.registry.baseLevel = i;
                throw null;
            }
            this.registry.baseEnabled = z;
            this.registry.baseLevel = i;
            i1 += 39;
            flowState = i1 % 128;
            if (i1 % 2 != 0) {
                throw null;
            }
            return this;
        }

        /**
         * ArrayList.add accepts duplicates and null, so adding the same class twice stores it
         * twice.
         */
        private Builder addClass(Class cls) {
            int i = flowCounter + 49;
            flowState = i % 128;
            if (i % 2 != 0) {
                this.registry.classes.add(cls);
                int i1 = 95 / 0;
            } else {
                this.registry.classes.add(cls);
            }
            flowState = (flowCounter + 63) % 128;
            return this;
        }

        /**
         * Delegates to ClassRegistry.reset, which clears the class list and selected class and
         * restores depth 0 and enabled true on the builder's registry in place.
         */
        private Builder resetRegistry() {
            flowState = (flowCounter + 45) % 128;
            this.registry.reset();
            int i = flowState + 57;
            flowCounter = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
            return this;
        }

        @Override
        public final Object invoke(String str, List<Object> list, BridgeCallback bridgeCallback) {
            // A null name fails here with NullPointerException before any matching is tried.
            int hashCode = str.hashCode();
            // i starts at 8, the action code for build; the 94094958 case can leave it unchanged
            // on a match.
            int i = 8;
            int i1 = -1;
            // Each hashCode case only narrows the candidates; the equals check against the decoded
            // name confirms the match, and a colliding name that fails that check gets -1.
            switch (hashCode) {
                case -1347544616:
                    if (str.equals(decryptString("",
                            TextUtils.lastIndexOf("", '0', 0) + 7950).intern())) {
                        i = 2;
                        break;
                    }
                    i = -1;
                    break;
                case -923635536:
                    if (str.equals(decryptString("",
                            47609 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                        i = 0;
                        break;
                    }
                    i = -1;
                    break;
                case -216533736:
                    {
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        if (str.equals(decryptString("",
                                3990 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))
                                .intern())) {
                            i = 1;
                            break;
                        }
                        i = -1;
                        break;
                    }
                case 94094958:
                    if (str.equals(decryptString("", 25135 - AndroidCharacter.getMirror('0')).intern())) {
                        int i2 = flowState + 11;
                        flowCounter = i2 % 128;
                        if (i2 % 2 == 0) {
                            i = 86;
                        }
                        break;
                    }
                    i = -1;
                    break;
                case 108404047:
                    if (str.equals(decryptString("", 22787 - View.MeasureSpec.getSize(0)).intern())) {
                        i = 7;
                        break;
                    }
                    i = -1;
                    break;
                case 387034026:
                    if (str.equals(decryptString("",
                            28559 - TextUtils.getCapsMode("", 0, 0)).intern())) {
                        int i2 = flowCounter + 23;
                        flowState = i2 % 128;
                        if (i2 % 2 != 0) {
                            i = 2;
                            break;
                        }
                        i = 5;
                        break;
                    }
                    i = -1;
                    break;
                case 391966482:
                    if (!str.equals(decryptString("",
                            45599 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern())) {
                        i = -1;
                        break;
                    }
                    i = 3;
                    break;
                case 1067445448:
                    {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        if (str.equals(decryptString("",
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 9059).intern())) {
                            flowCounter = (flowState + 9) % 128;
                            i = 6;
                            break;
                        }
                        i = -1;
                        break;
                    }
                case 1423210564:
                    if (!str.equals(decryptString("",
                            TextUtils.getCapsMode("", 0, 0) + 44819).intern())) {
                        i = -1;
                        break;
                    }
                    flowCounter = (flowState + 41) % 128;
                    i = 4;
                    break;
                default:
                    i = -1;
                    break;
            }
            // Maps the action code to a setter: 0 selected class, 1 depth, 2 enabled, 3 mask, 4
            // flags, 5 raw flags, 6 add class, 7 reset, 8 build; -1 and any other code return
            // null.
            switch (i) {
                case 0:
                    return setSelectedClass(ArgReader.getArg(list, 0, Class.class));
                case 1:
                    return setDepth(ArgReader.getArg(list, 0, Integer.class).intValue());
                case 2:
                    return setEnabled(ArgReader.getArg(list, 0, Boolean.class).booleanValue());
                case 3:
                    return setMask(ArgReader.getArg(list, 0, Integer.class).intValue());
                case 4:
                    return setFlags(ArgReader.getArg(list, 0, Integer.class).intValue());
                case 5:
                    {
                        // i1 was set to -1 at the top of invoke and is reused here as the level.
                        boolean booleanValue = ArgReader.getArg(list, 0, Boolean.class).booleanValue();
                        // The second argument is optional and defaults to -1.
                        if (list.size() > 1) {
                            int i2 = flowCounter + 19;
                            flowState = i2 % 128;
                            i1 = ArgReader.getArg(list, 1, Integer.class).intValue();
                        }
                        return setRawFlags(booleanValue, i1);
                    }
                case 6:
                    return addClass(ArgReader.getArg(list, 0, Class.class));
                case 7:
                    return resetRegistry();
                case 8:
                    return build();
                default:
                    flowCounter = (flowState + 75) % 128;
                    return null;
            }
        }

        /**
         * Returns the builder's registry itself rather than a copy, so one builder yields one
         * shared instance.
         */
        public final ClassRegistry build() {
            int i = flowState = (flowCounter + 71) % 128;
            ClassRegistry classRegistry = this.registry;
            int i1 = i + 59;
            flowCounter = i1 % 128;
            if (i1 % 2 == 0) {
                int i2 = 83 / 0;
            }
            return classRegistry;
        }

        // Decodes an obfuscated string by XOR with a position-dependent key.
        private static String decryptString(String str, int i) {
            // A null str leaves charArray null, and the length read below then throws
            // NullPointerException.
            char[] charArray = str != null ? str.toCharArray() : null;
            // The running mask and index live in static fields of StringKeys, so the lock stops
            // concurrent decodes from overwriting each other's position.
            synchronized (StringKeys.lock) {
                StringKeys._mask = i;
                char[] cArr = new char[charArray.length];
                StringKeys._index = 0;
                while (true) {
                    int index = StringKeys._index;
                    if (index >= charArray.length) {
                        return new String(cArr);
                    }
                    // Multiplication binds tighter than ^, so each char is XORed with mask*index
                    // and then with the long key, and the cast keeps only the low 16 bits; at
                    // index 0 the product is 0, so only the key changes the first char.
                    cArr[index] = (char) (charArray[index] ^ StringKeys._mask * index ^ cipherKey);
                    StringKeys._index++;
                }
            }
        }
    }

    /**
     * Sets the same defaults as reset: no selected class, depth 0, enabled true and an empty list.
     */
    public ClassRegistry() {
        super.reset();
        this.selectedClass = null;
        this.depth = 0;
        this.enabled = true;
        // classes is already a new ArrayList at this point, because field initializers run before
        // the constructor body even though the field is declared last.
        this.classes.clear();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show up in the registry,
     * and a later reset empties it for the caller too.
     */
    public final List<Class> getClasses() {
        return this.classes;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final Class getSelectedClass() {
        return this.selectedClass;
    }

    /**
     * Lets code change the selected class after build without going through the builder.
     */
    public final void assignSelectedClass(Class cls) {
        this.selectedClass = cls;
    }

    @Override
    public final void reset() {
        // Inherited fields are restored first, then this class's four fields; the list is cleared
        // in place, so references from getClasses stay valid but become empty.
        super.reset();
        this.selectedClass = null;
        this.depth = 0;
        this.enabled = true;
        this.classes.clear();
    }

    /**
     * The list is only ever cleared and never reassigned, so one list object lasts as long as the
     * registry.
     */
    private List<Class> classes = new ArrayList<>();
    private Class selectedClass;
    private int depth;
    /**
     * Set to true by the constructor and reset, unlike Java's default of false for a boolean
     * field.
     */
    private boolean enabled;
}
