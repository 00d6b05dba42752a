/*
 * Checks RDMDriver.nativeSQL, which rewrites JDBC escape braces into plain SQL: date, time and
 * timestamp literals, LIKE escapes, outer joins, nested function calls and procedure calls. Text
 * in single quotes, double-quoted names and line comments is left as it is, and a malformed escape
 * gives null rather than an exception.
 */
package com.evnotro.rdm.jdbc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

class NativeSQLTest {

	@ParameterizedTest
	@CsvSource(delimiter = '|', quoteCharacter = '`', value = {
			"SELECT * FROM t WHERE d = {d '2020-01-31'}|SELECT * FROM t WHERE d = DATE '2020-01-31'",
			"SELECT {t '12:30:00'}|SELECT TIME '12:30:00'",
			"SELECT {ts '2020-01-31 12:30:00.5'}|SELECT TIMESTAMP '2020-01-31 12:30:00.5'",
			"SELECT * FROM t WHERE a LIKE 'x!%' {escape '!'}|SELECT * FROM t WHERE a LIKE 'x!%' ESCAPE '!'",
			"SELECT * FROM {oj a LEFT OUTER JOIN b ON {fn LCASE(a.x)} = b.y}|SELECT * FROM a LEFT OUTER JOIN b ON LCASE(a.x) = b.y",
			"{call p(?, ?)}|CALL p(?, ?)",
			"{ ? = CALL f(?)}|? = CALL f(?)",
			"SELECT '{d x}', \"}\" FROM t -- {|SELECT '{d x}', \"}\" FROM t -- {",
	})
	void translatesEscapes(String sql, String expected) {
		assertEquals(expected, RDMDriver.nativeSQL(sql));
	}

	@ParameterizedTest
	@ValueSource(strings = { "SELECT {x 1}", "SELECT {d '2020-13-45'}", "SELECT {fn UCASE(a)",
			"SELECT a } FROM t", "{? call f(?)}" })
	void refusesBadEscapes(String sql) {
		assertNull(RDMDriver.nativeSQL(sql));
	}
}
