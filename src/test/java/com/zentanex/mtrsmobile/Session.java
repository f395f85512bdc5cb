package com.zentanex.mtrsmobile;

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

/**
 * The start: the app under Robolectric against the refund server stand-in on 127.0.0.1. It plays
 * the pages' part, making the bridge calls listed in the file named by -Dsession, one a line as
 * name("text", 0, ...), and prints each page the WebView loads and each javascript: callback.
 * Run with: mvn -q test -Dtest=Session -Dsession=session.txt
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class Session {

    private static final Pattern CALL = Pattern.compile("(\\w+)\\((.*)\\)");
    private static final Pattern ARGUMENT = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|([^,\\s]+)");

    @Test
    public void run() throws Exception {
        App app = new App();
        print(app);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session", "session.txt")), StandardCharsets.UTF_8)) {
            Matcher call = CALL.matcher(line.trim());
            if (!call.matches()) {
                continue;
            }
            System.out.println("> " + line.trim());
            List<Object> arguments = new ArrayList<>();
            Matcher argument = ARGUMENT.matcher(call.group(2));
            while (argument.find()) {
                arguments.add(argument.group(1) != null ? argument.group(1).replaceAll("\\\\(.)", "$1") : argument.group(2));
            }
            app.call(call.group(1), arguments.toArray());
            print(app);
        }
        app.stop();
    }

    /** Prints what the WebView is given until it has been quiet for two seconds. */
    private static void print(App app) throws InterruptedException {
        String url;
        while ((url = app.next(2000)) != null) {
            System.out.println((url.startsWith("javascript:") ? "  callback " : "  page ") + url);
        }
    }
}
