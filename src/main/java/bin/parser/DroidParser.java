/*
 * Reads a DROID result file named <path>_DROIDOut.xml line by line. For each IdentificationFile
 * block it gathers the path, the format names and MIME types of its FileFormatHit entries, and any
 * warnings. processFile finds where blocks start, and processFileData consumes each block from the
 * same reader, so the outer loop resumes after the block's closing tag. Results go into three
 * static collections: fileTypes maps the path to a pair of lists, warnings gets one Warnings per
 * block, and mimeTypes gets each block's first MIME type.
 */
package bin.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;

public class DroidParser {
   /**
    * Maps a file path to a two-element ArrayList array: format names at index 0 and MIME types at
    * index 1, in hit order.
    */
   static HashMap fileTypes = new HashMap();
   static ArrayList warnings = new ArrayList();
   static ArrayList mimeTypes = new ArrayList();

   public static void main(String[] args) {
       try{
           if (args.length < 1 ) {
               System.out.println("A droid output must be specified");
           } else {
               String arg1 = "";
               for (int i = 0; i < args.length; ++i) {
                   if (i > 0) {
                       arg1 += " ";
                   }
                   arg1 += args[i];
                   // A piece ending in "\" makes the next argument, if any, join without a space,
                   // or replace everything when it has a drive letter.
                   if(arg1.charAt(arg1.length() -1) == '\\' && i + 1 < args.length){
                       i++;
                       if(args[i].length() > 1 && args[i].charAt(1) == ':'){
                           arg1 = args[i];
                       } else {
                           arg1 +=args[i];
                       }
                   }
               }
               processFile(arg1);
           }
       } catch(IOException e){
           e.printStackTrace(new PrintStream(System.out));
       }
   }

   public static void processFile(String arg)  throws IOException{
       String dFile = arg+"_DROIDOut.xml";
       BufferedReader r = new BufferedReader(new FileReader(new File(dFile)));
       String line = r.readLine();
       while (line != null) {
           // Only a match past the first column counts, so the tag must be preceded by other text
           // such as indentation.
           if(line.indexOf("<IdentificationFile") > 0) {
               processFileData(line,r);
           }
           line = r.readLine();
       }
       r.close();
   }

   private static void processFileData(String firstLine, BufferedReader r)throws IOException{

       // Cuts a fixed 36 characters from the front and 3 from the end; the rest is compared with
       // "Not identified" below.
       String identification = firstLine.substring(36,firstLine.length()-3);
       String  path = "";
       ArrayList[] data = new ArrayList[2];
       data[0] = new ArrayList();
       data[1] = new ArrayList();
       String line = firstLine;
       String warning = "";
       // This local shadows the static warnings list, which is therefore reached through
       // DroidParser.warnings below.
       Warnings warnings = new Warnings();

       while(line != null && line.indexOf("</IdentificationFile>") < 0) {
           if(line.indexOf("<FilePath>") > 0) {
               String temp = line.substring(line.indexOf("<FilePath>")+10,line.length());
               path = temp.substring(0,temp.indexOf("</FilePath>"));

               warnings.setFilePath(path);
           }

           if(line.indexOf("<FileFormatHit>") > 0) {
               String name = "";
               String mime = "";
               // Reads on inside the hit until its closing tag, checking each newly read line for
               // an IdentificationWarning.
               while(line != null && line.indexOf("</FileFormatHit>") < 0) {
                   if(line.indexOf("<Name>") > 0) {
                       name = line.substring(line.indexOf("<Name>")+6,line.indexOf("</Name>"));
                   }
                   if(line.indexOf("<MimeType>") > 0) {
                       mime = line.substring(line.indexOf("<MimeType>")+10,line.indexOf("</MimeType>"));
                   }
                   line = r.readLine();
                   if(line.indexOf("<IdentificationWarning")>0) {
                       // The warning is kept for the rest of the block, so any later hit in the
                       // same block uses it too.
                       warning = line.substring(line.indexOf("<IdentificationWarning>")+23,line.indexOf("</IdentificationWarning"));
                   }
               }
               data[0].add(name);
               data[1].add(mime);
               // Each hit adds one warning. "Not identified" takes precedence over any warning
               // text, and the extension mismatch text gets a DROID prefix.
               if(identification.equals("Not identified")){
                   warnings.addWarning("DROID unable to identify file");
               } else if(warning.equals("Possible file extension mismatch")) {
                   warnings.addWarning("DROID indicates " + warning);
               } else if(!warning.equals("")) {
                   warnings.addWarning(warning);
               }
           }
           line = r.readLine();
       }
       // A later block with the same path replaces the earlier entry.
       fileTypes.put(path,data);
       DroidParser.warnings.add(warnings);
       // A block without hits adds an empty string, so mimeTypes keeps one entry per block.
       mimeTypes.add(data[1].size() > 0 ? data[1].get(0) : "");
   }


   private static void addFromMime(String f, String mimeType) {
       ArrayList data = (ArrayList) fileTypes.get(f);
       if(data == null) {
           data = new ArrayList();
       }
       data.add(mimeType);
       fileTypes.put(f,mimeType);
   }

   private static void addFromFileEnding(String f){
       addFromMime(f,getMimeFromEnding(getEnding(f).toLowerCase()));
   }

   private static String getEnding(String f){
       String ending = "";
       char c;

       for(int i=f.length(); i >= 0; --i) {
           c = f.charAt(i);
           if(c != '.') {
               ending+=c;
           } else {
               break;
           }
       }
       return ending;
   }

   /**
    * Maps a lower-case file ending to a MIME type; doc, png, ppt and any unknown ending give
    * application/octet-stream.
    */
   private static String getMimeFromEnding(String fileEnding) {
       if(fileEnding.equals("pdf")) {
           return "application/pdf";
       } else if(fileEnding.equals("xml")) {
           return "text/xml";
       } else if(fileEnding.equals("html") || fileEnding.equals("htm")) {
           return "text/html";
       } else if(fileEnding.equals("doc")) {
           return "application/octet-stream";
       } else if(fileEnding.equals("png")) {
           return "application/octet-stream";
       } else if(fileEnding.equals("tif")) {
           return "image/tiff";
       } else if(fileEnding.equals("jpeg") || fileEnding.equals("jpg")) {
           return "image/jpeg";
       } else if(fileEnding.equals("ppt")) {
           return "application/octet-stream";
       } else if(fileEnding.equals("gif")) {
           return "image/gif";
       } else {
           return "application/octet-stream";
       }
   }
}
