/*
 * Writes an XML list of every regular file below a file or folder to <path>_fileList.xml. main
 * joins the arguments into one path and calls makeFileList, which opens the output, writes the
 * FileCollection wrapper and passes the root to traverseFileTree. The traversal keeps the current
 * location in the static path stack. It pushes a child piece, recurses on currPath(), then pops
 * the piece. It writes one IdentificationFile element for each entry that is not a directory.
 */
package bin;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

public class FileListMaker {

    /**
     * This is a stack of path pieces. Element 0 is the top-level argument and every deeper entry
     * is the separator plus a child name. currPath joins them without separators.
     */
    static ArrayList path = new ArrayList();

    /**
     * This program generates a file called <topLevelFileOrDirectory>_fileList.xml
     * which lists all the files below the given file or directory.
     *
     * Usage: java FileListMaker topLevelDirOrFile
     */

    public static void main(String[] args) {

        System.out.println("");
        System.out.println("Creating File list...");
        System.out.println("");

        try{
            if (args.length < 1 ) {
                System.out.println("Top-most file or directory must be specified");
            } else {
                String arg1 = "";
                // Arguments are joined with single spaces, which rebuilds a path the shell split
                // at spaces. ".." makes the next argument attach with no space, and a next
                // argument with a drive letter (':' as its second character) replaces the whole
                // path. For "C:\my", "..", "\docs" the result is "C:\my\docs".
                for (int i = 0; i < args.length; ++i) {
                    if(args[i].equals("..") ) {
                        i++;
                        // A ".." given as the last argument has nothing to attach, so the loop
                        // ends.
                        if(i == args.length) break;
                        if(args[i].length() > 1 && args[i].charAt(1) == ':'){
                            arg1 = args[i];
                        } else {
                            arg1 += args[i];
                        }
                    } else{
                        if (i > 0) {
                            arg1 += " ";
                        }
                        arg1 += args[i];
                    }
                }
                makeFileList(arg1);
            }
        } catch(IOException e){
            e.printStackTrace(new PrintStream(System.out));
        }
    }

    public static void makeFileList(String arg) throws IOException{
        File tmpFile = new File(arg);
        path.add(arg);
        File f = new File(arg+"_fileList.xml");
        if (f.exists()) {
            f.delete();
        }
        BufferedWriter out = new BufferedWriter(new FileWriter(arg+"_fileList.xml"));
        out.write("<FileCollection>");
        out.newLine();
        traverseFileTree(tmpFile,out);
        out.write("</FileCollection>");
        out.newLine();
        out.flush();
        out.close();
    }

    public static void traverseFileTree(File f, BufferedWriter out) throws IOException{
        if(f.isDirectory()) {
            String[] s = f.list();
            for(int i=0; i <s.length; i++){
                path.add(File.separator+s[i]);
                // currPath() now ends with the child's name, so the File built here is the child's
                // full path.
                traverseFileTree(new File(currPath()),out);
                // Popping after each child puts the stack back to the current folder before the
                // next sibling is pushed.
                path.remove(path.size()-1);
            }
        } else {

            // & is replaced before < and " so that the & of the entities those replacements add is
            // not escaped a second time.
            out.write("\t<IdentificationFile Name=\""+currPath().replace("&","&amp;").replace("<","&lt;").replace("\"","&quot;")+"\" />");
            out.newLine();
        }
    }

    public static String currPath() {
        String s = "";
        int i;
        for (i=0; i < path.size(); i++) {
            s += path.get(i);
        }
        return s;
    }

}
