/*
 * Builds small syntax trees by hand and runs them in an ActivityMonitor session to check control
 * flow and expression evaluation. The static helpers id, call, text, block and session are shared
 * with NativeFunctionsTest, and every node gets the same empty context from at(). Items is the
 * host object that scripts walk through: more, advance and is move and inspect a cursor that
 * starts before the first item, and keep adds a mark plus the current item to the result. The
 * tests check a loop with continue and break, string-literal escapes, and that an unknown function
 * gives null without stopping the block.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScriptEngineTest {

    /** A plain object that the script walks through by its public methods and field. */
    public static final class Items {
        public String prefix = "<";
        private final List<String> items;
        private final StringBuilder kept = new StringBuilder();
        /**
         * Starting at -1 means the first advance lands on item 0, and more asks whether a next
         * item exists.
         */
        private int index = -1;

        public Items(String... items) {
            this.items = Arrays.asList(items);
        }

        public boolean more() {
            return index + 1 < items.size();
        }

        public void advance() {
            index++;
        }

        public boolean is(String value) {
            return items.get(index).equals(value);
        }

        public void keep(String mark) {
            kept.append(mark).append(items.get(index));
        }

        public String result() {
            return kept.toString();
        }
    }

    /**
     * Every node gets an empty source text at position 0.
     */
    static ExpressionContext at() {
        return ExpressionContext.of("", 0);
    }

    static Expression id(String name) {
        return new IdentifierNode(name, at());
    }

    static Expression call(String name, Expression... args) {
        return new FunctionCallNode(name, Arrays.asList(args), at());
    }

    static Expression text(String value) {
        return new StringLiteralNode(value, at());
    }

    static Statement block(Statement... statements) {
        return new BlockNode(Arrays.asList(statements));
    }

    /**
     * Each call makes a new session with its own scope, so definitions in one session are not seen
     * by another.
     */
    static ActivityMonitor session() {
        return new ActivityMonitor(RuntimeEnvironment.getApplication(), "test");
    }

    @Test
    public void loopWithIfElseBreakAndContinueReturnsWhatItComputed() {
        ActivityMonitor session = session();
        // keep(items, mark) as a function of the session's scope: it reads the field prefix
        session.getScope().define("keepIt", new BridgeFunction(Collections.singletonList("it"),
                new ExpressionStatementNode(call("keep", id("it"), new FieldAccessNode(id("it"), "prefix", at())))));
        // Each pass advances first, then skips "skip" with continue, stops at "stop" with break,
        // and otherwise calls keepIt on the current item.
        Statement body = block(
                new ExpressionStatementNode(call("advance", id("items"))),
                new IfNode(call("is", id("items"), text("skip")), new ContinueNode(), null),
                new IfNode(call("is", id("items"), text("stop")), new BreakNode(),
                        new ExpressionStatementNode(call("keepIt", id("items")))));
        // The for loop has no init or update, only the more() condition; the first return ends the
        // function, so the second is never reached.
        BridgeFunction script = new BridgeFunction(Collections.singletonList("items"), block(
                new ForNode(null, call("more", id("items")), null, body),
                new ReturnNode(call("result", id("items"))),
                new ReturnNode(text("not reached"))));

        // Trace: "a" is kept as "<a", "skip" is skipped, "b\\n" is kept unchanged because it is
        // data rather than a literal, and "stop" breaks before "c", giving "<a<b\\n".
        Items items = new Items("a", "skip", "b\\n", "stop", "c");
        EvalResult result = script.call(session.getScope(), session,
                new ArrayList<Object>(Collections.singletonList(items)));

        assertEquals("<a<b\\n", result.getValue());
        // the literal's escapes are undone
        assertEquals("b\n", new StringLiteralNode("b\\n", at()).evaluate(session.getScope(), session).getValue());
    }

    @Test
    public void unknownNameEndsInTheAccessorsNullAndTheScriptGoesOn() {
        ActivityMonitor session = session();
        session.getScope().define("items", new Items("a"));
        Expression unknown = call("noSuchFunction", id("items"));

        // Calling an unknown function evaluates to a null value instead of throwing.
        assertNull(unknown.evaluate(session.getScope(), session).getValue());
        // The null result of the expression statement does not stop the block, so the return still
        // gives "after".
        EvalResult result = block(new ExpressionStatementNode(unknown), new ReturnNode(text("after")))
                .resolve(session.getScope(), session);
        assertEquals("after", result.getValue());
    }
}
