package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Migracao: adiciona a coluna payload_encoding a tabela events.
 */
public final class PayloadEncodingMigration implements DatabaseHelper.Migration {


  @Override
  public void applyMigration(final SQLiteDatabase db) {
    // SQLite rejects a duplicate column name, so this must run only once per database.
    db.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");

  }
}
