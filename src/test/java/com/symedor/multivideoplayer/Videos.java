package com.symedor.multivideoplayer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Real video files on the "device": copies of a 2 s MP4 (video and audio) in named folders.
 */
public class Videos {
    public static File copy(File root, String folder, String name) {
        File file = new File(new File(root, folder), name);
        file.getParentFile().mkdirs();
        try (InputStream in = Videos.class.getResourceAsStream("/tiny.mp4")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
