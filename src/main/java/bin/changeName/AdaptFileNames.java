/*
 * Renames every file and folder in a tree by applying substring mappings read from a changes file.
 * Each rename is logged to <path>_changesLog.txt, after the lines of any earlier log.
 * adaptFileSystem loads the mappings and rewrites the log. It seeds the static path with the
 * parent folder, plus the root's own name when the root is a folder, and passes entries to
 * traverseFileTree. The traversal renames depth-first, children before their folder, and
 * changeName rewrites one name and writes its log entry using getPath(). The mappings, the path
 * stack, the log writer and the gen_output switch are static and shared by these methods.
 */
package bin.changeName;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Vector;

public class AdaptFileNames {

    static String CHANGES_FILE = "changes.txt";
    static String OUT_SUFFIX = "_changesLog.txt";
    /**
     * When false, changeName still returns the mapped name but writes nothing to the log;
     * stopOutput and generateOutput set it.
     */
    static boolean gen_output = true;
    /**
     * getPath joins these pieces with the separator. Element 0 is the parent folder without its trailing
     * separator.
     */
    static Vector path = new Vector();
    static BufferedWriter out;
    static Vector oldChanges;
    static Vector changes;

    /**
     * Renames the files of a file or folder tree using the mappings in a
     * changes file (-c flag) and logs the changes to <path>_changesLog.txt.
     * Paths are joined with File.separator.
     */


    public static void main(String[] args) {

        System.out.println("");
        System.out.println("Adjusting File System Names...");
        System.out.println("");

        if (args.length > 0 ) {
            try{
                String arg1= "";
                // Joins arguments as FileListMaker does, and also takes "-c" followed by the
                // changes file name; a space is only added once arg1 is not empty.
                for (int i = 0; i < args.length; ++i) {
                    if(args[i].equals("-c")){
                        i++;
                        CHANGES_FILE = args[i];
                    } else if(args[i].equals("..") ) {
                        i++;
                        if(i == args.length) break;
                        if(args[i].length() > 1 && args[i].charAt(1) == ':'){
                            arg1 = args[i];
                        } else {
                            arg1+= args[i];
                        }
                    } else{
                        if (!arg1.equals("")) {
                            arg1 += " ";
                        }
                        arg1 += args[i];
                    }
                }
                adaptFileSystem(arg1,CHANGES_FILE);
            } catch(IOException e){
                e.printStackTrace(new PrintStream(System.out));
            }
        } else {
            System.out.println("Please specify a file or folder system");
        }
    }

    public static void adaptFileSystem(String fileFolder, String c_file) throws IOException{
        //read the changes file and build the vector changes
        BufferedReader in = new BufferedReader(new FileReader(c_file));
        changes = buildChanges(in);
        in.close();

        File tempName = new File (fileFolder);
        String file_folder = tempName.getName();

        //read the old changesLog into a vector so that it can be included in the new changesLog
        File checkFile = new File (fileFolder + OUT_SUFFIX);

        // The old log is read fully into memory before the writer below opens the same file,
        // because opening it that way empties it.
        if(checkFile.exists()) {
            in = new BufferedReader(new FileReader(checkFile));
            oldChanges = new Vector();
            String  t = in.readLine();
            while(t != null) {
                oldChanges.add(t);
                t = in.readLine();
            }
            in.close();
        }

        //open the log file for the current run
        out = new BufferedWriter(new FileWriter(new File(fileFolder+OUT_SUFFIX)));

        //write out all of the contents of the old file, if one existed
        if(oldChanges != null) {
            for (int i = 0; i < oldChanges.size(); ++i) {
                out.write((String)oldChanges.elementAt(i));
                out.newLine();
                out.flush();
            }
        }

        // This is the parent path with its trailing separator. For "C:\data\tree" it gives
        // "C:\data\", and path becomes ["C:\data", "tree"]. A name with no parent part gets ".".
        String end_replace = fileFolder.substring(0,fileFolder.length() - file_folder.length());
        if (end_replace.equals("")) end_replace = "." + File.separator;

        // For a folder only its contents are passed on, so the top folder keeps its name; a single
        // file is itself renamed, with only its parent on the path.
        if(tempName.isDirectory()) {
            System.out.println("Dir: " + end_replace + tempName.getName());
            path.add(end_replace.substring(0,end_replace.length()-1));
            path.add(tempName.getName());
            File[] f = tempName.listFiles();
            for(int i=0; i < f.length; i++){
                traverseFileTree(f[i]);
            }
        } else {
            System.out.println("File: " + end_replace + tempName.getName());
            path.add(end_replace.substring(0,end_replace.length()-1));
            traverseFileTree(tempName);
        }
    }

    public static void stopOutput(){
        gen_output = false;
    }

    public static void generateOutput(){
        gen_output = true;
    }

    /**
     * Reads the mappings from the static CHANGES_FILE rather than a file passed in. It switches
     * logging off so that changeName never touches the writer, and logging stays off until
     * generateOutput is called.
     */
    public static String changeString(String oldName) throws IOException{
        stopOutput();
        BufferedReader in = new BufferedReader(new FileReader(CHANGES_FILE));
        changes = buildChanges(in);
        in.close();
        return changeName(oldName);
    }

    public static String traverseFileTree(File fn) throws IOException{
        String name = fn.getName();
        // The folder's name stays on the path only while its children are handled. It is popped
        // before the folder itself is renamed, so getPath() then gives its parent. Renaming the
        // children first keeps the parent path they are built from still valid.
        if(fn.isDirectory()) {
            path.add(name);
            File[] f = fn.listFiles();
            for(int i=0; i <f.length; i++){
                traverseFileTree(f[i]);
            }
            path.removeElementAt(path.size()-1);
        }
            String new_name = changeName(name);
            fn.renameTo(new File(getPath()+File.separator+new_name));
            // Returns the new full path, built the same way as the rename target.
            return getPath()+File.separator+new_name;
    }

    /**
     * With path ["C:\data", "tree", "sub"] and "\" as separator this gives "C:\data\tree\sub".
     */
    public static String getPath() {
         String s = "";
         for (int i=0; i < path.size(); i++) {
             if(i > 0) {
                 s += File.separator;
             }
             s += path.get(i);
         }
         return s;
    }

    public static String changeName(String inputFile) throws IOException{
        String oldName = inputFile;
        String charChanged = "";
        boolean isChange = false;
        // Mappings are applied in the order of the changes file, so a later mapping works on the
        // output of earlier ones.
        for(int i = 0; i < changes.size(); ++i) {
            Mapping tempMapping = (Mapping) changes.get(i);
            int s_index = -1;
            String to_replace = tempMapping.getOriginalName();
            String with = tempMapping.getNewName();
            // After each replacement the search starts again from the beginning of the changed
            // name, so text brought in by the replacement is searched too. For "a b c" with " " to
            // "_": index 1 gives "a_b c", then index 3 gives "a_b_c", then the search finds
            // nothing.
            s_index = inputFile.indexOf(to_replace);
            while(s_index >= 0) {
                //format original change inserting quotes around changes
                if (charChanged.length() >= to_replace.length() + 2) {
                    if (!charChanged.substring(charChanged.length() - (to_replace.length() + 2), charChanged.length()).equals("\"" + to_replace + "\"")) {
                        if (!charChanged.equals("")) {
                            charChanged += ", ";
                        }
                        charChanged += "\"" + to_replace + "\"";
                    }
                } else {
                    // A charChanged shorter than the quoted original cannot already end with it,
                    // so the original is appended, after ", " unless the list is still empty.
                    charChanged += (charChanged.equals("") ? "" : ", ") + "\"" + to_replace + "\"";
                }
                isChange = true;
                int s_length = to_replace.length();
                inputFile = inputFile.substring(0,s_index) + with + inputFile.substring(s_index+s_length,inputFile.length());
                s_index = inputFile.indexOf(to_replace);
            }
        }
        //log the change when output is enabled
        if(gen_output && isChange) {
            // getPath() here is the folder that holds the entry, since traverseFileTree popped the
            // entry's own name before calling.
            out.write("Filename: \"" + getPath() + File.separator + oldName + "\"");
            out.newLine();
            out.write("\tchanged to: \"" + getPath() + File.separator + inputFile + "\"");
            out.newLine();
            out.write("\tchanged these characters: "+ charChanged);
            out.newLine();
            out.newLine();
            out.flush();
        }
        return inputFile;
    }

    public static Vector buildChanges(BufferedReader r) throws IOException {
        //skip the first two lines, then read through the changes file
        //and pick out the changes to make
        Vector v = new Vector();
        // The first two lines are header lines and are never parsed.
        r.readLine();
        r.readLine();
        String s = r.readLine();
        while(s != null) {
            Mapping m = getMapping(s);
            // Lines that yield no original text give null and are left out.
            if(m != null)
                v.add(m);
            s = r.readLine();
        }
        return v;
    }

    /**
     * Takes the first quoted string as the original and the next quoted string as the replacement,
     * skipping text outside the quotes. Inside quotes \" stands for a quote and any other
     * backslash is kept. For "x\"y" -> "z" the mapping is x"y to z.
     */
    public static Mapping getMapping(String s) {
        while(s.length() > 0 && s.charAt(0) != '"') {
            s = s.substring(1,s.length());
        }
        if(s.length() > 0) {
            s = s.substring(1,s.length());
        }

        String orig = "";
        while(s.length() > 0 && s.charAt(0) != '"') {
            if(s.length() > 1 &&
               s.charAt(0) == '\\' && s.charAt(1) == '"') {
                 orig += '"';
                 s = s.substring(2,s.length());
            } else {
                orig += s.charAt(0);
                s = s.substring(1,s.length());
            }
        }
        // Drops the quote that closed the original, so the loop below skips to the replacement's
        // opening quote.
        if(s.length() > 0) {
                s = s.substring(1,s.length());
        }

        while(s.length() > 0 && s.charAt(0) != '"') {
            s = s.substring(1,s.length());
        }
        if(s.length() > 0) {
               s = s.substring(1,s.length());
        }


        String replace = "";
        while(s.length() > 0 && s.charAt(0) != '"') {
            if(s.length() > 1 &&
               s.charAt(0) == '\\' && s.charAt(1) == '"') {
                 replace += '"';
                 s = s.substring(2,s.length());
            } else {
                replace += s.charAt(0);
                s = s.substring(1,s.length());
            }
        }
        Mapping m = null;
        // An empty replacement is still a mapping and deletes the matched text.
        if(!orig.equals("")) {
            m = new Mapping(orig,replace);
        }
        return m;
    }
}
