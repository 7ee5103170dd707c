// Stand-in for the chat-app (QQ) SDK: not served by any registry; only the members the app's code calls.
package image;

/** The folder (under the app's external Images folder) that images shared to the chat app are copied to. */
public final class ImageDirConfig {
    public static String dirName = "QQShare";

    private ImageDirConfig() {
    }
}
