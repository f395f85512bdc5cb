package com.googlecode.tesseract.android;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A stand-in for tess-two's TessBaseAPI (com.rmtheis:tess-two, the Android OCR library), whose native
 * code does not load on the JVM that runs Robolectric. Only the members the app calls, with tess-two's
 * signatures. The work is done by Debian's tesseract command (package tesseract-ocr) with its own
 * language data in place of the data under datapath, and the API's default page mode (one block).
 */
public class TessBaseAPI {

    public static final String VAR_CHAR_WHITELIST = "tessedit_char_whitelist";

    private final List<String> variables = new ArrayList<>();
    private String language;
    private File image;

    public boolean init(String datapath, String language) {
        this.language = language;
        return Arrays.asList(run(Arrays.asList("--list-langs")).split("\n")).contains(language);
    }

    public boolean setVariable(String var, String value) {
        variables.add("-c");
        variables.add(var + "=" + value);
        // Always true here; tess-two returns false for a variable Tesseract does not know.
        return true;
    }

    public void setImage(File file) {
        image = file;
    }

    public String getUTF8Text() {
        List<String> args = new ArrayList<>(Arrays.asList(image.getPath(), "-", "-l", language, "--psm", "6"));
        args.addAll(variables);
        return run(args).trim();
    }

    public void end() {
    }

    private static String run(List<String> args) {
        List<String> command = new ArrayList<>(args);
        command.add(0, "tesseract");
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (InputStream in = process.getInputStream()) {
                String out = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return process.waitFor() == 0 ? out : "";
            }
        } catch (IOException | InterruptedException e) {
            return "";
        }
    }
}
