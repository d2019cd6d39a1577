// Stand-in for the audio SDK's quality watermark writer: copies the file unchanged to the temp path.
package com.tencent.karaoke.audiobasesdk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class KaraM4aWaterMark {
    public static String getTempFilePath(String path) {
        return path + ".tmp";
    }

    public static int writeWaterMark(String src, String tmp, int level) {
        try {
            Files.copy(new File(src).toPath(), new File(tmp).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }
}
