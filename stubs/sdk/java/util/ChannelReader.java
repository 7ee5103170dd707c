// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads the distribution channel id from a channel file (its first line), or null. */
public final class ChannelReader {
    private ChannelReader() {
    }

    public static String readChannel(File file) throws IOException {
        if (!file.isFile()) {
            return null;
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        int end = text.indexOf('\n');
        return end < 0 ? text : text.substring(0, end).trim();
    }
}
