/*
 * Makes a tree with a plain ASCII file and a file holding a stray 0xC3 byte. It runs runJhove.main
 * and reads each file's status from the XML report.
 */
package bin.runPrograms;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class runJhoveTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File tree;

    @Before
    public void makeTree() throws Exception {
        tree = tmp.newFolder("t");
        new File(tree, "sub").mkdir();
        Files.write(new File(tree, "sub/good.txt").toPath(), "plain text\n".getBytes("US-ASCII"));
        Files.write(new File(tree, "bad.txt").toPath(), new byte[] {'a', (byte) 0xC3, '\n'});
    }

    @Test
    public void runsTheModuleWithTheGivenConfiguration() throws Exception {
        // "-j conf" makes JHOVE read conf/jhove.conf from the working directory; "ascii" is passed
        // as "ascii-hul" and the report is "t_Jhove_asciiOut.xml".
        runJhove.main(new String[] {"-m", "ascii", "-j", "conf", tmp.getRoot().getPath(), "..", "t"});

        String out = new String(Files.readAllBytes(Paths.get(tree + "_Jhove_asciiOut.xml")), "UTF-8");
        assertEquals("Well-Formed and valid", statusOf(out, tree + "/sub/good.txt"));
        // 0xC3 lies above the ASCII range.
        assertEquals("Not well-formed", statusOf(out, tree + "/bad.txt"));
    }

    @Test
    public void runsWithJhovesOwnConfigurationWithoutConfigurationDirectory() throws Exception {
        File conf = new File(tmp.getRoot(), "jhove/conf");
        conf.mkdirs();
        Files.copy(Paths.get("conf/jhove.conf"), new File(conf, "jhove.conf").toPath());
        // Without -j, the default jhove/conf/jhove.conf under user.home is used, so the copy goes
        // there.
        System.setProperty("user.home", tmp.getRoot().getPath());

        runJhove.main(new String[] {tree.getPath(), "-m", "bytestream"});

        String out = new String(Files.readAllBytes(Paths.get(tree + "_Jhove_bytestreamOut.xml")), "UTF-8");
        assertEquals("Well-Formed and valid", statusOf(out, tree + "/bad.txt"));
    }

    static String statusOf(String out, String path) {
        String record = out.substring(out.indexOf("<repInfo uri=\"" + path + "\">"));
        // Takes the text between the first <status> and </status> after the record starts; 8 is
        // the length of "<status>".
        return record.substring(record.indexOf("<status>") + 8, record.indexOf("</status>"));
    }
}
