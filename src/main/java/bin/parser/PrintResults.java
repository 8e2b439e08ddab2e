package bin.parser;

import java.io.File;
import java.io.PrintStream;

public class PrintResults {

	public static void main(String[] args) {
		
		if (args.length < 1) { //No folder name given
			System.out.println("Error: Top-most folder or file must be specified");
		} else {
			String direct_name = "";
			// A ".." token means the next argument continues the path. Any other argument is
			// joined with a space.
			for (int i = 0; i < args.length; i++) {
				if (args[i].equals("..")) {
					i += 1;
					if (i == args.length) break; //A trailing ".." is ignored
					if (args[i].length() > 1 && args[i].charAt(1) == ':') direct_name = args[i]; //Whole path is in one argument
					else { //Multiple paths, which contain parts of directory
						// A separator is added only when neither side already has one, so "C:\a"
						// and "b" give "C:\a\b".
						if (direct_name.charAt(direct_name.length() - 1) != File.separatorChar && args[i].charAt(0) != File.separatorChar) direct_name += File.separator; //If ".. ." was given as folder name
						direct_name += args[i];
					}
				} else {
					if (i > 0) direct_name += " ";
					direct_name += args[i];
				}
			}
			
			try {
				System.out.println("");
				System.out.println("Parsing Droid Output...");
				System.out.println("");
				// If "<name>_DROIDOut.xml" is missing, the name is retried with a trailing space.
				// Every later step then uses that changed name.
				if (!(new File(direct_name + "_DROIDOut.xml")).exists()) direct_name += " ";
				// Each step has its own try, so one failure still lets the later steps run on
				// whatever data was collected.
				DroidParser.processFile(direct_name);
			} catch (Exception e) {
				e.printStackTrace(new PrintStream(System.out));
			}
			
			try {
				System.out.println("");
				System.out.println("Parsing Jhove Output...");
				System.out.println("");
				JhoveParser.parseSetOfJhoveOutput(direct_name);
			} catch (Exception e) {
				e.printStackTrace(new PrintStream(System.out));
			}
			
			try {
				System.out.println("");
				System.out.println("Printing Warnings...");
				System.out.println("");
				PrintWarnings.setUpFilesAndPrint(direct_name);
			} catch (Exception e) {
				e.printStackTrace(new PrintStream(System.out));
			}
			
			try {
				System.out.println("");
				System.out.println("Printing File Types...");
				System.out.println("");
				PrintFileTypes.setUpFilesAndPrint(direct_name);
			} catch (Exception e) {
				e.printStackTrace(new PrintStream(System.out));
			}
		}

	}

}
