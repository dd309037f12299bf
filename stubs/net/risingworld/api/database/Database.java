/*
 * Opens its SQLite connection once, in the constructor, after creating the file's folder; execute
 * rethrows SQL errors as IllegalStateException.
 */
package net.risingworld.api.database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Stand-in of the game server's plug-in API (stubs/, not the real game): an SQLite database file,
 * handed on to sqlite-jdbc.
 */
public class Database {

    private final Connection connection;

    public Database(String file) {
        new File(file).getAbsoluteFile().getParentFile().mkdirs();
        try {
            connection = DriverManager.getConnection("jdbc:sqlite:" + file);
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public Connection getConnection() {
        return connection;
    }

    public ResultSet executeQuery(String sql) throws SQLException {
        return connection.createStatement().executeQuery(sql);
    }

    public void execute(String sql) {
        try (Statement statement = connection.createStatement()) {
            statement.execute(sql);
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
