package bin;

import bin.changeName.AdaptFileNames;

import java.io.File;

/**
 * Parses -c, -d and path pieces, then renames the tree through AdaptFileNames.
 */
public class Main {
    static String CHANGES_FILE = "changes.txt";
    /**
     * Changes the names of a file or folder tree using the mappings
     * in a changes file (-c flag, default changes.txt).
     * The -d flag takes an output file name, which is not used.
     */

    public static void main(String[] args) {

            if (args.length < 1) {
                System.out.println("Error: Top-most folder or file must be specified");
            } else {
                String arg1 = "";
                for (int i = 0; i < args.length; ++i) {
                    // -d and -c each consume the following argument. A flag given last, with no
                    // value, is skipped.
                    if(args[i].equals("-d")){
                        i++;
                    }else if(args[i].equals("-c")){
                        i++;
                        if(i< args.length){
                            // This value is passed to adaptFileSystem. The CHANGES_FILE field of
                            // AdaptFileNames, which changeString reads, is not set here.
                            CHANGES_FILE = args[i];
                        }
                    }else if(args[i].equals("..") ) {
                        i++;
                        if(i == args.length) break;
                        if(args[i].length() > 1 && args[i].charAt(1) == ':'){
                            arg1 = args[i];
                        } else {
                            // A separator is inserted when neither side supplies one. For example,
                            // "C:\data" followed by ".." and "sub" gives "C:\data\sub".
                            if((arg1.charAt(arg1.length()-1) != File.separatorChar) && (args[i].charAt(0) != File.separatorChar)) {
                                arg1 += File.separator;
                            }
                            arg1 += args[i];
                        }
                    } else{
                        if (!arg1.equals("")) {
                            arg1 += " ";
                        }
                        arg1 += args[i];
                    }
                }
                try {
                    System.out.println("Adjusting File System Names...");
                    System.out.println("");
                    AdaptFileNames.adaptFileSystem(arg1,CHANGES_FILE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }
}
