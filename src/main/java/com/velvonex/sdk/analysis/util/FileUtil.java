package com.velvonex.sdk.analysis.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The cache of events not yet delivered: one JSON entry a line in a file of the app's cache dir,
 * oldest first.
 */
public class FileUtil {
  private static final String CACHE_FILE = "analysis_cache";

  /**
   * Appends one entry. Returns whether it was written.
   */
  public static synchronized boolean writeJsonToFile(Context context, String json) {
    return write(new File(context.getCacheDir(), CACHE_FILE), json + "\n", true);
  }

  /**
   * Takes out the oldest entry and returns it, or "" when there is none.
   */
  public static synchronized String readJsonFromFile(Context context) {
    File file = new File(context.getCacheDir(), CACHE_FILE);
    List<String> lines = new ArrayList<>();
    if (file.exists()) {
      try (BufferedReader reader = new BufferedReader(
          new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
        for (String line; (line = reader.readLine()) != null; ) {
          if (!line.isEmpty()) {
            lines.add(line);
          }
        }
      } catch (IOException e) {
        Log.e("readJsonFromFile: " + e);
      }
    }
    if (lines.isEmpty()) {
      return "";
    }
    StringBuilder rest = new StringBuilder();
    for (String line : lines.subList(1, lines.size())) {
      rest.append(line).append('\n');
    }
    return write(file, rest.toString(), false) ? lines.get(0) : "";
  }

  private static boolean write(File file, String text, boolean append) {
    try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, append),
        StandardCharsets.UTF_8)) {
      writer.write(text);
      return true;
    } catch (IOException e) {
      Log.e("FileUtil: " + e);
      return false;
    }
  }
}
