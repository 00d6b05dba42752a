/*
 * Holds one row for getClientInfo: a setting's name, length, default value and description, fixed
 * at construction because there are no setters.
 */
package com.evnotro.rdm.jdbc;

class SettingsRow {
	private String name;
	private int length;
	private String deflt;
	private String description;

	protected SettingsRow(String name, int length, String deflt,
			String description) {
		this.name = name;
		this.length = length;
		this.deflt = deflt;
		this.description = description;
	}

	protected String getName() {
		return name;
	}

	protected int getLength() {
		return length;
	}

	protected String getDefault() {
		return deflt;
	}

	protected String getDescription() {
		return description;
	}

}
