/*
 * Writes a per-file warning report, named after the input path plus "_Warnings.txt", combining
 * Droid warnings from DroidParser.warnings with Jhove warnings from JhoveParser.warnings_Lists.
 * main runs both parsers on the arguments, rebuilds the path and calls setUpFilesAndPrint, which
 * opens the report and passes the writer to printWarnings. Files are visited in
 * DroidParser.warnings order. For each file, Droid warnings come first, followed by type listings
 * under any extension-mismatch warning, then the remaining Jhove warnings, and finally a
 * not-well-formed verdict; the filename header is written at most once.
 */
package bin.parser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

public class PrintWarnings {
	
	/**
	 * Each element is one file's Warnings; its position also indexes DroidParser.mimeTypes in the
	 * not-well-formed block.
	 */
	static ArrayList DroidWarningsList = DroidParser.warnings;
	static ArrayList[] JhoveWarningsList = JhoveParser.warnings_Lists;
	
	public static void main(String[] args){
		
		try {
			if (args.length < 1) {
	    		System.out.println("Must specifiy to most file or directory to print warnings from");
	    	} else {
	    		DroidParser.main(args);
	    		JhoveParser.main(args);
	    		
	    		String direct_name = "";
	    		for (int i = 0; i < args.length; i++) {
		    		if (i > 0) direct_name += " ";
		    		direct_name += args[i];
		    		// A trailing backslash pulls in the next argument, which replaces the name if
		    		// its second character is ':' and is otherwise appended with no space.
		    		if (direct_name.charAt(direct_name.length() - 1) == '\\' && i + 1 < args.length) { //If arg was directory name with spaces
		    			i++; //Get next argument
		    			if (args[i].length() > 1 && args[i].charAt(1) == ':') direct_name = args[i]; //Whole path is in one argument
		    			else direct_name += args[i]; //Multiple paths, which contain parts of directory
		    		}
	    		}
	    		
	    		setUpFilesAndPrint(direct_name);
	    	}
		} catch (Exception e) {
			e.printStackTrace(new PrintStream(System.out));
		}
		
		
		
	}
	
	public static void setUpFilesAndPrint(String name) throws IOException {
		//Set up Writing files
		File warningFile = null;
		String warning_title = name + "_Warnings.txt";
		warningFile = new File(warning_title);
		if (!warningFile.exists()) warningFile.createNewFile();
		
		// FileWriter truncates any earlier report at this path.
		BufferedWriter warningWriter = new BufferedWriter(new FileWriter(warningFile));
			
		warningWriter.write("Collection of Warnings from Droid and Jhove");
		warningWriter.newLine();
			
		//Print all warnings to file
		printWarnings(warningWriter);
		
		warningWriter.close();
	}
	
	/**
	 * Writes each file's Droid warnings and Jhove findings under a single filename header. The
	 * header is written lazily, only once something for that file is about to be printed.
	 */
	public static void printWarnings(BufferedWriter warningWriter) throws IOException {
		
        for (int i = 0; i < DroidWarningsList.size(); i++) {
        	boolean wrote_filename = false;
        	
        	Warnings filewarnings = (Warnings)DroidWarningsList.get(i);
        	String filename = filewarnings.getFilePath();
        	ArrayList warnings = filewarnings.getWarnings();
        	
        	//Droid Warnings
        	if (warnings.size() > 0) { //Only print if there are warnings
	        	warningWriter.newLine();
				warningWriter.write("\tFileName: \""+filename+"\"");
				warningWriter.newLine();
				// Tells the Jhove and well-formed sections not to repeat the header.
				wrote_filename = true;
        	}
        	
	        for (int e = 0; e < warnings.size(); e++) {
	        	String warning = (String)warnings.get(e);
	        
	        	//Add to print file
	        	warningWriter.write("\t\tWarning: \"" + warning + "\"");
	        	warningWriter.newLine();
	        	warningWriter.flush();
	        	
            	//If there is a file extension mismatch possibility, print possible types from Droid and Jhove
            	if (warning.indexOf("Possible file extension mismatch") >= 0) {
            		// Expects a fileTypes entry for this path, with type names at index 0 and
            		// their MIME strings at the same positions in index 1.
            		ArrayList[] key_array = (ArrayList[])DroidParser.fileTypes.get(filename); // get first array
        	        // Shared by the Droid and Jhove lines below, so an identical line from either
        	        // source is written once per mismatch warning.
        	        ArrayList printed = new ArrayList();
        	        for (int j = 0; j < key_array[0].size(); j++) {
        	        	String warning2 = "Droid indicates file possibly of type " + key_array[0].get(j);
        	        	String mime = (String)key_array[1].get(j);
        	        	if (!mime.equals("")) warning2 += " with MIME " + mime;
        	        	boolean duplicate = false;
        	        	for (int k = 0; k < printed.size(); k++) {	//Check printed stored to make sure no duplicate print
        	        		if (((String)printed.get(k)).equals(warning2)) {
        	        			duplicate = true;
        	        			break;
        	        		}
        	        	}
        	        	if (!duplicate) {
        	        		printed.add(warning2);
        	        		warningWriter.write("\t\t\t" + warning2);
                			warningWriter.newLine();
                			warningWriter.flush();
                			
        	        	}
        	        }
        	        // Only Jhove lines carrying the type marker are listed here; its other
        	        // warnings are handled after this loop.
        	        for (int j = 0; j < JhoveWarningsList.length; j++) {
        	        	for (int k = 0; k < JhoveWarningsList[j].size(); k++) {
        	        		Warnings filewarnings2 = (Warnings)JhoveWarningsList[j].get(k);
        	        		ArrayList jhoveWarnings = filewarnings2.getWarnings();
        		        	//Jhove File Types
        		        	if (filename.equals(filewarnings2.getFilePath())) {
        			        	for (int l = 0; l < jhoveWarnings.size(); l++) {
        			        		String warning2 = (String)jhoveWarnings.get(l);
        			        		if (warning2.indexOf("Jhove indicates file possibly of type ") >= 0) {
        			        			
        			        			boolean duplicate = false;
        			        			for (int m = 0; m < printed.size(); m++) {
        			        				if (((String)printed.get(m)).equals(warning2)) {
        			        					duplicate = true;
            		        	        		break;
        			        				}
        			        			}
        			        			if (!duplicate) {
        		        	        		printed.add(warning2);
        		        	        		warningWriter.write("\t\t\t" + warning2);
        		                			warningWriter.newLine();
        		                			warningWriter.flush();
        		        	        	}
        			        		}
        			        	}
        		        	}
        	        	}
        	        }
            	}
            }
	        
	        ArrayList printed = new ArrayList(); //Jhove warnings already collected for this file, across all modules
	        boolean[] well_formed = new boolean[JhoveWarningsList.length]; //Marks each Jhove module that reported the file as not well-formed
	        // Within each Jhove module, only the first entry for this path that has any warnings
	        // is used.
	        for (int j = 0; j < JhoveWarningsList.length; j++) {
	        	for (int k = 0; k < JhoveWarningsList[j].size(); k++) {
	        		Warnings filewarnings2 = (Warnings)JhoveWarningsList[j].get(k);
	        		ArrayList jhoveWarnings = filewarnings2.getWarnings();
		        	if (filename.equals(filewarnings2.getFilePath()) && jhoveWarnings.size() > 0) {
		        		ArrayList to_print = new ArrayList();
			        	for (int l = 0; l < jhoveWarnings.size(); l++) {
			        		String warning2 = (String)jhoveWarnings.get(l);
			        		if (warning2.equals("Jhove indicates status of Not well-formed")) well_formed[j] = true; //File is not well-formed for format
			        		if (warning2.indexOf("Jhove indicates file possibly of type ") < 0 && !warning2.equals("Jhove indicates status of Not well-formed")) { //If it's not a file type or "Not Well-Formed" warning
			        			boolean duplicate = false;
			        			for (int m = 0; m < printed.size(); m++) {
			        				if (((String)printed.get(m)).equals(warning2)) {
			        					duplicate = true;
    		        	        		break;
			        				}
			        			}
			        			if (!duplicate) {
			        				printed.add(warning2);
			        				to_print.add("\t\tWarning: " + warning2);
			        			}
			        			
			        		}
			        	}
			        	
			        	//Print only if there are warnings, with the filename if it has not been printed yet
				        if (to_print.size() > 0) {
				        	if (!wrote_filename) {
				        	warningWriter.newLine();
							warningWriter.write("\tFileName: \"" + filename + "\"");
							warningWriter.newLine();
							wrote_filename = true;
				        	}
		        			for (int l = 0; l < to_print.size(); l++) {
			        			warningWriter.write((String)to_print.get(l));
			        			warningWriter.newLine();
			        			warningWriter.flush();
		        			}
				        }
		        		// Ends the scan of this module's entries once a matching one has been
		        		// handled, moving on to the next module.
		        		break;
		        	}
		        }
	        }
	        // Becomes 1 as soon as some module did not flag the file, and stays 0 only when every
	        // module flagged it. For example, flags true, true, false give 1, so no verdict is
	        // written.
	        int well_formed_bool = 0;
	        for (int j = 0; j < well_formed.length; j++) {
	        	if (!well_formed[j]) {
	        		well_formed_bool = 1;
	        		break;
	        	}
	        }
	        if (well_formed_bool == 0) { //File isn't well-formed for any format
	        	// This is the file's last output, so wrote_filename is not updated here.
	        	if (!wrote_filename) {
					warningWriter.newLine();
					warningWriter.write("\tFilename: \""+filename+"\"");
					warningWriter.newLine();
	        	}
	        	warningWriter.write("\t\tWarning: Jhove found that file is not well-formed for any type");
	        	warningWriter.newLine();
	        	warningWriter.flush();
	        	
	        	// Relies on mimeTypes holding this file's MIME at the same index i as
	        	// DroidWarningsList; an empty string means Droid gave none.
	        	String mime = (String)DroidParser.mimeTypes.get(i);
	        	if (!mime.equals("")) {
	        		warningWriter.write("\t\t\tDroid identified file as type " + mime);
	        		warningWriter.newLine();
	        	} else {
	        		warningWriter.write("\t\t\tDroid unable to identify file as well-formed");
	        		warningWriter.newLine();
	        	}
	        	warningWriter.flush();
	        }
        }
		
	}
	

}
