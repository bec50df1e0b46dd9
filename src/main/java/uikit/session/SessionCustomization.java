package uikit.session;

import java.io.Serializable;

/**
 * Per-session customisation handed to a chat screen in its launch extras; none is set.
 */
public class SessionCustomization implements Serializable {
}
