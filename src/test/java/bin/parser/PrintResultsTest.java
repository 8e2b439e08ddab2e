/*
 * Runs the external tools once for the class, then checks the raw JHOVE outputs, the JHOVE parser
 * and both text reports, alone and through PrintResults. The DROID tables are static, so they are
 * emptied before every test.
 */
package bin.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import bin.FileListMaker;
import bin.runPrograms.runDroid;
import bin.runPrograms.runJhove;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The usual run on one small tree: list, DROID, all twelve JHOVE modules, then the parsers and
 * reports.
 */
public class PrintResultsTest {

    /**
     * Same order as JhoveParser.warnings_Lists, so a name's index here is the list index used by
     * firstWarning, for example 1 for ascii and 7 for pdf.
     */
    static final String[] MODULES = {"aiff", "ascii", "bytestream", "gif", "html", "jpeg", "jpeg2000", "pdf",
            "tiff", "utf8", "wave", "xml"};

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static File tree;
    static String fake;

    @BeforeClass
    public static void runTools() throws Exception {
        tree = tmp.newFolder("t");
        new File(tree, "sub").mkdir();
        fake = new File(tree, "sub/fake.pdf").getPath();
        Files.write(Paths.get(fake), "plain text\n".getBytes("US-ASCII"));
        Files.write(new File(tree, "real.pdf").toPath(), "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        // JHOVE looks for jhove/conf/jhove.conf under user.home when no configuration is given, so
        // the copy and the property let the runs without one find it.
        File conf = tmp.newFolder("jhove", "conf");
        Files.copy(Paths.get("conf/jhove.conf"), new File(conf, "jhove.conf").toPath());
        System.setProperty("user.home", tmp.getRoot().getPath());
        FileListMaker.makeFileList(tree.getPath());
        runDroid.main(new String[] {tree.getPath(), "-d", tmp.getRoot().getPath()});
        // Uses the overload without a configuration directory and writes twelve files such as
        // "t_Jhove_pdfOut.xml" beside the tree.
        runJhove.scanWithAllJhoveModules(tree.getPath());
    }

    @Before
    public void clearDroidTables() {
        DroidParser.fileTypes.clear();
        DroidParser.warnings.clear();
        DroidParser.mimeTypes.clear();
    }

    @Test
    public void everyModuleWritesItsOwnOutput() throws Exception {
        for (String module : MODULES) {
            // The module name is the failure message, so a missing record tells which output lacks
            // it.
            assertTrue(module, read("_Jhove_" + module + "Out.xml").contains("<repInfo uri=\"" + fake + "\">"));
        }
    }

    @Test
    public void jhoveParserFillsEachModulesListFromAPathGivenInPieces() {
        // The pieces root, "..", "t" should rejoin as the tree path.
        JhoveParser.main(new String[] {tmp.getRoot().getPath(), "..", "t"});

        assertEquals("Jhove indicates file possibly of type text/plain; charset=US-ASCII", firstWarning(1));
        // The text-only file under a .pdf name is not well formed for the pdf module.
        assertEquals("Jhove indicates status of Not well-formed", firstWarning(7));
    }

    @Test
    public void printWarningsShowsDroidAndJhoveFindings() throws Exception {
        PrintWarnings.main(new String[] {tree.getPath()});

        assertTrue(read("_Warnings.txt").contains("\tFileName: \"" + fake + "\"\n"
                + "\t\tWarning: \"DROID indicates Possible file extension mismatch\"\n"
                + "\t\t\tDroid indicates file possibly of type text/plain with MIME text/plain\n"
                + "\t\t\tJhove indicates file possibly of type text/plain; charset=US-ASCII\n"));
    }

    @Test
    public void printFileTypesListsDroidAndJhoveTypes() throws Exception {
        PrintFileTypes.main(new String[] {tree.getPath()});

        assertTrue(read("_FileTypes.txt").contains("\tFilename: \"" + tree + "/real.pdf\"\n"
                + "\t\tDroid lists possible types as: \n"
                + "\t\t\tPortable Document Format with MIME application/pdf\n"
                + "\t\tJhove lists possible types as:\n\t\t\ttext/plain; charset=US-ASCII\n"));
    }

    @Test
    public void printResultsWritesBothReportsInOneRun() throws Exception {
        // Deleting both reports first makes their presence afterwards show that this single call
        // wrote them.
        new File(tree + "_Warnings.txt").delete();
        new File(tree + "_FileTypes.txt").delete();

        // The trailing ".." has nothing after it and should be ignored.
        PrintResults.main(new String[] {tmp.getRoot().getPath(), "..", "t", ".."});

        assertTrue(read("_Warnings.txt").contains("\tFileName: \"" + fake + "\"\n"));
        assertTrue(read("_FileTypes.txt").contains("\tFilename: \"" + fake + "\"\n"));
    }

    @Test
    public void reportsOfANameEndingInABackslash() throws Exception {
        // A name ending in a backslash, once alone and once followed by "x". The reports are
        // expected at the pieces joined with no space between, such as the tree path plus "\x".
        for (String[] args : new String[][] {{tree + "\\"}, {tree + "\\", "x"}}) {
            PrintWarnings.main(args);
            PrintFileTypes.main(args);

            String name = args.length == 1 ? args[0] : args[0] + args[1];
            assertTrue(new File(name + "_Warnings.txt").exists());
            assertTrue(new File(name + "_FileTypes.txt").exists());
        }
    }

    /**
     * Returns a marker instead of failing, so a missing record shows in the assertion's compared
     * value.
     */
    static String firstWarning(int module) {
        for (Object w : JhoveParser.warnings_Lists[module]) {
            if (((Warnings) w).getFilePath().equals(fake)) {
                return (String) ((Warnings) w).getWarnings().get(0);
            }
        }
        return "no record";
    }

    static String read(String suffix) throws Exception {
        return new String(Files.readAllBytes(Paths.get(tree + suffix)), "UTF-8");
    }
}
