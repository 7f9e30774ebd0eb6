package quararix.framework;

import java.util.Collections;
import java.util.Map;

/**
 * The framework's configuration. No licence is read here, so the licence map is empty and every
 * licensed limit keeps its caller's default.
 */
public class FrameworkConfiguration {
    private static final FrameworkConfiguration INSTANCE = new FrameworkConfiguration();

    private FrameworkConfiguration() {
    }

    public static FrameworkConfiguration getInstance() {
        return INSTANCE;
    }

    public Map<Integer, Integer> getLicenseMap() {
        return Collections.emptyMap();
    }
}
