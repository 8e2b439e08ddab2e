package bin.runPrograms;

import edu.harvard.hul.ois.jhove.Jhove;
import java.io.File;

/**
 *  Adds a little flexibility to the jhove command-line interface.
 *  Path parts can be given as separate arguments, joined with ".." to
 *  build a folder path, instead of having to deal with \ escape characters.
 */

public class runJhove{

    public static void main(String[] args)
    {
        // With no arguments, only the message is printed and nothing is scanned.
        if(args.length < 1)
        {
            System.out.println("Error: Top-most folder or file must be specified");
        }else
        {
            String folder = "";
            String module = "";
            String configDir = "";
            int i;
            for(i = 0 ; i <  args.length ; i++)
            {
                if(args[i].equals("-m"))
                {
                    // The flag consumes the next argument as its value; a flag given last leaves
                    // the value as "".
                    i++;
                    if(i < args.length)
                    {
                        module = args[i];
                    }
                }else if(args[i].equals("-j"))
                {
                    i++;
                    if(i < args.length)
                    {
                        configDir = args[i];
                    }

                }else if(args[i].equals(".."))
                {
                    i++;
                    if(i < args.length)
                    {
                        // A colon as the second character marks a drive-letter path such as
                        // "D:\scans".
                        if(args[i].length() > 1 && args[i].charAt(1) == ':')
                        {
                           //Absolute path with a drive letter replaces what was collected so far.
                           folder = args[i];
                        }else
                        {
                          // A separator is inserted only when neither side already has one, so
                          // "C:\data" and "sub" give "C:\data\sub".
                          if(!(folder.charAt(folder.length() - 1) == File.separatorChar) && !(args[i].charAt(0) == File.separatorChar))
                          {
                            //Add the separator if there isn't already one.
                            folder += File.separator;
                          }
                          folder += args[i];
                        }
                    }
                }else
                {
                    //If a path part came before, add a space.
                    if(!folder.equals(""))
                    {
                      folder +=" ";
                    }
                    folder += args[i];
                }
            }
            try{
                System.out.println("");
                System.out.println("Running Jhove for module " + module + "...");
                System.out.println("");
                // The bytestream module name is passed without the "-hul" suffix; every other
                // module gets it appended, so "-m pdf" becomes "pdf-hul".
                if(!module.equals("bytestream"))
                {
                    // The report is written beside the input: folder "C:\data" with module pdf
                    // gives "C:\data_Jhove_pdfOut.xml".
                    scanWithJhove(folder, folder + "_Jhove_" + module +"Out.xml", configDir, module + "-hul");
                }else
                {
                    scanWithJhove(folder, folder + "_Jhove_" + module +"Out.xml", configDir, module);
                }
            }catch(Exception ioe)
            {
               // The stack trace goes to standard output, the same stream as the progress
               // messages.
               ioe.printStackTrace(new java.io.PrintStream(System.out));
            }
           
      } 
    }

    public static void scanWithJhove(String inputPath, String outputPath, String configDir, String module) throws Exception 
    {
        //Without a configuration directory, no -c option is passed and Jhove finds its own.
        if(configDir.equals(""))
        {
            scanWithJhove(inputPath, outputPath, module);
            return;
        }
        String[] jhoveArgs = new String[9];          
        jhoveArgs[0] = "-o";
        jhoveArgs[1] = outputPath;
        jhoveArgs[2] = "-c"; 
        // The configuration file is expected to be named jhove.conf inside the given
        // directory.
        jhoveArgs[3] = configDir + File.separator + "jhove.conf";
        jhoveArgs[4] = "-m"; 
        jhoveArgs[5] = module; 
        jhoveArgs[6] = "-h"; 
        jhoveArgs[7] = "xml";
        jhoveArgs[8] = inputPath;
        
        System.out.println("");
        Jhove.main(jhoveArgs);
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
     * Each module writes to its own output file, so the runs do not overwrite one another.
     */
    public static void scanWithAllJhoveModules(String inputPath, String configDir) throws Exception 
    {
        //Hard-coded to use _Jhove_ and Out.xml; runs every module in turn.
        scanWithJhove(inputPath, inputPath + "_Jhove_aiffOut.xml", configDir, "aiff-hul");                  
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_asciiOut.xml", configDir, "ascii-hul");
        System.gc();        
        scanWithJhove(inputPath, inputPath + "_Jhove_bytestreamOut.xml", configDir, "bytestream");
        System.gc();        
        scanWithJhove(inputPath, inputPath + "_Jhove_gifOut.xml", configDir, "gif-hul");
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_htmlOut.xml", configDir, "html-hul");
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_jpegOut.xml", configDir, "jpeg-hul");
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_jpeg2000Out.xml", configDir, "jpeg2000-hul");
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_pdfOut.xml", configDir, "pdf-hul");
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_tiffOut.xml", configDir, "tiff-hul");
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_utf8Out.xml", configDir, "utf8-hul");
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_waveOut.xml", configDir, "wave-hul");
        System.gc();
        scanWithJhove(inputPath, inputPath + "_Jhove_xmlOut.xml", configDir, "xml-hul");
        System.gc();
    }

    /**
     * Runs each module in turn with JHOVE's own configuration, each writing its own output file
     * beside the path.
     */
    public static void scanWithAllJhoveModules(String path) throws Exception {
        scanWithAllJhoveModules(path, "");
    }
}
