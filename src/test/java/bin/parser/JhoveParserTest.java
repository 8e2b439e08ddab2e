/*
 * Feeds the JHOVE parser a hand-written output fragment. It checks which per-module list receives
 * each record and which message each status gives.
 */
package bin.parser;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JhoveParserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void filesEachRecordByReportingModuleWithItsStatusMessage() throws Exception {
        // The twelve lists are static, so fresh ones keep other tests' entries out of the size
        // checks.
        for (int i = 0; i < 12; i++) {
            JhoveParser.warnings_Lists[i] = new ArrayList();
        }
        File out = tmp.newFile("tree_Jhove_pdfOut.xml");
        // The fragment has two records for one URI with "%20", an unknown status, a valid record
        // with a MIME type and an unrecognised module name.
        Files.write(out.toPath(), (" <repInfo uri=\"/t/a%20b.pdf\">\n"
                + "  <reportingModule release=\"1\" date=\"d\">PDF-hul</reportingModule>\n"
                + "  <status>Well-Formed, but not valid</status>\n </repInfo>\n"
                + " <repInfo uri=\"/t/a%20b.pdf\">\n"
                + "  <reportingModule release=\"1\" date=\"d\">PDF-hul</reportingModule>\n"
                + "  <status>Unknown</status>\n </repInfo>\n"
                + " <repInfo uri=\"/t/c.txt\">\n"
                + "  <reportingModule release=\"1\" date=\"d\">UTF8-hul</reportingModule>\n"
                + "  <status>Well-Formed and valid</status>\n"
                + "  <mimeType>text/plain; charset=UTF-8</mimeType>\n </repInfo>\n"
                + " <repInfo uri=\"/t/d\">\n"
                + "  <reportingModule release=\"1\" date=\"d\">OTHER</reportingModule>\n"
                + "  <status>Not well-formed</status>\n </repInfo>\n").getBytes("UTF-8"));

        JhoveParser.parseJhoveOutput(out.getPath());

        // Both records share one Warnings entry, with "%20" decoded to a space. Lists follow the
        // module order aiff, ascii, bytestream…, so PDF-hul goes to 7, UTF8-hul to 9 and OTHER to
        // 2.
        assertEquals(Arrays.asList("Jhove indicates the file is well formed, but not valid",
                "Jhove indicates status of Unknown"), only(7, "/t/a b.pdf"));
        // A valid status gives no message of its own; the MIME type is reported instead.
        assertEquals(Arrays.asList("Jhove indicates file possibly of type text/plain; charset=UTF-8"), only(9, "/t/c.txt"));
        assertEquals(Arrays.asList("Jhove indicates status of Not well-formed"), only(2, "/t/d"));
    }

    static ArrayList only(int list, String path) {
        assertEquals(1, JhoveParser.warnings_Lists[list].size());
        Warnings w = (Warnings) JhoveParser.warnings_Lists[list].get(0);
        assertEquals(path, w.getFilePath());
        return w.getWarnings();
    }
}
