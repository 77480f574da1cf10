/*
 * Starts one copy of the command given in args per available processor and deals standard input
 * lines among them in turn, then closes each copy's input and waits for it, exiting with 2 on a
 * nonzero child status or 1 on any exception.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

public class SplitJob {
    private static final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

    public static void main(final String[] args) {
        final int count = Runtime.getRuntime().availableProcessors();
        final Process[] jobs = new Process[count];

        try {
            final ProcessBuilder builder = new ProcessBuilder(args);
            builder.redirectError(ProcessBuilder.Redirect.INHERIT);
            builder.redirectOutput(ProcessBuilder.Redirect.INHERIT);

            for (int i = 0; i < count; ++i) {
                jobs[i] = builder.start();
            }

            for (int i = 0;;) {
                final String line = in.readLine();
                if (null == line) {
                    break;
                }

                // readLine strips the line ending, so a newline is added back.
                final byte[] bytes = (line + '\n').getBytes();
                jobs[i].getOutputStream().write(bytes, 0, bytes.length);
                jobs[i].getOutputStream().flush();

                i = (i + 1) % count;
            }

            for (final Process job: jobs) {
                // Close stdin
                job.getOutputStream().close();
            }

            for (final Process job: jobs) {
                job.waitFor();
            }

            // Every job has ended; the first nonzero status in array order is reported.
            for (final Process job: jobs) {
                final int status = job.exitValue();
                if (0 != status) {
                    System.err.printf("[Error] %s stopped with exit code: %d\n", args[0], status);
                    System.exit(2);
                }
            }
        } catch (Exception e) {
            System.err.printf("[Error] %s: %s\n", e.getClass().getName(), e.getMessage());
            System.exit(1);
        }
    }
}
