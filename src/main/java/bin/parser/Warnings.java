package bin.parser;

import java.util.ArrayList;

/**
 * The warning messages collected for one file, in the order they were added.
 */
public class Warnings {

    String filePath;
    ArrayList warnings = new ArrayList();

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void addWarning(String warning) {
        warnings.add(warning);
    }

    public ArrayList getWarnings() {
        return warnings;
    }
}
