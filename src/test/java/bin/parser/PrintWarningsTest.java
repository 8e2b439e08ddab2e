/*
 * Fills the static DROID and JHOVE tables by hand for three files and compares the whole text
 * printWarnings writes.
 */
package bin.parser;

import static org.junit.Assert.assertEquals;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import org.junit.Test;

public class PrintWarningsTest {

    @Test
    public void reportsFilesThatNoJhoveModuleFindsWellFormed() throws Exception {
        // a.bin and b.gif each get a not-well-formed entry on all twelve lists, which is what
        // leads to the "not well-formed for any type" summary.
        for (int i = 0; i < 12; i++) {
            JhoveParser.warnings_Lists[i] = new ArrayList();
        }
        String[] files = {"/t/a.bin", "/t/b.gif"};
        String[] mimes = {"", "image/gif"};
        for (int f = 0; f < 2; f++) {
            Warnings droid = new Warnings();
            droid.setFilePath(files[f]);
            DroidParser.warnings.add(droid);
            DroidParser.mimeTypes.add(mimes[f]);
            for (int i = 0; i < 12; i++) {
                JhoveParser.addWarning(JhoveParser.warnings_Lists[i], files[f], "Jhove indicates status of Not well-formed");
            }
        }
        // This extra message on list 5 is printed before b.gif's summary line.
        JhoveParser.addWarning(JhoveParser.warnings_Lists[5], "/t/b.gif", "Jhove indicates status of Bad");
        Warnings droid = new Warnings();
        droid.setFilePath("/t/c.pdf");
        droid.addWarning("DROID unable to identify file");
        DroidParser.warnings.add(droid);
        DroidParser.mimeTypes.add("");
        // c.pdf is well formed for pdf, so no summary is expected for it, only its own DROID and
        // JHOVE messages.
        JhoveParser.addWarning(JhoveParser.warnings_Lists[7], "/t/c.pdf", "Jhove indicates the file is well formed, but not valid");
        StringWriter report = new StringWriter();
        BufferedWriter writer = new BufferedWriter(report);

        PrintWarnings.printWarnings(writer);
        writer.flush();

        // An empty DROID MIME type gives the "unable to identify" line, and "image/gif" is printed
        // as the identified type.
        assertEquals("\n\tFilename: \"/t/a.bin\"\n"
                + "\t\tWarning: Jhove found that file is not well-formed for any type\n"
                + "\t\t\tDroid unable to identify file as well-formed\n"
                + "\n\tFileName: \"/t/b.gif\"\n\t\tWarning: Jhove indicates status of Bad\n"
                + "\t\tWarning: Jhove found that file is not well-formed for any type\n"
                + "\t\t\tDroid identified file as type image/gif\n"
                + "\n\tFileName: \"/t/c.pdf\"\n\t\tWarning: \"DROID unable to identify file\"\n"
                + "\t\tWarning: Jhove indicates the file is well formed, but not valid\n", report.toString());
    }
}
