package com.evnotro.rdm.sql;

/**
 * An engine error: its symbolic name ("" when the engine supplied it), its five-character SQLSTATE
 * (null where none is assigned) and its message text. RSQLErrors keeps one per code.
 */
public class RSQLError
{
	private String name;
	private String SQLState;
	private String message;

	public RSQLError (String name, String SQLState, String message)
	{
		this.name = name;
		this.SQLState = SQLState;
		this.message = message;
	}

	public String getName ()
	{
		return name;
	}

	public String getSQLState ()
	{
		return SQLState;
	}

	public String getMessage ()
	{
		return message;
	}
}
