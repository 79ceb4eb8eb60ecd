package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only files whose names start with ".flurryagent."
 */
public final class FlurryFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith(".flurryagent.");
    }
}
