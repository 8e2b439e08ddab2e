package bin.parser;

public class FileMetaData {

    String fileName; // full name and location
    String module; // which module generated it
    String mimeType; // given in a module

    public FileMetaData(String name, String mod, String mime) {
        fileName = name;
        module = mod;
        mimeType = mime;
    }

    public String getFileName() {
        return fileName;
    }

    public String getModule() {
        return module;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Two objects are equal when their file names match; module and MIME type are ignored. Because
     * the parameter is FileMetaData rather than Object, this overloads Object.equals, so
     * collections such as HashSet still use identity.
     */
    public boolean equals(FileMetaData f) {
        return fileName.equals(f.getFileName());
    }
}
