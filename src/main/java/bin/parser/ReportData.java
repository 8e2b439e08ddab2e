/*
 * Immutable holder pairing a file name with its format and status strings, exposed through
 * getters.
 */
package bin.parser;

public class ReportData{
	
	String fileName;
	String format;
	String status;
	
	public ReportData(String fileName, String format, String status){
		
		this.fileName = fileName;
		this.format = format;
		this.status = status;
		
		
	}
	
	public String getFileName(){
		return fileName;
	}
	
	public String format(){
		return format;
	}
	
	public String status(){
		return status;
	}

}
