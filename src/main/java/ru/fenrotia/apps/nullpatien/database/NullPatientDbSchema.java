/*
 * Holds constant names for the database file and for the records table with its level and points
 * columns.
 */
package ru.fenrotia.apps.nullpatien.database;

public class NullPatientDbSchema {

	public static final String DB_NAME = "null_patient.db";

	public static class RecordsTable {
		public static final String NAME = "records";

		public static  class Cols {
			public static final String LEVEL = "level";
			public static final String POINTS = "points";
		}
	}
}
