package bin.runPrograms;

import java.io.PrintStream;

/**
 * Command-line wrapper that assembles a path from its arguments and runs one JHOVE module, chosen
 * with "-m", on it.
 */
public class runJhove {

    public static void main(String[] args) {
        if (args.length < 1) {
            System.out.println("Error: Top-most folder or file must be specified");
        } else {
            String path = "";
            //Jhove module name
            String module = "";
            String modulePath = "";

            for (int i = 0; i < args.length; i++) {

                // "-m" takes the next argument as the module name, and a trailing "-m" leaves it
                // empty.
                if (args[i].equals("-m")) {
                    i++;


                    if (i < args.length) {
                        module = args[i];
                    }
                } else {
                    //Path
                    if (args[i].equals("..")) {
                        i++;
                        // A piece whose second character is ':' replaces the path. Any other piece
                        // is appended with exactly one backslash between, e.g. "C:\data" then "x"
                        // gives "C:\data\x".
                        if (args[i].charAt(1) == ':') {
                            //If the first character is a drive...
                            path = args[i];
                        } else {
                            if (path.charAt(path.length() - 1) != '\\') {
                                if (args[i].charAt(0) != '\\') {
                                    //If the previous path didn't end with a slash and this one didn't start with a slash...
                                    path = path + "\\";
                                }


                            }
                              
                            path = path + args[i];
                        }
                    } else {
                        // Plain arguments are joined with single spaces, so a path split at its
                        // spaces is rebuilt.
                        if (i > 0) {
                            path = path + " ";
                        }
                        
                        path = path + args[i];
                    }
                }
            }
                try {
                    System.out.println("");
                    System.out.println("Running Jhove for module " + module + "...");
                    System.out.println("");
                    // Every module except "bytestream" gets the "-hul" suffix, so "pdf" runs
                    // "pdf-hul". The output name keeps the bare name, e.g.
                    // "C:\a_Jhove_pdfOut.xml".
                    if (!module.equals("bytestream")) {

                        scanWithJhove(path, path + "_Jhove_" + module + "Out.xml", module + "-hul");
                    } else {
                        scanWithJhove(path, path + "_Jhove_" + module + "Out.xml", module);
                    }
                } catch (Exception e) {
                    e.printStackTrace(new PrintStream(System.out));
                }
            
        }
    }

    public static void scanWithJhove(String path, String outputFile, String module) throws Exception {
        // The path goes last, after the output, module and XML handler options.
        String[] argv = new String[7];
        argv[0] = "-o";
        argv[1] = outputFile;
        argv[2] = "-m";
        argv[3] = module;
        argv[4] = "-h";
        argv[5] = "xml";
        argv[6] = path;
        Jhove.main(argv);
    }

    /**
     * Runs each module in turn, each writing its own output file beside the path, and requests
     * garbage collection between runs.
     */
    public static void scanWithAllJhoveModules(String path) throws Exception {
        scanWithJhove(path, path + "_Jhove_aiffOut.xml", "aiff-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_asciiOut.xml", "ascii-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_bytestreamOut.xml", "bytestream");
        System.gc();
        scanWithJhove(path, path + "_Jhove_gifOut.xml", "gif-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_htmlOut.xml", "html-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_jpegOut.xml", "jpeg-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_jpeg2000Out.xml", "jpeg2000-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_pdfOut.xml", "pdf-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_tiffOut.xml", "tiff-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_utf8Out.xml", "utf8-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_waveOut.xml", "wave-hul");
        System.gc();
        scanWithJhove(path, path + "_Jhove_xmlOut.xml", "xml-hul");
        System.gc();
    }
}
