/*
 * Identifies each listed file with Apache Tika, by content and then by name, and writes the record
 * XML. The -S signature file is never read, unlike DROID, which matches files against the
 * signature file given with -S.
 */
package uk.gov.nationalarchives.droid;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tika.Tika;
import org.apache.tika.mime.MimeTypeException;
import org.apache.tika.mime.MimeTypes;

/**
 * Stand-in for DROID's AnalysisController, which no package registry serves. It reads each
 * Name="..." of the file list (-A), identifies the file with Apache Tika in place of the signature
 * file (-S, not read), and writes one identification record per file to the output base (-O)
 * plus ".xml", in the layout that bin.parser.DroidParser reads.
 */
public class AnalysisController {

    static final String UNKNOWN = "application/octet-stream";

    public static void main(String[] argv) throws IOException, MimeTypeException {
        String fileList = "";
        String output = "";
        for (String arg : argv) {
            if (arg.startsWith("-A")) {
                fileList = arg.substring(2);
            } else if (arg.startsWith("-O")) {
                output = arg.substring(2);
            }
        }
        Tika tika = new Tika();
        Pattern name = Pattern.compile("Name=\"(.*)\"");
        try (BufferedReader in = Files.newBufferedReader(Paths.get(fileList), StandardCharsets.UTF_8);
             BufferedWriter out = Files.newBufferedWriter(Paths.get(output + ".xml"), StandardCharsets.UTF_8)) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FileCollection>\n");
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                Matcher m = name.matcher(line);
                if (m.find()) {
                    writeRecord(out, m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&amp;", "&"), tika);
                }
            }
            out.write("</FileCollection>\n");
        }
    }

    static void writeRecord(BufferedWriter out, String path, Tika tika) throws IOException, MimeTypeException {
        String byContent;
        try (InputStream bytes = Files.newInputStream(Paths.get(path))) {
            byContent = tika.detect(bytes);
        }
        String byName = tika.detect(new File(path).getName());
        boolean identified = !byContent.equals(UNKNOWN);
        String hit = identified ? byContent : byName;
        out.write("  <IdentificationFile IdentQuality=\"" + (identified ? "Positive" : "Not identified") + "\" >\n");
        out.write("    <FilePath>" + path + "</FilePath>\n");
        if (!hit.equals(UNKNOWN)) {
            String description = MimeTypes.getDefaultMimeTypes().forName(hit).getDescription();
            out.write("    <FileFormatHit>\n");
            out.write("      <Name>" + (description.isEmpty() ? hit : description) + "</Name>\n");
            out.write("      <MimeType>" + hit + "</MimeType>\n");
            if (identified && !byName.equals(UNKNOWN) && !byName.equals(byContent)) {
                out.write("      <IdentificationWarning>Possible file extension mismatch</IdentificationWarning>\n");
            }
            out.write("    </FileFormatHit>\n");
        }
        out.write("  </IdentificationFile>\n");
    }
}
