/*
 * Runs the DROID step on the file list written beside a tree and checks the identification XML for
 * a real PDF and for text under a .pdf name.
 */
package bin.runPrograms;

import static org.junit.Assert.assertTrue;

import bin.FileListMaker;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class runDroidTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesOneIdentificationRecordPerListedFile() throws Exception {
        File tree = tmp.newFolder("t");
        new File(tree, "sub").mkdir();
        File pdf = new File(tree, "sub/real.pdf");
        File fake = new File(tree, "r&d.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        Files.write(fake.toPath(), "plain text\n".getBytes("US-ASCII"));
        FileListMaker.makeFileList(tree.getPath());

        // Options can come first: after "-d" and its folder, root, "..", "t", ".." should rejoin
        // as the tree path, with the trailing ".." ignored.
        runDroid.main(new String[] {"-d", tmp.getRoot().getPath(), tmp.getRoot().getPath(), "..", "t", ".."});

        String out = new String(Files.readAllBytes(Paths.get(tree + "_DROIDOut.xml")), "UTF-8");
        assertTrue(out.contains("  <IdentificationFile IdentQuality=\"Positive\" >\n    <FilePath>" + pdf
                + "</FilePath>\n    <FileFormatHit>\n      <Name>Portable Document Format</Name>\n"
                + "      <MimeType>application/pdf</MimeType>\n    </FileFormatHit>\n"));
        // The escaped "&" of the list must come back as the real path, and text content under a
        // .pdf name gives the mismatch warning.
        assertTrue(out.contains("    <FilePath>" + fake + "</FilePath>\n    <FileFormatHit>\n"
                + "      <Name>text/plain</Name>\n      <MimeType>text/plain</MimeType>\n"
                + "      <IdentificationWarning>Possible file extension mismatch</IdentificationWarning>\n"));
    }
}
