/*
 * Builds a tree of three files once for the class: a real PDF, a text file named .pdf and a .gif
 * of arbitrary bytes. It lists the tree, runs the DROID step on the list and checks what the
 * parser collects per file.
 */
package bin.parser;

import static org.junit.Assert.assertEquals;

import bin.FileListMaker;
import bin.runPrograms.runDroid;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DroidParserTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    static File tree;

    @BeforeClass
    public static void identifyTree() throws Exception {
        tree = tmp.newFolder("tree");
        Files.write(new File(tree, "real.pdf").toPath(), "%PDF-1.4\n%%EOF\n".getBytes("US-ASCII"));
        Files.write(new File(tree, "fake.pdf").toPath(), "plain text\n".getBytes("US-ASCII"));
        Files.write(new File(tree, "data.gif").toPath(), new byte[] {0, 1, 2, 3, -1, -2, -3, -4});
        FileListMaker.makeFileList(tree.getPath());
        // Reads the list makeFileList wrote at the tree path plus "_fileList.xml".
        runDroid.scanWithDroid(tree + "_fileList.xml", tree + "_DROIDOut", tmp.getRoot().getPath());
    }

    @Test
    public void readsTypesAndMimeTypesPerFile() {
        DroidParser.main(new String[] {tree.getPath()});

        // Each fileTypes value is a pair of lists: index 0 holds type names and index 1 the MIME
        // types.
        ArrayList[] types = (ArrayList[]) DroidParser.fileTypes.get(tree + "/real.pdf");
        assertEquals(Arrays.asList("Portable Document Format"), types[0]);
        assertEquals(Arrays.asList("application/pdf"), types[1]);
    }

    @Test
    public void warnsOfUnidentifiedFilesAndExtensionMismatches() throws Exception {
        // The tables are static and another test's run may already have filled them.
        DroidParser.warnings.clear();
        DroidParser.mimeTypes.clear();
        DroidParser.processFile(tree.getPath());

        assertEquals(Arrays.asList(), warningsOf(tree + "/real.pdf"));
        assertEquals(Arrays.asList("DROID indicates Possible file extension mismatch"), warningsOf(tree + "/fake.pdf"));
        assertEquals(Arrays.asList("DROID unable to identify file"), warningsOf(tree + "/data.gif"));
        // warnings and mimeTypes run in parallel, so a file's MIME type sits at the index of its
        // Warnings record.
        int pdf = DroidParser.warnings.indexOf(find(tree + "/real.pdf"));
        assertEquals(DroidParser.warnings.size(), DroidParser.mimeTypes.size());
        assertEquals("application/pdf", DroidParser.mimeTypes.get(pdf));
    }

    static ArrayList warningsOf(String path) {
        return find(path).getWarnings();
    }

    /**
     * Fails with the path in the message instead of returning null.
     */
    static Warnings find(String path) {
        for (Object w : DroidParser.warnings) {
            if (((Warnings) w).getFilePath().equals(path)) {
                return (Warnings) w;
            }
        }
        throw new AssertionError("no record for " + path);
    }
}
