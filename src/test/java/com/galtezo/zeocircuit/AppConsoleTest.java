package com.galtezo.zeocircuit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;

/** The README start (AppConsole) as a driver uses it: a session of commands in, the screens out. */
public class AppConsoleTest {

    // A stop's marker is tapped by the line that the screen lists for it (marker: TITLE), also when a stop row shows
    // the same text: the picked stop's row offers Next, as HomeFragment's marker listener makes it the active stop.
    @Test
    public void markerNamedAsTheScreenListsItTakesTheTap() throws Exception {
        String session = run("wait 2", "tap lin_skip", "tap btn_email_signup", "type edt_email marker@example.com",
                "type edt_password Route#2024", "type edt_confirm_password Route#2024", "tap check_box", "tap btn_signup",
                "tap Parcel delivery", "tap btn_proceed", "tap txt_verify_later", "gps 51.5 -0.12", "tap btn_create_first_route",
                "type edt_search 51.51,-0.12", "wait 1", "tap 51.51", "type edt_search 51.52,-0.1", "wait 1", "tap 51.52",
                "tap btn_done", "tap btn_optimise", "wait 1", "tap btn_start_route", "tap marker: 51.52", "quit");
        String afterTap = session.substring(session.indexOf("> tap marker: 51.52"));
        assertFalse(session, afterTap.contains("? tap"));
        assertTrue(session, afterTap.contains("rel_make_next (tap)"));
    }

    static String run(String... commands) {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream((String.join("\n", commands) + "\n").getBytes(UTF_8)));
            System.setOut(new PrintStream(printed, true, UTF_8));
            assertTrue(JUnitCore.runClasses(AppConsole.class).wasSuccessful());
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }
}
