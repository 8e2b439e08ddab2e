/*
 * Writes a per-file report of possible file types to a text file named after the input path plus
 * "_FileTypes.txt". The types come from the Droid map in DroidParser.fileTypes and the Jhove
 * warnings in JhoveParser.warnings_Lists. main runs both parsers on the arguments, rebuilds the
 * path from them and calls setUpFilesAndPrint, which opens the report and passes its writer to
 * printFileTypes.
 */
package bin.parser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class PrintFileTypes {

	/**
	 * Keyed by file path; each value is an ArrayList array read in parallel, with type names at
	 * index 0 and the matching MIME strings at index 1.
	 */
	static HashMap DroidFileTypes = DroidParser.fileTypes;
	/**
	 * One list per Jhove source, each holding Warnings objects that pair a file path with its
	 * warning strings.
	 */
	static ArrayList[] JhoveWarningsList = JhoveParser.warnings_Lists;
	
    public static void main(String[] args){
    	
    	try {
	    	
	    	if (args.length < 1) {
	    		
	    		System.out.println("Must specifiy to most file or directory to print warnings from");
	    		
	    	} else {
	    		DroidParser.main(args);
	    		JhoveParser.main(args);
	    		
	    		
	    		String direct_name = "";
	    		// Joins the arguments with spaces, but when the text so far ends in a backslash
	    		// and another argument follows, that argument is consumed here instead. It
	    		// replaces the whole name if its second character is ':', and is otherwise
	    		// appended with no space; "C:\My", "Docs\", "sub" gives "C:\My Docs\sub".
	    		for (int i = 0; i < args.length; i++) {
					if (i > 0) direct_name += " ";
					direct_name += args[i];
					if (direct_name.charAt(direct_name.length() - 1) == '\\' && i + 1 < args.length) { //If arg was directory name with spaces
						i++; //Get next argument
						if (args[i].length() > 1 && args[i].charAt(1) == ':') direct_name = args[i]; //Whole path is in one argument
						else direct_name += args[i]; //Multiple paths, which contain parts of directory
					}
				}
	    		
	    		setUpFilesAndPrint(direct_name);
	    	}
    	} catch (IOException io) {
    		System.out.println(io);
    	}
    	
	}
    
    public static void setUpFilesAndPrint(String name) throws IOException{
    	
    	File warningFile = null;
		String warning_title = name + "_FileTypes.txt";
		warningFile = new File(warning_title);
		if (!warningFile.exists()) warningFile.createNewFile();
		
		// FileWriter truncates any earlier report at this path.
		BufferedWriter warningWriter = new BufferedWriter(new FileWriter(warningFile));
			
		warningWriter.write("FileTypes from Droid and Jhove");
		warningWriter.newLine();
			
		printFileTypes(warningWriter);
		
		warningWriter.close();
		
    }
    
    /**
     * For each path in the Droid map, collects de-duplicated Droid type lines and the Jhove type
     * lines for the same path. It writes them under the filename, or a could-not-identify line
     * when both lists are empty; file order follows HashMap iteration, which is unspecified.
     */
    public static void printFileTypes(BufferedWriter warningWriter) throws IOException { 
    	
        ArrayList key_list = new ArrayList();
        for (Object key: DroidFileTypes.keySet()) { key_list.add(key); }
        
        for (int h = 0; h < key_list.size(); h++) {
	    	
	    	String filename = (String)key_list.get(h);	//Filename
	    	ArrayList[] key_array = (ArrayList[])DroidParser.fileTypes.get(filename); // returns arrays of all file's types and mimes
	    	ArrayList duplicates = new ArrayList();
	    	ArrayList print_array = new ArrayList();
	    	for (int i = 0; i < key_array[0].size(); i++) {	//Get droid's information for file's possible types and mimes
	        	String warning = "Droid indicates file possibly of type " + key_array[0].get(i);
	        	String mime = (String)key_array[1].get(i);
	        	if (!mime.equals("")) warning += " with MIME " + mime;
	        	boolean duplicate = false;
	        	for (int k = 0; k < duplicates.size(); k++) {	//Check printed stored to make sure no duplicate print
	        		if (((String)duplicates.get(k)).equals(warning)) {
	        			duplicate = true;
	        			break;
	        		}
	        	}
	        	if (!duplicate) {
	        		duplicates.add(warning);
	        		print_array.add(warning);
	        	}
	        }
	    	
	    	ArrayList warning_list_type = new ArrayList(); //Warnings of file from Jhove
	    	// Every Jhove list is searched, so a path reported by several sources adds all its
	    	// type lines, without de-duplication.
	    	for (int i = 0; i < JhoveWarningsList.length; i++) {
	    		for (int j = 0; j < JhoveWarningsList[i].size(); j++) {
	    			Warnings filewarnings = (Warnings)JhoveWarningsList[i].get(j);	//Get file's warning if present
	    			ArrayList warnings = filewarnings.getWarnings();
		        	//Jhove File Types
		        	if (filename.equals(filewarnings.getFilePath()) && warnings.size() > 0) {
			        	for (int e = 0; e < warnings.size(); e++) {
			        		String warning = (String)warnings.get(e);
			        		if (warning.indexOf("Jhove indicates file possibly of type ") >= 0) { //Store all Jhove warnings about file
			        			// Drops the first 38 characters, the length of the marker text,
			        			// keeping what follows it.
			        			warning_list_type.add(warning.substring(38, warning.length()));
			        		}
			        	}
		        	}
	    		}
	        }
	    	
	    	/////////////////////////////////////////Print FileTypes///////////////////////////////////
	    	
	    	warningWriter.newLine();
			warningWriter.write("\tFilename: \""+filename+"\"");
			warningWriter.newLine();
			warningWriter.flush();
			if (print_array.size() == 0 && warning_list_type.size() == 0) {
				warningWriter.write("\t\tFile type could not be identified");
				warningWriter.newLine();
				warningWriter.flush();
			} else {
				if (print_array.size() > 0) {
					warningWriter.write("\t\tDroid lists possible types as: ");
					warningWriter.newLine();
					for (int j = 0; j < print_array.size(); j++) {
						
						String warning = (String)print_array.get(j);
						// The Droid prefix is also 38 characters, so only the type and any " with
						// MIME" part are written.
						warningWriter.write("\t\t\t" + warning.substring(38, warning.length()));
						warningWriter.newLine();
						
					}
					warningWriter.flush();
				}
				
				if (warning_list_type.size() > 0) {
					warningWriter.write("\t\tJhove lists possible types as:");
					warningWriter.newLine();
					for (int j = 0; j < warning_list_type.size(); j++) {
						warningWriter.write("\t\t\t" + warning_list_type.get(j));
						warningWriter.newLine();
					}
					warningWriter.flush();
				}
			}
        }
    }
}
