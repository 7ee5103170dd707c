/*
 * A value object for the two game identifiers. Equality, hash and text all come from both fields,
 * and either field may be null.
 */
package auth;

import java.util.Objects;

/**
 * A user's game binding from /profile/base (data.profile.minecraft): javaInfo is the Java-edition
 * uuid, bedrockInfo the Bedrock gamertag. The profile code also knows it as
 * app.auth.GameInfo and app.auth.MinecraftBinding.
 */
public class TabState {
    public final String javaInfo;
    public final String bedrockInfo;

    public TabState(String uuid, String gtg) {
        this.javaInfo = uuid;
        this.bedrockInfo = gtg;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also admits subclasses, since the class is not final.
        if (!(obj instanceof TabState)) {
            return false;
        }
        TabState other = (TabState) obj;
        // Objects.equals treats two nulls as equal, so two bindings without a Java uuid match when
        // their gamertags match.
        return Objects.equals(javaInfo, other.javaInfo) && Objects.equals(bedrockInfo, other.bedrockInfo);
    }

    @Override
    public int hashCode() {
        // Objects.hash keeps hashCode in step with equals, null fields included.
        return Objects.hash(javaInfo, bedrockInfo);
    }

    @Override
    public String toString() {
        // Uses the JSON names uuid and gtg and prints null for a missing one.
        return "Minecraft(uuid=" + javaInfo + ", gtg=" + bedrockInfo + ")";
    }
}
