package com.zentanex.mtrsmobile;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.talvetia.android.supertap.Device;

/**
 * The start: the app under Robolectric against the refund server stand-in on 127.0.0.1. It plays
 * the pages' part, making the bridge calls listed in the file named by -Dsession, one a line as
 * name("text", 0, ...), and prints each page the WebView loads and each javascript: callback.
 * Lines starting with @ play the user and the devices Robolectric stands in for: "@restart" (the
 * app is opened again), "@scan TEXT" (the barcode scanner reads TEXT; "@scan" alone: nothing),
 * "@passport LINE..." (the camera photographs those lines), "@device" (a SuperTap device is in
 * range) and "@send TYPE PAYLOAD" (the device sends a message); what the device gets is printed.
 * Run with: mvn -q test -Dtest=Session -Dsession=session.txt
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class Session {

    /**
     * The whole trimmed line must match. The greedy .* takes everything up to the last ")".
     */
    private static final Pattern CALL = Pattern.compile("(\\w+)\\((.*)\\)");
    /**
     * Either a quoted text with backslash escapes, or a bare token up to a comma or whitespace. A
     * bare 0 is passed as the String "0".
     */
    private static final Pattern ARGUMENT = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|([^,\\s]+)");

    @Test
    public void run() throws Exception {
        App app = new App();
        print(app);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session", "session.txt")), StandardCharsets.UTF_8)) {
            Matcher call = CALL.matcher(line.trim());
            // Only a line whose first character is @ is an action. An indented @ line is tried as
            // a call instead.
            if (line.startsWith("@")) {
                System.out.println("> " + line.trim());
                play(app, line.trim().split(" ", 2));
                print(app);
                continue;
            } else if (!call.matches()) {
                continue;
            }
            System.out.println("> " + line.trim());
            List<Object> arguments = new ArrayList<>();
            Matcher argument = ARGUMENT.matcher(call.group(2));
            while (argument.find()) {
                // Each backslash pair becomes its second character, so \" gives " and \\ gives \.
                arguments.add(argument.group(1) != null ? argument.group(1).replaceAll("\\\\(.)", "$1") : argument.group(2));
            }
            app.call(call.group(1), arguments.toArray());
            print(app);
        }
        // Stops the app after the last line.
        app.stop();
    }

    private static void play(App app, String[] action) throws Exception {
        // An action with no text gets null. "@scan" handles that as nothing read, but "@passport"
        // needs at least one line.
        String argument = action.length > 1 ? action[1] : null;
        switch (action[0]) {
            case "@restart":
                app.restart();
                break;
            case "@scan":
                app.scan(argument);
                break;
            case "@passport":
                app.passport(argument.split(" "));
                break;
            case "@device":
                Device.advertise("SuperTap-01", -40, 3);
                break;
            case "@send":
                String[] message = argument.split(" ", 2);
                // TYPE is read as a decimal number, so type 0xC1 is written 193. With no payload
                // the device sends an empty one.
                Device.send(Device.frame(Integer.parseInt(message[0]), message.length > 1 ? message[1] : ""));
                break;
            default:
                // An unknown action stops the whole run.
                throw new IllegalArgumentException(action[0]);
        }
    }

    /** Prints what the WebView and the device are given until it has been quiet for two seconds. */
    private static void print(App app) throws Exception {
        String url;
        // Each call waits up to 2000 ms, so every step takes at least two seconds.
        while ((url = app.next(2000)) != null) {
            System.out.println((url.startsWith("javascript:") ? "  callback " : "  page ") + url);
        }
        // Reads what the app wrote to the device socket until nothing unread is left.
        while (shadowOf(Device.socket()).getOutputStreamSink().available() > 0) {
            System.out.println("  device gets " + Device.receive());
        }
    }
}
