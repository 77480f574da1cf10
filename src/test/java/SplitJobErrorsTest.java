/*
 * Runs SplitJob as a child process to check its error paths: a copy of the command that exits with
 * code 3 must make SplitJob exit 2 and report the code, but only after the other copies finished,
 * and an empty or unstartable command must exit 1 with an "[Error]" message.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class SplitJobErrorsTest {
    @Test
    public void failingCopyIsReportedAfterEveryCopyEnded() throws Exception {
        final File dir = Files.createTempDirectory(null).toFile();
        String input = "";
        for (int k = 1; k <= SplitJobTest.COUNT; ++k) {
            input += k + "\n";
        }
        final Process process = SplitJobTest.run(dir, input, "sh", "-c",
                "read x; [ \"$x\" != 1 ] || exit 3; sleep 1; echo \"$x\" >> out.txt");
        assertEquals(2, process.exitValue());
        assertTrue(new String(process.getErrorStream().readAllBytes()).contains("exit code: 3"));
        assertEquals(SplitJobTest.COUNT - 1, Files.readAllLines(new File(dir, "out.txt").toPath()).size());
    }

    @Test
    public void missingOrUnstartableCommandExitsOne() throws Exception {
        // Covers both no command at all and a command that cannot be found.
        for (final String[] args: new String[][] {{}, {"no-such-command"}}) {
            final Process process = SplitJobTest.run(null, "", args);
            assertEquals(1, process.exitValue());
            assertTrue(new String(process.getErrorStream().readAllBytes()).startsWith("[Error]"));
        }
    }
}
