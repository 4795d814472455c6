package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

public final class EventFilter {

    //a class that introduces multiple filter modes (Assignable, Exact and Instance)
    /*
     * This class decides whether a client holder matches.
     *
     * It supports:
     *  - matching by exact type
     *  - matching by assignable type
     *  - matching by instanceof
     *  - executing a custom action callback
     */
    //filter by exact match
    public static final class ExactTypeFilter extends TypeMatcher {
        public ExactTypeFilter(Class type) {
            super(type);
        }

        @Override
        public final boolean test(ClientHolder holder) {
            // equals accepts only the exact declared field type, so a field of a subclass type is
            // rejected.
            return (getType2().equals(holder.getField().getType()));
        }
    }

    //filter by type hierarchy
    public static final class AssignableTypeFilter extends TypeMatcher {
        public AssignableTypeFilter(Class type) {
            super(type);
        }

        @Override
        public final boolean test(ClientHolder holder) {
            // The filter accepts fields whose declared type is the matcher type or any subtype of
            // it.
            return (getType2().isAssignableFrom(holder.getField().getType()));
        }
    }

    //filter by object type
    public static final class InstanceFilter extends TypeMatcher {
        public InstanceFilter(Class type) {
            super(type);
        }

        @Override
        public final boolean test(ClientHolder holder) {
            // This checks the runtime client object rather than the field's declared type, and a
            // null client never matches.
            return (getType2().isInstance(holder.getClient()));
        }
    }

    private EventFilter.TypeMatcher typeMatcher;
    private Callable action;

    /*
     * Base matching logic.
     *
     * Each matcher checks whether a client holder
     * is accepted.
     */
    public static abstract class TypeMatcher {
        private Class type;

        public TypeMatcher(Class type) {
            this.type = type;
        }

        public abstract boolean test(ClientHolder holder);

        public final Class getType2() {
            return type;
        }
    }

    //set a custom action to run when an event is triggered
    public static Callable EXTEND(EventFilter filter, Callable newAction) {
        filter.action = newAction;
        return newAction;
    }

    //set a method for matching
    public static EventFilter.TypeMatcher setTypeMatcher(EventFilter filter, EventFilter.TypeMatcher matcher) {
        filter.typeMatcher = matcher;
        return matcher;
    }

    //returns false if the type matcher rejects the holder
    //otherwise runs the action, if any, with the holder prepended to the arguments
    public final boolean matches(ClientHolder holder, Scope scope, ActivityMonitor monitor, List<Object> args) {
        // Without a matcher every holder passes the type step.
        if (this.typeMatcher != null && !this.typeMatcher.test(holder)) {
            return false;
        } else if (this.action != null) {
            // The caller's list is copied, so inserting the holder does not modify args.
            List<Object> actionArgs = new ArrayList<Object>(args);
            // The action receives the holder at index 0, followed by the original arguments in
            // their original order.
            actionArgs.add(0, holder);
            return this.action.call(scope, monitor, actionArgs).isTrue();
        } else {
            return true;
        }
    }

    /*
     * Builder class used to construct an EventFilter.
     *
     * Allows setting:
     *  - matching strategy (instanceOf, assignableFrom, exactType)
     *  - execution action
     */
    public static final class Builder {
        /**
         * instanceOf, exactType and assignableFrom all write the same field, so the last one
         * called wins.
         */
        private EventFilter result;

        public Builder() {
            this.result = new EventFilter();
        }

        public final EventFilter.Builder action(Callable newAction) {
            EXTEND(this.result, newAction);
            return this;
        }

        public final EventFilter.Builder instanceOf(Class type) {
            setTypeMatcher(this.result, new EventFilter.InstanceFilter(type));
            return this;
        }

        public final EventFilter.Builder exactType(Class type) {
            setTypeMatcher(this.result, new EventFilter.ExactTypeFilter(type));
            return this;
        }

        public final EventFilter.Builder assignableFrom(Class type) {
            setTypeMatcher(this.result, new EventFilter.AssignableTypeFilter(type));
            return this;
        }

        public final EventFilter build() {
            // The builder returns the same instance each time, so later builder calls also change
            // filters that were already built.
            return this.result;
        }
    }
}
