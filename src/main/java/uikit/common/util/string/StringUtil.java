package uikit.common.util.string;

import java.util.UUID;

public class StringUtil {

    /**
     * A new random UUID in its 36-character form.
     */
    public static String get36UUID() {
        return UUID.randomUUID().toString();
    }
}
