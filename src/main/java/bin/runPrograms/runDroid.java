package bin.runPrograms;

import java.io.File;
import java.io.PrintStream;

import uk.gov.nationalarchives.droid.AnalysisController;

/**
 * Command-line wrapper that assembles a path from its arguments and runs DROID on the file list
 * named after that path.
 */
public class runDroid {
    
    public static String temp = "C:\\temp";

    public static void main(String[] args) {
        System.out.println("");
        System.out.println("Running Droid...");
        System.out.println("");
        
        if (args.length < 1) {
            System.out.println("Error: Top-most folder or file must be specified");
        } else {
            String path = "";
        
            String sigFolder = "";
            
            // "-d" takes the next argument as the signature folder, and a trailing "-d" leaves it
            // empty. Other plain arguments are joined with single spaces, so a path split at its
            // spaces is rebuilt. A trailing ".." is ignored.
            for (int i = 0; i < args.length; i++) {
                if (args[i].equals("-d")) {
                    i++;


                    if (i < args.length) {
                        //folder where sig folder found
                        sigFolder = args[i];
                    }
                } else {
                    if (args[i].equals("..")) {
                        i++;
                        if (i == args.length) {
                            break;
                        }
                        // A piece whose second character is ':' replaces the path. Any other piece
                        // is appended with exactly one separator between, e.g. "C:\data" then "x"
                        // gives "C:\data\x".
                        if (args[i].length() > 1 && args[i].charAt(1) == ':') {
                            //If the first character is a drive...
                            path = args[i];
                        } else {
                            if (path.charAt(path.length() - 1) != File.separatorChar) {
                                if (args[i].charAt(0) != File.separatorChar) {
                                    //If the previous path didn't end with a slash and this one didn't start with a slash...
                                    path = path + File.separator;
                                }


                            }
                              
                            path = path + args[i];
                        }
                    } else {
                        if (!path.equals("")) {
                            path = path + " ";
                        }
                        
                        path = path + args[i];
                    }
                }
            }

            try {
                // For path "C:\a" this reads "C:\a_fileList.xml" and writes "C:\a_DROIDOut".
                scanWithDroid(path + "_fileList.xml", path + "_DROIDOut", sigFolder);
               
            } catch (Exception e) {
                e.printStackTrace(new PrintStream(System.out));
            }
        }
    }

    public static void scanWithDroid(String fileListPath, String outputPath, String sigFolder) throws Exception {
        // Option and value go in one token, and the signature file name is fixed inside sigFolder.
        String sigArg = "-S" + sigFolder + File.separator + "DROID_SignatureFile_V13.xml";
        String fileListArg = "-A" + fileListPath;
        String outputArg = "-O" + outputPath;
        String[] argv = new String[3];

        argv[0] = sigArg;
        argv[1] = fileListArg;
        argv[2] = outputArg;
        System.out.println("\n\n");
        System.out.println("\n");
        AnalysisController.main(argv);

    }

}
