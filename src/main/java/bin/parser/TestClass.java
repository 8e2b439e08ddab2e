/*
 * Creates an empty file at one fixed Windows path unless it exists, ignoring IOException.
 */
package bin.parser;

import java.io.File;
import java.io.IOException;

public class TestClass {

	public static void main(String[] args) {
		
		try {
			String str = "C:\\Email_System\\test.txt";
			File test = new File(str);
			test.createNewFile();
			
		} catch (IOException io) {}

	}

}
