package com.galrero.commutils.fileutils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the maker's file library: reads a whole text file.
 */
public class PbFileService {

    public PbFileService(Context context) {
    }

    /**
     * The file's text, or null when it is absent or cannot be read.
     */
    public String readFileWithPath(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
