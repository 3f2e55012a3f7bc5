/*
 * Runs the plugin end to end: each test feeds lines of the form "SENDER /LABEL ARGS" to
 * StubServer.main through standard input and compares everything printed with the expected text.
 * run swaps the standard streams around one server run, and replies builds the expected lines for
 * alice, the only op. Main.log is shared across tests, so a handler added to it is removed again.
 */
package me.torberen.calculateme;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.ChatColor;
import org.bukkit.StubServer;
import org.junit.Test;

public class MainTest {
	
	/**
	 * Runs the stand-in server, with alice as its only op, on the given lines and returns what it printed.
	 */
	private static String run(String... lines) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes("UTF-8")));
		// Output is written and decoded as UTF-8 so the section sign that ChatColor prints
		// survives the round trip.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			StubServer.main(new String[] { "alice" });
		} finally {
			// Restoring System.out in finally keeps a failing run from swallowing the test
			// runner's own output.
			System.setOut(stdout);
		}
		return out.toString("UTF-8");
	}
	
	/**
	 * The lines that alice, the op, gets for the given replies, each in the given colour.
	 */
	private static String replies(ChatColor color, String... texts) {
		StringBuilder sb = new StringBuilder();
		for( String text : texts ) {
			// System.lineSeparator matches what println ends each reply with.
			sb.append("[alice] ").append(Main.prefix).append(color).append(text).append(System.lineSeparator());
		}
		return sb.toString();
	}
	
	@Test
	public void answersEachOperatorUnderEachAlias() throws Exception {
		// The server lowercases labels, so "/CM" and "calculator" without a slash still match; 7
		// divide 2 is expected as "3", not 3.5.
		assertEquals(replies(ChatColor.GRAY, "3", "-3", "42", "3"),
				run("alice /calculate 1 plus 2", "alice calculator 5 MINUS 8", "alice /CM 6 Multiply 7", "alice /calculateme 7 divide 2"));
	}
	
	@Test
	public void noArgumentsShowsUsageWithTypedLabel() throws Exception {
		assertEquals(replies(ChatColor.GRAY, "Calculate by typing '/cm [number] [plus, minus, multiply, divide] [number]'"), run("alice /cm"));
	}
	
	@Test
	public void rejectsBadNumbersAndUnmatchedArguments() throws Exception {
		String unmatched = "I'm sorry but those arguments just don't match what I'm looking for.";
		// Replies come in input order: two bad numbers, then an unknown operator, one argument and
		// two arguments, then division by zero.
		assertEquals(replies(ChatColor.RED, "That is not a valid number!", "That is not a valid number!", unmatched, unmatched, unmatched, "I'm sorry but I cannot divide by zero."),
				run("alice /cm 2.5 plus 1", "alice /cm 1 divide abc", "alice /cm 1 times 2", "alice /cm 1", "alice /cm 1 plus", "alice /cm 7 divide 0"));
	}
	
	@Test
	public void refusesPlayerWithoutPermission() throws Exception {
		// bob is not among the ops passed to the server, so his permission check fails.
		assertEquals("[bob] " + Main.prefix + ChatColor.RED + "I'm afraid I cannot let you do this." + System.lineSeparator(), run("bob /cm 1 plus 2"));
	}
	
	@Test
	public void refusesConsole() throws Exception {
		// The sender name "console" makes the server build a plain sender rather than a player.
		assertEquals("[console] " + Main.prefix + ChatColor.RED + "Uh-Oh I cannot seem to calculate for this... Console?" + System.lineSeparator(),
				run("console calculate 1 plus 2"));
	}
	
	@Test
	public void logsEnableAndDisable() throws Exception {
		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				logged.add(record.getMessage());
			}
			
			public void flush() {
			}
			
			public void close() {
			}
		};
		Main.log.addHandler(handler);
		try {
			// With no input lines, only startup and shutdown run.
			run();
		} finally {
			Main.log.removeHandler(handler);
		}
		assertEquals(Arrays.asList("[CalculateMe] Starting up..", "[CalculateMe] Shutting down.."), logged);
	}
}
