/*
 * Pairs a ClientFilter with the class names and depth a script gave, plus a Builder of optional
 * search settings. A script fills the Builder through its setters and then calls build, which
 * hands the Builder itself to the new filter as its settings.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.List;

/**
 * A client filter resolved with the class names, the depth and the search settings that a script
 * gave its request.
 */
public final class ResolvedFilter {
    private final ClientFilter filter;
    private final List<String> classNames;
    /**
     * A primitive int, so a depth is always given, unlike the Builder's boxed settings.
     */
    private final int depth;
    private final Builder settings;

    /**
     * Private, so instances come only from Builder.build.
     */
    private ResolvedFilter(ClientFilter filter, List<String> classNames, int depth, Builder settings) {
        this.filter = filter;
        this.classNames = classNames;
        this.depth = depth;
        this.settings = settings;
    }

    public static final class Builder {
        /**
         * Every setting is a boxed type that stays null until its setter runs, so null tells an
         * unset setting apart from an explicit zero or false.
         */
        private Integer minDepth;
        private Integer maxDepth;
        private Boolean includeSelf;
        private Integer skipFrames;
        private Integer maxFrames;
        private Boolean recursive;
        private Integer startIndex;
        private Boolean strict;
        private Integer endIndex;
        private Boolean reverse;
        private Boolean unique;
        /**
         * The script function kept with the settings; it is null unless setAction is called.
         */
        private Callable action;

        public void setMinDepth(Integer value) {
            minDepth = value;
        }

        public void setMaxDepth(Integer value) {
            maxDepth = value;
        }

        public void setIncludeSelf(Boolean value) {
            includeSelf = value;
        }

        public void setSkipFrames(Integer value) {
            skipFrames = value;
        }

        public void setMaxFrames(Integer value) {
            maxFrames = value;
        }

        public void setRecursive(Boolean value) {
            recursive = value;
        }

        public void setStartIndex(Integer value) {
            startIndex = value;
        }

        public void setStrict(Boolean value) {
            strict = value;
        }

        public void setEndIndex(Integer value) {
            endIndex = value;
        }

        public void setReverse(Boolean value) {
            reverse = value;
        }

        public void setUnique(Boolean value) {
            unique = value;
        }

        public void setAction(Callable value) {
            action = value;
        }

        /**
         * The Builder itself, not a copy, becomes the settings. Setters called after build
         * therefore still change the filter already built, and two builds from one Builder share
         * the same settings.
         */
        public ResolvedFilter build(ClientFilter filter, List<String> classNames, int depth) {
            return new ResolvedFilter(filter, classNames, depth, this);
        }
    }
}
