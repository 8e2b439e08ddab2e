/*
 * Reads a set of JHOVE XML reports that share a base path and collects one Warnings per reported
 * file, grouped by reporting module. parseSetOfJhoveOutput resets the static lists and parses
 * twelve files named <path>_Jhove_<format>Out.xml. parseJhoveOutput finds each repInfo block, and
 * processFileOutput reads that block to its end, taking out status, reporting module and MIME
 * type. getWarningsList picks the list for the module, and addWarning merges the status message
 * into that file's entry.
 */
package bin.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class JhoveParser {

    /**
     * Twelve lists each, one per format in the order noted in main; getWarningsList uses the same
     * indexes.
     */
    static ArrayList[] file_Lists = new ArrayList[12];
    static ArrayList[] warnings_Lists = new ArrayList[12];

    public static void main(String[] args) {
        //order of lists is aiff, ascii, bytestream, gif, html, jpeg, jpeg2000, pdf,
        //tiff, utf8, wave, xml
        for(int i =0; i< 12; i++) {
            file_Lists[i] = new ArrayList();
            warnings_Lists[i] = new ArrayList();
        }
        try{
            if (args.length < 1 ) {
                System.out.println("Error: Top-most folder or file must be specified");
            } else {
                String arg1 = "";
                // The joining rules match Main: ".." starts a path piece, and a separator is added when
                // neither side has one.
                for (int i = 0; i < args.length; ++i) {
                    if(args[i].equals("..") ) {
                        i++;
                        if(i == args.length) break;
                        if(args[i].length() > 1 && args[i].charAt(1) == ':'){
                            arg1 = args[i];
                        } else {
                            if((arg1.charAt(arg1.length()-1) != File.separatorChar) && (args[i].charAt(0) != File.separatorChar)) {
                                arg1 += File.separator;
                            }
                            arg1 += args[i];
                        }
                    } else{
                        if (i > 0) {
                            arg1 += " ";
                        }
                        arg1 += args[i];
                    }
                }
                parseSetOfJhoveOutput(arg1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The lists are recreated here as well as in main, so each call starts from empty lists.
     */
    public static void parseSetOfJhoveOutput(String arg) throws IOException{
         for(int i =0; i< 12; i++) {
             file_Lists[i] = new ArrayList();
             warnings_Lists[i] = new ArrayList();
         }

        String aiff = arg+"_Jhove_aiffOut.xml";
        String ascii = arg+"_Jhove_asciiOut.xml";
        String bytestream = arg+"_Jhove_bytestreamOut.xml";
        String gif = arg+"_Jhove_gifOut.xml";
        String html = arg+"_Jhove_htmlOut.xml";
        String jpeg = arg+"_Jhove_jpegOut.xml";
        String jpeg2000 = arg+"_Jhove_jpeg2000Out.xml";
        String pdf = arg+"_Jhove_pdfOut.xml";
        String tiff = arg+"_Jhove_tiffOut.xml";
        String utf8 = arg+"_Jhove_utf8Out.xml";
        String wave = arg+"_Jhove_waveOut.xml";
        String xml = arg+"_Jhove_xmlOut.xml";

        // Files are parsed in this order, and an exception from one, such as FileNotFoundException
        // for a missing report, skips all that follow.
        parseJhoveOutput(aiff);
        parseJhoveOutput(ascii);
        parseJhoveOutput(bytestream);
        parseJhoveOutput(gif);
        parseJhoveOutput(html);
        parseJhoveOutput(jpeg);
        parseJhoveOutput(jpeg2000);
        parseJhoveOutput(pdf);
        parseJhoveOutput(tiff);
        parseJhoveOutput(utf8);
        parseJhoveOutput(wave);
        parseJhoveOutput(xml);
    }

    public static void parseJhoveOutput(String f) throws IOException{
        BufferedReader in = new BufferedReader(new FileReader(new File(f)));
        String line = in.readLine();

        while(line != null) {
            // A tag at the very start of the line matches here, since any index of 0 or more
            // counts.
            if(line.indexOf("<repInfo") >= 0) {
                processFileOutput(line,in);
            }
            line = in.readLine();
        }
        in.close();
    }


    public static void processFileOutput(String firstLine,BufferedReader r) throws IOException {

        // The file name is the text from the first quote up to the line's end minus its last two
        // characters, decoded by replaceXMLMarks.
        String  temp = firstLine.substring(firstLine.indexOf("\"")+1,firstLine.length()-2);
        String status = "";
        String module = "";
        String mimeType = "";
        String fileName = replaceXMLMarks(temp);

        String line = firstLine;


        // The block's first line is examined too, because line starts as firstLine.
        while(line.indexOf("</repInfo>") < 0) {
            if(line.indexOf("<status>") >= 0) {
                status = line.substring(line.indexOf("<status>")+8,line.indexOf("</status>"));

            }
            if(line.indexOf("<reportingModule ") >=0) {
                // Takes the text between the first '>' on the line and the next "</", so the
                // module tag must hold the line's first '>'.
                temp = line.substring(line.indexOf(">")+1,line.length());
                module = temp.substring(0,temp.indexOf("</"));
            }
            if(line.indexOf("<mimeType>") >= 0) {
                mimeType = line.substring(line.indexOf("<mimeType>") + 10,line.indexOf("</mimeType>"));
            }
            line = r.readLine();
        }

        // A module name that matches none, including an empty one when no reportingModule line was
        // seen, falls back to the bytestream list at index 2.
        ArrayList warningsList=getWarningsList(module);

        // Every block adds exactly one message, even a well-formed and valid file, whose message
        // names the reported MIME type.
        if(status.equals("Well-Formed and valid")) {
            addWarning(warningsList,fileName,"Jhove indicates file possibly of type " + mimeType);
        } else if (status.equals("Well-Formed, but not valid")) {
            addWarning(warningsList,fileName,"Jhove indicates the file is well formed, but not valid");
        } else if (status.equals("Well-Formed")) {
            addWarning(warningsList,fileName,"Jhove indicates the file is well formed, but could not check for validity");
        } else if (status.equals("Not well-formed")) {
            addWarning(warningsList,fileName,"Jhove indicates status of Not well-formed");
        } else {
            addWarning(warningsList,fileName,"Jhove indicates status of " + status);
        }
    }

    /**
     * The name is lower-cased first, so "PDF-hul" and "pdf-hul" both select index 7.
     */
    public static ArrayList getWarningsList(String s) {
        s = s.toLowerCase();
        if(s.equals("aiff-hul")) {
            return warnings_Lists[0];
        } else if(s.equals("ascii-hul")) {
            return warnings_Lists[1];
        } else if(s.equals("gif-hul")) {
            return warnings_Lists[3];
        } else if(s.equals("html-hul")) {
            return warnings_Lists[4];
        } else if(s.equals("jpeg-hul")) {
            return warnings_Lists[5];
        } else if(s.equals("jpeg2000-hul")) {
            return warnings_Lists[6];
        } else if(s.equals("pdf-hul")) {
            return warnings_Lists[7];
        } else if(s.equals("tiff-hul")) {
            return warnings_Lists[8];
        } else if(s.equals("utf8-hul")) {
            return warnings_Lists[9];
        } else if(s.equals("wave-hul")) {
            return warnings_Lists[10];
        } else if(s.equals("xml-hul")) {
            return warnings_Lists[11];
        } else {
            return warnings_Lists[2];
        }
    }

    /**
     * Merges by file path: an entry with an equal path gets the message added and the method
     * returns; otherwise a new entry is appended.
     */
    public static void addWarning(ArrayList list,String file,String warning) {
        for(int i=0; i < list.size(); i++){
            Warnings w = (Warnings)list.get(i);
            if(w.getFilePath().equals(file)) {
                w.addWarning(warning);
                return;
            }
        }
        Warnings w = new Warnings();
        w.setFilePath(file);
        w.addWarning(warning);
        list.add(w);
    }

    /**
     * Decodes only %5C to a backslash and %20 to a space, leaving other escapes as they are.
     * "C:%5Cmy%20docs%5Ca.pdf" becomes "C:\my docs\a.pdf".
     */
    public static String replaceXMLMarks(String s){
        int i = s.indexOf("%5C");
        String rep = "";
        while(i >= 0) {
            // Each pass rebuilds the string and searches again from its start until no %5C is
            // left.
            rep = s.substring(0,i)+"\\";
            s = rep + s.substring(i+3,s.length());
            i = s.indexOf("%5C");
        }
        i = s.indexOf("%20");
        while(i >= 0) {
            rep = s.substring(0,i)+" ";
            s = rep + s.substring(i+3,s.length());
            i = s.indexOf("%20");
        }
        return s;
    }
}
