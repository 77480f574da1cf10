/*
 * Runs SplitJob in a separate JVM that uses the test classpath, in a chosen directory, writing the
 * given text to its standard input. The dealing test checks that input lines go to COUNT copies in
 * turn and that each copy's output is passed through.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

public class SplitJobTest {
    /**
     * The tests expect SplitJob to start this many copies of the command.
     */
    static final int COUNT = Runtime.getRuntime().availableProcessors();

    /** Starts SplitJob on the built classes in dir, feeds it input and waits for it. */
    static Process run(final File dir, final String input, final String... args) throws Exception {
        final List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "SplitJob"));
        command.addAll(List.of(args));
        final Process process = new ProcessBuilder(command).directory(dir).start();
        process.getOutputStream().write(input.getBytes());
        // Closing standard input gives EOF, so the copies' reads can end and SplitJob can exit.
        process.getOutputStream().close();
        process.waitFor();
        return process;
    }

    @Test
    public void dealsLinesInTurnAndPrintsCopiesOutput() throws Exception {
        final StringBuilder input = new StringBuilder();
        final Set<String> expected = new HashSet<>();
        for (int k = 0; k < 2 * COUNT; ++k) {
            input.append(k).append('\n');
            expected.add(k % COUNT + " " + (k % COUNT + COUNT));
        }
        final Process process = run(null, input.toString(), "sh", "-c", "paste -sd ' ' -");
        final String output = new String(process.getInputStream().readAllBytes());
        assertEquals(expected, new HashSet<>(List.of(output.split("\n"))));
        assertEquals(0, process.exitValue());
    }
}
