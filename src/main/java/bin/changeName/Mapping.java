package bin.changeName;

/**
 * One line of the changes file: every occurrence of the original is replaced by the new name.
 */
public class Mapping {

    String originalName;
    String newName;

    public Mapping(String originalName, String newName) {
        this.originalName = originalName;
        this.newName = newName;
    }

    public String getOriginalName() {
        return originalName;
    }

    public String getNewName() {
        return newName;
    }
}
