/*
 * A JUnit rule that starts a StandInServer before each test and stops it afterwards. It points the
 * server at the app's norriro.sqlite path and at a data directory. The default rule serves
 * stubs/standin in place. movable() serves a temp directory, and before() refills it with a copy
 * of buses.tsv, so moveBus() can rewrite bus positions without touching the shared file.
 */
package com.norriro;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Runs the stand-in server of the app's live hosts around a test: on stubs/standin, or (movable())
 * on a copy of its buses.tsv whose buses the test moves.
 */
final class StandIn extends ExternalResource {
    static final File DATA = new File("stubs/standin");
    final File dir;
    StandInServer server;

    StandIn() {
        this(DATA);
    }

    private StandIn(File dir) {
        this.dir = dir;
    }

    static StandIn movable() {
        return new StandIn(new File(System.getProperty("java.io.tmpdir"), "standin-buses"));
    }

    @Override
    protected void before() throws Exception {
        // This is an identity check: only an instance made by movable() holds a different File.
        // REPLACE_EXISTING resets positions that an earlier test left in the temp copy.
        if (dir != DATA) {
            dir.mkdirs();
            Files.copy(new File(DATA, "buses.tsv").toPath(), new File(dir, "buses.tsv").toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        server = new StandInServer(RuntimeEnvironment.getApplication().getDatabasePath("norriro.sqlite"), dir);
        server.start();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Puts the bus with this plate at stop sequence seq of its route. */
    void moveBus(String plate, int seq) throws Exception {
        Path buses = new File(dir, "buses.tsv").toPath();
        // The multiline regex rewrites every line shaped <digits> TAB <plate> TAB <digits>. It
        // keeps the first two fields and replaces the last with seq, so "7\tA12\t3" with seq 5
        // becomes "7\tA12\t5". A plate that matches no line leaves the file unchanged.
        Files.writeString(buses, Files.readString(buses, UTF_8).replaceAll("(?m)^(\\d+\t" + plate + ")\t\\d+$", "$1\t" + seq), UTF_8);
    }

    /** Runs the main looper while the app's background tasks talk to the server, until done (10 s at most). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls about once per millisecond and idles the looper between checks, so results posted
        // back to the main thread get handled. It throws as soon as 10 s pass without done turning
        // true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(1);
            Launch.idle();
        }
    }
}
