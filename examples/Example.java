/*
 * Runs the driver end to end through plain JDBC. It opens a connection from the first argument or
 * a default URL, creates the fruit table afresh, inserts three rows through one reused prepared
 * statement and prints them in id order. Each resource is in try-with-resources, so statements
 * close before the connection.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Connects to the URL given as the first argument, creates a table, inserts rows with a
 * prepared statement, reads them back and prints them.
 */
public class Example {
	public static void main(String[] args) throws Exception {
		String url = args.length > 0 ? args[0] : "jdbc:rdm://local/example";
		try (Connection conn = DriverManager.getConnection(url)) {
			try (Statement stmt = conn.createStatement()) {
				stmt.executeUpdate("DROP TABLE IF EXISTS fruit");
				stmt.executeUpdate("CREATE TABLE fruit (id INTEGER PRIMARY KEY, name VARCHAR(20), price DECIMAL(6,2))");
			}
			try (PreparedStatement ins = conn.prepareStatement("INSERT INTO fruit VALUES (?, ?, ?)")) {
				String[] names = { "apple", "banana", "cherry" };
				for (int i = 0; i < names.length; i++) {
					ins.setInt(1, i + 1);
					ins.setString(2, names[i]);
					// Price is 1.25 times the id: apple 1.25, banana 2.50, cherry 3.75, each
					// keeping scale 2.
					ins.setBigDecimal(3, new java.math.BigDecimal("1.25").multiply(java.math.BigDecimal.valueOf(i + 1)));
					ins.executeUpdate();
				}
			}
			try (Statement stmt = conn.createStatement();
					ResultSet rs = stmt.executeQuery("SELECT id, name, price FROM fruit ORDER BY id")) {
				while (rs.next()) {
					System.out.println(rs.getInt(1) + " " + rs.getString("name") + " " + rs.getBigDecimal(3));
				}
			}
		}
	}
}
