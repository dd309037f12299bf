package de.melririo.plot;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.risingworld.api.Console;

import org.junit.jupiter.api.io.TempDir;

/**
 * Drives the plug-in through the console stand-in server, line by line as a user types them, with
 * the plug-in folder in a temporary directory.
 */
abstract class ConsoleTest {

    @TempDir
    Path dir;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final Console console = new Console(new PrintStream(bytes, true, StandardCharsets.UTF_8));

    /** Writes the admin's System config lines (none: no file), then starts the server. */
    String start(String plugins, String... config) throws IOException {
        if (config.length > 0) {
            Files.write(dir.resolve("System.properties"), Arrays.asList(config));
        }
        return run("start " + dir + " World1 Default,Member,Admin " + plugins);
    }

    /** A configured server with an admin, who has made a buyable plot over blocks 0 to 9. */
    void startWithPlot(String plugins, String... config) throws IOException {
        String[] all = Arrays.copyOf(config, config.length + 2);
        all[config.length] = "NewPlayer_Group=Default";
        all[config.length + 1] = "GroupsEditEnterAndLeaveMsg=Member";
        start(plugins, all);
        run("connect Admin Admin admin", "cmd Admin /plot select", "mark Admin 0 0 0 9 9 9", "cmd Admin /plot create 50");
    }

    /** Connects a player outside the plot; answers the UID that the server gave. */
    long connect(String name, String group) {
        Matcher uid = Pattern.compile("UID (\\d+)").matcher(run("connect " + name + " " + group, "move " + name + " 100 0 0"));
        uid.find();
        return Long.parseLong(uid.group(1));
    }

    /** Runs the lines; answers what the console printed for them. */
    String run(String... lines) {
        bytes.reset();
        for (String line : lines) {
            console.run(line);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** The first column of the first row, from the plug-in's database file. */
    String query(String sql) throws SQLException {
        try (Connection con = DriverManager.getConnection("jdbc:sqlite:" + dir.resolve("database/Plot-World1.db"));
                ResultSet result = con.createStatement().executeQuery(sql)) {
            return result.next() ? result.getString(1) : null;
        }
    }
}
